package app.detail.log;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Log of the detail page. Messages go to android.util.Log; debug messages only in a debuggable
 * build. Callers test enabled before building costly messages.
 */
public class DetailLog {

    private static final String TAG = "DetailLog";

    public static boolean enabled = DebugConfig.debug;

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void exception(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logDebugMessage(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    /** Class name and identity of an object, for log lines. */
    public static String describeComponent(Object object) {
        if (object == null) {
            return "null";
        }
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }
}
