package responsive;

import android.content.Context;
import android.content.res.Resources;

/**
 * Column counts of responsive card grids. A grid has its base count of columns up to 600dp wide,
 * one more up to 840dp and two more beyond, e.g. 3 columns on a phone, 4 on a small tablet.
 */
public class ResponsiveUtils {
    public static final int MEDIUM_WIDTH_DP = 600;
    public static final int EXPANDED_WIDTH_DP = 840;

    /** The width in pixels from which a window counts as a tablet layout (600dp). */
    public static float getTabletThreshold() {
        return MEDIUM_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The columns for a grid of the given base count at widthDp. */
    public static float getSpanForWidth(float baseSpan, int widthDp) {
        if (widthDp < MEDIUM_WIDTH_DP) {
            return baseSpan;
        }
        return widthDp < EXPANDED_WIDTH_DP ? baseSpan + 1.0f : baseSpan + 2.0f;
    }

    /** The columns for the context's current window width. */
    public static float getSpan(Context context, float baseSpan) {
        return getSpanForWidth(baseSpan, context.getResources().getConfiguration().screenWidthDp);
    }

    public static int getSpanCount(Context context, int baseSpan) {
        return (int) getSpan(context, baseSpan);
    }
}
