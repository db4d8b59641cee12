package app.main.stats.report.tracker;

import java.util.Map;

import app.stats.StatsReporter;

/**
 * Reports how config requests over mtop went (cost, error codes) as custom stats events.
 */
public final class MtopStatsHelper {

    /** Whether the reports are sent. */
    public static volatile boolean enabled = true;

    private MtopStatsHelper() {
    }

    public static final class Tracker {

        public static final Tracker reporter = new Tracker();

        private Tracker() {
        }

        /** Sends one report of action (e.g. "get"); detail may be null. */
        public void report(String action, String detail, Map<String, String> params) {
            if (!enabled) {
                return;
            }
            StatsReporter.sendEvent("MtopConfigStats", 19999, action, detail == null ? "" : detail, "", params);
        }
    }
}
