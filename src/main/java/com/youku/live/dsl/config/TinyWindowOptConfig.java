package com.youku.live.dsl.config;

import com.youku.live.dsl.Dsl;

/**
 * Switches of the live small window, read from the remote config namespace
 * "live_tinywindow_opt"; each is off unless configured.
 */
public class TinyWindowOptConfig {
    private static final String NAMESPACE = "live_tinywindow_opt";

    private static boolean get(String key) {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null && config.getBoolean(NAMESPACE, key, false);
    }

    public static boolean tinyWindowOpt() {
        return get("tinyWindowOpt");
    }

    public static boolean isUserCardSwitchOn() {
        return get("userCardSwitch");
    }

    public static boolean harmonyOSSingle() {
        return get("harmonyOSSingle");
    }

    public static boolean harmonyOSMediaStyle() {
        return get("harmonyOSMediaStyle");
    }

    /** Background VOD play is not paused when the page goes to the background. */
    public static boolean disableVodBgPlayPause() {
        return get("disableVodBgPlayPause");
    }

    /** No small window while the room plays in mix (multi-view) mode. */
    public static boolean disableTinyWindowInMixMode() {
        return get("disableTinyWindowInMixMode");
    }
}
