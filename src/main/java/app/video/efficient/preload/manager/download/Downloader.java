package app.video.efficient.preload.manager.download;

import android.text.TextUtils;
import android.util.Log;

import app.preload.cache.PreloadCache;

/**
 * Downloads the first bytes of a video's stream ahead of play: each submit queues the url in the
 * preload cache under the video's own queue.
 */
public class Downloader {
    /** The head size fetched for a feed video. */
    public static final String PRELOAD_SIZE = "preload_size=512000";

    private final PreloadCache cache;

    public Downloader(PreloadCache cache) {
        this.cache = cache;
    }

    /** Queues the download of url's head for vid; trace tags the log line of the request. */
    public void submit(String vid, String url, String trace) {
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(url)) {
            return;
        }
        Log.d("Downloader", "submit vid=" + vid + " trace=" + trace);
        cache.preload(vid, url, null, PRELOAD_SIZE, null);
    }
}
