/*
 * Drives a feed video card. The constructor registers the presenter as the cover's click listener.
 * init fills the view from the model and binds exposure tracking. A cover click either routes the
 * item's action or starts inline playback through FeedPlayHelper. Bus messages reset the card to
 * its not-playing state, or start playback of the next video. The playingState field and
 * updatePlayingState keep the view's player and cover layout and the optional PlayCallback in
 * step.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.base.stats.ad.report.helper.AdStatsReporter;
import app.vase.feedcommon.listeners.VideoCardActions;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.main.feed.common.util.FeedUtils;
import app.core.player.control.FeedPlayHelper;
import app.config.SwitchUtil;

import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$Model;
import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$Presenter;
import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class FeedCommonVideoPresenter<D extends ComponentItem> extends AbsPresenter<FeedCommonVideoViewContract$Model, FeedCommonVideoViewContract$View, D> implements FeedCommonVideoViewContract$Presenter<FeedCommonVideoViewContract$Model, D>, View.OnClickListener, VideoCardActions.ReplayClickListener {
    public static final String TAG = FeedCommonVideoPresenter.class.getSimpleName();
    public PlayCallback callback;
    public boolean playingState;

    public interface PlayCallback {
        /**
         * Called with true each time playback or a replay is started from this presenter.
         */
        void onReplayRequested(boolean show);

        /**
         * Fired only when playingState actually changes, with the new value.
         */
        void onPlayingStateChanged(boolean isPlaying);
    }

    public FeedCommonVideoPresenter(FeedCommonVideoViewContract$Model feedCommonVideoViewContract$Model, FeedCommonVideoViewContract$View feedCommonVideoViewContract$View, IService iService, String config) {
        super(feedCommonVideoViewContract$Model, feedCommonVideoViewContract$View, iService, config);
        // Done in the constructor so cover clicks reach onClick before init has bound any data.
        this.mView.setCoverClickListener(this);
    }

    /**
     * Builds feed params from the item's vid and its type number as a string, then merges entity
     * params for the same item into them. Used as the fallback exposure map and for click
     * tracking.
     */
    public Map<String, String> getTrackingMap() {
        Map<String, String> buildFeedParams = DebugModule.buildFeedParams(FeedUtils.getItemVid(this.mData), String.valueOf(this.mData.getType()));
        return DebugModule.buildEntityParamsWith(this.mData, buildFeedParams);
    }

    @Override
    public void onReplayClick(View view) {
        if (DebugConfig.isDebuggable()) {
            Logger2.logErrorWithTag(TAG, "onVideoCardReplayClick");
        }
        // Replays at index 0 in this card's player container, then tells the callback a replay was
        // requested.
        FeedPlayHelper.replayItem(0, this.mView.getPlayerContainer(), this.mModel.getIItem());
        if (this.callback != null) {
            this.callback.onReplayRequested(true);
        }
    }

    @Override
    public void setCallback(PlayCallback playCallback) {
        this.callback = playCallback;
    }

    @Override
    public ComponentItem getIItem() {
        return this.mModel.getIItem();
    }

    @Override
    public void init(D d) {
        super.init(d);
        FeedCommonVideoViewContract$Model feedCommonVideoViewContract$Model = this.mModel;
        FeedCommonVideoViewContract$View feedCommonVideoViewContract$View = this.mView;
        // Without a poster nothing is bound, and no exposure tracker is set either.
        if (feedCommonVideoViewContract$Model.getPoster() != null) {
            feedCommonVideoViewContract$View.setTitleLengths(feedCommonVideoViewContract$Model.getFirstLineTitleLength(), feedCommonVideoViewContract$Model.getSecondLineTitleLength());
            if (!SwitchUtil.shouldHideViewCount()) {
                // The view count is read from the extend map with -1 as the default, and is
                // skipped entirely when the switch hides view counts.
                feedCommonVideoViewContract$View.setViewCount(AdStatsReporter.getInt(feedCommonVideoViewContract$Model.getExtend(), -1));
            }
            feedCommonVideoViewContract$View.setMainTitle(feedCommonVideoViewContract$Model.getTitle());
            feedCommonVideoViewContract$View.setTopLeftText(feedCommonVideoViewContract$Model.getLeftTopText());
            // The bottom-right text is filled from the model's left-bottom title.
            feedCommonVideoViewContract$View.setBottomRightText(feedCommonVideoViewContract$Model.getLeftBottomTitle());
            feedCommonVideoViewContract$View.setPlayControlsEnabled(true);
            feedCommonVideoViewContract$View.setSubtitleText(feedCommonVideoViewContract$Model.getSummary());
            // The right-bottom title goes together with the score flag, so the view can style a
            // score differently from plain text.
            feedCommonVideoViewContract$View.setTitleWithState(feedCommonVideoViewContract$Model.getRightBottomTitle(), feedCommonVideoViewContract$Model.isScoreBottom());
            feedCommonVideoViewContract$View.resetState();
            // With a fresh presenter playingState is already false, so this call changes nothing.
            // It only resets the view and calls the callback when an earlier state was true.
            updatePlayingState(false);
            try {
                if (!(this.mView.getRenderView() == null || this.mData == null)) {
                    // The item's own report map wins; the built tracking map is used only when the
                    // model returns null.
                    Map itemReportMap = this.mModel.getItemReportMap();
                    if (itemReportMap == null) {
                        itemReportMap = getTrackingMap();
                    }
                    // Any failure while binding exposure tracking is caught, so init still
                    // completes with the view already filled; the stack trace is printed only in
                    // debug builds.
                    AbsPresenter.bindAutoTracker(this.mView.getRenderView(), itemReportMap, "default_exposure_only");
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebuggable()) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the cover view are handled; other views that share this listener are
        // ignored.
        if (view.getId() == R.id.feed_cover) {
            FeedCommonVideoViewContract$Model feedCommonVideoViewContract$Model = this.mModel;
            // The item's action is routed when the model says not to jump to the video or
            // responsive mode is supported. Otherwise the go-show action is routed if the end
            // panel is shown, and inline playback starts if it is not. With
            // ToutiaoCommonVideoModel and responsive mode off, a click therefore always plays
            // inline.
            if (!feedCommonVideoViewContract$Model.shouldJumpToVideo() || ResponsiveIntelligence.isResponsiveSupported()) {
                ActionRouter2.handleAction(this.mService, feedCommonVideoViewContract$Model.getAction());
            } else if (feedCommonVideoViewContract$Model.isEndPanelShown()) {
                ActionRouter2.handleAction(this.mService, feedCommonVideoViewContract$Model.getGoShowAction());
            } else {
                playVideo(null);
            }
            // Click tracking is bound on each handled click, whichever of the three branches ran.
            AbsPresenter.bindAutoTracker(this.mView.getVideoCover(), getTrackingMap(), "default_click_only");
        }
    }

    /**
     * Always returns false, whichever message arrives.
     */
    @Override
    public boolean onMessage(String message, Map map) {
        String logTag = "newarch";
        switch (message) {
            case "kubus://feed/updatePlayCompleteFeedPlayView":
                updatePlayingState(false);
                break;
            // With or without a params map, and whatever the Boolean inside it, this message ends
            // in updatePlayingState(false).
            case "kubus://feed/stop_and_release":
                if (map == null) {
                    updatePlayingState(false);
                    break;
                } else if (map.get("params") instanceof Boolean) {
                    boolean booleanValue = ((Boolean) map.get("params")).booleanValue();
                }
                updatePlayingState(false);
                break;
            // Passes the message's map straight through as playback parameters.
            case "kubus://feed/play_next_video":
                if (DebugConfig.isDebuggable()) {
                    Logger2.logVerbose(logTag, "FeedCommonVideoPresenter 我是下一个可播放feed, play");
                }
                playVideo(map);
                break;
            case "kubus://feed/hide_play_over_panel":
                updatePlayingState(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Plays at index 0 in this card's container with the optional parameter map (null on cover
     * click). The callback receives onReplayRequested(true) here as well, so it cannot tell a
     * first play from a replay.
     */
    public void playVideo(Map map) {
        FeedPlayHelper.playWithMap(0, this.mView.getPlayerContainer(), this.mModel.getIItem(), map);
        if (this.callback != null) {
            this.callback.onReplayRequested(true);
        }
    }

    public final void updatePlayingState(boolean isPlaying) {
        // A shown end panel forces the not-playing state whatever the caller asked for.
        if (this.mModel.isEndPanelShown()) {
            isPlaying = false;
        }
        // Repeated calls with the same value are ignored, so the view setters and the callback run
        // once per real transition.
        if (this.playingState != isPlaying) {
            this.playingState = isPlaying;
            if (this.playingState) {
                // Playing: the player view is shown and the cover hidden.
                this.mView.showPlayerView();
                this.mView.hideCover();
            } else {
                // Not playing: the player, progress and controls are set visible and only the
                // loading indicator is hidden; the cover is not shown again here.
                this.mView.setPlayerVisible(true);
                this.mView.setProgressVisible(true);
                this.mView.setControlsVisible(true);
                this.mView.hideLoading();
            }
            if (this.callback != null) {
                this.callback.onPlayingStateChanged(isPlaying);
            }
        }
    }
}
