package lib.base.device.info.common.util;

import android.os.Build;

/**
 * Device capabilities the cast device picker asks about.
 */
public class DeviceInfoUtil2 {

    /**
     * Whether the app itself may turn Wi-Fi on (WifiManager.setWifiEnabled): allowed below
     * Android 10; from then on only the system settings panel can.
     */
    public static boolean isInAppWifiSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
