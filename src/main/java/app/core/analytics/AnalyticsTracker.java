package app.core.analytics;

import java.util.HashMap;
import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Sends user-tracking events through the analytics service.
 */
public class AnalyticsTracker {

    public static void trackClick(String pageName, String arg1, HashMap<String, String> params) {
        ServiceFacade.utControlClick(pageName, arg1, params);
    }

    public static void trackCustom(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        ServiceFacade.utCustomEvent(pageName, eventId, arg1, arg2, arg3, params);
    }

    /** Same as {@link #trackCustom}: a custom user-tracking event. */
    public static void utCustomEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        trackCustom(pageName, eventId, arg1, arg2, arg3, params);
    }
}
