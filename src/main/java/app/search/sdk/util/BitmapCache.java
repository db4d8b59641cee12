package app.search.sdk.util;

import android.graphics.Bitmap;
import androidx.collection.LruCache;

/**
 * Memory cache of the search pages' decoded images, sized by bytes to an eighth of the heap; the
 * search page empties and drops it when it closes.
 */
public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    public LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static BitmapCache getInstance() {
        return INSTANCE;
    }
}
