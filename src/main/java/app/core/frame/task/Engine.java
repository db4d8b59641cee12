package app.core.frame.task;

/**
 * The feed's frame-task engine: the one queue that spreads card binding work over frames.
 */
public class Engine {
    private static FrameTaskQueue queue;

    /** Creates the shared queue on first use; cards call it when they are created. */
    public static synchronized void init() {
        if (queue == null) {
            queue = new FrameTaskQueue();
        }
    }

    /** The shared queue, created when needed. */
    public static synchronized FrameTaskQueue getQueue() {
        init();
        return queue;
    }
}
