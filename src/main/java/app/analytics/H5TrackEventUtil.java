package app.analytics;

import java.util.HashMap;
import java.util.Map;

import app.login.analytics.report.HiAnalyticsService;

/**
 * Reports the H5 container's own events (page loads, bridge calls) by event id through the
 * device maker's analytics; values are sent as text.
 */
public final class H5TrackEventUtil {
    private H5TrackEventUtil() {
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        HashMap<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        HiAnalyticsService.instance.reportEvent(eventId, "", "", values);
    }
}
