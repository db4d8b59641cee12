package app.velveza.cache;

import android.os.Bundle;
import android.text.TextUtils;

import app.melrovik.ups.PreloadManager;
import app.player2.stream.MaterialTiming;
import app.preload.cache.PreloadCache;

/**
 * The process-wide preload manager: besides the video-info preloads of PreloadManager, it keeps
 * the data preload queues (one per page or channel key) of the videos about to play.
 */
public class PreloadManagerImpl extends PreloadManager implements app.velveza.PlayPreloadManager {
    public final PreloadCache cache = new PreloadCache(false);
    /** Downloads the stream heads of the feed preloads into cache. */
    public final app.video.efficient.preload.manager.download.Downloader downloader =
            new app.video.efficient.preload.manager.download.Downloader(cache);

    /**
     * Queues the preload of the first bytes of a video's stream under the owner key (the page or
     * channel); definition carries the preload params (e.g. "preload_size=512000").
     */
    public void preload(String vid, String url, String owner, String definition, Bundle params) {
        cache.preload(vid, url, owner, definition, params);
    }

    /**
     * Queues the preload of the stream a feed card carries (its m3u8, from the card's data) in
     * the video's own queue; urgent puts that queue first (priority 1, ahead of the pages' 2 and 3).
     */
    public void enqueuePreload(String vid, MaterialTiming timing, boolean urgent) {
        if (TextUtils.isEmpty(vid) || timing == null || TextUtils.isEmpty(timing.m3u8Url)) {
            return;
        }
        cache.preload(vid, timing.m3u8Url, null, null, null);
        if (urgent) {
            cache.setPriority(vid.trim(), 1);
        }
    }

    /** Drops the queue of the owner key, cancelling its preloads. */
    public void removePreloads(String owner) {
        cache.remove(owner);
    }

    /**
     * Whether the video's stream was preloaded lately (the cache's recent ids); includeQueued also
     * counts a preload still queued under the video's own key.
     */
    @Override
    public boolean isPreloaded(String vid, MaterialTiming timing, boolean includeQueued) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        String key = app.login.common.text.Logger2.normalizeKey(vid);
        if (cache.recentKeys.get(key) != null) {
            return true;
        }
        if (!includeQueued) {
            return false;
        }
        app.preload.cache.PreloadQueue queue = cache.queues.get(key);
        return queue != null && queue.findItem(key) != null;
    }

    /** Queues the preload of the stream timing a play info carries (its T), ahead of the others. */
    public void preload(com.youku.playerservice.PlayVideoInfo info) {
        if (info != null) {
            enqueuePreload(info.j, info.T, true);
        }
    }

    /** Queues the preload of the stream the card carries (see enqueuePreload). */
    public void preload(String vid, MaterialTiming timing, boolean urgent) {
        enqueuePreload(vid, timing, urgent);
    }
}
