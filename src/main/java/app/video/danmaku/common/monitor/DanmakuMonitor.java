package app.video.danmaku.common.monitor;

import android.util.Log;

/** Reports danmaku errors (a numeric code, a description and the video) to the log. */
public class DanmakuMonitor {
    private static final String TAG = "DanmakuMonitor";

    public void reportError(String code, String message, String vid) {
        Log.e(TAG, "error " + code + " vid=" + vid + ": " + message);
    }
}
