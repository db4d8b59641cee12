// Stand-in for the Honor ad SDK's display helpers (com.hihonor.adsdk.base.util): dark mode and dp
// to pixels for the app the SDK was started in.
package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hihonor.adsdk.base.HnAds;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static Resources resources() {
        Context context = HnAds.get().getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static boolean isDarkMode() {
        return (resources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the app's layout runs right to left. */
    public static boolean isRtl() {
        return resources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** dp in pixels, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * resources().getDisplayMetrics().density);
    }
}
