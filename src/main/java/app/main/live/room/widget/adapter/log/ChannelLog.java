package app.main.live.room.widget.adapter.log;

import android.util.Log;

/**
 * The live channel's debug log.
 */
public class ChannelLog {

    public static void log(String tag, String message) {
        Log.d(tag, message == null ? "" : message);
    }
}
