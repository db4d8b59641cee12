package app.core.display.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.context.AppContext;

/**
 * Sizes of the app's views in the application context's display metrics: dp values in pixels
 * (rounded, at least 1 for a positive value), pixels in dp, the screen width and dimension
 * resources. Without a context the density is taken as 1.
 */
public class CornerUtils {

    private static DisplayMetrics metrics() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    private static float density() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? 1f : metrics.density;
    }

    /** The dp value in pixels. */
    public static int dp(float dp) {
        float px = dp * density();
        int rounded = Math.round(px);
        return rounded == 0 && px > 0 ? 1 : rounded;
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int toPx(float dp) {
        return dp(dp);
    }

    public static int toPixels(float dp) {
        return dp(dp);
    }

    public static int getSpacingPx(float dp) {
        return dp(dp);
    }

    /** A corner radius given in dp, in pixels. */
    public static int getCornerRadius(float dp) {
        return dp(dp);
    }

    public static int cornerRadius(float dp) {
        return dp(dp);
    }

    /** The pixel value in dp. */
    public static int pxToDp(float px) {
        return Math.round(px / density());
    }

    /** The same as pxToDp: a height laid out in pixels, as a card model keeps it (dp). */
    public static int convert(int px) {
        return pxToDp(px);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    /**
     * Width in pixels of the screen outside the app's display area (e.g. a navigation bar at the
     * side in landscape); 0 without a context.
     */
    public static int getExtraWidth() {
        Context context = AppContext.getAppContext();
        android.view.WindowManager wm = context == null ? null
                : (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        return Math.max(0, real.widthPixels - getScreenWidth());
    }

    /** The dimension resource in pixels; 0 without a context. */
    public static int getDimenSize(int resId) {
        Context context = AppContext.getAppContext();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    /** The window is at least 600 dp wide at its smallest (tablets, unfolded foldables). */
    public static boolean isLargeScreen(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
