package app.trace;

import android.util.Log;

/**
 * Trace log of the home page tabs.
 */
public class TraceLog2 {
    public static final String TAG = "HomeTrace";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void trace(String message) {
        log(message);
    }
}
