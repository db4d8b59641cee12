package app.core.onead;

import java.util.Map;

import app.core.analytics.UtReporter;

/**
 * Settings of the one-ad SDK; its tracker sends user-tracking events.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    private final Tracker tracker = new Tracker();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public static class Tracker {
        public void track(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
            UtReporter.send(pageName, eventId, arg1, arg2, arg3, params);
        }
    }
}
