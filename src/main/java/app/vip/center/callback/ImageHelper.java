package app.vip.center.callback;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

/**
 * Loads the member dialogs' images: into a view (with a placeholder and success/failure
 * listeners), or as a bitmap handed to a callback.
 */
public class ImageHelper {

    /** Hands over the loaded image; not called when the load fails. */
    public interface BitmapCallback {
        void onBitmap(BitmapDrawable drawable);
    }

    /** Loads the url into the view; a placeholder of 0 sets none, null listeners are not told. */
    public static void load(TUrlImageView view, String url, int placeholderResId, EventHandler successListener, EventHandler failListener) {
        if (view == null) {
            return;
        }
        ImageRequest request = ImageLoader.instance().load(url);
        if (placeholderResId != 0) {
            request.setPlaceholder(placeholderResId);
        }
        request.successListener = successListener;
        request.failListener = failListener;
        request.into(view);
    }

    /** Loads the url and hands the image to the callback. */
    public static void loadBitmap(String url, final BitmapCallback callback) {
        ImageRequest request = ImageLoader.instance().load(url);
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                if (callback != null && event instanceof ImageSuccessEvent) {
                    callback.onBitmap(((ImageSuccessEvent) event).bitmap);
                }
                return true;
            }
        };
        request.fetch();
    }
}
