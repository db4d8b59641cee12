package app.danmaku.services;

import java.util.Map;

/** Lookup shared by the danmaku registries: the registered instance, else a new one kept. */
public final class Registries {

    private Registries() {
    }

    public static Object getOrCreate(Map<Class<?>, Object> map, Class<?> type) {
        Object value = map.get(type);
        if (value == null) {
            synchronized (map) {
                value = map.get(type);
                if (value == null) {
                    try {
                        value = type.getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot make " + type.getName(), e);
                    }
                    map.put(type, value);
                }
            }
        }
        return value;
    }
}
