package app.media.arch.util;

import android.util.Log;

/**
 * Log lines of the page framework.
 */
public class Logger {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
