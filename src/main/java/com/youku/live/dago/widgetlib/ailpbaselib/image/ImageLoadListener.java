package com.youku.live.dago.widgetlib.ailpbaselib.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * Hears the result of a {@link DagoImageLoader} load, on the main thread.
 */
public interface ImageLoadListener {
    void onSuccess(BitmapDrawable drawable);

    void onFail();
}
