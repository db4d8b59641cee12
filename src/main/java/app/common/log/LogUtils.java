package app.common.log;

import android.util.Log;

public class LogUtils {

    /** Logs the message at debug level while logging is on. */
    public static void log(String tag, String msg) {
        if (LogConfig.enabled) {
            Log.d(tag, msg);
        }
    }

    /** Logs the formatted message at debug level while logging is on. */
    public static void logDebugFormatted(String tag, String format, Object... args) {
        if (!LogConfig.enabled) {
            return;
        }
        String msg = format;
        if (args != null && args.length > 0) {
            try {
                msg = String.format(format, args);
            } catch (Exception e) {
                msg = format;
            }
        }
        Log.d(tag, msg);
    }
}
