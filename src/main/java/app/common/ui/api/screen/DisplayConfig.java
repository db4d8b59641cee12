package app.common.ui.api.screen;

import app.core.device.api.util.DeviceUtils;

/** Display settings the cards read when sizing their views. */
public class DisplayConfig {
    /** Cards show their compact form; see DeviceUtils.isCompactMode. */
    public static boolean isCompactMode() {
        return DeviceUtils.isCompactMode();
    }
}
