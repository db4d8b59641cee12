package app.core.resource.utils;

import app.core.device.api.util.DeviceUtils;

/** Device switches the card views read once (e.g. to skip relayouts on weak devices). */
public class SwitchUtil {
    /** A low-end device; see DeviceUtils.isLowEnd. */
    public static boolean isLowDevice() {
        return DeviceUtils.isLowEnd();
    }
}
