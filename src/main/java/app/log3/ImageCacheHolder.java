package app.log3;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide cache of processed bitmaps by image URL, limited to an eighth of the heap.
 */
public class ImageCacheHolder {
    private static final ImageCacheHolder INSTANCE = new ImageCacheHolder();

    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static ImageCacheHolder getInstance() {
        return INSTANCE;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }
}
