// Stand-in for the Taobao update SDK's service registry (com.taobao.update, here app.update.sdk):
// implementations are registered by type, or by name and type, and looked up by the update flow.
// Nothing is registered by default, so lookups give null until the app registers its services.
package app.update.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {
    private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Class<?>> IMPLEMENTATIONS = new ConcurrentHashMap<>();

    /** Registers the instance returned by getInstance(name, type). */
    public static <T> void registerInstance(String name, Class<T> type, T instance) {
        INSTANCES.put(name + "#" + type.getName(), instance);
    }

    /** Registers the class that newInstance(type) creates. */
    public static <T> void registerClass(Class<T> type, Class<? extends T> implementation) {
        IMPLEMENTATIONS.put(type, implementation);
    }

    /** The instance registered under name for type, or null. */
    public static <T> T getInstance(String name, Class<T> type) {
        Object instance = INSTANCES.get(name + "#" + type.getName());
        return type.isInstance(instance) ? type.cast(instance) : null;
    }

    /** The instance registered for type under the type's own name, or null. */
    public static <T> T getInstance(Class<T> type) {
        return getInstance(type.getName(), type);
    }

    /** A new instance of the class registered for type (its no-arg constructor), or null. */
    public static <T> T newInstance(Class<T> type) {
        Class<?> implementation = IMPLEMENTATIONS.get(type);
        if (implementation == null) {
            return null;
        }
        try {
            return type.cast(implementation.newInstance());
        } catch (Throwable e) {
            return null;
        }
    }
}
