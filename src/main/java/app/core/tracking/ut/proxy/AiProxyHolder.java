package app.core.tracking.ut.proxy;

import java.util.Map;

import app.core.analytics.UtReporter;
import app.core.middleware.api.analytics.AnalyticsProvider;

/**
 * Holds the analytics provider once created, and sends plain tracking events.
 */
public class AiProxyHolder {
    public static AnalyticsProvider analyticsProvider;

    public static void reportUt(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        UtReporter.send(pageName, eventId, arg1, arg2, arg3, args);
    }
}
