package app.base.image.loader;

import android.text.TextUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Shows an url in an image view for the adolescent-mode pages.
 */
public class ImageLoader {

    /**
     * Loads url into view. fadeIn is the image switch (SwitchUtil.getSwitch()); webp asks the CDN
     * for a webp copy; listener, when a TUrlImageView listener is given, is not supported here and
     * is ignored; keepOnEmpty leaves the view as it is when url is empty, else the view is cleared.
     */
    public static void loadImage(TUrlImageView view, String url, boolean fadeIn, boolean webp, Object listener,
                                 boolean keepOnEmpty) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (!keepOnEmpty) {
                view.setImageUrl(null);
            }
            return;
        }
        view.setFadeIn(fadeIn);
        view.setImageUrl(webp && !url.contains("format,webp")
                ? url + (url.indexOf('?') < 0 ? '?' : '&') + "x-oss-process=image/format,webp" : url);
    }
}
