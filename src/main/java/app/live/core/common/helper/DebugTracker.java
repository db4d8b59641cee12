package app.live.core.common.helper;

import android.os.SystemClock;
import android.util.Log;

/** Marks points of the live playback start-up for the debug log. */
public final class DebugTracker {
    private static final String TAG = "OnePlayback";

    /** When the cover was last hidden (uptime ms), 0 before the first time. */
    public static volatile long coverHiddenAt;

    private DebugTracker() {}

    /** Marks that the player cover was hidden (the first frame is on screen). */
    public static void markCoverHidden() {
        coverHiddenAt = SystemClock.uptimeMillis();
        Log.d(TAG, "cover hidden at " + coverHiddenAt);
    }
}
