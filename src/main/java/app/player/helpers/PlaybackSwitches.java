/*
 * Reads four playback switches from remote config on every call and caches nothing, so a config
 * change applies to the next call. The methods map the config string to a boolean by different
 * rules: some need exactly "1", and others accept anything except "0".
 */
package app.player.helpers;

import app.orange.proxy.ConfigCenter;
import app.util3.Logger2;
import com.taobao.orange.OrangeConfigImpl;

public class PlaybackSwitches {
    public static long reportTimestamp = -1L;

    public static boolean isDataUsageReportEnabled() {
        String value = OrangeConfigImpl.a.a("youku_player_config", "enable_datausage_report", "1");
        // The match ignores case, but only "1" turns it on, so a value such as "true" counts as
        // off.
        return "1".equalsIgnoreCase(value);
    }

    public static boolean isPugv302Enabled() {
        Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "middle_play_config", "enable_pugv_302", "0");
        // When ConfigCenter is missing, the off default "0" is used, as it is when the key has no
        // value.
        String configStr = ConfigCenter.getInstance() == null ? "0" : ConfigCenter.getInstance().getValue("middle_play_config", "enable_pugv_302", "0");
        return !"0".equals(configStr);
    }

    public static boolean isFeedP2pPlayEnabled() {
        String value = OrangeConfigImpl.a.a("feed_play_config", "feed_enable_p2p_play", "1");
        // Any value other than "0" enables P2P play, so "2" counts as on as well.
        return !"0".equals(value);
    }

    public static boolean isPlayerZoomGestureEnabled() {
        String value = OrangeConfigImpl.a.a("player_zoom_config", "player_zoom_gesture_enable", "1");
        // This is an exact, case-sensitive match on "1", unlike the equalsIgnoreCase check in
        // isDataUsageReportEnabled.
        return "1".equals(value);
    }
}
