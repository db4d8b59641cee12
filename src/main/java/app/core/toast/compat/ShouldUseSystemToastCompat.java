package app.core.toast.compat;

import android.app.Activity;

import app.core.platform.api.config.RemoteConfig;

/**
 * Whether a page that closes as the last of its task should first open the app's main page, so
 * that leaving it does not end the app's task (remote switch "detail_back_to_home", on by default).
 */
public class ShouldUseSystemToastCompat {

    public static boolean shouldKillTask(Activity activity) {
        return activity != null && activity.isTaskRoot()
                && !"0".equals(RemoteConfig.getString("detail_back_to_home", "is_enable", "1"));
    }
}
