package app.main.live.room.widget.adapter.analytics;

import java.util.Map;

/**
 * The live room's analytics adapter, got from AILPAdapterFactory: sends one custom event of a page.
 */
public interface AilpAnalyticsInterface {
    void trackEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> args);
}
