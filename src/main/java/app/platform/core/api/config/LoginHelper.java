package app.platform.core.api.config;

import android.os.Build;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches for fold-screen support on devices that do not declare the posture sensor.
 */
public class LoginHelper {
    private static final String NAMESPACE = "responsive_config";

    /** Whether the remote list of fold devices is to be consulted at all. */
    public static boolean isFoldConfigEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig(NAMESPACE, "fold_config_enable", "0"));
    }

    /** Whether this device's model is in the remote comma-separated list of fold devices. */
    public static boolean isFoldDeviceConfigured() {
        String models = OrangeConfigImpl.instance.getConfig(NAMESPACE, "fold_device_models", "");
        for (String model : models.split(",")) {
            if (model.trim().equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }
}
