/*
 * Loads this application's own icon from the package manager and passes it to MainThreadRunner as
 * an ImageSetTask, which puts it into the image view. The view is held only through a weak
 * reference, so it can still be garbage collected while the load is running.
 */
package app.cache.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;

import java.lang.ref.WeakReference;

public final class IconLoadTask implements Runnable {
    public final Context context;
    public final WeakReference<ImageView> viewRef;

    public IconLoadTask(Context context, WeakReference<ImageView> viewRef) {
        this.context = context;
        this.viewRef = viewRef;
    }

    @Override
    public final void run() {
        Drawable appIcon;
        Context localContext = context;
        WeakReference<ImageView> localWeakReference = viewRef;
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = localContext.getApplicationInfo();
            appIcon = localContext.getPackageManager().getApplicationIcon(applicationInfo);
            // Checking the view here skips posting when it is already gone. ImageSetTask checks
            // again because the view can still vanish before that task runs.
            if ((appIcon != null) && (localWeakReference.get() != null)) {
                ImageSetTask imageSetTask = new ImageSetTask(localWeakReference, appIcon);
                MainThreadRunner.post(imageSetTask);
            }
        } catch (Throwable t) {
            // Any failure while loading the icon is reported and leaves the view unchanged.
            MiscUtils.reportError("load icon error ", t, "DialogManager");
        }
    }
}
