/*
 * Decodes images that CloudImageTask saved to the cache-directory file named by
 * ImageCacheUtils.getCachePath, scaling them toward the requested size. Files are created only by
 * the download task, because put here has an empty body.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.image.ImageCacheUtils;

import java.io.File;

import app.common.helpers.MiscUtils;
import app.image.base.ImageCache;
import app.log.ReflectInvoker;

public class DiskImageCache implements ImageCache {
    public final Context context;

    public DiskImageCache(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            ReflectInvoker.log(DiskImageCache.class.getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        this.context = context.getApplicationContext();
    }

    @Override
    public void put(String url, int width, int height, Bitmap bitmap) {
    }

    @Override
    public Bitmap get(String url, int width, int height) {
        String absolutePath = ImageCacheUtils.getCachePath(this.context, url);
        File file = new File(absolutePath);
        // A missing or zero-length file counts as a miss.
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels; the flag
            // is cleared before the real decode.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absolutePath, opt);
            opt.inJustDecodeBounds = false;
            int inSampleSize;
            // A zero width or height means there is no target, so the full image is decoded.
            if (width == 0 || height == 0) {
                inSampleSize = 1;
            } else if (opt.outWidth > width || opt.outHeight > height) {
                // The smaller rounded ratio is used. For example, a 1080x1920 file at 540x960
                // gives min(2, 2) = 2, and a 2000x1000 file at 540x960 gives min(round 3.7 = 4,
                // round 1.04 = 1) = 1.
                inSampleSize = Math.min(Math.round(((float) opt.outWidth) / ((float) width)), Math.round(((float) opt.outHeight) / ((float) height)));
            } else {
                inSampleSize = 1;
            }
            opt.inSampleSize = inSampleSize;
            return BitmapFactory.decodeFile(absolutePath, opt);
        } catch (Throwable th) {
            MiscUtils.logWithException("decodeFile error, ", th, DiskImageCache.class.getSimpleName());
            return null;
        }
    }
}
