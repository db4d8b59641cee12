package app.exception;

import android.util.Log;

/**
 * Logs unexpected states, with their details, as errors.
 */
public class ExceptionLogger {
    public static final String TAG = "ExceptionLogger";

    public static void logException(String title, String detail) {
        Log.e(TAG, title + ": " + detail);
    }

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
