package app.pip.feature;

import android.text.TextUtils;

import app.core.platform.api.config.RemoteConfig;

/**
 * Remote switches of the responsive layout, with the values already read cached here.
 */
public class ResponsiveFlags {
    /** Cached "responsive_intelligence_ui_support" value, -1 until it is read. */
    public static int intelligenceUiCache = -1;

    public static int readIntFlag(String key, int defaultValue) {
        String value = RemoteConfig.getConfig("responsive_config", key, String.valueOf(defaultValue));
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
