package app.core.analytics;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one user-tracking hit (page, event id, three args and extra properties) through the
 * default tracker.
 */
public class UtReporter {

    /** The same hit with its spm and scm (when set) added to the properties. */
    public static void report(int eventId, String pageName, String spm, String scm, String arg1, String arg2,
                              String arg3, Map<String, String> args) {
        Map<String, String> props = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        if (spm != null) {
            props.put("spm", spm);
        }
        if (scm != null && !scm.isEmpty()) {
            props.put("scm", scm);
        }
        send(pageName, eventId, arg1, arg2, arg3, props);
    }

    public static void send(String pageName, int eventId, String arg1, String arg2, String arg3, Map args) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTHitBuilder();
        builder.setEventPage(pageName);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, String.valueOf(eventId));
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG1, arg1);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG2, arg2);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG3, arg3);
        if (args != null) {
            Map<String, String> props = new HashMap<>();
            for (Object entry : args.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                if (e.getKey() != null && e.getValue() != null) {
                    props.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            builder.setProperties(props);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
