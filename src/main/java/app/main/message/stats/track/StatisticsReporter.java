package app.main.message.stats.track;

import app.core.stats.StatsReporter;

import java.util.Map;

/**
 * The message center's custom tracking events (the IM list's error monitor): a UT custom event of
 * the page with arg1, the params and arg2 (the trace kind, e.g. "FULL_TRACE").
 */
public class StatisticsReporter {

    public static void report(String page, int eventId, String arg1, Map<String, String> args, String arg2) {
        StatsReporter.report(page, eventId, arg1, arg2, null, args);
    }
}
