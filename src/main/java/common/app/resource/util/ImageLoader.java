package common.app.resource.util;

import android.text.TextUtils;

/**
 * Image URL forms of the pre-rendered cards.
 */
public class ImageLoader {

    /** The animated image's URL as it is loaded (protocol-relative URLs get https); empty stays empty. */
    public static String normalizeGifUrl(String url) {
        return shared.app.ui.tools.ImageLoader.processGifUrl(url);
    }

    /** The URL an image is loaded from; with webp a resized URL asks for webp. Empty stays empty. */
    public static String buildImageUrl(String url, boolean webp) {
        return shared.app.ui.tools.ImageLoader.toStaticUrl(url, webp);
    }

    /** The same as buildImageUrl. */
    public static String resolveUrl(String url, boolean webp) {
        return buildImageUrl(url, webp);
    }

    /** The URL names a GIF image. */
    public static boolean isGif(String url) {
        return !TextUtils.isEmpty(url) && app.vip.center.ImageLoader.isGifUrl(url);
    }
}
