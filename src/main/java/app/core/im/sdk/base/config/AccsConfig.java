package app.core.im.sdk.base.config;

import android.content.Context;

import app.core.common.api.account.LoginHelper;

/**
 * Holds the application context the IM SDK was set up with; null until then.
 */
public class AccsConfig {
    public static Context context;

    /** Private-message sender levels of the privacy setting: everyone may send, or only followed accounts. */
    public static final int levelAll = 1;
    public static final int levelFollow = 2;

    /** The IM account of the signed-in user; null until the IM SDK logs in. */
    public static String accountId;

    /** The user id IM pushes are addressed to; null until the IM SDK logs in. */
    public static String userId;

    /** True while a user is signed in: the IM account is that user's. */
    public static boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    /** Send time (ms) of the messages sent and not yet seen back, by message id. */
    public static final java.util.Map<String, Long> messageTimes = new java.util.concurrent.ConcurrentHashMap<>();
}
