package app.core.im.sdk.base.config;

import android.content.Context;

/**
 * Holds the application context the IM SDK was set up with; null until then.
 */
public class AccsConfig {
    public static Context context;

    /** The IM account of the signed-in user; null until the IM SDK logs in. */
    public static String accountId;

    /** The user id IM pushes are addressed to; null until the IM SDK logs in. */
    public static String userId;

    /** Send time (ms) of the messages sent and not yet seen back, by message id. */
    public static final java.util.Map<String, Long> messageTimes = new java.util.concurrent.ConcurrentHashMap<>();
}
