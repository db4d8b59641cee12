package app.core.live.widgetlib.interactive.giftboard.support;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times how long the gift board takes to show: start marks the begin, stop logs the time since
 * it, reset forgets the mark.
 */
public class GiftStatsReporter {
    private static final String TAG = "GiftStatsReporter";

    public static volatile long startTime;
    public static volatile long lastDuration;

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void stop() {
        if (startTime <= 0) {
            return;
        }
        lastDuration = SystemClock.elapsedRealtime() - startTime;
        startTime = 0;
        Log.d(TAG, "gift board shown in " + lastDuration + " ms");
    }

    public static void reset() {
        startTime = 0;
        lastDuration = 0;
    }
}
