package app.core.theme.manager;

import android.content.Context;

import app.context.AppContext;

/**
 * The theme state pages style themselves by: dark mode, the simple (large text) mode, and the
 * theme info that status bars and icons follow.
 */
public class ThemeManager4 {

    public static final ThemeManager4 INSTANCE = new ThemeManager4();
    public static final ThemeManager4 instance = INSTANCE;
    /** The theme in effect, read by {@link AccountInfo2#init()}. */
    public static AccountInfo2 accountInfo = AccountInfo2.getInstance();
    public static AccountInfo2 themeInfo = accountInfo;

    /** Font scale from which the app lays pages out in its simple mode. */
    public static final float SIMPLE_MODE_FONT_SCALE = 1.3f;

    public boolean isDarkMode() {
        return ThemeManager3.INSTANCE.isDarkMode();
    }

    public boolean isDarkTheme() {
        return isDarkMode();
    }

    /** The black (dark) page style is in effect. */
    public boolean isBlackStyle() {
        return isDarkMode();
    }

    public boolean isLightMode() {
        return !isDarkMode();
    }

    public boolean isNightMode() {
        return isDarkMode();
    }

    /** The dark theme is on (shadows of the light theme are not drawn). */
    public boolean isEnabled() {
        return isDarkMode();
    }

    /** The light theme is left (the dark theme is in effect). */
    public boolean isExited() {
        return isDarkMode();
    }

    /** Colours picked from cover images are not used over the dark theme. */
    public boolean isPaletteDisabled() {
        return isDarkMode();
    }

    /** Puts the dark (true) or the light theme in effect for the pages that read {@link #themeInfo}. */
    public void apply(boolean dark) {
        AccountInfo2.INSTANCE.dark = dark;
        AccountInfo2.INSTANCE.initialized = true;
    }

    public boolean isSimpleMode() {
        Context context = AppContext.getAppContext();
        return context != null && context.getResources().getConfiguration().fontScale >= SIMPLE_MODE_FONT_SCALE;
    }

    /** The theme in effect; init() reads it again after a configuration change. */
    public static class AccountInfo2 {
        private static final AccountInfo2 INSTANCE = new AccountInfo2();
        /** The theme in effect (read on first use). */
        public static final AccountInfo2 instance = getInstance();
        private boolean initialized;
        private boolean dark;

        public static AccountInfo2 getInstance() {
            if (!INSTANCE.initialized) {
                INSTANCE.init();
            }
            return INSTANCE;
        }

        public static void init() {
            if (AppContext.getAppContext() != null) {
                INSTANCE.dark = ThemeManager3.INSTANCE.isDarkMode();
                INSTANCE.initialized = true;
            }
        }

        /**
         * Whether the new style of the publish icon is used: switched on by the remote config
         * (namespace "yk_social_config", key "publish_new_icon" = "1").
         */
        public static boolean isNewIcon() {
            return "1".equals(app.core.platform.api.config.RemoteConfig.getConfig("yk_social_config", "publish_new_icon", "0"));
        }

        /** The theme has been read. */
        public boolean isValid() {
            return initialized;
        }

        /** The themed colours apply: the theme in effect has been read. */
        public static boolean isEnabled() {
            return getInstance().initialized;
        }

        public boolean isAuthorized() {
            return initialized;
        }

        public boolean isDarkTheme() {
            return dark;
        }

        public boolean isDarkMode() {
            return dark;
        }

        /** Dark icons belong on the light theme. */
        public boolean useDarkIcon() {
            return !dark;
        }
    }
}
