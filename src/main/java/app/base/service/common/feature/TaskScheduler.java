package app.base.service.common.feature;

import app.core.platform.api.config.RemoteConfig;

/**
 * Remote on/off switches of app features by name (e.g. "FLUTTER"); a feature is on unless its
 * switch says "0".
 */
public class TaskScheduler {
    public static boolean isEnabled(String feature) {
        return !"0".equals(RemoteConfig.getConfig("feature_switch", feature, "1"));
    }
}
