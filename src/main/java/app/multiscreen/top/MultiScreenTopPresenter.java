/*
 * Shows and hides the title bar that sits on top of the player in multi-screen mode, and keeps its
 * title in step with the current media. The constructor builds the lazily inflated view, registers
 * on the event bus and links the view back to this presenter. The title is refreshed on real video
 * start, on inflation and when the bitstream list loads or fails. Visibility follows the player
 * controls and the multi-screen enter and exit events, gated by
 * MultiScreenUtils.isMultiScreenShowing and multiScreenFlag.
 */
package app.multiscreen.top;

import android.widget.TextView;

import stats.animation.MultiScreenUtils;
import app.player.smalltop2.TopPluginBase;
import app.player2.Player;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.Objects;

public class MultiScreenTopPresenter extends TopPluginBase implements BasePresenter, OnInflateListener {
    public MultiScreenTopView topView;
    public Player player;
    public PlayerContext playerContext;

    public MultiScreenTopPresenter(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        ViewPlaceholder viewPlaceholder = playerContext.getPluginManager().getViewPlaceholder(this.mName);
        this.topView = new MultiScreenTopView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId, R.layout.multi_screen_player_top_view,
                viewPlaceholder);
        mAttachToParent = true;
        this.playerContext = playerContext;
        player = playerContext.getPlayer();
        // From here the subscribed methods below can receive events, delivered on the main thread.
        this.playerContext.getEventBus().register(this);
        Objects.requireNonNull(this.topView);
        // The view calls presenter.refreshTitle() in showWithAnimation, so this link must be set
        // before any show.
        this.topView.presenter = this;
    }

    @Override
    public void onRealVideoStart() {
        refreshTitle();
    }

    @Override
    public void onControlVisibilityChanged(boolean isVisible) {
        if (topView == null) {
            return;
        }
        // Outside multi-screen mode the bar is hidden at once with a plain hide, whatever
        // isVisible says.
        if (!ModeManager.isInMultiScreenMode(playerContext)) {
            topView.hide();
            return;
        }
        // Any one failing condition hides the bar with a slide-out. The controls appearing shows
        // it without a slide-in.
        if (!isVisible || !MultiScreenUtils.isMultiScreenShowing(playerContext) || !MultiScreenUtils.multiScreenFlag) {
            topView.hideWithAnimation(true);
        } else {
            topView.showWithAnimation(false);
        }
    }

    public void refreshTitle() {
        if (topView != null && player != null && player.getMediaInfo() != null && ModeManager.isInMultiScreenMode(playerContext) && MultiScreenUtils.isMultiScreenShowing(playerContext)) {
            // The outer condition already guarantees player and media info, so the empty-string
            // fallback is not reached from here.
            String title = player != null && player.getMediaInfo() != null ? player.getMediaInfo().getTitle() : "";
            TextView titleView = topView.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success",
            "kubus://player/notification/on_get_bitstream_list_failed"}, threadMode = ThreadMode.MAIN)
    public void onGetQualityList(Event event) {
        refreshTitle();
    }

    @Override
    public void onInflate() {
        refreshTitle();
    }

    /**
     * The bar slides in only if multi-screen is showing and multiScreenFlag is set. Otherwise
     * nothing changes.
     */
    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_entered"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiScreenEntered(Event event) {
        if (topView != null && MultiScreenUtils.isMultiScreenShowing(playerContext) && MultiScreenUtils.multiScreenFlag) {
            topView.showWithAnimation(true);
        }
    }

    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_will_exit", "kubus://multiscreen/notification/notify_multi_screen_exited"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiScreenExited(Event event) {
        // Both the will-exit and exited events hide the bar without animation, but only while
        // multi-screen still reports showing.
        if (topView != null && MultiScreenUtils.isMultiScreenShowing(playerContext)) {
            topView.hideWithAnimation(false);
        }
    }
}
