package player.trace;

import java.util.Map;

/** Sends the player's tracking hits (page, event id, arg1, properties) when reporting is on. */
public class UtReporter {
    /** Whether hits are sent; on unless switched off. */
    public static boolean enabled = true;

    public static class Holder {
        public static final UtReporter INSTANCE = new UtReporter();
    }

    /** appKey names another tracker for outside clients; hits go through the default one. */
    public void send(String appKey, String page, String arg1, String arg2, long eventId, Map<String, String> params) {
        if (enabled) {
            app.core.analytics.UtReporter.send(page, (int) eventId, arg1, arg2, null, params);
        }
    }
}
