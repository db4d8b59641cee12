package app.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Size conversions of the live room. Besides px and dp it knows "wx" (also "rpx"): a design unit
 * of which the screen width holds 750, and "pt": density-independent points, as dp.
 */
public class DimensionUtils {
    private static final float DESIGN_WIDTH = 750f;
    private static final long CLICK_INTERVAL_MS = 500;

    private static long lastClickTime;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPixels(int dp) {
        return dpToPx(dp);
    }

    /** The px of dp density-independent pixels. */
    public static int dp(int dp) {
        return dpToPx(dp);
    }

    /** The px of dp density-independent pixels, not rounded. */
    public static float getDpOffset(int dp) {
        return dp * metrics().density;
    }

    public static int pxToDp(int px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int pxToPt(int px) {
        return pxToDp(px);
    }

    public static int wxToPx(int wx) {
        return (int) (wx * metrics().widthPixels / DESIGN_WIDTH + 0.5f);
    }

    /** Design units (wx) to px. */
    public static int toPx(int wx) {
        return wxToPx(wx);
    }

    /** A height in design units (wx), in px. */
    public static int scaleHeight(int height) {
        return wxToPx(height);
    }

    public static int pxToWx(int px) {
        return (int) (px * DESIGN_WIDTH / metrics().widthPixels + 0.5f);
    }

    public static int pxToRpx(int px) {
        return pxToWx(px);
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    private static int dimension(Context context, String name) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * True when a click comes within 500 ms of the last one let through, so repeated taps open
     * a panel once.
     */
    public static synchronized boolean isClickBlocked() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean shouldIgnoreClick() {
        return isClickBlocked();
    }
}
