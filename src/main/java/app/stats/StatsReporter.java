package app.stats;

import java.util.Map;

import app.core.analytics.UtReporter;

/**
 * Analytics events for pages outside the chat room. Extends the room's reporter, so its report,
 * reportClick and reportEvent helpers are here too. Clicks use event id 2101 with arg1
 * "page_control"; other events pass their id and args through.
 */
public class StatsReporter extends app.core.room.ui.stats.StatsReporter {
    private static final int EVENT_CLICK = 2101;

    public static void report(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        UtReporter.send(pageName, eventId, arg1, arg2, arg3, args);
    }

    public static void trackEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        report(pageName, eventId, arg1, arg2, arg3, args);
    }

    public static void reportEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        report(pageName, eventId, arg1, arg2, arg3, args);
    }

    public static void reportEventWithCode(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        report(pageName, eventId, arg1, arg2, arg3, args);
    }

    public static void reportWithCode(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        report(pageName, eventId, arg1, arg2, arg3, args);
    }

    public static void commitEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        report(pageName, eventId, arg1, arg2, arg3, args);
    }

    public static void sendEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        report(pageName, eventId, arg1, arg2, arg3, args);
    }

    public static void sendCustomEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        report(pageName, eventId, arg1, arg2, arg3, args);
    }

    /** A custom event (id 19999) of page named arg1. */
    public static void reportEvent(String pageName, String arg1, Map args) {
        report(pageName, 19999, arg1, null, null, args);
    }

    // A click on control of page.
    public static void reportClick(String pageName, String control, Map args) {
        report(pageName, EVENT_CLICK, pageName + "_" + control, null, null, args);
    }

    public static void sendClick(String pageName, String control, Map args) {
        reportClick(pageName, control, args);
    }

    public static void sendClickEvent(String pageName, String control, Map args) {
        reportClick(pageName, control, args);
    }

    public static void sendClickStat(String pageName, String control, Map args) {
        reportClick(pageName, control, args);
    }

    public static void sendControlClick(String pageName, String control, Map args) {
        reportClick(pageName, control, args);
    }

    public static void utControlClick(String pageName, String control, Map args) {
        reportClick(pageName, control, args);
    }

    public static void commitStat(String pageName, String control, Map args) {
        reportClick(pageName, control, args);
    }

    /**
     * A monitor record sent by a member page (its appMonitorStatCommit): a custom event (id 19999)
     * of the page, with the record's six values as its args.
     */
    public static void commitStat(String type, String page, String eventId, String eventName, String param1, String param2) {
        java.util.Map<String, String> args = new java.util.HashMap<>();
        args.put("type", type);
        args.put("eventId", eventId);
        args.put("eventName", eventName);
        args.put("param1", param1);
        args.put("param2", param2);
        report(page, 19999, type, eventName, null, args);
    }
}
