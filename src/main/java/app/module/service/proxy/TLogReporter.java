package app.module.service.proxy;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The detail page's stage tracker: records when each named stage of opening the page
 * ("player_init_start", "page_cms_request_end", ...) was reached.
 */
public class TLogReporter {

    private static final Tracker TRACKER = new Tracker();

    public static Tracker getTracker() {
        return TRACKER;
    }

    /** Keeps the last time (elapsed ms) each stage was reached. */
    public static class Tracker {
        private final Map<String, Long> stageTimes = new ConcurrentHashMap<>();

        /** Records that {@code stage} was reached now; {@code log} also writes it to the log. */
        public void track(String stage, boolean log) {
            long now = SystemClock.elapsedRealtime();
            stageTimes.put(stage, now);
            if (log) {
                Log.i("DetailStage", stage + " at " + now);
            }
        }

        /** Values that go with the tracked stages (e.g. which play options were on). */
        public final Map<String, String> extras = new ConcurrentHashMap<>();

        /** Adds a value to the track; a null value removes it. */
        public void addExtra(String key, String value) {
            if (key == null) {
                return;
            }
            if (value == null) {
                extras.remove(key);
            } else {
                extras.put(key, value);
            }
        }

        /** Records that stage was reached now, without writing it to the log. */
        public void track(String stage) {
            track(stage, false);
        }

        /** Writes a business log line of the player pages to the remote log. */
        public void reportTLog(String module, String tag, String message) {
            tlog.report.TLogReporter.getInstance().reportTLog(module, tag, message);
        }
    }
}
