package common.app.event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Events waiting for the home page to become visible, and their keys; guarded by the class lock.
 */
public class EventQueueHolder {
    public static final List<Object> pendingEvents = new ArrayList<>();
    public static final Set<String> pendingKeys = new HashSet<>();
}
