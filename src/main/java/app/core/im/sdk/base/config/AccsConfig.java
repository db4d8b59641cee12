package app.core.im.sdk.base.config;

import android.content.Context;

/**
 * Holds the application context the IM SDK was set up with; null until then.
 */
public class AccsConfig {
    public static Context context;
}
