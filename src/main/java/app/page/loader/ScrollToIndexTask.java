/*
 * Calls replaceModule2 for an index fixed at construction, on whichever thread runs the task,
 * unlike PostToDomTask's run-time index.
 */
package app.page.loader;

public class ScrollToIndexTask implements Runnable {
    public final MultiFeedModule owner;
    public final int index;

    public ScrollToIndexTask(MultiFeedModule feedModule, int index) {
        owner = feedModule;
        this.index = index;
    }

    @Override
    public void run() {
        MultiFeedModule.replaceModule2(owner, index);
    }
}
