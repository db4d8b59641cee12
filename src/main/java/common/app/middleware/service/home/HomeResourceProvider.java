package common.app.middleware.service.home;

import android.graphics.drawable.Drawable;

/**
 * Resources of the home page made ahead of time (while the app starts) and handed to the view
 * that first needs them.
 */
public interface HomeResourceProvider {
    void putInitialDrawable(String key, Drawable drawable);

    /** The drawable kept under the key, handed over once (the provider then forgets it), or null. */
    Drawable pickInitialDrawable(String key);
}
