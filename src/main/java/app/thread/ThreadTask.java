package app.thread;

/**
 * Something that runs tasks off the calling thread.
 */
public interface ThreadTask {

    /** Runs the task after delayMs; priority orders waiting tasks, higher first. */
    void execute(Runnable task, int priority, long delayMs);
}
