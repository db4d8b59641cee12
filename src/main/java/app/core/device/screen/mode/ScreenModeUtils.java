package app.core.device.screen.mode;

import app.core.device.api.util.DeviceUtils;

/** Display mode of the cards. */
public class ScreenModeUtils {
    /** Cards show their compact form; see DeviceUtils.isCompactMode. */
    public static boolean isCompactMode() {
        return DeviceUtils.isCompactMode();
    }
}
