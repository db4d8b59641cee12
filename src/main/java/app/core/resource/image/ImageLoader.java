package app.core.resource.image;

import android.text.TextUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The app's image url helpers: asking the image CDN for a resized copy of an image, and showing an
 * url in an image view.
 */
public class ImageLoader {

    /**
     * The url of the image resized to width x height pixels by the CDN (as webp when webp is set);
     * an empty url or a non-positive size gives the url unchanged.
     */
    public static String buildResizedUrl(String url, int width, int height, boolean webp) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url)
                .append(url.indexOf('?') < 0 ? '?' : '&')
                .append("x-oss-process=image/resize,m_fill,w_").append(width)
                .append(",h_").append(height);
        if (webp) {
            builder.append("/format,webp");
        }
        return builder.toString();
    }

    /** Shows the url in the view, fading it in when fadeIn is set. */
    public static void loadUrl(TUrlImageView view, String url, boolean fadeIn) {
        if (view == null) {
            return;
        }
        view.setFadeIn(fadeIn);
        view.setImageUrl(url);
    }
}
