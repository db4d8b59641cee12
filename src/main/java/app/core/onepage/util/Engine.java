package app.core.onepage.util;

/**
 * Switches of the one-page framework, read from the remote config once and kept for the process.
 */
public class Engine {

    /** Whether an activity's page is destroyed with its activity; null until first read. */
    public static Boolean activityPageAutoDestroy;
}
