package app.core.gaiax.log.util;

import android.util.Log;

/**
 * Debug log of the template cards: callers check isLoggable before building a message, then log
 * it with d, or as one step of a render trace with trace.
 */
public class GaiaXLog {
    private static final String TAG = "GaiaX";

    public static final GaiaXLog instance = new GaiaXLog();

    /** Whether debug messages are written (the "GaiaX" log tag is at DEBUG or lower). */
    public boolean isLoggable() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    /** One step of the render identified by traceId. */
    public void trace(String traceId, String step, String msg) {
        Log.d(TAG, "[" + traceId + "] " + step + " " + msg);
    }
}
