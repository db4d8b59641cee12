package app.platform.api.network;

import android.os.Build;

/**
 * Network facts shown in the player's network prompts.
 */
public class TaskScheduler {

    /**
     * The name the device's own settings give the wireless network: "WLAN" on Honor and Huawei
     * devices, "WiFi" elsewhere.
     */
    public static String getNetworkName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("honor") || maker.contains("huawei") ? "WLAN" : "WiFi";
    }
}
