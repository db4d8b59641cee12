package lib.core.vip.base.report;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * The membership pay pages' event report: one custom tracking event named by its first value,
 * with the other values (the empty ones left out) as its arguments.
 */
public class StatsReporter {
    public static final String PAGE = "page_vippay";
    /** Names of the values after the event name, in call order. */
    private static final String[] KEYS = {"arg1", "arg2", "arg3", "arg4", "arg5", "errorMsg", "extra", "payType", "spm",
            "success", "bizData"};

    public static void report(String event, String arg1, String arg2, String arg3, String arg4, String arg5,
                              String errorMsg, String extra, String payType, String spm, String success, String bizData) {
        String[] values = {arg1, arg2, arg3, arg4, arg5, errorMsg, extra, payType, spm, success, bizData};
        Map<String, String> args = new HashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                args.put(KEYS[i], values[i]);
            }
        }
        UTHitBuilders.UTHitBuilder hit = new UTHitBuilders.UTHitBuilder();
        hit.setEventPage(PAGE);
        hit.setProperty(UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, "19999");
        hit.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG1, event);
        hit.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(hit.build());
    }
}
