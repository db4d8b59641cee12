package app.base.util;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Debug logging (feed preloader and others): on in debuggable builds only; errors always.
 */
public class Logger {

    public static boolean enabled = DebugConfig.isDebug();
    /** The same switch under the other names callers read it by. */
    public static boolean DEBUG = enabled;
    public static boolean debug = enabled;
    public static boolean debugEnabled = enabled;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    /** Logs the parts joined by a space. */
    public static void logVerbose(String tag, String... msgs) {
        if (enabled) {
            Log.v(tag, msgs == null ? "null" : String.join(" ", msgs));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, CharSequence msg) {
        log(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        logVerbose(tag, msg);
    }

    /** Errors are logged in every build. */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Same as logError. */
    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String tag, CharSequence msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs the throwable with its stack trace. */
    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    /** Logs the message with the throwable's stack trace. */
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Warnings are logged in every build. */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** An info line without a tag of its own (logged under "Logger"), in debuggable builds. */
    public static void i(String msg) {
        if (enabled) {
            Log.i("Logger", msg);
        }
    }

    /** An informational line (logged always, as the web page's load steps are). */
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** An error with its cause. */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
