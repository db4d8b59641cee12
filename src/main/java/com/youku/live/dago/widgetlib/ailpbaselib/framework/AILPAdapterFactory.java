package com.youku.live.dago.widgetlib.ailpbaselib.framework;

import java.util.Map;

import app.main.live.room.widget.adapter.analytics.AilpAnalyticsInterface;
import app.stats.StatsReporter;

/**
 * Hands out the live room's adapters by interface. The analytics adapter sends its events through
 * the app's stats reporter; an interface with no adapter gives null.
 */
public class AILPAdapterFactory {
    private static final AILPAdapterFactory INSTANCE = new AILPAdapterFactory();

    private final AilpAnalyticsInterface analytics = new AilpAnalyticsInterface() {
        @Override
        public void trackEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
            StatsReporter.report(pageName, eventId, arg1, arg2, arg3, args);
        }
    };

    public static AILPAdapterFactory getInstance() {
        return INSTANCE;
    }

    public Object createInterface(Class<?> type) {
        if (type == AilpAnalyticsInterface.class) {
            return analytics;
        }
        return null;
    }
}
