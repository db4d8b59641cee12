package app.feed.preload;

import android.text.TextUtils;

import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.PreloadManagerImpl;

import java.util.Collections;

/**
 * Runs the feed's preload requests on the process-wide preload manager: a request with a url (an
 * ad video) or a stream (the card's m3u8) is queued under its owner key; a video without either
 * has its video info fetched ahead by the feed's UPS manager.
 */
public class FeedPreloadManager {

    public static class Holder {
        public static final FeedPreloadManager instance = new FeedPreloadManager();
    }

    public PreloadManagerImpl getManager() {
        return (PreloadManagerImpl) PreloadManagerProvider.getInstance().getManager();
    }

    /** Queues the request; urgent puts its queue first. A null request is ignored. */
    public void submit(PreloadRequest request, boolean urgent) {
        if (request == null || TextUtils.isEmpty(request.id)) {
            return;
        }
        PreloadManagerImpl manager = getManager();
        String key = queueKey(request);
        if (!TextUtils.isEmpty(request.url)) {
            manager.preload(request.id, request.url, key, null, null);
        } else if (request.timing != null && !TextUtils.isEmpty(request.timing.m3u8Url)) {
            manager.preload(request.id, request.timing.m3u8Url, key, null, null);
        } else if (!request.bid) {
            PreloadManagerProvider.getInstance().getUpsManager().preloadVids(Collections.singletonList(request.id));
            return;
        } else {
            return;
        }
        if (urgent) {
            manager.cache.setPriority(key, 1);
        }
    }

    /** Cancels the request's preload if it is still queued. */
    public void cancel(PreloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.id)) {
            return;
        }
        String url = !TextUtils.isEmpty(request.url) ? request.url
                : request.timing != null ? request.timing.m3u8Url : null;
        getManager().cache.cancelItem(request.id, url, queueKey(request));
    }

    private static String queueKey(PreloadRequest request) {
        return TextUtils.isEmpty(request.owner) ? request.id : request.owner;
    }
}
