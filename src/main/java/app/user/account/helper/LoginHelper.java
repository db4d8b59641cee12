package app.user.account.helper;

import app.core.debug.api.config.DebugConfig;

/**
 * Whether a feature this old version lacks should show the upgrade prompt instead.
 */
public class LoginHelper {
    public static boolean needsOldVersionPrompt() {
        return DebugConfig.isOldVersionPromptEnabled();
    }
}
