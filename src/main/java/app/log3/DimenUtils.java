package app.log3;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to px and screen sizes from the system display metrics, for code that has no Context.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    // px back to dp, e.g. for a css "px" value.
    public static int convertPx(int px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    // Height of the screen in its current orientation's longer side, as an unfolded default.
    public static int getDefaultScreenHeight() {
        DisplayMetrics m = metrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }
}
