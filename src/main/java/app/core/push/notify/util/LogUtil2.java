package app.core.push.notify.util;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * The push module's log: debug lines are written only while debugging (enabled, DEBUG), errors
 * and exceptions always.
 */
public class LogUtil2 {

    /** Debug logging of the push module follows the app's debuggable flag. */
    public static boolean enabled = DebugConfig.debug;
    public static boolean DEBUG = enabled;
    public static boolean debug = enabled;
    public static boolean isDebug = enabled;

    /** The push module's log tag. */
    public static final String TAG = "YKPush";

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, Throwable e) {
        Log.e(tag, e == null ? "error" : e.toString(), e);
    }

    public static void printException(String tag, Throwable e) {
        Log.w(tag, "exception", e);
    }

    public static void error(String tag, Throwable e) {
        logError(tag, e);
    }

    public static void logException(String tag, Throwable e) {
        printException(tag, e);
    }

    /** A message of the push flow, written while debugging. */
    public static void logMsg(String tag, String msg) {
        logDebug(tag, msg);
    }

    /** A debug line of the push module (written only while debugging). */
    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }
}
