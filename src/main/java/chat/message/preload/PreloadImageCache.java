/*
 * Shared LRU record of preloaded image URLs, holding at most 100 entries.
 */
package chat.message.preload;

import androidx.collection.LruCache;

public class PreloadImageCache {
    public static final LruCache<String, Boolean> imageCache = new LruCache<>(100);
}
