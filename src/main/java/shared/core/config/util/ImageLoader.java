package shared.core.config.util;

import android.text.TextUtils;

/**
 * Which image sources the card image loader can show.
 */
public class ImageLoader {

    /** A network URL (http, https or protocol-relative); an empty or local source is not shown. */
    public static boolean isSupported(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        return source.startsWith("http://") || source.startsWith("https://") || source.startsWith("//");
    }
}
