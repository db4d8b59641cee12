package lib.player.sdk.config;

import app.config.ConfigCenter;

/**
 * Player switches shared by the SDK parts, read from the remote config.
 */
public class ConfigPublicUtils {

    /**
     * Whether the stream types of a video-info answer are read into MediaMap before its streams
     * are built ("youku_player_config" / "enable_pretreatment", on by default).
     */
    public static boolean pretreatmentEnabled() {
        ConfigCenter center = ConfigCenter.getInstance();
        String value = center != null ? center.getConfig("youku_player_config", "enable_pretreatment", "1") : "1";
        return "1".equals(value);
    }
}
