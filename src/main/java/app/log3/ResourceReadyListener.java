/*
 * Passes a successful load's drawable to the exposure callback under the same test as
 * ImageLoadSuccessListener (drawable present, g flag false), but touches no view and logs nothing;
 * always returns false.
 */
package app.log3;

import android.graphics.drawable.BitmapDrawable;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

public final class ResourceReadyListener implements b_2 {
    public final ExposureCallback callback;

    public ResourceReadyListener(ExposureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onHappen(e_2 event) {
        g_2 success = (g_2) event;

        if (success != null) {
            BitmapDrawable drawable = success.c;
            boolean b = success.g;
            if (drawable != null && !b && callback != null) {
                callback.onResourceReady(drawable);
            }
        }

        return false;
    }
}
