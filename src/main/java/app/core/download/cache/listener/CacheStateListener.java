package app.core.download.cache.listener;

/**
 * Hears whether the video of a panel may be cached (downloaded): cached is false when the cache
 * entry can be used.
 */
public interface CacheStateListener {
    void onCacheStateChanged(boolean cached);
}
