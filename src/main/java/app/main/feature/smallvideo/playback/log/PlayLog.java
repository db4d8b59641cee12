package app.main.feature.smallvideo.playback.log;

import android.util.Log;

/**
 * Log of the small-video playback flow, under one tag so a play can be followed in logcat.
 */
public final class PlayLog {
    private static final String TAG = "SmallVideoPlay";

    public static void logPlay(String message) {
        Log.d(TAG, message);
    }
}
