package app.base.abtest.core.internal.helper;

import android.content.Context;
import android.content.res.Resources;

import app.core.device.api.util.DeviceUtils;

/**
 * Screen checks of the accessibility-auth card: whether it is laid out for a large screen (a fold
 * screen or a tablet), and dp to pixels with the system density.
 */
public class AdStatsReporter {

    /** Whether the context's device is a fold screen or a tablet. */
    public static boolean isLargeScreen(Context context) {
        return context != null && (DeviceUtils.isFoldScreen(context) || DeviceUtils.isTablet(context));
    }

    /** dp to pixels with the system's display density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
