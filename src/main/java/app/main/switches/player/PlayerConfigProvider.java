package app.main.switches.player;

import video.config.TransitionConfig;

/**
 * The player's remote switches (group "youku_player_config"): which player sources may be
 * preplayed by the AXP player, pause limits and the play-JSON order of preplay requests.
 */
public class PlayerConfigProvider extends TransitionConfig {

    private static final PlayerConfigProvider INSTANCE = new PlayerConfigProvider("youku_player_config");

    private PlayerConfigProvider(String groupName) {
        super(groupName);
    }

    public static PlayerConfigProvider getInstance() {
        return INSTANCE;
    }

    /** Whether the booster (AXP pre-play) player is on: switch "axpEnabled", on when not configured. */
    public boolean isBoosterEnabled() {
        return getBoolean(getGroupName(), "axpEnabled", "1");
    }

    /**
     * True when the player source is in the "axpPlayerSources" list (comma separated; short
     * video, "3.1", when not configured).
     */
    public boolean supportsAxpSource(String source) {
        return source != null && containsValue("axpPlayerSources", source, "3.1");
    }
}
