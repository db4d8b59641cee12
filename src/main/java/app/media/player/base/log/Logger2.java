package app.media.player.base.log;

import android.util.Log;

/** The player SDK's log: messages by level, under a tag. */
public final class Logger2 {
    private Logger2() {
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
