package app.base.common.util;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import java.util.Map;

/**
 * Loads a card image into a TUrlImageView and tells the caller whether it loaded.
 */
public class ImageLoader {

    /** Told once the image is shown. */
    public interface SuccessListener {
        void onSuccess(ImageSuccessEvent event);
    }

    /** Told when the image could not be loaded. */
    public interface FailListener {
        void onFail(ImageFailEvent event);
    }

    /**
     * Loads url into the view. webp asks for a webp image when the url is resized (see
     * app.vip.center.ImageLoader); fadeIn fades the image in. The listeners (may be null) hear the
     * outcome; with once they are removed from the view after the first outcome. statParams are
     * the caller's tracking values of the load (type, pageName); they are kept on the view as its
     * tag for image statistics.
     */
    public static void loadImage(final TUrlImageView view, String url, boolean webp, boolean fadeIn,
                                 final SuccessListener successListener, final FailListener failListener,
                                 Map<String, String> statParams, final boolean once) {
        if (view == null) {
            return;
        }
        view.setFadeIn(fadeIn);
        if (statParams != null) {
            view.setTag(statParams);
        }
        view.succListener(new EventHandler<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent event) {
                if (successListener != null) {
                    successListener.onSuccess(event);
                }
                if (once) {
                    view.succListener(null);
                }
                return false;
            }
        });
        view.failListener(new EventHandler<ImageFailEvent>() {
            @Override
            public boolean onHappen(ImageFailEvent event) {
                if (failListener != null) {
                    failListener.onFail(event);
                }
                if (once) {
                    view.failListener(null);
                }
                return false;
            }
        });
        app.vip.center.ImageLoader.loadImage(view, url, webp);
    }
}
