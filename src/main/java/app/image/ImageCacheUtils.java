package app.image;

import android.content.Context;
import android.util.Base64;

import app.log.ReflectInvoker;

public class ImageCacheUtils {
    public static String getCachePath(Context context, String url) {
        // URL-safe alphabet keeps '/' out of the file name
        return context.getApplicationContext().getCacheDir() + "/" + Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * The size is part of the key, so one url at two sizes makes two memory entries, each ending
     * "_width_height". Returns null if encoding fails.
     */
    public static String getCacheKey(String url, int width, int height) {
        try {
            return Base64.encodeToString(url.getBytes(), 0) + "_" + width + "_" + height;
        } catch (Throwable th) {
            ReflectInvoker.logException(ImageCacheUtils.class.getSimpleName(), "getCacheKey error", th);
            return null;
        }
    }
}
