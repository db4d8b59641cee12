package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Small bitmaps drawn in code (e.g. the reply-count badges of the scroll comments), by their text. */
public class BitmapCache {
    /** Up to 1 MB of bitmaps, least recently used dropped first. */
    public static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
}
