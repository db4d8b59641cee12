package display.metrics.util;


import app.core.display.util.CornerUtils;
import app.core.device.api.util.DeviceUtils;

/**
 * The screen's size in dp (pixels divided by the density, rounded), for sizes that are then
 * turned back into pixels with CornerUtils.dp2px.
 */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    public static int getScreenWidth() {
        return CornerUtils.pxToDp(DeviceUtils.getScreenWidth());
    }

    public static int getScreenHeight() {
        return CornerUtils.pxToDp(DeviceUtils.getScreenHeight());
    }
}
