package app.player.biz;

import app.core.feature.api.manager.BackInterceptManager;
import app.core.platform.api.config.RemoteConfig;
import app.plugin3.BasePlugin2;

import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

/** The player's business switches the function panel offers: background play and danmaku settings. */
public class PlayerBizHelper {

    /** The texts and default of the background-play switch (remote "player_back_play"). */
    public static class BackPlayConfig {
        public String title;
        public String subtitle;
        /** The switch is on until the user turns it off. */
        public boolean defaultOpen;
    }

    /** Read on each call, so a new remote config shows the next time the panel is built. */
    public static BackPlayConfig getBackPlayConfig() {
        BackPlayConfig config = new BackPlayConfig();
        config.title = RemoteConfig.getString("player_back_play", "title", "后台播放");
        config.subtitle = RemoteConfig.getString("player_back_play", "subtitle", "退出播放页后继续播放声音");
        config.defaultOpen = RemoteConfig.getBoolean("player_back_play", "default_open", false);
        return config;
    }

    /** Background play may be switched for this player: remote "player_back_play" / "enable". */
    public static boolean isBackPlayEnabled(PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && RemoteConfig.getBoolean("player_back_play", "enable", false);
    }

    /** The danmaku settings entry needs a player with a danmaku manager. */
    public static boolean isDanmakuSettingEnabled(PlayerContext playerContext) {
        return playerContext != null && BackInterceptManager.isDanmakuAvailable(playerContext);
    }

    /** Tracks the click on the danmaku settings entry of plugin's panel. */
    public static void trackDanmakuSetting(BasePlugin2 plugin, String vid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", plugin.getSpm("fullplayer", "danmu_setting"));
        map.put("vid", vid);
        map.put("showid", plugin.safeGetSid());
        plugin.trackClick("danmu_setting", map);
    }
}
