package app.core.widget.utils;

import android.content.Context;

/**
 * Sizes of the child cards' widgets.
 */
public class SizeUtils {

    /** dp in pixels at the context's density, rounded. */
    public static int toPixelSize(Context context, float dp) {
        return app.style.DimenUtils.dpToPx(context, dp);
    }
}
