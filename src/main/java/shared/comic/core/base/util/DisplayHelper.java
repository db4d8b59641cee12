package shared.comic.core.base.util;

import android.content.Context;

/**
 * Screen measures of the comic reader.
 */
public class DisplayHelper {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp in whole pixels. */
    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
