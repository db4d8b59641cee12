package app.util.scheduler;

import java.util.UUID;

/**
 * Per-process salt mixed into request ids so that ids from different processes differ.
 */
public class TaskScheduler {
    private static final String REQUEST_SALT = UUID.randomUUID().toString();

    public static String getRequestSalt() {
        return REQUEST_SALT;
    }
}
