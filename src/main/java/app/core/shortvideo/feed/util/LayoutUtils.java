package app.core.shortvideo.feed.util;

import app.core.device.api.util.DeviceUtils;

/**
 * Layout choices of the short-video panels.
 */
public class LayoutUtils {

    /**
     * The bottom panels keep their layout's larger cancel bar on large screens (pads, unfolded
     * folds); phones use the compact 49dp bar.
     */
    public static boolean isLargeCancelPanel() {
        return DeviceUtils.isLargeScreen();
    }
}
