package app.danmaku.log;

import android.util.Log;

/**
 * Log of the danmaku module. Debug and info lines are written only while {@link #debug} is on
 * (the manager turns it on in debuggable builds); warnings and errors always.
 */
public class DanmakuLog {
    private static final String DEFAULT_TAG = "Danmaku";

    /** Debug logging, switched at start-up. */
    public static volatile boolean debug = false;
    /** Verbose tracing (building of long debug strings); off in this build. */
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_ENABLED = false;
    public static final boolean debugEnabled = false;
    public static final boolean enabled = false;
    public static final boolean logEnabled = false;

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(Throwable e) {
        Log.e(DEFAULT_TAG, "caught exception", e);
    }
}
