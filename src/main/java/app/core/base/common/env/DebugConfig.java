package app.core.base.common.env;

import android.content.Context;

/**
 * The app's build facts and contexts; the current context is the application context.
 */
public class DebugConfig extends app.core.debug.api.config.DebugConfig {
    public static Context getCurrentContext() {
        return getAppContext();
    }
}
