/*
 * Drives a thin progress bar with a mute button under the feed player in small-screen mode, shown
 * opposite to the player's control layer. Bus events and overrides of the play-control base class
 * all act on one ChannelFeedSmallProgressbarView held in view: a real video start shows it and
 * resets progress and duration, while screen-mode changes, multi-window mode and the pay page hide
 * it. mMuteState is the plugin's own record of mute, changed by voice-status events and by clicks
 * on the mute container, and a click also drives the player's voice and posts mute events.
 */
package channel.feed.player;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playcontrol.PlayControlContract;
import com.youku.oneplayerbase.plugin.playcontrol.PlayerControlPlugBase;

import app.log3.Logger2;
import app.feed.player.util.FeedPlayerUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.player.data.VideoUrlInfo;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import detail.util.DetailUtil;

public class ChannelFeedSmallPlayProgressbarPlugin extends PlayerControlPlugBase implements OnInflateListener, View.OnClickListener {
    /**
     * Mute state as last seen by this plugin; it starts false, is flipped by onClick and is
     * overwritten by voice-status events.
     */
    public boolean mMuteState;

    public ChannelFeedSmallPlayProgressbarPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        if (view != null) {
            // The cast assumes view is the ChannelFeedSmallProgressbarView type that createView
            // returns; the listener lets onInflate adjust the mute button.
            ChannelFeedSmallProgressbarView v = (ChannelFeedSmallProgressbarView) view;
            v.setOnInflateListener(this);
        }
    }

    /**
     * Returns false when the context or activity is missing, so those cases take the
     * non-multi-window path.
     */
    public final boolean isMultiWindow() {
        return mPlayerContext != null
                && mPlayerContext.getActivity() != null
                && mPlayerContext.getActivity().isInMultiWindowMode();
    }

    @Override
    public void setControlVisible(final boolean visible) {
        if (!isEnable()) {
            return;
        }
        // View changes must run on the UI thread, so a call from another thread re-posts itself
        // there and returns; with no activity the call is dropped.
        if (!DetailUtil.isMainThread()) {
            if (mPlayerContext.getActivity() != null) {
                mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setControlVisible(visible);
                    }
                });
            }
            return;
        }

        final ChannelFeedSmallProgressbarView playProgressbarView = (ChannelFeedSmallProgressbarView) view;
        if (playProgressbarView == null) {
            return;
        }

        //分屏
        if (isMultiWindow()) {
            // The bar runs opposite to the controls: visible true hides the bar, while visible
            // false passes true to the base implementation.
            if (visible) {
                playProgressbarView.hide();
            } else {
                super.setControlVisible(!visible);
            }
            return;
        }

        if (ModeManager.isSmallScreen(getPlayerContext())) {
            if (visible) {
                playProgressbarView.hide();
            } else {
                super.setControlVisible(!visible);
            }
        } else {
            //非小屏模式下，全隐藏
            playProgressbarView.hide();
        }

    }

    @Subscribe(eventType = {"kubus://voice_status_changed"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void Subscriber(Event event) {
        final ChannelFeedSmallProgressbarView playProgressbarView = (ChannelFeedSmallProgressbarView) view;
        if (playProgressbarView == null) {
            return;
        }
        if (!isEnable()) {
            return;
        }
        // Only the exact message voice_status_mute counts as muted; any other message, including
        // null, counts as unmuted.
        boolean mute = "kubus://voice_status_mute".equals(event.message);
        mMuteState = mute;
        // muted decides in show() whether the mute container appears: it is true when muted, and
        // otherwise follows whether the feed player is ready.
        playProgressbarView.muted = mute ? true : FeedPlayerUtils.isFeedPlayerReady(mPlayerContext);
        playProgressbarView.updateMuteText(mute);
    }


    @Override
    public void onVideoInfoLoaded(VideoUrlInfo videoInfo) {
        if (!isEnable()) {
            return;
        }
        final ChannelFeedSmallProgressbarView playProgressbarView = (ChannelFeedSmallProgressbarView) view;
        if (playProgressbarView == null) {
            return;
        }
        // A missing player gives 0, and a non-positive duration is ignored, so the bar keeps its
        // previous maximum.
        int duration = player != null ? player.getDuration() : 0;
        if (duration > 0) {
            playProgressbarView.setDuration(duration);
        }

    }

    @Override
    public void handleScreenModeChange(int mode) {
        final ChannelFeedSmallProgressbarView playProgressbarView = (ChannelFeedSmallProgressbarView) view;
        if (playProgressbarView == null) {
            return;
        }
        if (!isEnable()) {
            return;
        }
        // The sticky control-show event must already exist; its boolean data tells whether the
        // controls are showing, and without it the mode change is ignored.
        Event notifyShowNextPlugin = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (notifyShowNextPlugin == null) {
            return;
        }
        if (isMultiWindow()) {
            //直接隐藏掉层
            playProgressbarView.hideWithAnimation(false);
            return;
        }
        // Mode 0 follows the controls, showing the bar only while they are hidden; modes 1 and 2
        // hide it; any other mode changes nothing.
        switch (mode) {
            case 0: {
                //根据控制层显藏跟随
                if (!(boolean) notifyShowNextPlugin.data) {
                    playProgressbarView.show();
                } else {
                    playProgressbarView.hideWithAnimation(false);
                }
            }
            break;
            case 1:
            case 2: {
                //直接隐藏掉层
                playProgressbarView.hideWithAnimation(false);
            }
            break;
        }

    }

    @Override
    public PlayControlContract.View createView(PlayerContext playerContext) {
        // Builds the progress bar view on this plugin's layer and in the placeholder registered
        // under its name.
        return new ChannelFeedSmallProgressbarView(appContext, playerContext.getLayerManager(), mLayerId,
                R.layout.channel_feed_player_progressbar_small, playerContext.getPluginManager().getViewPlaceholder(mName));

    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onRealVideoStart(Event event) {
        ChannelFeedSmallProgressbarView playProgressbarView = (ChannelFeedSmallProgressbarView) view;
        if (playProgressbarView == null) return;

        if (player == null || !isEnable()) {
            return;
        }
        // Outside small-screen mode the bar is left as it was, so starts in other modes never show
        // it.
        if(!ModeManager.isSmallScreen(mPlayerContext)){
            return;
        }

        // The mute button is wanted if the play info asks for it through
        // isShowMuteInProgressPlugin, if the plugin is already muted, or if the feed player is
        // ready.
        boolean isShowMute = player.getPlayVideoInfo().getBooleanExtra("isShowMuteInProgressPlugin", false);
        playProgressbarView.muted = isShowMute || mMuteState || FeedPlayerUtils.isFeedPlayerReady(mPlayerContext);
        playProgressbarView.show();
        playProgressbarView.updateMuteText(mMuteState);
        // Each real start resets progress to 0 and the maximum to the current duration.
        playProgressbarView.setProgress(0);
        playProgressbarView.setDuration(player.getDuration());
        // The container takes clicks only while the mute button is meant to be shown; otherwise
        // the listener is removed.
        if (playProgressbarView.muted) {
            playProgressbarView.muteContainer.setOnClickListener(this);
        } else {
            playProgressbarView.muteContainer.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (!isEnable())
            return;
        // Only clicks on the mute container are handled; onRealVideoStart is what attaches this
        // listener.
        if (view.getId() == R.id.mute_container){
            boolean newState = !mMuteState;

            ChannelFeedSmallProgressbarView playProgressbarView = (ChannelFeedSmallProgressbarView) this.view;
            Player player = this.player;
            if (playProgressbarView != null && player != null && isEnable()) {
                // newState true calls enableVoice(0) and posts sticky "0"; false calls
                // enableVoice(1) and posts "1". Example: starting unmuted, a click gives newState
                // true, enableVoice(0), sticky "0" and a click event "0".
                if (newState) {
                    player.enableVoice(0);
                    mPlayerContext.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(0)));
                } else {
                    player.enableVoice(1);
                    mPlayerContext.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(1)));

                }

                // The state changes only after the player call, and not at all when the view or
                // player is missing.
                mMuteState = newState;
                playProgressbarView.updateMuteText(newState);
                mPlayerContext.getEventBus().post(new Event("kubus://mute_icon_click", newState ? String.valueOf(0) : String.valueOf(1)));

            }
        }
    }

    /**
     * OnInflateListener
     */
    @Override
    public void onInflate() {
        if (view != null) {
            mHolderView = ((ChannelFeedSmallProgressbarView) view).getInflatedView();

            if(mPlayerContext.getExtras() != null) {
                // -1 means no gravity was given, leaving the layout's own alignment untouched.
                int muteButtonGravity = mPlayerContext.getExtras().getInt("muteButtonGravity", -1);
                if(muteButtonGravity != -1) {
                    ChannelFeedSmallProgressbarView reportView = (ChannelFeedSmallProgressbarView) view;
                    if(reportView.isInflated() && muteButtonGravity != -1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reportView.muteContainer.getLayoutParams();
                        // Tests the horizontal pull-after and pull-before bits: Gravity.RIGHT
                        // aligns the container to the parent's right, Gravity.LEFT to its left,
                        // and a centred gravity sets neither rule.
                        if((muteButtonGravity&(Gravity.AXIS_PULL_AFTER << Gravity.AXIS_X_SHIFT))!=0){
                            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        } else if((muteButtonGravity&(Gravity.AXIS_PULL_BEFORE << Gravity.AXIS_X_SHIFT))!=0){
                            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        }
                        reportView.muteContainer.setLayoutParams(layoutParams);
                    }
                }
            }

        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ChannelFeedSmallPlayProgressbarPlugin", "onInflate() mView:", view, " mHolderView:", mHolderView);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayInfo(Event event) {
        // Any exception from the cast or the player is printed and not rethrown.
        try {
            ChannelFeedSmallProgressbarView playProgressbarView = (ChannelFeedSmallProgressbarView) view;
            if (playProgressbarView == null) return;

            if (!isEnable()) {
                return;
            }


            int duration = player != null ? player.getDuration() : 0;
            if (duration > 0) {
                playProgressbarView.setDuration(duration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 付费Pay 页面显示，隐藏播放插件
     *
     * @param event 事件通知
     */
    @Subscribe(eventType = {"kubus://pay/request/pay_page_show"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void showPayPageView(Event event) {
        // A disabled plugin ignores the pay page; otherwise the bar is hidden when the pay page
        // appears.
        if (!isEnable()) {
            return;
        }
        ChannelFeedSmallProgressbarView view = (ChannelFeedSmallProgressbarView) this.view;
        if (view != null) {
            view.hide();
        }

    }

}
