package app.live.core.player.playback.util;

import android.content.Context;
import android.content.res.Resources;

/** Size conversions for laying out the live player. */
public final class DensityUtils {
    private DensityUtils() {}

    public static int dpToPx(int dp, Context context) {
        float density = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The navigation bar height (px), 0 when the system names none. */
    public static int getNavBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
