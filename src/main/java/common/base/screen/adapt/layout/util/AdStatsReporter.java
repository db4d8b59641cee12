package common.base.screen.adapt.layout.util;

import android.content.Context;

import app.core.device.api.util.DeviceUtils;
import app.log3.DimenUtils;

/**
 * Screen adaptation helpers of the header cards: whether the device is a tablet, and dp sizes in
 * pixels.
 */
public class AdStatsReporter {

    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }

    /** The dp value in pixels of the current display. */
    public static int toPx(int dp) {
        return DimenUtils.toPx(dp);
    }

    /** A dp size (possibly fractional) in pixels of the current display. */
    public static int toPixels(float dp) {
        return DimenUtils.dp2px(dp);
    }
}
