package app.ad.util3;

import android.util.Log;

/**
 * Log for the ad modules. Debug and info lines are written only while debugEnabled is on; long
 * messages are cut into pieces that logcat keeps whole.
 */
public final class OneAdLog {
    private static final String PREFIX = "OneAd-";
    private static final int MAX_LINE = 3000;

    public static volatile boolean debugEnabled;
    public static boolean DEBUG;
    public static boolean enabled;
    public static boolean debug;

    private OneAdLog() {
    }

    public static void logLong(String tag, String msg) {
        if (!debugEnabled || msg == null) {
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LINE) {
            Log.d(PREFIX + tag, msg.substring(start, Math.min(msg.length(), start + MAX_LINE)));
        }
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(PREFIX + tag, String.valueOf(msg), e);
    }

    public static void logError(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        e(tag, msg, e);
    }
}
