package app.abtest.stats;

import ad.track.UtTracker;

import java.util.Map;

/**
 * Sends ad statistics as custom analytics events (event id 19999).
 */
public class AdStatsReporter {

    public static void report(String page, String arg1, String arg2, String arg3, Map<String, String> params) {
        UtTracker.getInstance().sendUtData(page, 19999, arg1, arg2, arg3, params);
    }
}
