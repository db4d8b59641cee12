package app.core.ui;

import app.core.device.api.util.DeviceUtils;

/**
 * Status bar measures.
 */
public class StatusBarUtil {

    /** Height of the system status bar in px; 0 when the system has none. */
    public static int getStatusBarHeight() {
        return DeviceUtils.getStatusBarHeight();
    }
}
