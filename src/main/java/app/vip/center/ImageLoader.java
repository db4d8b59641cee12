package app.vip.center;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * Image loading for the VIP pages: urls into views, and drawables handed to callbacks. Urls of
 * the image CDN are resized to the view's width with an x-oss-process query.
 */
public final class ImageLoader {
    private static final String RESIZE = "x-oss-process=image";

    /** Gets the drawable, or null when it could not be loaded. */
    public interface LoadCallback {
        void onIconLoaded(BitmapDrawable drawable);
    }

    /** Gets the drawable; called only when the load succeeded. */
    public interface Callback {
        void onLoaded(BitmapDrawable drawable);
    }

    public static void load(ImageView view, String url) {
        loadImage(view, url);
    }

    /** An empty url leaves the view unchanged. */
    public static void loadImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(buildUrl(url, false));
        } else {
            image.loader.ImageLoader.instance().load(buildUrl(url, false)).into(view);
        }
    }

    public static void load(ImageView view, String url, boolean webp) {
        loadImage(view, url, webp);
    }

    /** As loadImage(view, url); with webp a resized url also asks for webp. */
    public static void loadImage(ImageView view, String url, boolean webp) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(buildUrl(url, webp));
        } else {
            image.loader.ImageLoader.instance().load(buildUrl(url, webp)).into(view);
        }
    }

    public static void loadImageUrl(ImageView view, String url) {
        loadImage(view, url);
    }

    /** Loads the image with its corners rounded by radius, inset by margin. */
    public static void loadImage(TUrlImageView view, String url, int radius, int margin) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageUrl(buildUrl(url, false), new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(radius, margin)));
    }

    public static void load(String url, final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onIconLoaded(null);
            return;
        }
        ImageRequest request = image.loader.ImageLoader.instance().load(buildUrl(url, false));
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                callback.onIconLoaded(((ImageSuccessEvent) event).drawable);
                return true;
            }
        };
        request.failListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                callback.onIconLoaded(null);
                return true;
            }
        };
        request.fetch();
    }

    public static void loadDrawable(String url, final Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = image.loader.ImageLoader.instance().load(buildUrl(url, false));
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                callback.onLoaded(((ImageSuccessEvent) event).drawable);
                return true;
            }
        };
        request.fetch();
    }

    /** An http(s) url not yet carrying a resize query. */
    public static boolean needsResize(String url) {
        return url != null && (url.startsWith("http") || url.startsWith("//")) && !url.contains(RESIZE);
    }

    /**
     * Adds a resize to the view's width, or to defaultWidth while the view is not laid out; without
     * either the url is returned unchanged.
     */
    public static String resizeUrl(String url, ImageView view, int defaultWidth) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : defaultWidth;
        if (width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + RESIZE + "/resize,w_" + width;
    }

    /** Null for an empty url; otherwise the url, resized for view when it needs it. */
    public static String resolveUrl(String url, ImageView view, int defaultWidth) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return needsResize(url) ? resizeUrl(url, view, defaultWidth) : url;
    }

    /** Gives protocol-relative urls https; with webp, a resized url also asks for webp. */
    public static String buildUrl(String url, boolean webp) {
        String result = url.startsWith("//") ? "https:" + url : url;
        if (webp && result.contains(RESIZE)) {
            result = result + "/format,webp";
        }
        return result;
    }

    /** The url names a GIF image (its path ends in .gif, whatever the query). */
    public static boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int end = url.indexOf('?');
        String path = end >= 0 ? url.substring(0, end) : url;
        return path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif");
    }

    /** As loadImage(view, url, webp); the other two flags are not used by this loader. */
    public static void loadImage(ImageView view, String url, boolean webp, boolean fadeIn, boolean skipResize) {
        loadImage(view, url, webp);
    }

    /** Loads the url into the view with the given options (processors such as blur); nothing for an empty url. */
    public static void loadImageWithOptions(TUrlImageView view, String url, com.taobao.uikit.extend.feature.features.PhenixOptions options) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageUrl(buildUrl(url, false), options);
    }

    /** The same as loadImageWithOptions. */
    public static void loadImage(TUrlImageView view, String url, com.taobao.uikit.extend.feature.features.PhenixOptions options) {
        loadImageWithOptions(view, url, options);
    }
}
