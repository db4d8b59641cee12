package app.youku.extra;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.ConfigCenter;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

/**
 * The extra (sound) channel of the classic player: whether it is offered and its tip may show (the
 * remote "player_config"), and the user's own choice, kept in the app's preferences.
 */
public class ExtraPlugin {
    public static final String PREFS = "player_extra_channel";
    public static final String KEY_USER_SET = "user_set_extra_channel";

    public final PlayerContext playerContext;
    public final PluginConfig pluginConfig;

    public ExtraPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        this.playerContext = playerContext;
        this.pluginConfig = pluginConfig;
        playerContext.getEventBus().register(this);
    }

    /** The user's own choice of the extra channel; off until set. */
    public static boolean isUserSet(Context context) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_USER_SET, false);
    }

    private SharedPreferences prefs() {
        return playerContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Subscribe(eventType = {"kubus://player/request/get_extra_channel_enable"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getExtraChannelEnable(Event event) {
        playerContext.getEventBus().response(event,
                "1".equals(ConfigCenter.getInstance().getConfig("player_config", "extra_channel_enable", "0")));
    }

    @Subscribe(eventType = {"kubus://player/request/get_extra_channel_tips_enable"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getExtraChannelTipsEnable(Event event) {
        playerContext.getEventBus().response(event,
                "1".equals(ConfigCenter.getInstance().getConfig("player_config", "extra_channel_tips_enable", "0")));
    }

    @Subscribe(eventType = {"kubus://player/request/get_user_setting_extra_channel"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getUserSettingExtraChannel(Event event) {
        playerContext.getEventBus().response(event, prefs().getBoolean(KEY_USER_SET, false));
    }

    /** Data: {"user_set_extra_channel": "1" or "0"}. */
    @Subscribe(eventType = {"kubus://player/request/user_set_extra_channel"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void userSetExtraChannel(Event event) {
        if (event.data instanceof Map) {
            Object value = ((Map<?, ?>) event.data).get(KEY_USER_SET);
            prefs().edit().putBoolean(KEY_USER_SET, "1".equals(value)).apply();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
