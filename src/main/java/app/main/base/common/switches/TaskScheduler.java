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

    /** A link with its scheme and host in lower case and without surrounding blanks ("//x" gets https). */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        int schemeEnd = trimmed.indexOf("://");
        if (schemeEnd <= 0) {
            return trimmed;
        }
        int hostEnd = trimmed.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = trimmed.indexOf(c, schemeEnd + 3);
            if (i >= 0 && i < hostEnd) {
                hostEnd = i;
            }
        }
        return trimmed.substring(0, hostEnd).toLowerCase(java.util.Locale.ROOT) + trimmed.substring(hostEnd);
    }

    /**
     * Whether the app may open the link: its scheme is one of the remote list "supported_url_schemes"
     * (default youku, ykshortvideo, videoapp, ykhonor, app, http, https; app is the scheme of the
     * settings page's teen-mode password link and the player's film cashier link).
     */
    public static boolean isSupportedUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String scheme = android.net.Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        for (String s : getStringArrayConfig("supported_url_schemes", new String[]{"youku", "ykshortvideo", "videoapp", "ykhonor", "app", "http", "https"})) {
            if (s.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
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
