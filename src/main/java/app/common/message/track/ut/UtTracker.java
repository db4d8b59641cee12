package app.common.message.track.ut;

import app.core.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Click tracking of the message center's list items.
 */
public class UtTracker {

    /** Reports the event eventId of a control of page, with its arg1 and properties. */
    public static void trackControlClick(String page, int eventId, String arg1, Map<String, String> args) {
        StatsReporter.report(page, eventId, arg1, null, null, args);
    }

    /** Reports a click on the control arg1 of page with its full spm. */
    public static void trackClick(String spm, String arg1, String page) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        args.put("arg1", arg1);
        StatsReporter.trackClick(page, arg1, args);
    }

    /** Reports the event eventId of page with its args and properties. */
    public static void report(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        StatsReporter.report(page, eventId, arg1, arg2, arg3, args);
    }
}
