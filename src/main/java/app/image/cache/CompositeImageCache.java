/*
 * Two-level cache that checks memory first and falls back to disk. Each disk hit is copied into
 * memory, so later requests for the same url and size skip decoding. put writes to memory first
 * and then to disk.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.base.ImageCache;
import app.log.ReflectInvoker;

public class CompositeImageCache implements ImageCache {
    public final ImageCache memoryCache;
    public final ImageCache diskCache;

    public CompositeImageCache(Context context) {
        // A null context or a missing application context fails construction with a
        // RuntimeException, before either level is built.
        if (context == null || context.getApplicationContext() == null) {
            ReflectInvoker.log(CompositeImageCache.class.getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        this.memoryCache = new MemoryImageCache();
        this.diskCache = new DiskImageCache(context.getApplicationContext());
    }

    @Override
    public Bitmap get(String url, int width, int height) {
        Bitmap cache = this.memoryCache.get(url, width, height);
        if (cache != null) {
            return cache;
        }
        Bitmap bitmap = this.diskCache.get(url, width, height);
        if (bitmap != null) {
            this.memoryCache.put(url, width, height, bitmap);
        }
        return bitmap;
    }

    @Override
    public void put(String url, int width, int height, Bitmap bitmap) {
        this.memoryCache.put(url, width, height, bitmap);
        this.diskCache.put(url, width, height, bitmap);
    }
}
