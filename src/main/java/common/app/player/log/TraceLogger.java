package common.app.player.log;

import android.util.Log;

/**
 * Timing traces of the live player's start (preload requests, callbacks), to logcat.
 */
public class TraceLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
