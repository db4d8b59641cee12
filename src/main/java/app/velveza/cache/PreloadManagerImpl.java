package app.velveza.cache;

import android.os.Bundle;

import app.melrovik.ups.PreloadManager;
import app.preload.cache.PreloadCache;

/**
 * The process-wide preload manager: besides the video-info preloads of PreloadManager, it keeps
 * the data preload queues (one per page or channel key) of the videos about to play.
 */
public class PreloadManagerImpl extends PreloadManager {
    public final PreloadCache cache = new PreloadCache(false);

    /**
     * Queues the preload of the first bytes of a video's stream under the owner key (the page or
     * channel); definition carries the preload params (e.g. "preload_size=512000").
     */
    public void preload(String vid, String url, String owner, String definition, Bundle params) {
        cache.preload(vid, url, owner, definition, params);
    }

    /** Drops the queue of the owner key, cancelling its preloads. */
    public void removePreloads(String owner) {
        cache.remove(owner);
    }
}
