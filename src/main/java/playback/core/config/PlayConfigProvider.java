package playback.core.config;

import video.config.TransitionConfig;

/**
 * The switches of the plays started ahead from a navigation ("player_preload_config").
 */
public class PlayConfigProvider extends TransitionConfig {
    private static final PlayConfigProvider INSTANCE = new PlayConfigProvider();

    public PlayConfigProvider() {
        super("player_preload_config");
    }

    public static PlayConfigProvider getInstance() {
        return INSTANCE;
    }

    /** Whether the play's stream timing is handed to the preloader ahead of the play (on by default). */
    public boolean isEnabled() {
        return getBoolean(defaults, "enableNavPreloadTiming", "1");
    }
}
