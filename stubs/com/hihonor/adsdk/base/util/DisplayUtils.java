// Stand-in for the Honor ad SDK's display helpers (com.hihonor.adsdk.base.util): dark mode and dp
// to pixels for the app the SDK was started in.
package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hihonor.adsdk.base.HnAds;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static Resources resources() {
        Context context = HnAds.get().getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static boolean isDarkMode() {
        return (resources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the app's layout runs right to left. */
    public static boolean isRtl() {
        return resources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** dp in pixels, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * resources().getDisplayMetrics().density);
    }

    /** The splash area's top margin: the status bar's height, so the ad starts below it. */
    public static int getSplashTopMargin() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    /** The status bar's height in pixels (0 when the system has none). */
    public static int getStatusBarHeight() {
        return getSplashTopMargin();
    }

    /**
     * Whether a top cutout of the portrait screen now sits on the layout's start side: the screen is
     * turned so its top is at the left (rotation 90) in left-to-right layouts, at the right (270) in
     * right-to-left ones.
     */
    public static boolean isCutoutOnStartSide() {
        Context context = HnAds.get().getContext();
        if (context == null) {
            return false;
        }
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        int rotation = wm.getDefaultDisplay().getRotation();
        return isRtl() ? rotation == android.view.Surface.ROTATION_270 : rotation == android.view.Surface.ROTATION_90;
    }

    public static boolean isPortrait(Context context) {
        Resources res = context == null ? resources() : context.getResources();
        return res.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
