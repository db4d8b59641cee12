// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.utils): dp to pixel conversion for the
// display of a context.
package com.hihonor.adsdk.base.utils;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
