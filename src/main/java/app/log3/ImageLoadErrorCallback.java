package app.log3;

import android.util.Log;

import image.loader.event.ImageFailEvent;

/**
 * Hears that an image could not be loaded (see FailCallbackListener). By itself it only logs the
 * failure; subclasses react to it.
 */
public class ImageLoadErrorCallback {

    public void onLoadFailed(ImageFailEvent event) {
        if (event != null) {
            Log.w("ImageLoad", "image failed (" + event.resultCode + "): " + event.url);
        }
    }
}
