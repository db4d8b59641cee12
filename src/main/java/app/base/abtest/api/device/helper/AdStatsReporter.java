package app.base.abtest.api.device.helper;

import android.content.Context;

import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;

/** Screen kinds the live banners size themselves for. */
public class AdStatsReporter {
    /** The window uses the large-screen layout; see DisplayUtils.isFoldLayout. */
    public static boolean isLargeScreen(Context context) {
        return DisplayUtils.isFoldLayout(context);
    }

    /** A foldable device; see DisplayUtils.isFoldScreen. */
    public static boolean isFoldScreen(Context context) {
        return DisplayUtils.isFoldScreen(context);
    }

    /** A tablet; see DeviceUtils.isTablet. */
    public static boolean isPadScreen(Context context) {
        return DeviceUtils.isTablet(context);
    }
}
