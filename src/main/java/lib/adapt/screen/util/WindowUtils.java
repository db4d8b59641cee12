package lib.adapt.screen.util;

import android.content.Context;

/**
 * Window measures.
 */
public class WindowUtils {

    /** Width of the window in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
