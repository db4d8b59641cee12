package app.core.service;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.context.AppContext;

/**
 * Finds the one implementation of a service type and keeps it. A concrete class is its own
 * implementation; an interface is implemented by "NameImpl" in its package or in its "impl"
 * sub-package, unless IMPLEMENTATIONS names it.
 */
public class ServiceLocator {

    private static final String TAG = "ServiceLocator";
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    /** Implementations that live outside their interface's package. */
    private static final Map<String, String> IMPLEMENTATIONS = Map.of(
            "com.youku.laifeng.lib.diff.service.ut.IUTService", "ut.tracking.service.UtServiceImpl");

    /** The context services work with. */
    public static Context context = AppContext.getAppContext();
    public static Context appContext = context;

    /** The service, or null when no implementation can be found or made. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            service = create(type);
            if (service != null) {
                SERVICES.put(type, service);
            }
        }
        return (T) service;
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    /** Makes sure the services have their context (the application's, once it exists). */
    public static void init() {
        if (context == null) {
            context = AppContext.getAppContext();
            appContext = context;
        }
    }

    /** Same as {@link #getService(Class, boolean)}. */
    public static <T> T get(Class<T> type, boolean create) {
        return getService(type, create);
    }

    /** create false: only a service already made, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type, boolean create) {
        return create ? get(type) : (T) SERVICES.get(type);
    }

    private static Object create(Class<?> type) {
        Class<?> implementation = type;
        if (type.isInterface() || java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
            String name = type.getSimpleName() + "Impl";
            String pkg = type.getPackage() == null ? "" : type.getPackage().getName() + ".";
            implementation = find(IMPLEMENTATIONS.getOrDefault(type.getName(), pkg + name));
            if (implementation == null) {
                implementation = find(pkg + "impl." + name);
            }
            if (implementation == null || !type.isAssignableFrom(implementation)) {
                Log.e(TAG, "no implementation of " + type.getName());
                return null;
            }
        }
        try {
            return implementation.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot make " + implementation.getName() + ": " + e);
            return null;
        }
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
