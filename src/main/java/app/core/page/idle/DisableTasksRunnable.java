package app.core.page.idle;

import java.util.Map;

/**
 * Takes the tasks that were running when the page's idle work was turned off out of their slots,
 * so they wait for the next idle after the page is turned on again.
 */
public class DisableTasksRunnable implements Runnable {
    public final PageIdleContext context;
    public final Map<String, PageIdleTask> tasks;

    public DisableTasksRunnable(PageIdleContext context, Map<String, PageIdleTask> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        for (PageIdleTask task : tasks.values()) {
            context.requeue(task);
        }
    }
}
