package lib.shared.service.track;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/** Times the steps of starting one playback (ms since boot); marks keep each named step's time. */
public class PlayTimeTracker {
    public final long createTime = now();
    public long clickTime;
    public long startTime;
    public long prepareStartTime;
    public long dataSourceDoneTime;
    public long surfaceCreateCost;
    /** Cost of the UPS request, when the play info came from it. */
    public UpsTiming upsTiming;
    public final Map<String, Long> marks = new LinkedHashMap<>();
    public final StringBuilder nativeTrace = new StringBuilder();

    public long now() {
        return SystemClock.elapsedRealtime();
    }

    public void start() {
        startTime = now();
    }

    public synchronized void mark(String step) {
        marks.put(step, now());
    }

    public void onDataSourceDone() {
        dataSourceDoneTime = now();
    }

    public synchronized void addNativeTrace(String trace) {
        nativeTrace.append(trace).append(';');
    }

    /** The network cost (ms) of the UPS request. */
    public static class UpsTiming {
        public long netCost;
    }
}
