package app.video.feed.executor;

/** Runs the feed player's background work. */
public interface TaskExecutor {
    /** Queues the task after delayMillis; priority 0 is high, 1 normal, 2 low. */
    void execute(Runnable task, int priority, int delayMillis);
}
