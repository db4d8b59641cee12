package app.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.core.platform.api.config.RemoteConfig;

/**
 * Settings of the player's small-screen menus.
 */
public class PlayerConfigUtils {
    public static final String TAG = "PlayerConfigUtils";

    /**
     * The auto-pay entry shows for a play with video info, unless the remote "player_func_config" /
     * "auto_pay_entry" switch turns it off.
     */
    public static boolean isAutoPayEntryEnabled(boolean hasVideoInfo) {
        return hasVideoInfo && RemoteConfig.getBoolean("player_func_config", "auto_pay_entry", true);
    }

    /**
     * A bottom dialog takes the width of the screen's short side, so in landscape it does not
     * stretch across the whole screen.
     */
    public static void applyDialogLayout(Activity activity, WindowManager.LayoutParams attributes) {
        if (activity == null || attributes == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        attributes.width = Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
