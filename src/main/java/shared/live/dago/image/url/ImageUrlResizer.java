package shared.live.dago.image.url;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the image CDN for a picture of the size it is shown at: a size suffix "_WxH.jpg" is added
 * to (or replaces the one on) an image URL; other URLs are returned unchanged.
 */
public class ImageUrlResizer {
    /** An image URL, with an optional size suffix already present (group 2). */
    public static final Pattern URL_PATTERN = Pattern.compile("^(https?://.+?\\.(?:jpg|jpeg|png|webp|gif))(_\\d+x\\d+\\.(?:jpg|webp))?$", Pattern.CASE_INSENSITIVE);

    public static class Holder {
        public static final ImageUrlResizer INSTANCE = new ImageUrlResizer();
    }

    /**
     * @param webp ask for webp instead of jpg
     */
    public String resize(String url, int width, int height, boolean webp) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        Matcher matcher = URL_PATTERN.matcher(url);
        if (!matcher.matches()) {
            return url;
        }
        return matcher.group(1) + "_" + width + "x" + height + (webp ? ".webp" : ".jpg");
    }
}
