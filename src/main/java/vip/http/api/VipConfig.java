/*
 * Builds one shared configuration holding client type, timeout and debug flag, created when
 * ConfigHolder is first used. Defaults come from DeviceUtils.getEnvType(). Type 2 gives
 * "examplevip_android" with 2000 and 0, type 1 gives "ANDROID_TEST" with 2000 and 1, and anything
 * else gives "ANDROID" with 100000 and 0. Debug settings can then override each value.
 */
package vip.http.api;

import android.content.SharedPreferences;

import app.debug.settings.DebugSettings;
import app.platform.service.api.ui.ToastUtil2;
import app.core.device.api.util.DeviceUtils;

public class VipConfig {
    public String clientType;
    public int timeout;
    public int debugMode;

    public static class ConfigHolder {
        public static VipConfig instance = new VipConfig();
    }

    private VipConfig() {
        if (DeviceUtils.getEnvType() == 2) {
            clientType = "examplevip_android";
            timeout = 2000;
            debugMode = 0;
        } else if (DeviceUtils.getEnvType() == 1) {
            clientType = "ANDROID_TEST";
            timeout = 2000;
            debugMode = 1;
        } else {
            clientType = "ANDROID";
            timeout = 100000;
            debugMode = 0;
        }
        String device = clientType;
        // The stored "vip_device" value replaces the client type only when DebugSettings.enabled
        // is false and the preferences object exists.
        if (!DebugSettings.enabled) {
            SharedPreferences preferences = DebugSettings.prefs;
            if (preferences != null) {
                device = preferences.getString("vip_device", device);
            }
        }
        clientType = device;
        // The timeout override is read under the key "vip_layout", with the environment default
        // passed in as the fallback.
        timeout = DebugSettings.getInt("vip_layout", timeout);
        debugMode = DebugSettings.getInt("vip_is_debug", debugMode);
        ToastUtil2.isDebug();
    }
}
