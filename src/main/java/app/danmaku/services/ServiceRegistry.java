package app.danmaku.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The danmaku engine's services by type (API log, file and image loaders, tracking): one each,
 * made on first use; release() clears them with the session.
 */
public class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /** Registers the tracker, which is shared with the app rather than made anew. */
    public static void init() {
        instance.services.put(ad.track.UtTracker.class, ad.track.UtTracker.getInstance());
    }

    public static <T> void register(Class<T> type, T service) {
        instance.services.put(type, service);
    }

    /** The service registered for the type, or null: find never makes one. */
    public static <T> T find(Class<T> type) {
        return type.cast(instance.services.get(type));
    }

    public static <T> T get(Class<T> type) {
        return type.cast(Registries.getOrCreate(instance.services, type));
    }
}
