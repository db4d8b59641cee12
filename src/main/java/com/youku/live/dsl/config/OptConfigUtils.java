package com.youku.live.dsl.config;

import com.youku.live.dsl.Dsl;

/**
 * Switches of the live room's performance work, read from the remote config namespace
 * "live_opt_config"; isOpenOpt is the master switch ("openOpt").
 */
public class OptConfigUtils {
    private static final String NAMESPACE = "live_opt_config";

    public static boolean isOpenOpt() {
        return getConfig("openOpt", true);
    }

    public static boolean getConfig(String key, boolean defaultValue) {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null ? config.getBoolean(NAMESPACE, key, defaultValue) : defaultValue;
    }

    public static int getConfigInt(String key, int defaultValue) {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null ? config.getInt(NAMESPACE, key, defaultValue) : defaultValue;
    }
}
