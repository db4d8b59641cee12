package app.player.helpers;

import app.core.middleware.service.feature.FeatureSwitch;

/**
 * The player's remote switches under the name its plug-ins use: FeatureSwitch holds them; the
 * room sync switch is off unless the remote config turns it on.
 */
public class TrackSwitch extends FeatureSwitch {

    /** Whether the loading view waits a moment before showing, so quick starts show none. */
    public static boolean isDelayEnabled() {
        return FeatureSwitch.isEnabled("player_loading_delay");
    }

    public static boolean isRoomSyncSwitchOn() {
        return FeatureSwitch.isEnabled("player_room_sync");
    }

    /**
     * The loading view's tip for a network-quality code: the remote config's text for the code
     * ("player_config"/"buffering_tips", a JSON object by code), else its "default" text, else a
     * built-in one.
     */
    public static String getLabel(String code) {
        String label = null;
        try {
            com.alibaba.fastjson.JSONObject tips = com.alibaba.fastjson.JSON.parseObject(
                    com.taobao.orange.OrangeConfigImpl.a.getConfig("player_config", "buffering_tips", null));
            if (tips != null) {
                label = tips.containsKey(code) ? tips.getString(code) : tips.getString("default");
            }
        } catch (Exception e) {
            label = null;
        }
        return label != null ? label : "正在缓冲，请稍候";
    }
}
