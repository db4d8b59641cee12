package app.video.event.cache;

import java.util.HashMap;

/**
 * Process-wide cache of the payloads last posted under an event type (the event type is the key),
 * so that a receiver that comes up after the post can still read it.
 */
public class EventDataCache {

    /** Holds the single instance. */
    public static final class Holder {
        public static final EventDataCache INSTANCE = new EventDataCache();
    }

    public final HashMap<String, Object> cache = new HashMap<>();
}
