package app.login.core.degrade.config;

import app.core.device.api.util.DeviceUtils;

/**
 * Whether the device draws in its degraded (cheaper) mode: true on low-end devices.
 */
public class DegradeChecker {

    public static boolean isSupported() {
        return DeviceUtils.isLowEnd();
    }
}
