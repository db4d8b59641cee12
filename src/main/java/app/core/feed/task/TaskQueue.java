package app.core.feed.task;

/**
 * Where the feed's work is queued.
 */
public interface TaskQueue {
    /** Runs the task after the delay: thread 1 on the main thread, any other on the feed worker. */
    void post(Runnable task, int thread, long delayMillis);
}
