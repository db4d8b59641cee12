package app.core.interact.reaction.utils;

import android.content.res.Resources;

/** Sizes of the reaction share view. */
public class MaterialResult {

    /** dp in px on this device. */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
