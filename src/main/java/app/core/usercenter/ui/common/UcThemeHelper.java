package app.core.usercenter.ui.common;

import android.text.TextUtils;

/**
 * The user centre's page theme (skin): the colours a theme config gives the header, the top bar
 * and the status bar. Without a config the theme is off and every view keeps its resource colours.
 */
public class UcThemeHelper {

    public static final UcThemeHelper INSTANCE = new UcThemeHelper();

    /** The theme in effect; null when the page has none. */
    public volatile ThemeConfig themeConfig;

    public boolean hasThemeConfig() {
        return themeConfig != null;
    }

    public boolean isThemeEnabled() {
        return hasThemeConfig();
    }

    /** The theme gives its own icon colour for the top bar. */
    public boolean hasIconColor() {
        ThemeConfig config = themeConfig;
        return config != null && !TextUtils.isEmpty(config.iconColor);
    }

    /** The theme gives its own text (foreground) colour for the top bar. */
    public boolean isCustomColorActive() {
        ThemeConfig config = themeConfig;
        return config != null && !TextUtils.isEmpty(config.foregroundColor);
    }

    /** Colours are strings such as "#FF3300" or "FF3300"; statusBarStyle "white" asks for light text. */
    public static class ThemeConfig {
        public String primaryColor;
        public String secondaryColor;
        public String iconColor;
        public String foregroundColor;
        public String statusBarStyle;
    }
}
