/*
 * Runnable that ImageLoader.showBitmap posts to the main thread to set a bitmap on an ImageView,
 * logging any error from setImageBitmap instead of throwing it.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.log.ReflectInvoker;

public final class SetBitmapTask implements Runnable {
    public final ImageView view;
    public final Bitmap bitmap;

    public SetBitmapTask(ImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            view.setImageBitmap(bitmap);
        } catch (Throwable e) {
            ReflectInvoker.logError("ImageLoader", "setImageBitmap error " + e);
        }
    }
}
