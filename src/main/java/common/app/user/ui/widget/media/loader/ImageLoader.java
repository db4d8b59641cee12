package common.app.user.ui.widget.media.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.vip.info.VipUserService;

import common.app.user.ui.widget.BitmapCallback;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

/**
 * Loads the user-center header's background: the VIP image for a full (not light) VIP, the
 * non-VIP image for everyone else. The callback hears the bitmap, or a failure, on the main thread.
 */
public class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    public void loadBackground(Context context, String vipUrl, String notVipUrl, final BitmapCallback callback) {
        VipUserService vip = VipUserService.Holder.instance;
        String url = vip.isVip() && !vip.isLightVip() ? vipUrl : notVipUrl;
        if (TextUtils.isEmpty(url)) {
            deliver(callback, false, null);
            return;
        }
        ImageRequest request = image.loader.ImageLoader.instance().load(url);
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                Bitmap bitmap = null;
                if (event instanceof ImageSuccessEvent && ((ImageSuccessEvent) event).bitmap != null) {
                    bitmap = ((ImageSuccessEvent) event).bitmap.getBitmap();
                }
                deliver(callback, bitmap != null, bitmap);
                return true;
            }
        };
        request.failListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                deliver(callback, false, null);
                return true;
            }
        };
        request.fetch();
    }

    /**
     * Loads the image at url (tag names the request, for the log); the callback hears the bitmap,
     * or a failure (also for an empty url), on the main thread.
     */
    public void load(Context context, String url, final String tag, final BitmapCallback callback) {
        if (TextUtils.isEmpty(url)) {
            deliver(callback, false, null);
            return;
        }
        ImageRequest request = image.loader.ImageLoader.instance().load(url);
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                Bitmap bitmap = null;
                if (event instanceof ImageSuccessEvent && ((ImageSuccessEvent) event).bitmap != null) {
                    bitmap = ((ImageSuccessEvent) event).bitmap.getBitmap();
                }
                deliver(callback, bitmap != null, bitmap);
                return true;
            }
        };
        request.failListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                android.util.Log.w("ImageLoader", "load failed: " + tag);
                deliver(callback, false, null);
                return true;
            }
        };
        request.fetch();
    }

    private static void deliver(final BitmapCallback callback, final boolean success, final Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(success, bitmap);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(success, bitmap);
            }
        });
    }
}
