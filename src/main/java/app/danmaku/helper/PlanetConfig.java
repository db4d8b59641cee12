package app.danmaku.helper;

import com.taobao.orange.OrangeConfigImpl;

/** The danmaku module's remote switches and numbers (config namespace "planet_config"). */
public final class PlanetConfig {
    public static final String NAMESPACE = "planet_config";

    private PlanetConfig() {
    }

    public static String getConfig(String key, String defaultValue) {
        return OrangeConfigImpl.a.getConfig(NAMESPACE, key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getConfig(key, String.valueOf(defaultValue)).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** "1" and "true" are on. */
    public static boolean parseBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean isRemoteFeatureEnabled() {
        return parseBoolean(getConfig("danmakuRemoteFeature", "0"));
    }
}
