package app.service;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.context.AppContext;

/**
 * Registry of app services by interface, plus the application context (the running application's,
 * looked up when the class loads). get and getService answer the implementation registered for
 * the type, or null when none is.
 */
public final class ServiceLocator {
    public static volatile Context applicationContext = AppContext.getAppContext();
    public static volatile Context context = applicationContext;

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, service);
        }
    }

    public static <T> T get(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
