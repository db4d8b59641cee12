package app.main.logging;

import android.util.Log;

/**
 * Debug logging of the service managers, written to the system log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
