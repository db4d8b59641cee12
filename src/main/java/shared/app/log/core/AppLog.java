package shared.app.log.core;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Debug log of the app's pages. DEBUG follows the debuggable flag of the installed package; debug
 * lines are written only while it is on, errors always.
 */
public class AppLog {

    public static volatile boolean DEBUG = DebugConfig.debug;

    /** Whether debug lines are written; read by callers that build a log line only when it is. */
    public static volatile boolean enabled = DEBUG;

    private static final String TAG = "AppLog";

    public static void log(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
