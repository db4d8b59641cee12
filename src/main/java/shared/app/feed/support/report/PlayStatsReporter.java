package shared.app.feed.support.report;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start-up play statistics of one feed page (by its page track id): when the page began and
 * the times of the events that followed.
 */
public class PlayStatsReporter {
    private static final Map<String, PlayStatsReporter> REPORTERS = new HashMap<>();

    public final String pageTrackId;
    public final long beginTime = System.currentTimeMillis();
    /** -1 until the fake card has been created. */
    public long fakeCardCreateTime = -1L;
    public final Map<String, Long> events = new LinkedHashMap<>();

    private PlayStatsReporter(String pageTrackId) {
        this.pageTrackId = pageTrackId;
    }

    /** Starts the statistics of the page, once per page track id. */
    public static synchronized void begin(String pageTrackId) {
        if (pageTrackId != null && !REPORTERS.containsKey(pageTrackId)) {
            REPORTERS.put(pageTrackId, new PlayStatsReporter(pageTrackId));
        }
    }

    /** The page's statistics, or null when they were not begun. */
    public static synchronized PlayStatsReporter get(String pageTrackId) {
        return pageTrackId == null ? null : REPORTERS.get(pageTrackId);
    }

    public static void recordEvent(PlayStatsReporter reporter, long time, String event, Map<String, String> extra) {
        synchronized (reporter.events) {
            reporter.events.put(event, time);
        }
        Log.d("PlayStatsReporter", reporter.pageTrackId + " " + event + " +" + (time - reporter.beginTime) + "ms"
                + (extra != null ? " " + extra : ""));
    }
}
