package app.interaction.base.log;

import android.util.Log;

/** The log of the pop-up (interaction) code. */
public class PopLog {

    private static final String TAG = "PopLayer";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logFormat(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
