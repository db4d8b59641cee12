package app.core.kit.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services a page offers to the views inside it, by their interface: a page registers its
 * implementation, views look it up (null while none is registered) and the page unregisters it
 * when it goes.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    /** Removes the service, if it is still the one registered. */
    public <T> void unregisterService(Class<T> type, T service) {
        services.remove(type, service);
    }
}
