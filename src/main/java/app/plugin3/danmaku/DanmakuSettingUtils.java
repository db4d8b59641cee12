package app.plugin3.danmaku;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.fullscreenplaycontorl.FullPlayerControllerPlugin;

import java.util.HashMap;

/**
 * The danmaku settings entry of the full-screen control.
 */
public class DanmakuSettingUtils {

    /** No settings entry in the small floating window, or when remote config switches it off. */
    public static boolean shouldHideSetting(PlayerContext playerContext) {
        return ModeManager.isTinyWindowMode(playerContext)
                || "1".equals(OrangeConfigImpl.a.getConfig("danmaku_config", "hide_fullscreen_setting", "0"));
    }

    /** Tracks a click on the settings entry with the video id. */
    public static void trackDanmakuSettingClick(FullPlayerControllerPlugin plugin, String vid) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        plugin.trackClickWithIds(plugin.getSpm("fullplayer", "danmusetting"), "danmusetting", args);
    }
}
