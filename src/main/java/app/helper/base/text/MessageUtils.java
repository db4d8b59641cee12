package app.helper.base.text;

import android.util.Log;

/**
 * Log message building.
 */
public class MessageUtils {

    public static StringBuilder startMessage(String start) {
        return new StringBuilder(start);
    }

    /** Logs the message followed by the throwable at error level. */
    public static void logError(Throwable throwable, StringBuilder message, String tag) {
        Log.e(tag, message.append(throwable).toString(), throwable);
    }
}
