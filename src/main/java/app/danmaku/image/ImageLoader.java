package app.danmaku.image;

import android.graphics.drawable.BitmapDrawable;

import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

/** Loads the bitmaps of danmaku effects through the app's image loader. */
public class ImageLoader {

    /** Hears the result of one load. */
    public interface Callback {
        /** By default handed on to onBitmapReady (a freshly loaded drawable is mutable). */
        default void onBitmapLoaded(BitmapDrawable drawable, boolean fromCache) {
            onBitmapReady(drawable, !fromCache);
        }

        /** A callback that only hears successes ignores failures. */
        default void onLoadFailed(int code) {
        }

        /** The loaded drawable; isDrawableMutable is false for a shared (cached) one. */
        default void onBitmapReady(BitmapDrawable drawable, boolean isDrawableMutable) {
        }

        /** Load progress in percent (this loader reports none before the result). */
        default void onProgress(int progress) {
        }
    }

    /** Loads the url and tells the callback; an empty url fails at once (code -1). */
    public static void load(String url, final Callback callback) {
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onLoadFailed(-1);
            }
            return;
        }
        ImageRequest request = image.loader.ImageLoader.instance().load(url);
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                if (callback != null) {
                    ImageSuccessEvent success = (ImageSuccessEvent) event;
                    if (success.drawable != null) {
                        callback.onBitmapLoaded(success.drawable, success.fromCache);
                    } else {
                        callback.onLoadFailed(-1);
                    }
                }
                return true;
            }
        };
        request.failListener = new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                if (callback != null) {
                    callback.onLoadFailed(event instanceof ImageFailEvent ? ((ImageFailEvent) event).resultCode : -1);
                }
                return true;
            }
        };
        request.fetch();
    }
}
