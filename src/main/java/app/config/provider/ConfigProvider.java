package app.config.provider;

import com.taobao.orange.OrangeConfigImpl;

import app.media.pip.config.PipConfig;

/**
 * Remote configuration of the page framework, read once.
 */
public class ConfigProvider {

    private static volatile ConfigProvider instance;

    /** Component types folded into picture-in-picture (remote list "pipComponentTypes"). */
    public final PipConfig pipConfig;

    private ConfigProvider() {
        pipConfig = PipConfig.parse(OrangeConfigImpl.a.getConfig("zalnorix_configures", "pipComponentTypes", ""));
    }

    private static final video.config.TransitionConfig TRANSITION_CONFIG = new video.config.TransitionConfig("feed_player_config");

    /** The feed player's remote switches (group "feed_player_config"). */
    public static video.config.TransitionConfig getTransitionConfig() {
        return TRANSITION_CONFIG;
    }

    public static ConfigProvider getInstance() {
        if (instance == null) {
            synchronized (ConfigProvider.class) {
                if (instance == null) {
                    instance = new ConfigProvider();
                }
            }
        }
        return instance;
    }
}
