package lib.app.theme.util;

import android.content.Context;
import android.content.res.Configuration;

import app.core.debug.api.config.DebugConfig;

/**
 * The current theme.
 */
public class ThemeManager4 {

    public static final AccountInfo accountInfo = new AccountInfo();

    public static class AccountInfo {

        /** True while the app shows in night mode. */
        public boolean isDarkMode() {
            Context context = DebugConfig.getAppContext();
            return context != null && (context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
