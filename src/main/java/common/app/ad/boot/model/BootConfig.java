package common.app.ad.boot.model;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Settings of the start flow from remote config ("ad_boot_config"): enabled lets the home page's
 * resources be warmed up on a background task while the start screen shows; on by default.
 */
public class BootConfig {
    public final boolean enabled;

    public BootConfig() {
        enabled = !"0".equals(OrangeConfigImpl.a.getConfig("ad_boot_config", "preloadHomeResource", "1"));
    }
}
