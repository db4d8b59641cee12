/*
 * Plays a header preview video for one feed item through the shared TalvoTiaPlayerManager
 * singleton. init binds the model's title, hint and cover, wires a click that routes the item's
 * action, and attaches tracking. Attaching to the window registers on the page event bus and, once
 * per page context, schedules a delayed autoplay. startPlayback hands a MaterialResult to the
 * manager, while stopPlayback is the teardown reached from detach, loss of visibility, play end
 * and other feed videos starting.
 */
package com.alibaba.vase.v2.petals.nodeheadervideo.presenter;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.action.ActionRouter2;
import c.a.a.a.a.h1.nodeheader.NodeHeaderShowRunnable;
import app.core.arch.item.ComponentItem;
import app.player.tips.PlayTipHelper;
import feed.playback.controller.PlayerHolder;
import feed.playback.report.TLogReporter;
import app.core.preview.callback.MaterialResult;
import app.player.callback.PlaybackStartListener;
import app.player.callback.PlayerEventListener;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.vase.v2.petals.nodeheadervideo.contract.NodeHeaderVideoContract$Model;
import com.alibaba.vase.v2.petals.nodeheadervideo.contract.NodeHeaderVideoContract$Presenter;
import com.alibaba.vase.v2.petals.nodeheadervideo.contract.NodeHeaderVideoContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives one header preview through the shared TalvoTiaPlayerManager; playing and pendingPlay
 * track this item's part in it.
 */
public class NodeHeaderVideoPresenter extends AbsPresenter<NodeHeaderVideoContract$Model, NodeHeaderVideoContract$View, ComponentItem> implements NodeHeaderVideoContract$Presenter<NodeHeaderVideoContract$Model,ComponentItem>, PlayerEventListener, PlaybackStartListener, MaterialResult.MuteListener {
    /**
     * Set once a play request has been handed to the manager; the accessibility click uses it to
     * resume a paused session instead of starting a new one.
     */
    public boolean playing = false;

    /**
     * When true, startPlayback asks for autoplay and onPlayStart makes the view visible;
     * stopPlayback and replay reset it to false.
     */
    public boolean pendingPlay = false;

    public NodeHeaderVideoPresenter(String pageName, String pageType, View view, IService service, String type) {
        super(pageName, pageType, view, service, type);
    }

    /**
     * Does nothing when the model has no video id, so an item without preview.vid never touches
     * the player.
     */
    public final void startPlayback() {
        // 无障碍模式下不自动播放
        boolean autoPlay = pendingPlay;
        if (DeviceUtils.isAccessibilityOn()) {
            autoPlay = false;
        }

        String vid = mModel.getVideoId();
        if (!TextUtils.isEmpty(vid)) {
            // Example: with shouldSendVV true, pendingPlay true gives "2" and false gives "1";
            // with shouldSendVV false the value stays "-1" either way.
            String vvType = "-1";
            if (mModel.shouldSendVV()) {
                vvType = pendingPlay ? "2" : "1";
            }
            MaterialResult result = new MaterialResult(vid, mView.getVideoContainer());
            result.coverImageUrl = mModel.getCoverUrl();
            result.playTrigger = vvType;
            result.playStyle = "2";
            result.title = mModel.getVideoTitle();
            result.loop = true;
            result.autoPlay = autoPlay;
            result.muteListener = this;
            result.keepCover = true;
            // This presenter is passed as the listener, so the manager can call back into the
            // player callbacks implemented below.
            TalvoTiaPlayerManager.getInstance().playVideo(result, this);
            // Set right after the request, before any start callback arrives.
            playing = true;
            if (PlayTipHelper.is3gTipShowingNow()) {
                PlayerHolder.getInstance().onTipShowing();
            }
            DebugModule.showView(mView.getVideoContainer());
        }
    }


    /**
     * Because pendingPlay is cleared first, a replay requests play trigger "1" (or "-1") with
     * autoPlay false.
     */
    @Override
    public void replay() {
        pendingPlay = false;
        startPlayback();
    }

    @Override
    public void clickVideo() {
        startPlayback();
    }

