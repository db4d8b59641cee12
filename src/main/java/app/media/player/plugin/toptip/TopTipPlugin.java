package app.media.player.plugin.toptip;

import android.view.Gravity;

import app.player.core.plugin.overlay.AdHost;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

/**
 * The tips at the top of the player, asked for over the bus with an {@link AdHost} under
 * "object"; other plug-ins ask whether one is showing or hide them all.
 */
public class TopTipPlugin extends AbsPlugin {
    public final TipBubble bubble;

    public TopTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        bubble = new TipBubble(mContext, playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer(),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, 48);
        playerContext.getEventBus().register(this);
    }

    /** The host posted under "object" (or as the data itself); null for anything else. */
    public static AdHost hostOf(Event event) {
        Object data = event.data;
        if (data instanceof Map) {
            data = ((Map<?, ?>) data).get("object");
        }
        return data instanceof AdHost ? (AdHost) data : null;
    }

    @Subscribe(eventType = {"kubus://player/request/request_toptip_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShow(Event event) {
        bubble.show(hostOf(event));
    }

    @Subscribe(eventType = {"kubus://player/request/request_toptip_hide"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onHide(Event event) {
        AdHost host = hostOf(event);
        bubble.hide(host != null ? host.tipId : event.data instanceof String ? (String) event.data : null);
    }

    @Subscribe(eventType = {"kubus://player/request/request_hide_all_top_tips", "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onHideAll(Event event) {
        bubble.hide();
    }

    @Subscribe(eventType = {"kubus://player/request/request_is_top_tip_showing"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isShowing(Event event) {
        mPlayerContext.getEventBus().response(event, bubble.isShowing());
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        bubble.hide();
        mPlayerContext.getEventBus().unregister(this);
    }
}
