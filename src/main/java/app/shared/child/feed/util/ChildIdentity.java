package app.shared.child.feed.util;

import app.core.platform.api.config.RemoteConfig;

/**
 * Child-mode settings shared by the child feed.
 */
public class ChildIdentity {

    /** Remote config namespace of the child feed. */
    public static final String CONFIG_NAMESPACE = "child_feed_config";

    /** The child feed's remote config value for the key, or the default. */
    public static String getConfigValue(String key, String defaultValue) {
        return RemoteConfig.getConfigValue(CONFIG_NAMESPACE, key, defaultValue);
    }
}
