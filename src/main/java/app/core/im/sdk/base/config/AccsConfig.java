package app.core.im.sdk.base.config;

import android.content.Context;

/**
 * Holds the application context the IM SDK was set up with; null until then.
 */
public class AccsConfig {
    public static Context context;

    /** The IM account of the signed-in user; null until the IM SDK logs in. */
    public static String accountId;
}
