package app.video.remote.config;

import video.config.TransitionConfig;

/** The player's remote switches for video-info requests (namespace "one_transition_config"). */
public class ConfigHolder {
    private static final TransitionConfig CONFIG = new TransitionConfig("one_transition_config");

    public static TransitionConfig getConfig() {
        return CONFIG;
    }
}
