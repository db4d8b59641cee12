package shared.app.ui.tools;

import android.text.TextUtils;

/**
 * Image URL forms the pre-rendered cards load: animated images as given, and the static form used
 * when animated images are switched off.
 */
public class ImageLoader {

    /** The animated image's URL as it is loaded (protocol-relative URLs get https); empty stays empty. */
    public static String processGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return app.vip.center.ImageLoader.buildUrl(url, false);
    }

    /** The URL an image is loaded from as a static image; with webp a resized URL asks for webp. */
    public static String toStaticUrl(String url, boolean webp) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return app.vip.center.ImageLoader.buildUrl(url, webp);
    }
}
