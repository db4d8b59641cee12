package common.app.homepage.support;

import app.core.platform.api.config.RemoteConfig;

/**
 * The home page's remote switches, from the "home_switch_config" namespace.
 */
public class HomeSwitchConfig {
    public static final String NAMESPACE = "home_switch_config";

    public static int getInt(String key, int defaultValue) {
        return RemoteConfig.getInt(NAMESPACE, key, defaultValue);
    }
}
