package app.main.feature.gate;

import app.core.middleware.service.feature.FeatureSwitch;

/**
 * Remote gates of the navigation interceptors: whether eligible http(s) links are sent to the unic
 * container, and whether their urls may be rewritten on the way.
 */
public class NavFeatureGate {

    /** Whether links that ask for the unic container (unic_co) open in it; on unless switched off. */
    public static boolean isEnabled() {
        return !"0".equals(FeatureSwitch.getValue("unic_nav_intercept", "1"));
    }

    /** Whether the unic links' urls are rewritten to their container pages; off unless switched on. */
    public static boolean isUrlRewriteEnabled() {
        return FeatureSwitch.isOn(FeatureSwitch.getValue("unic_url_rewrite", "0"));
    }
}
