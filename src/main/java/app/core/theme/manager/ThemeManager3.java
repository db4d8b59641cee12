package app.core.theme.manager;

import android.content.Context;
import android.content.res.Configuration;

import app.context.AppContext;

/**
 * Whether the app shows its dark theme, which follows the night mode of the configuration.
 */
public class ThemeManager3 {

    public static final ThemeManager3 INSTANCE = new ThemeManager3();
    public static final ThemeManager3 instance = INSTANCE;

    /** A page theme (atmosphere) is in effect. */
    public volatile boolean themeActive;
    /** The page forces its own light or dark mode over the system's night mode. */
    public volatile boolean forceOverride;
    /** The dark mode a page set; null follows the configuration. */
    private volatile Boolean darkMode;

    public void setDarkMode(boolean dark) {
        darkMode = dark;
    }

    public boolean isDarkMode() {
        Boolean dark = darkMode;
        if (dark != null) {
            return dark;
        }
        Context context = AppContext.getAppContext();
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isDark() {
        return isDarkMode();
    }

    /** Same as isDarkMode. */
    public boolean isDarkTheme() {
        return isDarkMode();
    }

    /** Same as isDarkMode. */
    public boolean isNightMode() {
        return isDarkMode();
    }
}
