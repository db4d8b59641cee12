package app.vic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The services the interaction engine (VIC) finds by their interface, as the player registers them. */
public class VicServices {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, service);
        }
    }

    /** The service registered for the type, or null when none is. */
    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
