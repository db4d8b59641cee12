package app.main.feature.smallvideo.playback.log;

import android.util.Log;

/**
 * Log of the small-video playback flow, under one tag so a play can be followed in logcat.
 */
public final class PlayLog {
    private static final String TAG = "SmallVideoPlay";

    /**
     * Lines logged since the last clear. The feed attaches them to its "exposure not played"
     * alarm, then clears them.
     */
    public static StringBuilder buffer;

    public static void logPlay(String message) {
        Log.d(TAG, message);
        append(message);
    }

    /** Logs a step of the play flow and keeps it in the buffer. */
    public static void d(String message) {
        Log.d(TAG, message);
        append(message);
    }

    /** Drops the buffered lines. */
    public static synchronized void clear() {
        buffer = null;
    }

    /** Same as clear: called when the pending video is dropped. */
    public static void clearBuffer() {
        clear();
    }

    private static synchronized void append(String message) {
        if (buffer == null) {
            buffer = new StringBuilder();
        }
        buffer.append(message).append(';');
    }
}
