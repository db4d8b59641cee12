package app.interact.log;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * The interactive engine's log: debug lines only in debuggable builds, warnings and errors always.
 */
public class EngineLog {
    private static final String TAG = "InteractiveEngine";

    public static boolean enabled = DebugConfig.isDebug();
    public static boolean debugEnabled = enabled;
    /** Same as debugEnabled: debug lines are written. */
    public static boolean DEBUG = debugEnabled;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    /** Logs the parts joined, in debug builds. */
    public static void debug(String tag, Object... parts) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            for (Object part : parts) {
                sb.append(part);
            }
            Log.d(tag, sb.toString());
        }
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    /** Logs the nodes of a story thread, one line. */
    public static void logThread(String tag, Object thread) {
        log(tag, "thread:" + thread);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs a failure with its stack trace. */
    public static void error(String tag, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(throwable), throwable);
    }
}
