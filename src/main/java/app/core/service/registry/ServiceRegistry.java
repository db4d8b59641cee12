package app.core.service.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide services by key.
 */
public class ServiceRegistry {

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    public static void register(String key, Object service) {
        SERVICES.put(key, service);
    }

    /** Null while nothing is registered under the key. */
    public static Object get(String key) {
        return SERVICES.get(key);
    }
}
