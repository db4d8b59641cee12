package app.video.danmaku.common.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Monitors by type: the one registered, else a default instance made once and kept. */
public final class MonitorRegistry {
    private static final Map<Class<?>, Object> MONITORS = new ConcurrentHashMap<>();

    private MonitorRegistry() {
    }

    public static <T> void register(Class<T> type, T monitor) {
        MONITORS.put(type, monitor);
    }

    public static <T> T get(Class<T> type) {
        Object monitor = MONITORS.get(type);
        if (monitor == null) {
            try {
                monitor = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no monitor for " + type, e);
            }
            Object previous = ((ConcurrentHashMap<Class<?>, Object>) MONITORS).putIfAbsent(type, monitor);
            if (previous != null) {
                monitor = previous;
            }
        }
        return type.cast(monitor);
    }
}
