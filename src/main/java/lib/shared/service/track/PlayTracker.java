package lib.shared.service.track;

/** Collects the trace lines of one playback. */
public class PlayTracker {
    public final StringBuilder nativeTrace = new StringBuilder();
    public final java.util.Map<String, Long> timestamps = new java.util.LinkedHashMap<>();

    /** Keeps the time (ms) at which the named step happened. */
    public synchronized void putTimestamp(String key, long timestamp) {
        timestamps.put(key, timestamp);
    }

    /** Adds a trace line the engine sent. */
    public synchronized void onNativeTrace(String trace) {
        if (nativeTrace.length() > 0) {
            nativeTrace.append('\n');
        }
        nativeTrace.append(trace);
    }
}
