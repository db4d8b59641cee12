package grs.log;

import android.util.Log;

/**
 * Log of the network layer (GRS routing, strategies, cookies). Debug lines are written only while
 * {@link #debugEnabled} is on; errors always.
 */
public class GrsLogger {
    public static volatile boolean debugEnabled;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
