package app.config.store;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * The feed player's remote config ("feed_player_config" namespace) read into memory, with the
 * switches the feed player controller asks for.
 */
public class ConfigCenter extends ConfigStore {

    public static final String NAMESPACE = "feed_player_config";

    public static final class Holder {
        public static final ConfigCenter INSTANCE = new ConfigCenter();
    }

    private ConfigCenter() {
        super(NAMESPACE, "allowStopStateToChangeOrientation", "playLogUsePost");
    }

    /** Whether the play logs are sent by POST ("playLogUsePost" is "1"); off by default. */
    public boolean usePost() {
        ensureLoaded();
        return "1".equals(configs.get("playLogUsePost"));
    }
}
