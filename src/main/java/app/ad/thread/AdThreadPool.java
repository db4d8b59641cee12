package app.ad.thread;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's background threads: tasks run at once on {@link #executor}, or after a delay
 * through {@link #schedule}.
 */
public class AdThreadPool {
    public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);

    /** Runs the task once after delayMillis. */
    public static void schedule(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
