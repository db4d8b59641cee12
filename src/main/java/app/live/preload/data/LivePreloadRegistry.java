package app.live.preload.data;

import app.live.preload.cache.LivePreloadCacheManager;

/**
 * Where a preloaded live room's info goes: the handler registered once by the first preload, and
 * the cache of the preloaded rooms.
 */
public class LivePreloadRegistry {
    public static volatile PreloadHandler preloadHandler;

    public interface PreloadHandler {
        void handlePreloadInfo(LivePreloadInfo liveInfo);
    }

    public static boolean hasPreloadHandler() {
        return preloadHandler != null;
    }

    public static LivePreloadCacheManager getCacheManager() {
        return LivePreloadCacheManager.getInstance();
    }
}
