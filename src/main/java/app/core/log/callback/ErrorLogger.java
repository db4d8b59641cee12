package app.core.log.callback;

import android.util.Log;

/**
 * Writes a caught error with its message to the error log.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void logError(Throwable e, String message) {
        Log.e(TAG, message, e);
    }
}
