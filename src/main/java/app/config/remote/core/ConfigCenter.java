package app.config.remote.core;

import app.core.platform.api.config.RemoteConfig;

/**
 * Remote config access through one instance.
 */
public class ConfigCenter {
    public static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return RemoteConfig.getConfig(namespace, key, defaultValue);
    }

    /** The same remote value as getConfig. */
    public String getString(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }
}
