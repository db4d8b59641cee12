package app.remoteconfig;

/**
 * One shared reader of the remote configuration; {@link #instance} and {@link #configCenter} are
 * the same object. Values come from {@link app.core.platform.api.config.RemoteConfig}.
 */
public class RemoteConfig {
    public static final String TAG = "RemoteConfig";

    /** Namespace of the player's view switches. */
    public static final String namespace = "player_plugin_view_opt_config";

    public static final RemoteConfig instance = new RemoteConfig();
    public static final RemoteConfig configCenter = instance;

    public String getConfig(String namespace, String key, String defaultValue) {
        return app.core.platform.api.config.RemoteConfig.getConfig(namespace, key, defaultValue);
    }

    public String getString(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    public boolean getBoolean(String namespace, String key, boolean defaultValue) {
        return app.core.platform.api.config.RemoteConfig.getBoolean(namespace, key, defaultValue);
    }
}
