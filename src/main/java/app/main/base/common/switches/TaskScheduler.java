package app.main.base.common.switches;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Feature switches from remote config; a feature is on unless its switch is "0".
 */
public class TaskScheduler {
    public static boolean isFeatureOn(String feature) {
        return !"0".equals(OrangeConfigImpl.instance.getConfig("yk_feature_switch", feature, "1"));
    }

    public static boolean isEnabled(String feature) {
        return isFeatureOn(feature);
    }

    public static boolean isFeatureEnabled(String feature) {
        return isFeatureOn(feature);
    }

    public static boolean isTaskEnabled(String feature) {
        return isFeatureOn(feature);
    }

    public static boolean isFeatureSupported(String feature) {
        return isFeatureOn(feature);
    }

    public static boolean isModuleEnabled(String feature) {
        return isFeatureOn(feature);
    }

    /** A string setting from the same remote namespace, or defaultValue when unset. */
    public static String getStringConfig(String key, String defaultValue) {
        return OrangeConfigImpl.instance.getConfig("yk_feature_switch", key, defaultValue);
    }

    /**
     * A list setting from the same remote namespace, kept as a JSON array of strings, e.g.
     * ["youku://a","youku://b"]; defaultValue when unset or not such an array.
     */
    public static String[] getStringArrayConfig(String key, String[] defaultValue) {
        String value = getStringConfig(key, null);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            java.util.List<String> list = com.alibaba.fastjson.JSON.parseArray(value, String.class);
            return list == null ? defaultValue : list.toArray(new String[0]);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
