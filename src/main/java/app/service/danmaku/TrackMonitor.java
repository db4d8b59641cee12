package app.service.danmaku;

import java.util.Map;

/** The host's monitor of danmaku tracks (cold start steps): takes one record of named values. */
public interface TrackMonitor {
    void report(Map<String, String> values);
}
