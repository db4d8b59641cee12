package app.live.room.feature.home.perf.data.core.tracker;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Records when the stages of opening a live room happen (stage name to time in ms), for the room's performance report. */
public class PerfTracker {
    private static final String TAG = "PerfTracker";

    /** the time each stage was recorded at */
    public static final Map<String, Long> stages = new ConcurrentHashMap<>();

    public static void record(String stage, long timeMillis) {
        if (stage == null) {
            return;
        }
        stages.put(stage, timeMillis);
        Log.d(TAG, stage + " at " + timeMillis);
    }
}
