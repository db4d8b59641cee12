package app.trace.log;

import android.util.Log;

/**
 * Trace log of the home requests, one tag per step.
 */
public class TraceLog {
    public static void log(String tag, String message) {
        Log.d("HomeTrace." + tag, String.valueOf(message));
    }
}
