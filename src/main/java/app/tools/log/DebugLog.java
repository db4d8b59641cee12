package app.tools.log;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Debug logging, written only in debuggable builds.
 */
public class DebugLog {
    public static boolean enabled = DebugConfig.isDebuggable();

    public static void print(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e("DebugLog", String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
