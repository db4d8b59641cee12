package app.media.player.plugin.middletip;

import android.view.Gravity;

import app.media.player.plugin.toptip.TipBubble;
import app.media.player.plugin.toptip.TopTipPlugin;
import app.player.core.plugin.overlay.AdHost;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The tip in the middle of the player (volume, speed, quality changes ...), asked for over the bus
 * with an {@link AdHost} under "object".
 */
public class MiddleTipPlugin extends AbsPlugin {
    public final TipBubble bubble;

    public MiddleTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        bubble = new TipBubble(mContext, playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer(),
                Gravity.CENTER, 0);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/request/request_middletip_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShow(Event event) {
        bubble.show(TopTipPlugin.hostOf(event));
    }

    @Subscribe(eventType = {"kubus://player/request/request_middletip_hide", "kubus://player/notification/on_new_request"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onHide(Event event) {
        bubble.hide();
    }

    @Subscribe(eventType = {"kubus://player/request/request_is_middle_tip_showing"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isShowing(Event event) {
        mPlayerContext.getEventBus().response(event, bubble.isShowing());
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        bubble.hide();
        mPlayerContext.getEventBus().unregister(this);
    }
}
