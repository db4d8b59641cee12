package app.core.media.log;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the media (player) layer.
 */
public class MediaLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Logs the message formatted with its arguments. */
    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }

    public static void logFormat(String tag, String format, Object... args) {
        log(tag, format, args);
    }
}
