package com.video.analytics;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * Sends user-action events of a page as control-click hits.
 */
public class EventTracker {
    public static void trackEvent(String page, String name, Map<String, String> args) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(name);
        builder.setEventPage(page);
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
