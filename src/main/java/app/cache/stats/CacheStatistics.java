package app.cache.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.logging.core.Logger2;

/**
 * Counts the hits of the prefetch cache, per config name and url.
 */
public class CacheStatistics {

    private static final CacheStatistics INSTANCE = new CacheStatistics();

    private final Map<String, AtomicLong> hits = new ConcurrentHashMap<>();

    public static CacheStatistics getInstance() {
        return INSTANCE;
    }

    public void report(String configName, String url, long count) {
        String key = configName + "|" + url;
        AtomicLong counter = hits.get(key);
        if (counter == null) {
            hits.putIfAbsent(key, new AtomicLong());
            counter = hits.get(key);
        }
        long total = counter.addAndGet(count);
        if (Logger2.enabled) {
            Logger2.log("OccBllManager", "cache hit " + key + " total " + total);
        }
    }

    /** Hits counted for the config name and url. */
    public long getHits(String configName, String url) {
        AtomicLong counter = hits.get(configName + "|" + url);
        return counter != null ? counter.get() : 0L;
    }
}
