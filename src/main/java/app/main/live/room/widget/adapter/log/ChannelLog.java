package app.main.live.room.widget.adapter.log;

import android.util.Log;

/**
 * The live channel's debug log.
 */
public class ChannelLog {

    /** Whether the channel's debug log is on: debuggable builds only. */
    public static boolean enabled = app.core.debug.api.config.DebugConfig.isDebug();

    public static void log(String tag, String message) {
        Log.d(tag, message == null ? "" : message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message == null ? "" : message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message == null ? "" : message);
    }
}
