package ad.detail.plugin;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;

/**
 * Base of the ad detail page's end-of-play overlay plug-ins: tracks whether the ad has played to
 * its end and answers the overlay's replay and click buttons. Subclasses create {@link #overView}.
 */
public abstract class AdBasePlugin extends AbsPlugin implements OnInflateListener, AdFullOverPresenter<AdFullOverBaseView> {
    /** Set when the ad played to its end, cleared on replay and on a new real start. */
    public boolean completed = false;
    public AdFullOverBaseView overView;

    public AdBasePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    @Override
    public void onInflate() {
        if (overView != null) {
            mHolderView = overView.getInflatedView();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (overView != null && !completed) {
            overView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoCompleted(Event event) {
        completed = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        completed = false;
        if (overView != null) {
            overView.hide();
        }
    }

    /** Plays the ad again from the start and takes the overlay away. */
    @Override
    public void replay() {
        completed = false;
        if (overView != null) {
            overView.hide();
        }
        MiscUtils.postEvent("kubus://player/request/replay", mPlayerContext.getEventBus());
    }

    /** Asks the page to open the ad's landing page. */
    @Override
    public void clickAd() {
        MiscUtils.postEvent("kubus://advertisement/request/ad_click", mPlayerContext.getEventBus());
    }
}
