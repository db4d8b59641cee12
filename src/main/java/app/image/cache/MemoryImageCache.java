/*
 * In-memory LRU of decoded bitmaps keyed by ImageCacheUtils.getCacheKey, so the same url at
 * different sizes is stored separately.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.image.ImageCacheUtils;
import app.image.base.ImageCache;

public class MemoryImageCache implements ImageCache {
    public final LruCache<String, Bitmap> lruCache;

    public MemoryImageCache() {
        // Capacity and entry sizes are both in kilobytes. The limit is a quarter of the heap
        // limit, so 256 MB of max memory gives 65536 KB.
        lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024L) / 4) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // For example, a 540x960 ARGB_8888 bitmap has 2160 row bytes, giving 2160 * 960 /
                // 1024 = 2025 KB. Integer division rounds down, so a bitmap under 1 KB counts as
                // 0.
                return (value.getRowBytes() * value.getHeight()) / 1024;
            }
        };
    }

    @Override
    public Bitmap get(String url, int width, int height) {
        return this.lruCache.get(ImageCacheUtils.getCacheKey(url, width, height));
    }

    @Override
    public void put(String url, int width, int height, Bitmap bitmap) {
        this.lruCache.put(ImageCacheUtils.getCacheKey(url, width, height), bitmap);
    }
}
