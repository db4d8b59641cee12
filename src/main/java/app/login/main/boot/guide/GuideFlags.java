package app.login.main.boot.guide;

import app.config.store.access.ConfigStore;

/**
 * Whether this build is the upgrade line: it shows the upgrade guide to signed-out users and
 * downloads its own (not the 32-bit) package. The build says so in its packaged value
 * "isUpgradeLine".
 */
public class GuideFlags {

    public static final boolean enabled = ConfigStore.get("isUpgradeLine", false);

    public static boolean isEnabled() {
        return enabled;
    }
}
