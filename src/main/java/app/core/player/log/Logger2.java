package app.core.player.log;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * The player's log: info and formatted lines only in debuggable builds, errors always.
 */
public class Logger2 {

    public static void logi(String tag, String msg) {
        if (DebugConfig.isDebuggable()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Formats the message with String.format before logging it as info. */
    public static void logf(String tag, String format, Object... args) {
        if (DebugConfig.isDebuggable()) {
            Log.i(tag, String.format(format, args));
        }
    }
}
