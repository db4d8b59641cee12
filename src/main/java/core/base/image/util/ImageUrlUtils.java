package core.base.image.util;

import android.text.TextUtils;

import java.util.Locale;

/** Checks on image urls before they are handed to the image loader. */
public class ImageUrlUtils {

    /** A network image the loader can fetch: an http(s) url, or a protocol-relative "//host/..." one. */
    public static boolean isSupportedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//");
    }
}
