package app.core.middleware.service.feature;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Named feature switches from the remote configuration; a feature is on when its value is "1".
 */
public class FeatureSwitch {

    public static boolean isEnabled(String feature) {
        return "1".equals(OrangeConfigImpl.a.getConfig("feature_switch", feature, "0"));
    }
}
