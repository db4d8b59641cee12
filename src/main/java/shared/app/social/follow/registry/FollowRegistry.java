package shared.app.social.follow.registry;

import java.util.HashMap;
import java.util.Map;

import app.follow.event.FollowEvent;

/**
 * The latest follow event of each followed target (by id), so that cards built later show the
 * current follow state.
 */
public class FollowRegistry {

    public static class Holder {
        public static final FollowRegistry INSTANCE = new FollowRegistry();
    }

    private final Map<String, FollowEvent> events = new HashMap<>();

    public synchronized void record(FollowEvent event) {
        if (event != null && event.id != null) {
            events.put(event.id, event);
        }
    }

    /** The latest event of the target, or null. */
    public synchronized Object find(String id) {
        return id == null ? null : events.get(id);
    }
}
