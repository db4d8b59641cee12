package app.login.analytics.report;

import java.util.HashMap;
import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Reports events for the device maker's analytics by event id, through the app's analytics
 * service.
 */
public class HiAnalyticsService {

    public static final HiAnalyticsService instance = new HiAnalyticsService();

    public void reportEvent(String eventId, String arg1, String arg2, Map<String, String> extra) {
        HashMap<String, String> params = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        params.put("hiEventId", eventId);
        ServiceFacade.utCustomEvent("page_hianalytics", 19999, arg1, arg2, "", params);
    }
}
