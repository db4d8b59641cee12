package com.youku.live.widgets.arch;

import android.util.Log;

/**
 * Log of the live widget kit. Levels: 1 debug, 2 warning, 3 error, others info. Debug output is
 * on when the "LiveWidgetKit" tag is loggable at DEBUG (adb shell setprop log.tag.LiveWidgetKit
 * DEBUG); trace output when it is loggable at VERBOSE.
 */
public class Logger {
    private static final String TAG = "LiveWidgetKit";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean h() {
        return isDebug();
    }

    public static boolean isTraceEnabled() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(int level, String tag, String msg, Throwable t) {
        int priority;
        switch (level) {
            case 1:
                priority = Log.DEBUG;
                break;
            case 2:
                priority = Log.WARN;
                break;
            case 3:
                priority = Log.ERROR;
                break;
            default:
                priority = Log.INFO;
                break;
        }
        String text = String.valueOf(msg);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, text);
    }

    public static void c(int level, String tag, String msg, Throwable t) {
        log(level, tag, msg, t);
    }

    /** Logs only while tracing is on. */
    public static void trace(int level, String tag, String msg, Throwable t) {
        if (isTraceEnabled()) {
            log(level, tag, msg, t);
        }
    }
}
