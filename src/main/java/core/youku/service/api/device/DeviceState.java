package core.youku.service.api.device;

import app.core.device.api.util.DeviceUtils;

/** Screen size class of the device. */
public class DeviceState {
    /** Screens narrower than 360dp; see DeviceUtils.isSmallScreen. */
    public static boolean isSmallScreen() {
        return DeviceUtils.isSmallScreen();
    }
}
