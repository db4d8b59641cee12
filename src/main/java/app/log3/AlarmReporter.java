package app.log3;

import android.util.Pair;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Reports failures to the app monitor as alarms. An alarm point is a pair of the point name and
 * its error code; the message and the extra fields go with it.
 */
public class AlarmReporter {
    public static final String MODULE = "app_alarm";

    public static final Pair<String, String> ALARM_TYPE = new Pair<>("append-feed-fail", "");
    public static final Pair<String, String> MONITOR_POINT = new Pair<>("request-data-fail", "");
    public static final Pair<String, String> category = new Pair<>("guide-data-fail", "");
    public static final Pair<String, String> module = new Pair<>("guide-module-fail", "");
    public static final Pair<String, String> EVENT_IMAGE_LOAD = new Pair<>("image-load-fail", "");

    public static void report(Pair<String, String> point, String message, String extra) {
        commit(point, message, extra);
    }

    /** An alarm of the named point with its error code and message. */
    public static void report(String point, String errorCode, String message) {
        commit(new Pair<>(point, errorCode), message);
    }

    public static void report(Pair<String, String> point, String message, String extra, String arg1, String arg2) {
        commit(point, message, extra, arg1, arg2);
    }

    public static void reportAlarm(Pair<String, String> point, String message, String extra, String arg1, String arg2) {
        commit(point, message, extra, arg1, arg2);
    }

    public static void commitAlarm(Pair<String, String> point, String message, String extra) {
        commit(point, message, extra);
    }

    /** Commits a failure of the point: its code, the message, and the extra fields joined by '|'. */
    private static void commit(Pair<String, String> point, String message, String... extras) {
        if (point == null) {
            return;
        }
        StringBuilder arg = new StringBuilder();
        for (String extra : extras) {
            if (extra != null && extra.length() > 0) {
                if (arg.length() > 0) {
                    arg.append('|');
                }
                arg.append(extra);
            }
        }
        AppMonitor.Alarm.commitFail(MODULE, point.first, arg.toString(), point.second, message);
    }
}
