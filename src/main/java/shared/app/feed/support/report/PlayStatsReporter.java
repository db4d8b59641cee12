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
    /** When the page became active, -1 until then. */
    public long startTime = -1L;
    /** When the page was destroyed, -1 until then. */
    public long endTime = -1L;
    /** When the first video of the page began to play, -1 until then (0 once a later card played first). */
    public long playStartTime = -1L;
    /** When the first card was skipped before playing, -1 until then. */
    public long skipTime = -1L;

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

    /** Ends the statistics of the page: later gets find none. */
    public static synchronized void end(String pageTrackId) {
        if (pageTrackId != null) {
            REPORTERS.remove(pageTrackId);
        }
    }

    /** Records that the page became visible, when its statistics were begun. */
    public static void markVisible(String pageTrackId) {
        PlayStatsReporter reporter = get(pageTrackId);
        if (reporter != null) {
            recordEvent(reporter, System.currentTimeMillis(), "PageVisible", null);
        }
    }

    /** Records how many children the page's first (or a later) data load brought, when its statistics were begun. */
    public static void reportChildrenCount(String pageTrackId, boolean firstLoad, int count) {
        PlayStatsReporter reporter = get(pageTrackId);
        if (reporter != null) {
            synchronized (reporter.events) {
                reporter.events.put(firstLoad ? "FirstChildrenCount" : "ChildrenCount", (long) count);
            }
        }
    }

    public static void recordEvent(PlayStatsReporter reporter, long time, String event, Map<String, String> extra) {
        synchronized (reporter.events) {
            reporter.events.put(event, time);
        }
        Log.d("PlayStatsReporter", reporter.pageTrackId + " " + event + " +" + (time - reporter.beginTime) + "ms"
                + (extra != null ? " " + extra : ""));
    }

    /** Records whether the page's first video started ("FirstPlaySuccess") or failed ("FirstPlayFail"). */
    public static void report(String pageTrackId, boolean success) {
        PlayStatsReporter reporter = get(pageTrackId);
        if (reporter != null) {
            recordEvent(reporter, System.currentTimeMillis(), success ? "FirstPlaySuccess" : "FirstPlayFail", null);
        }
    }

    /** Records the start of a vv of the page (a fake-card play when fake) with its play codes. */
    public static void reportVvStart(String pageTrackId, boolean fake, String playCodes, Map<String, String> extra) {
        PlayStatsReporter reporter = get(pageTrackId);
        if (reporter != null) {
            Map<String, String> args = extra != null ? new HashMap<>(extra) : new HashMap<String, String>();
            args.put("play_codes", playCodes);
            recordEvent(reporter, System.currentTimeMillis(), fake ? "FakeVvStart" : "VvStart", args);
        }
    }

    /** Records the end of a vv of the page (a fake-card play when fake) with its play codes. */
    public static void reportVvEnd(String pageTrackId, boolean fake, String playCodes) {
        PlayStatsReporter reporter = get(pageTrackId);
        if (reporter != null) {
            Map<String, String> args = new HashMap<>(1);
            args.put("play_codes", playCodes);
            recordEvent(reporter, System.currentTimeMillis(), fake ? "FakeVvEnd" : "VvEnd", args);
        }
    }
}
