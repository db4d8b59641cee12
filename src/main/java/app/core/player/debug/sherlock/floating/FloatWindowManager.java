package app.core.player.debug.sherlock.floating;

import android.view.View;
import android.view.WindowManager;

/**
 * The player debug float window: the view added to the window manager (null until the overlay
 * permission allowed adding it).
 */
public class FloatWindowManager {
    public WindowManager windowManager;
    public View floatView;

    /** Takes the float view off the screen; it can be added again later. */
    public void remove() {
        if (windowManager != null && floatView != null) {
            try {
                windowManager.removeView(floatView);
            } catch (IllegalArgumentException e) {
                // not attached any more
            }
        }
        floatView = null;
    }
}
