package app.video.efficient.preload.manager;

import app.video.efficient.preload.manager.impl.VideoCacheImpl;

/** The one feed preloader of the process and the parts it works with. */
public class PreloadManagerProvider {
    private static final PreloadManagerProvider INSTANCE = new PreloadManagerProvider();

    private final VideoCacheImpl cache = new VideoCacheImpl();
    private final app.video.feed.preload.cache.impl.PreloadCacheImpl preloadCache = new app.video.feed.preload.cache.impl.PreloadCacheImpl();

    public static PreloadManagerProvider getInstance() {
        return INSTANCE;
    }

    public static PreloadManagerProvider get() {
        return INSTANCE;
    }

    /** The video-info answers fetched ahead, as kept in memory for the requests. */
    public app.video.feed.preload.cache.impl.PreloadCacheImpl getPreloadCache() {
        return preloadCache;
    }

    private volatile app.video.feed.preload.cache.MaterialResult upsManager;

    /**
     * What fetches the video infos and CDN addresses ahead for the feed (the feed's UPS request
     * manager, made by name on first use so the caches do not depend on it); null if it cannot be
     * made.
     */
    public app.video.feed.preload.cache.MaterialResult getUpsManager() {
        if (upsManager == null) {
            synchronized (this) {
                if (upsManager == null) {
                    try {
                        upsManager = (app.video.feed.preload.cache.MaterialResult) Class.forName("feed.preload.ups.FeedUpsRequestManager")
                                .getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        android.util.Log.e("PreloadManagerProvider", "no ups manager: " + e);
                    }
                }
            }
        }
        return upsManager;
    }

    /** The play infos fetched ahead. */
    public VideoCacheImpl getCache() {
        return cache;
    }
}
