package app.media.live.playback.player.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px for the live playback views, rounded to the nearest pixel.
 */
public class DensityUtils {

    /** With the system display density. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** With the density of context's display. */
    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the density of context's display (same as dip2px). */
    public static int dp2px(float dp, Context context) {
        return dip2px(dp, context);
    }

    /** Whole dp to px with the density of context's display. */
    public static int toPx(int dp, Context context) {
        return dip2px(dp, context);
    }

    /** Height (px) of the screen the context shows on. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height (px) of the system navigation bar, 0 when the system has none. */
    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** A time-shift position (epoch ms) as the server time the player asks for: seconds since the epoch. */
    public static String formatTimeShift(long timeMillis) {
        return String.valueOf(timeMillis / 1000L);
    }
}
