package app.logging.core;

import android.util.Log;

/**
 * App log with switches that callers read before building costly messages: enabled gates
 * ordinary logging; isDebug, debug, DEBUG and debugEnabled mark a debug build; logEnabled allows
 * verbose lines.
 */
public final class Logger2 {
    public static volatile boolean enabled;
    public static volatile boolean isDebug;
    public static volatile boolean debug;
    public static volatile boolean DEBUG;
    public static volatile boolean debugEnabled;
    public static volatile boolean logEnabled;
    /** Logs the detail page's network requests and responses. */
    public static volatile boolean DETAIL_NETWORK_DEBUG_ENABLE;
    private static final String DEFAULT_TAG = "YoukuApp";

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void logMessage(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled || debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable e) {
        if (debugEnabled || debug) {
            Log.d(tag, String.valueOf(msg), e);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (logEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** An error under the default tag. */
    public static void error(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void e(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logError(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logException(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void exception(String tag, Throwable e) {
        error(tag, e);
    }

    /** A verbose line under the default tag, written when logEnabled is on. */
    public static void verbose(String msg) {
        logVerbose(DEFAULT_TAG, msg);
    }
}
