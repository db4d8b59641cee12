package lib.shared.util.device;

import app.orange.proxy.ConfigCenter;

/** Whether video super-resolution may be used on this device (remote switch, on by default for 64-bit devices). */
public class SuperResolutionGate {
    public static boolean isEnabled() {
        if (android.os.Build.SUPPORTED_64_BIT_ABIS.length == 0) {
            return false;
        }
        return "1".equals(ConfigCenter.getInstance().getValue("youku_player_config", "super_resolution_enable", "1"));
    }
}
