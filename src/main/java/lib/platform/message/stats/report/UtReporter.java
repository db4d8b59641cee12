package lib.platform.message.stats.report;

import app.core.stats.StatsReporter;

import java.util.Map;

/**
 * User-tracking events of the message center's pages.
 */
public class UtReporter {

    /** Sends the event eventId of page with its arg1 and properties. */
    public static void sendEvent(String page, int eventId, String arg1, Map<String, String> args) {
        StatsReporter.report(page, eventId, arg1, null, null, args);
    }
}
