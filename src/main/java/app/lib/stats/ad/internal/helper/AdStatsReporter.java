package app.lib.stats.ad.internal.helper;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * Colour and size values of ad marks.
 */
public class AdStatsReporter {

    /** The colour of a "#RRGGBB" or "#AARRGGBB" text; throws IllegalArgumentException for others. */
    public static int parseColor(String color) {
        return Color.parseColor(color.trim());
    }

    /** dp in px at the system display density. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
