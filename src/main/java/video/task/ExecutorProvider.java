package video.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The background executor of the feed's preload work: tasks run after their delay on a small
 * pool.
 */
public class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task after delayMs (at once when 0 or less). The pool is small and shared, so the
     * priority the callers give is only a label.
     */
    public void post(Runnable task, int priority, int delayMs) {
        if (task == null) {
            return;
        }
        if (delayMs <= 0) {
            executor.execute(task);
        } else {
            executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
