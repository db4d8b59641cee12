package app.media.player.plugin.tips;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.plugin.config.PluginConfig;
import app.video.player.plugin.tips.TipsHolderView;
import player.tips.leftbottom.LeftBottomTips;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.tipsview.TipsConfig;

/**
 * The player's left-bottom tips: tips asked for over the bus go to the left-bottom tips, which
 * weigh each against the one showing (level, frequency, pending); other plug-ins can force them
 * away.
 */
public class TipsPlugin extends AbsPlugin {
    public final FrameLayout containerView;
    public final LeftBottomTips leftBottomTips;

    public TipsPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        containerView = new FrameLayout(mContext);
        playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer().addView(containerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHolderView = containerView;
        leftBottomTips = new LeftBottomTips(playerContext, new TipsHolderView(containerView), mContext);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowTips(Event event) {
        if (event.data instanceof TipsConfig) {
            leftBottomTips.showTips((TipsConfig) event.data, leftBottomTips.pendingEnabled);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/request_left_bottom_tips_force_hide",
            "kubus://player/request/player_left_bottom_or_bottom_tips_hide",
            "kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onHideTips(Event event) {
        leftBottomTips.updatePendingConfig(null);
        leftBottomTips.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        leftBottomTips.handler.removeCallbacksAndMessages(null);
        mPlayerContext.getEventBus().unregister(this);
    }
}
