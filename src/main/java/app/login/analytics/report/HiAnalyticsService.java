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

    /** An event of the page (used as the event id), reported at once. */
    public void track(String pageName, String arg1, String arg2, Map<String, String> extra) {
        reportEvent(pageName, arg1, arg2, extra);
    }

    /** A stream (real-time) event; reported the same way, since every event is sent at once. */
    public void trackStream(String pageName, String arg1, String arg2, Map<String, String> extra) {
        reportEvent(pageName, arg1, arg2, extra);
    }

    /** Events are handed to the analytics service as they come, so nothing is held back here. */
    public void flush() {
    }
}
