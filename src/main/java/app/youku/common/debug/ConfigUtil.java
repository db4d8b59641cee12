package app.youku.common.debug;

import android.content.Context;

import app.base.service.common.debug.DebugConfig;

/** Whether the player's debug info panel is on: debug builds with the "show_play_info" switch set. */
public class ConfigUtil {

    public static boolean isEnabled(Context context) {
        return context != null && DebugConfig.isDebug()
                && context.getSharedPreferences("player_debug", Context.MODE_PRIVATE).getBoolean("show_play_info", false);
    }
}
