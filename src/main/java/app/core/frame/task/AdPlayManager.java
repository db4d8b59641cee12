package app.core.frame.task;

/**
 * Owner of the small-video cards' shared {@link AdPlayScheduler}.
 */
public class AdPlayManager {
    private static AdPlayScheduler scheduler;

    /** The shared scheduler, created on first use. */
    public static synchronized AdPlayScheduler getInstance() {
        if (scheduler == null) {
            scheduler = new AdPlayScheduler();
        }
        return scheduler;
    }
}
