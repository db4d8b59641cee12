package app.util3;

import android.util.Log;

/**
 * Player log. debug and d lines are written only while debugEnabled is on; format variants take
 * String.format patterns.
 */
public final class Logger2 {
    public static volatile boolean debugEnabled;
    public static volatile boolean DEBUG;
    private static final String TRACE_TAG = "YKPlayer-Trace";

    private Logger2() {
    }

    /** Turns the debug logs on or off for the whole process. */
    public static void setDebug(boolean debug) {
        debugEnabled = debug;
        DEBUG = debug;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i("YKPlayer", String.valueOf(msg));
    }

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void logFormat(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void trace(String msg) {
        Log.d(TRACE_TAG, String.valueOf(msg));
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
