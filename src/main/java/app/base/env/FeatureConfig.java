package app.base.env;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches of the discover pages, from the "discover_feature_config" config group: a
 * switch is on when its key is "1" (or "true").
 */
public class FeatureConfig {

    private static final String GROUP = "discover_feature_config";

    private static boolean isOn(String key, String defaultValue) {
        try {
            String value = OrangeConfigImpl.a.getConfig(GROUP, key, defaultValue);
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } catch (Exception e) {
            return "1".equals(defaultValue);
        }
    }

    /** The home tab bar is hidden, so tab pages need no bottom padding for it. */
    public static boolean isTabBarHidden() {
        return isOn("tabBarHidden", "0");
    }

    /** The discover page may switch to its child mode. */
    public static boolean isChildModeEnabled() {
        return isOn("childModeEnabled", "1");
    }

    /** The discover switch is off by default when the user has not chosen. */
    public static boolean isSwitchDisabled() {
        return isOn("switchDisabled", "0");
    }
}
