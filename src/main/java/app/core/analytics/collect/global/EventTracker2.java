package app.core.analytics.collect.global;

import ad.track.UtTracker;

import java.util.Map;

/**
 * Reports app-wide events named by one key, "page#arg1#eventId" (the event id defaults to 2201,
 * a custom exposure), as UT custom events.
 */
public class EventTracker2 {
    private static volatile EventTracker2 instance;

    public static EventTracker2 getInstance() {
        if (instance == null) {
            synchronized (EventTracker2.class) {
                if (instance == null) {
                    instance = new EventTracker2();
                }
            }
        }
        return instance;
    }

    /** Sends the event that the key names; args may be null. An empty key sends nothing. */
    public void report(String key, Map<String, String> args) {
        if (key == null || key.length() == 0) {
            return;
        }
        String[] parts = key.split("#");
        String page = parts[0];
        String arg1 = parts.length > 1 ? parts[1] : null;
        int eventId = 2201;
        if (parts.length > 2) {
            try {
                eventId = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                // not a number: keep the default event
            }
        }
        UtTracker.getInstance().utCustomEvent(page, eventId, arg1, null, null, args);
    }
}
