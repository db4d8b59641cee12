package app.api;

/**
 * Settings of the app's API session.
 */
public class ApiConfig {
    /** When this session (process run) started, in wall-clock milliseconds. */
    public static long sessionTime = System.currentTimeMillis();
}