    @Override
    public void toggleVoice() {
        // The view, the player and the spoken announcement all use the negation of isMuteMode(),
        // so they stay consistent with each other.
        boolean isMuteMode = TalvoTiaPlayerManager.getInstance().isMuteMode();
        mView.setVoiceEnabled(!isMuteMode);
        TalvoTiaPlayerManager.getInstance().enableVoice(!isMuteMode);
        if (DeviceUtils.isAccessibilityOn()) {
            mView.getMuteView().announceForAccessibility(!isMuteMode ? "静音已开启" : "静音已关闭");
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        final NodeHeaderVideoContract$Model model = this.mModel;
        final NodeHeaderVideoContract$View view = this.mView;
        // The shared player is released before rebinding so no video view from a previously bound
        // item stays attached.
        TalvoTiaPlayerManager.getInstance().releasePlayerAndClearPlayerView();
        view.resetCover();
        view.setTitle(model.getVideoTitle());
        view.setHintTitle(model.getHintTitle());
        // bindRenderView runs before getRenderView() receives the click listener below.
        view.bindRenderView();
        view.setCoverUrl(model.getCoverUrl());
        // Every click routes the item's action; only in accessibility mode does the same click
        // also pause, resume or start playback.
        view.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRouter2.doAction(mService, model.getAction());
                if (DeviceUtils.isAccessibilityOn()) {
                    if (TalvoTiaPlayerManager.getInstance().isPlaying()) {
                        TalvoTiaPlayerManager.getInstance().pause();
                        v.announceForAccessibility("暂停");
                    } else {
                        if (playing) {
                            TalvoTiaPlayerManager.getInstance().start();
                        } else {
                            startPlayback();
                        }
                        v.announceForAccessibility("播放");
                    }
                }
            }
        });

        // A tracking failure is swallowed so binding still reaches the accessibility label; the
        // stack trace prints only in debug builds.
        try{
            View autoTracker = view.getVideoCover();
            Map<String, String> utMap = DebugModule.buildFeedParams(model.getVideoId(),
                    String.valueOf(mData.getType()));
            Map<String, String> logExtraMap = DebugModule.buildEntityParamsWith(mData, utMap);
            AbsPresenter.bindAutoTracker(autoTracker, logExtraMap, "all_tracker");
        }catch (Exception e){
            if (DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }

        // 无障碍
        if (DeviceUtils.isAccessibilityOn()) {
            // Example: a title "T" gives the label "视频播放器，T"; an empty title leaves just "视频播放器".
            StringBuilder builder = MiscUtils.newBuilder("视频播放器");
            if (!TextUtils.isEmpty(model.getVideoTitle())) {
                builder.append("，");
                builder.append(model.getVideoTitle());
            }
            view.getRenderView().setContentDescription(builder);
        }
    }


    /**
     * Both handled events stop playback, and every event, handled or not, is still passed to the
     * base class.
     */
    @Override
    public boolean onMessage(String eventType, Map data) {
        if (TextUtils.isEmpty(eventType)) {
            return false;
        }
        switch (eventType) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (data.containsKey("state")) {
                    // A null or non-Boolean value under "state" throws here, since the cast result
                    // is unboxed.
                    boolean state = (Boolean) data.get("state");
                    if (!state) {
                        stopPlayback();
                    }
                }
                break;
            case "DETACHED_FROM_WINDOW":
                stopPlayback();
                break;
        }
        return super.onMessage(eventType, data);
    }

    @Override
    public void onPlayStart() {
        // Visibility changes here only for a pending autoplay; a click-started play leaves
        // visibility as it is.
        if (pendingPlay) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayEnd() {
        stopPlayback();
    }

    @Override
    public void onStart() {
        // Repeats the 3G tip check from startPlayback once the player reports it has started.
        if (PlayTipHelper.is3gTipShowingNow()) {
            PlayerHolder.getInstance().onTipShowing();
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Keeps the voice icon in step with mute changes that come from the player itself.
        mView.setVoiceEnabled(!mute);
    }

    @Override
    public void hideCover() {

    }

    @Override
    public void interruptPlay() {

    }

    /**
     * Delivered only while this presenter is registered on the page event bus, which is between
     * window attach and detach.
     */
    @Subscribe(eventType = "kubus://feed/notify_play_start")
    public void onFeedPlayStart(Event event) {
        stopPlayback();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The isRegistered check keeps repeated attaches from registering this presenter twice.
        if (mData != null && mData.getPageContext() != null &&
                mData.getPageContext().getBaseContext() != null &&
                mData.getPageContext().getBaseContext().getEventBus() != null &&
                !mData.getPageContext().getBaseContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getBaseContext().getEventBus().register(this);
        }
        // The "isAutoPlayed" flag in the page bundle lets only the first qualifying attach on a
        // page schedule autoplay; in accessibility mode the flag stays unset, so later attaches
        // check again.
        if (mData != null && mData.getPageContext() != null && !mData.getPageContext().getBundle().getBoolean("isAutoPlayed",false)) {
            if (!DeviceUtils.isAccessibilityOn()) {
                mData.getPageContext().getBundle().putBoolean("isAutoPlayed", true);
                // Posted on the page's UI handler with a 600 ms delay instead of being run at
                // once.
                mData.getPageContext().getUIHandler().postDelayed(new NodeHeaderShowRunnable(this), 600);
                HashMap<String, String> utParams = new HashMap<>(8);
                utParams.put("nobelKey1", String.valueOf(mData.getType()));
                utParams.put("feedid", mModel.getVideoId());
                utParams.put("eff_click", "N");
                ReportExtend commonParams = DebugModule.getItemReportExtend(mData);
                ReportExtend extend = DebugModule.completeReportExtend(commonParams);
                TLogReporter.report(extend.pageName, extend.arg1, extend, utParams);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Playback stops before the bus unregistration, so it stops even when the page context
        // chain is incomplete.
        stopPlayback();
        if (mData != null && mData.getPageContext() != null &&
                mData.getPageContext().getBaseContext() != null &&
                mData.getPageContext().getBaseContext().getEventBus() != null &&
                mData.getPageContext().getBaseContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getBaseContext().getEventBus().unregister(this);
        }
    }

    /**
     * Clears both flags, hides the view and its video container, and destroys the player held by
     * the shared manager.
     */
    public final void stopPlayback() {
        pendingPlay = false;
        playing = false;
        mView.setVisibility(View.GONE);
        DebugModule.hideView(mView.getVideoContainer());
        TalvoTiaPlayerManager.getInstance().destroyPlayer();
    }
}
