package app.lib.image.cache;

/**
 * How the image loader derives the memory and disk cache keys of an image url. A scene plugs in
 * its own strategy (e.g. LormedorCacheKeyResolver); cacheKey is the key the loader made itself.
 */
public abstract class CacheKeyStrategy {

    /** The disk cache key for url. */
    public abstract String resolveDiskKey(String url, String cacheKey);

    /** The memory cache key for url; keep it in step with resolveDiskKey. */
    public abstract String resolveMemoryKey(String url, String cacheKey);
}
