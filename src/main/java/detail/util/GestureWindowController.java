package detail.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The gesture (floating) small window of the detail page: the float view added to the window
 * manager with its layout params, and its two rows of controls.
 */
public class GestureWindowController {
    public final Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /** The window's root view; null until it is added. */
    public View floatView;
    public View primaryControls;
    public View secondaryControls;

    public GestureWindowController(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
