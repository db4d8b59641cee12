package app.platform.apm;

/**
 * Process-wide state of the performance monitor.
 */
public class ApmGlobals {
    /** The monitor is started. */
    public static volatile boolean enabled;
}
