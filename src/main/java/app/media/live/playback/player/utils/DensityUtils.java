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
}
