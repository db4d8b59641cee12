package app.base.api.env;

import android.text.TextUtils;

import app.remoteconfig.RemoteConfig;
import lib.app.skin.manager.AppContextHolder;

/**
 * Theme switches: whether a special (non-default) skin is in use, and whether the remote
 * configuration turns on re-applying the forced night mode to resources.
 */
public class ThemeSwitches {
    private static final String NAMESPACE = "youku_theme_config";

    /** A skin other than the default one is applied (the skin preferences name its directory). */
    public static boolean isSpecialTheme() {
        return !TextUtils.isEmpty(AppContextHolder.getInstance().getSkinPath());
    }

    /** Remote switch "night_fix" (off unless configured). */
    public static boolean isNightFixEnabled() {
        return RemoteConfig.configCenter.getBoolean(NAMESPACE, "night_fix", false);
    }
}
