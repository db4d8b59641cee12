package app.shortvideo.preload;

import app.shortvideo.preload.cache.FeedCache;

/**
 * Holds the short-video feed's prefetched item data.
 */
public class PreloadManager {

    private static final PreloadManager INSTANCE = new PreloadManager();

    private final FeedCache cache = new FeedCache();

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public FeedCache getCache() {
        return cache;
    }
}
