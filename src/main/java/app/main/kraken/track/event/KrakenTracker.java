package app.main.kraken.track.event;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * Tracks the pages sent into the kraken container: one custom event per page, labelled with the
 * event name, carrying the page's url and the given properties.
 */
public class KrakenTracker {
    private static final KrakenTracker INSTANCE = new KrakenTracker();

    public static KrakenTracker getInstance() {
        return INSTANCE;
    }

    /** page is the page's url; args and the page name may be null. */
    public void trackEvent(String url, String eventName, String pageName, Map<String, String> args) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        if (pageName != null) {
            builder.setEventPage(pageName);
        }
        if (args != null) {
            builder.setProperties(args);
        }
        builder.setProperty("url", url);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
