package app.core.middleware.service.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches kept per worker thread (keyed by thread id), dropped when the thread is retired.
 */
public class LoginHelper {

    private static final Map<Long, Map<String, Object>> THREAD_CACHES = new ConcurrentHashMap<>();

    /** The cache of the current thread, created on first use. */
    public static Map<String, Object> getThreadCache() {
        long id = Thread.currentThread().getId();
        Map<String, Object> cache = THREAD_CACHES.get(id);
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
            THREAD_CACHES.put(id, cache);
        }
        return cache;
    }

    /** Drops everything cached for the thread with this id. */
    public static void releaseThreadCaches(long threadId) {
        THREAD_CACHES.remove(threadId);
    }
}
