package app.core.switches.base.debug;

import app.core.platform.api.config.RemoteConfig;

/**
 * Remote kill switch of the loop (garvovio) ad.
 */
public class DebugConfig {
    public static boolean isDisabled() {
        return "1".equals(RemoteConfig.getConfig("ad_switch", "loop_ad_disabled", "0"));
    }
}
