package app.fold.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Decides whether the screen is large enough for responsive layouts and, on large screens that
 * do not use them, the portrait window a page is shrunk to.
 */
public class DisplayUtils {
    /** Smallest width, in dp, from which a screen counts as large (tablets, unfolded foldables). */
    public static final int LARGE_SCREEN_MIN_DP = 600;

    public static boolean supportsResponsive(Context context) {
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    /**
     * A page needs resizing when the screen is wider than high but the responsive layout is not
     * in use, so a phone layout would be stretched.
     */
    public static boolean needsResize(Activity activity) {
        if (activity == null || supportsResponsive(activity) || activity.isInMultiWindowMode()) {
            return false;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels;
    }

    /**
     * Stores in DeviceUtils a portrait 9:16 window as high as the screen.
     */
    public static void resize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        DeviceUtils.height = metrics.heightPixels;
        DeviceUtils.width = Math.min(metrics.widthPixels, metrics.heightPixels * 9 / 16);
    }
}
