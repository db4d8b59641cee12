package app.platform.apm.core.dispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The monitor's dispatchers by name (e.g. "ACTIVITY_LIFECYCLE_DISPATCHER").
 */
public class DispatcherRegistry {
    public static final Map<String, Object> DISPATCHERS = new ConcurrentHashMap<>();

    /** The dispatcher registered under name, or null. */
    public static Object get(String name) {
        return name != null ? DISPATCHERS.get(name) : null;
    }
}
