package app.media.feed.preload.manager.cache;

import app.melrovik.ups.PreloadToken;
import app.video.service.cache.UpsCacheEntity;

/**
 * The efficient (preload) cache as the play request sees it once it registered itself as
 * PreloadManager.token: it hands out the cached answer stored under a key.
 */
public interface EfficientCache extends PreloadToken {

    /**
     * The answer cached under key for the video, or null when there is none or it was requested
     * under other cache params than param; remove also drops it from the cache.
     */
    UpsCacheEntity loadCached(String key, String videoId, String param, boolean remove);
}
