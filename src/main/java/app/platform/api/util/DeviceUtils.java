package app.platform.api.util;

import app.core.net.util.NetworkUtils;

/**
 * Device state checks the player plugins ask for.
 */
public class DeviceUtils {

    /** The device is on Wi-Fi. */
    public static boolean isWifiConnected() {
        return NetworkUtils.isWifiConnected();
    }
}
