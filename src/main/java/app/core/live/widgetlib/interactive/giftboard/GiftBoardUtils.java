package app.core.live.widgetlib.interactive.giftboard;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.widgetlib.giftboard.bean.GiftConfigEntity;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;

import app.media.live.widget.plugin.PluginHost;

/**
 * The gift board's settings. getBoardConfig reads them from the room's "liveGift" widget (the
 * customInfo JSON of its trust data in the room's full info); settings it does not give keep
 * their defaults.
 */
public class GiftBoardUtils {

    public static GiftConfigEntity getBoardConfig(String roomId, PluginHost host) {
        GiftConfigEntity config = null;
        String customInfo = liveGiftCustomInfo(host);
        if (!TextUtils.isEmpty(customInfo)) {
            try {
                config = JSON.parseObject(customInfo, GiftConfigEntity.class);
            } catch (Exception e) {
                config = null;
            }
        }
        return config == null ? new GiftConfigEntity() : config;
    }

    /** The gift socket switch the room's web page sets through the native info module ("blockSocket"). */
    public static volatile boolean socketBlocked;

    /** Where the room's gift board comes from: "native" (the native board) or "weex". */
    public static String getGiftOrigin(PluginHost host, String liveId) {
        return isNativeGift(host, liveId) ? "native" : "weex";
    }

    /** The default of the gift switches read from the remote config. */
    public static volatile boolean enabled = true;

    /** Whether the gift config is fetched in its version 3 (with experiments); remote switch, on by default. */
    public static boolean isV3Enabled() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || "1".equals(config.getString("gift_default_config", "gift_config_v3", "1"));
    }

    /** Whether the gift board is on in this app (the native board switch). */
    public static boolean isGiftBoardEnabled() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || "1".equals(config.getString("live_platform_gift", "native_gift_board", "1"));
    }

    /** A room the gift board can work in: a host and a room id that is not empty or "0". */
    public static boolean isRoomValid(PluginHost host, String roomId) {
        return host != null && !TextUtils.isEmpty(roomId) && !"0".equals(roomId);
    }

    /** The same settings, as the weex gift module asks for them. */
    public static GiftConfigEntity getGiftConfig(String liveId, PluginHost host) {
        return getBoardConfig(liveId, host);
    }

    /** Whether a toast tells of new props when a prop is used up (remote switch, on by default). */
    public static boolean shouldShowNewPropTip() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || "1".equals(config.getString("live_platform_gift", "show_new_prop_tip", "1"));
    }

    /**
     * Whether the room's gift button opens the native gift board rather than the web one: the
     * remote switch (on by default).
     */
    public static boolean isNativeGift(PluginHost host, String liveId) {
        if (host == null) {
            return false;
        }
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || "1".equals(config.getString("live_platform_gift", "native_gift_board", "1"));
    }

    private static String liveGiftCustomInfo(PluginHost host) {
        if (host == null) {
            return null;
        }
        Object data = host.getData("mtop.youku.live.com.livefullinfo");
        if (!(data instanceof LiveFullInfoData)) {
            return null;
        }
        LiveFullInfoData info = (LiveFullInfoData) data;
        if (info.widgets == null || info.widgets.widgetList == null) {
            return null;
        }
        for (SimpleWidgetDTO widget : info.widgets.widgetList) {
            if (widget != null && "liveGift".equals(widget.name) && widget.trustData instanceof JSONObject) {
                return ((JSONObject) widget.trustData).getString("customInfo");
            }
        }
        return null;
    }
}
