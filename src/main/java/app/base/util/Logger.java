package app.base.util;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Debug logging for the feed preloader: on in debuggable builds only.
 */
public class Logger {

    public static boolean enabled = DebugConfig.isDebug();

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
