/*
 * Starts image loads at a requested size and remembers, for each original URL, the sized URL that
 * was loaded, so later lookups through resolveUrl return the same address that was fetched.
 */
package app.feed.util;

import android.text.TextUtils;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;

import com.youku.phone.phenix.PhenixUtil;

public class ImageUrlCache {
    /**
     * Maps an original image URL to the sized URL built for it; a later preload of the same URL
     * overwrites the entry.
     */
    public static androidx.collection.ArrayMap<String, String> urlCache = new androidx.collection.ArrayMap<>();

    public synchronized static void preloadImage(final String url, int width, int height) {
        // A width or height of zero or less skips both caching and loading, so resolveUrl then
        // returns the URL unchanged.
        if (width > 0 && height > 0) {
            String finalUrl = PhenixUtil.getInstance.getFinalImageUrl(url, width, height);
            urlCache.put(url, finalUrl);
            ImageRequest builder = ImageLoader.getDefault().load(finalUrl);
            builder.listener = new EventHandler() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageSuccessEvent imageEvent = (ImageSuccessEvent) event;
                    return false;
                }
            };
            builder.start();
        }
    }

    public static String resolveUrl(String url) {
        androidx.collection.SimpleArrayMap cache = urlCache;
        if (cache != null) {
            String targetUrl = (String) cache.get(url);
            // A missing or empty mapping falls back to the URL that was passed in.
            if (!TextUtils.isEmpty(targetUrl)) {
                return targetUrl;
            }
        }
        return url;
    }
}
