package app.core.tracking.ut.proxy;

import android.view.View;

import java.util.HashMap;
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

    /** Ends the activity's current tracked page (before a layer over it changes what is shown). */
    public static void refreshActivity(android.app.Activity activity) {
        if (activity != null) {
            com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    /** Starts a new tracked page for the activity (its page name and properties are set next). */
    public static void updateActivity(android.app.Activity activity) {
        if (activity != null) {
            com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
        }
    }

    /**
     * Reports the tracking data bound to a shown view (UT exposure event 2201) under its module
     * name; nothing is sent for a missing view.
     */
    public static void trackData(View view, Map dataParams, String moduleName) {
        if (view == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        if (dataParams != null) {
            for (Object key : dataParams.keySet()) {
                args.put(String.valueOf(key), String.valueOf(dataParams.get(key)));
            }
        }
        reportUt(moduleName, 2201, moduleName, "", "", args);
    }
}
