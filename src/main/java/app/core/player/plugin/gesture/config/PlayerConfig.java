package app.core.player.plugin.gesture.config;

import app.core.platform.api.config.RemoteConfig;

/** The player gesture plugin's switches, read once from the "player_gesture_config" remote config. */
public class PlayerConfig {
    private static volatile PlayerConfig instance;

    /** Whether the swipe gesture may shrink the player into a small window; on unless the config says "0". */
    public final boolean gestureWindowEnabled;

    private PlayerConfig() {
        gestureWindowEnabled = RemoteConfig.getBoolean("player_gesture_config", "gesture_window_enabled", true);
    }

    public static PlayerConfig getInstance() {
        if (instance == null) {
            synchronized (PlayerConfig.class) {
                if (instance == null) {
                    instance = new PlayerConfig();
                }
            }
        }
        return instance;
    }
}
