package app.log3;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives the drawable of an image once it has loaded (see ResourceReadyListener).
 */
public abstract class ExposureCallback {
    public abstract void onResourceReady(BitmapDrawable drawable);
}
