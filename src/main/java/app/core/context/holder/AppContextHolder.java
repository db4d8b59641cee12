package app.core.context.holder;

import android.app.Application;

import app.core.debug.api.config.DebugConfig;

/**
 * The running Application; init fills it in when it was not yet known at class load.
 */
public class AppContextHolder {

    public static Application application = DebugConfig.getApp();

    public static void init() {
        if (application == null) {
            application = DebugConfig.getApp();
        }
    }
}
