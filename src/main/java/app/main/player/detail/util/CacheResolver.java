package app.main.player.detail.util;

import android.content.Context;

import app.context.AppContext;
import app.image.ImageCacheUtils;

import java.io.File;

/**
 * Finds the local copy of an image that the app's image cache saved for a URL.
 */
public final class CacheResolver {
    private CacheResolver() {
    }

    /** The path of the cached file of url, or null when it is not cached. */
    public static String resolvePath(String url) {
        Context context = AppContext.getAppContext();
        if (context == null || url == null) {
            return null;
        }
        String path = ImageCacheUtils.getCachePath(context, url);
        return new File(path).isFile() ? path : null;
    }
}
