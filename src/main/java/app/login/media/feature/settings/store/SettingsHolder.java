package app.login.media.feature.settings.store;

import app.login.media.engine.config.TransitionConfig;

/**
 * Holds the media engine's settings, one per process.
 */
public class SettingsHolder {

    private static final TransitionConfig SETTINGS = new TransitionConfig("player_preload_config");

    public static TransitionConfig get() {
        return SETTINGS;
    }
}
