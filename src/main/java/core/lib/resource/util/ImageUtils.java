package core.lib.resource.util;

import android.text.TextUtils;

import app.vip.center.ImageLoader;

/**
 * Image URL helpers of the pre-rendered cards.
 */
public class ImageUtils {

    /** The URL an image is loaded from; with webp a resized URL asks for webp. Empty stays empty. */
    public static String processUrl(String url, boolean webp) {
        return TextUtils.isEmpty(url) ? url : ImageLoader.buildUrl(url, webp);
    }

    /** The URL names an animated (GIF) image. */
    public static boolean isAnimatedUrl(String url) {
        return ImageLoader.isGifUrl(url);
    }
}
