/*
 * Sets the stored drawable on the referenced image view when run. It does nothing if the view has
 * been garbage collected.
 */
package app.cache.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageSetTask implements Runnable {
    public final WeakReference<ImageView> viewRef;
    public final Drawable icon;

    public ImageSetTask(WeakReference<ImageView> viewRef, Drawable icon) {
        this.viewRef = viewRef;
        this.icon = icon;
    }

    @Override
    public final void run() {
        ImageView view = viewRef.get();
        // The view may be collected between posting and running.
        if (view == null) {
            return;
        }
        Drawable drawable = icon;
        view.setImageDrawable(drawable);
    }
}
