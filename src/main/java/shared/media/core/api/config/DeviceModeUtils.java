package shared.media.core.api.config;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

/** Device modes the subscribe cards lay themselves out for. */
public class DeviceModeUtils {
    /** The app runs on a tablet, so cards take their tablet layout; see DeviceUtils.isTablet. */
    public static boolean isTabletLayout() {
        return DeviceUtils.isTablet(DebugConfig.getAppContext());
    }

    /** A screen reader (talkback) is on; see DeviceUtils.isAccessibilityEnabled. */
    public static boolean isAccessibilityEnabled() {
        return DeviceUtils.isAccessibilityEnabled();
    }
}
