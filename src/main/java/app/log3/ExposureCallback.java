package app.log3;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives the drawable of an image once it has loaded (see ResourceReadyListener). By itself it
 * keeps nothing; subclasses use the drawable (and may call this first).
 */
public abstract class ExposureCallback {
    public void onResourceReady(BitmapDrawable drawable) {
    }
}
