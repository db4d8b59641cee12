package app.media.danmaku.service.mtop;

import android.util.Log;

/**
 * Records the danmaku module's stat events: a category flag (4: a list request failed, 2097152:
 * the offline list files), the event as JSON and whether the video plays offline. Nothing is sent
 * off the device; the events go to the log.
 */
public class StatLogger {
    private static final String TAG = "YKDanmaku.stat";

    public void logStat(int category, String json, boolean offline) {
        Log.i(TAG, "category=" + category + " offline=" + offline + " " + json);
    }
}
