package base.common;

import android.util.Log;

/**
 * Log of the scanned-link handlers.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
