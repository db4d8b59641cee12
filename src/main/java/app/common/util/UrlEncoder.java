package app.common.util;

import android.content.res.Resources;

/**
 * Converts dp values to pixels with the screen density.
 */
public class UrlEncoder {

    /**
     * dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Same as {@link #dpToPx(float)}.
     */
    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int DipToPix(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPixel(float dp) {
        return dpToPx(dp);
    }
}
