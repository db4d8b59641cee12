/*
 * Drives a feed live card: init fills the view from the model, clicks route the model's action,
 * and onMessage reacts to feed events. On a play-next message it checks the card is live, sizes
 * the player container, applies remote switches, then moves the player and container references
 * held by FeedPlayerManager onto this card and starts muted playback or reports an error code.
 * Other messages hide the cover mask, empty the container or release the shared player when the
 * fragment is hidden. Every message is also passed to the superclass, whose result is returned.
 */
package com.alibaba.vase.v2.petals.feedcommonlive.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import shared.feature.net.core.util.stats.AdStatsReporter;
import app.action.ActionRouter2;
import c.a.a.a.a.feedcommonlive.FeedCommonLiveCallback;
import app.live.channel.card.video.v0.player.fetch.LiveConstants;
import live.v0.config.ChannelConfig;
import live.v0.config.LivePerformanceUtil;
import c.a.a.a.a.v0.livefeed.CallbackWrapper;
import c.a.a.a.a.v0.livefeed.FeedPlayerManager;
import c.a.a.a.a.v0.livefeed.NetworkChangeManager;
import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.feedcommonlive.contract.FeedCommonLiveContract$Model;
import com.alibaba.vase.v2.petals.feedcommonlive.contract.FeedCommonLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedcommonlive.contract.FeedCommonLiveContract$View;
import com.alibaba.vase.v2.petals.livecustom.player.YKLiveFeedPlayerView;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class FeedCommonLivePresenter<D extends ComponentItem> extends AbsPresenter<FeedCommonLiveContract$Model, FeedCommonLiveContract$View, D> implements FeedCommonLiveContract$Presenter<FeedCommonLiveContract$Model, D> {
    public static final String TAG = FeedCommonLivePresenter.class.getSimpleName();

    public FeedCommonLivePresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
        // The presenter itself handles clicks on the card, so onClick routes taps to the model's
        // action.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void init(D item) {
        super.init(item);
        FeedCommonLiveContract$Model feedCommonLiveContract$Model = this.mModel;
        FeedCommonLiveContract$View feedCommonLiveContract$View = this.mView;
        // Without a poster the card is hidden and none of the fields below are bound.
        if (feedCommonLiveContract$Model.getPoster() != null) {
            // Corner radius comes from a dimension resource in pixels and is applied to the whole
            // rendered view.
            final int radius = DimenUtils.getDimensionPixelSize(this.mView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
            final Activity activity = this.mData.getPageContext().getActivity();
            ViewUtils.dp2px(activity, 0.0f);
            ViewUtils.setRoundCorner(feedCommonLiveContract$View.getRenderView(), radius);
            DebugModule.showView(this.mView.getRenderView());
            feedCommonLiveContract$View.setCoverImage(feedCommonLiveContract$Model.getCoverUrl());
            feedCommonLiveContract$View.setBottomHint(feedCommonLiveContract$Model.getBottomHintTitle());
            feedCommonLiveContract$View.setMarkInfo(feedCommonLiveContract$Model.getMarkTitle(), feedCommonLiveContract$Model.getMarkType());
            feedCommonLiveContract$View.setTopMarkImage(feedCommonLiveContract$Model.getTopMarkImage());
            feedCommonLiveContract$View.setTitle(feedCommonLiveContract$Model.getTitle());
            feedCommonLiveContract$View.setLiveState(feedCommonLiveContract$Model.getLiveState());
            try {
                // Exposure tracking is bound only when the item has an action; any failure here is
                // swallowed so the card still renders, with the stack printed in debug builds.
                if (this.mModel.getAction() != null) {
                    bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParamsWith(this.mData, DebugModule.buildFeedParams(FeedUtils.getItemVid(this.mData), String.valueOf(this.mData.getType()))), "all_tracker");
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        } else {
            DebugModule.hideView(this.mView.getRenderView());
        }
    }

    @Override
    public void onClick(View view) {
        IService iService = this.mService;
        // Taps do nothing until both the service and model exist.
        if (iService != null && this.mModel != null) {
            ActionRouter2.doAction(iService, this.mModel.getAction());
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if ("kubus://feed/play_next_video".equals(type)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "laifeng play , start play");
                Logger2.logVerbose(TAG, "live position vid play");
            }
            // Playback proceeds only with a non-empty live id and a live state of "1"; otherwise
            // the message just falls through to the superclass.
            if (TextUtils.isEmpty(this.mModel.getLiveId()) || !"1".equals(this.mModel.getLiveState())) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "room id is null");
                }
            } else if (!"1".equals(this.mModel.getLiveState())) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "LIVE state is not 1");
                }
            } else {
                boolean isVerticalScreen = this.mModel.isVerticalScreen();
                final ViewGroup playerContainer = this.mView.getPlayerContainer();
                final ViewGroup.LayoutParams layoutParams = this.mView.getRenderView().getLayoutParams();
                // Item height counts only when the rendered view has positive width and height;
                // otherwise -1 selects the fixed dp sizes below.
                final int itemHeight = (layoutParams == null || layoutParams.width <= 0 || layoutParams.height <= 0) ? -1 : layoutParams.height;
                if (itemHeight > 0) {
                    // Player width derived from the item height; the value is not applied.
                    if (isVerticalScreen) {
                        // For a 272 px item: 272 * 197 / 136 = 394 here, or 272 * 197 / 113 = 474
                        // in the landscape branch, using integer division.
                        int playerWidth = itemHeight * 197 / 136;
                    } else {
                        int playerWidth = itemHeight * 197 / 113;
                    }
                } else if (isVerticalScreen) {
                    // Fallback player sizes are 77 x 136 dp for vertical rooms and 200 x 113 dp
                    // otherwise, written into the container's existing layout params if it has
                    // any.
                    final int width = ViewUtils.dp2px(this.mData.getPageContext().getActivity(), 77.0f);
                    final int height = ViewUtils.dp2px(this.mData.getPageContext().getActivity(), 136.0f);
                    ViewGroup.LayoutParams layoutParams2 = playerContainer.getLayoutParams();
                    if (layoutParams2 != null) {
                        layoutParams2.width = width;
                        layoutParams2.height = height;
                    }
                } else {
                    final int width = ViewUtils.dp2px(this.mData.getPageContext().getActivity(), 200.0f);
                    final int height = ViewUtils.dp2px(this.mData.getPageContext().getActivity(), 113.0f);
                    final ViewGroup.LayoutParams layoutParams3 = playerContainer.getLayoutParams();
                    if (layoutParams3 != null) {
                        layoutParams3.width = width;
                        layoutParams3.height = height;
                    }
                }
                // Autoplay starts muted: the manager's flag and any player already created are
                // switched to mute before the new start.
                FeedPlayerManager instance = FeedPlayerManager.getInstance();
                instance.muted = true;
                YKLiveFeedPlayerView currentPlayer = instance.player;
                if (currentPlayer != null) {
                    currentPlayer.setIsMute(true);
                }
                FeedPlayerManager manager = FeedPlayerManager.getInstance();
                Activity activity = this.mData.getPageContext().getActivity();
                this.mModel.getPlayUrl();
                String roomSource = this.mModel.getRoomSource();
                String liveId = this.mModel.getLiveId();
                this.mModel.getCoverUrl();
                this.mView.getCoverDrawable();
                ReportExtend reportExtend = this.mModel.getReportExtend();
                // Handed this presenter; it is later passed to the player through CallbackWrapper.
                FeedCommonLiveCallback callback = new FeedCommonLiveCallback(this);
                // Rooms with source "laifeng" are gated by one remote switch and all other sources
                // by another; both default to "1", so playback is allowed unless the config
                // returns a different value, in which case the message goes to the superclass and
                // the method stops.
                if ("laifeng".equals(roomSource)) {
                    String namespace = ChannelConfig.CONFIG_NAMESPACE;
                    if (!"1".equals(OrangeConfigImpl.a.a("YKLive", "FEED_AUTO_SCROLL_PLAY_LAIFENG", "1"))) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("LiveFeedPlayerManager", "orange forbid play laifeng");
                        }
                        return super.onMessage(type, map);
                    }
                    // A laifeng room also drops the manager's player reference, so a fresh player
                    // view is built further down.
                    if (manager.player != null) {
                        manager.player = null;
                    }
                } else {
                    String namespace = ChannelConfig.CONFIG_NAMESPACE;
                    if (!"1".equals(OrangeConfigImpl.a.a("YKLive", "FEED_AUTO_SCROLL_PLAY_YOUKU_LIVE", "1"))) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("LiveFeedPlayerManager", "orange forbid play youku");
                        }
                        return super.onMessage(type, map);
                    }
                }
                // Nothing further happens when no network is available.
                if (AdStatsReporter.isNetworkAvailable(activity)) {
                    // Register for connectivity changes on the first playback only.
                    if (manager.context == null) {
                        manager.context = activity.getApplicationContext();
                        NetworkChangeManager networkManager = NetworkChangeManager.getInstance();
                        Context appContext = manager.context;
                        FeedPlayerManager listener = FeedPlayerManager.instance;
                        // The connectivity receiver is registered on the application context with
                        // the network manager's listener list, and the player manager instance
                        // joins that list when present.
                        networkManager.filter = new IntentFilter();
                        networkManager.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        networkManager.receiver = new NetworkChangeManager.NetworkChangeReceiver(networkManager.listeners);
                        appContext.registerReceiver(networkManager.receiver, networkManager.filter);
                        if (listener != null) {
                            networkManager.listeners.add(listener);
                        }
                    }
                    ViewGroup previousContainer = manager.container;
                    if (previousContainer != null && previousContainer.getChildCount() > 0) {
                        // Same live room is already playing in this container.
                        if (liveId.equals((String) manager.container.getTag())) {
                            return super.onMessage(type, map);
                        }
                        // A different room was playing elsewhere: that container is emptied and
                        // hidden so only one card hosts the player.
                        manager.container.removeAllViews();
                        manager.container.setVisibility(View.GONE);
                    }
                    manager.container = playerContainer;
                    // The live id tag is what the same-room check above compares against on the
                    // next play message.
                    playerContainer.setTag(liveId);
                    FrameLayout existingPlayer = manager.player;
                    // One player view is reused across cards: it is detached by clearing its old
                    // parent, which removes every child of that parent, and its stroke overlay is
                    // dropped so it is re-added at this container's size.
                    if (existingPlayer == null) {
                        manager.player = new YKLiveFeedPlayerView(activity);
                    } else {
                        ViewGroup parent = (ViewGroup) existingPlayer.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        if (manager.player.findViewWithTag("stroke_line") != null) {
                            FrameLayout playerView = manager.player;
                            playerView.removeView(playerView.findViewWithTag("stroke_line"));
                        }
                    }
                    // The player joins the container fully transparent, with its inner live player
                    // gone.
                    manager.player.setAlpha(0.0f);
                    FrameLayout livePlayer = manager.player.livePlayer;
                    if (livePlayer != null) {
                        livePlayer.setVisibility(View.GONE);
                    }
                    manager.player.setReportData(reportExtend);
                    // Results go through a wrapper that also holds the manager and this card's
                    // container.
                    manager.player.setPlayerResultCallback(new CallbackWrapper(manager, callback, playerContainer));
                    playerContainer.setVisibility(View.VISIBLE);
                    playerContainer.addView(manager.player);
                    ViewGroup.LayoutParams containerParams = playerContainer.getLayoutParams();
                    // The stroke overlay is sized from the container's layout params, which may be
                    // the dp sizes set above.
                    if (manager.player.findViewWithTag("stroke_line") == null) {
                        View strokeView = new View(activity);
                        strokeView.setBackgroundResource(R.drawable.bg_live_single_feed_player_bg);
                        strokeView.setTag("stroke_line");
                        manager.player.addView(strokeView, containerParams.width, containerParams.height);
                    }
                    // Mute follows the manager's flag; setting live state 1 lets the state check
                    // further down pass.
                    manager.player.setIsMute(manager.muted);
                    manager.player.setLiveId(liveId);
                    manager.player.setLiveState(1);
                    YKLiveFeedPlayerView playerView = manager.player;
                    // Failures are reported by code rather than thrown: 4001 for no network, 4002
                    // for an empty live id, 4006 for a low device score and 4003 for a non-live
                    // state.
                    if (!AdStatsReporter.isNetworkAvailable(playerView.context)) {
                        playerView.errorCode = 4001;
                        playerView.notifyPlayError(4001);
                    } else if (TextUtils.isEmpty(playerView.liveId)) {
                        playerView.errorCode = 4002;
                        playerView.notifyPlayError(4002);
                    } else {
                        int score = ToastUtil2.getDeviceScore();
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("Live_Channel", MiscUtils.concat("startPlay  score = ", score));
                        }
                        // Devices below the configured score do not autoplay.
                        if (score < ChannelConfig.getDeviceLimitScore()) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("Live_Channel", MiscUtils.concat("startPlay exit score = ", score));
                            }
                            // For example, with a limit of 60 a device scoring 55 stops here with
                            // code 4006.
                            playerView.errorCode = 4006;
                            playerView.notifyPlayError(4006);
                        } else if (playerView.livePlayer != null) {
                            if (playerView.liveState == 1) {
                                // isPlaying prevents a second play request for a player already
                                // started; the room-entry time is recorded just before the request
                                // and the flag is set after it.
                                if (!playerView.isPlaying) {
                                    LivePerformanceUtil.getInstance().enterRoomTime = System.currentTimeMillis();
                                    playerView.livePlayer.setLiveId(playerView.liveId);
                                    playerView.livePlayer.setMutePlay(playerView.isMute);
                                    playerView.livePlayer.setLiveState(playerView.liveState);
                                    // Playback is requested with the live id, the fixed argument
                                    // "0", the configured start time as text and the player's play
                                    // code.
                                    playerView.livePlayer.requestPlayControl(playerView.liveId, "0", MiscUtils.buildString(new StringBuilder(), LiveConstants.playControlStartTime, ""), false, YKLiveFeedPlayerView.LIVE_CCODE_PLAY, null, null);
                                    playerView.isPlaying = true;
                                }
                            } else {
                                playerView.errorCode = 4003;
                                playerView.notifyPlayError(4003);
                            }
                        }
                    }
                }
            }
        } else if ("kubus://feed/hide_play_over_panel".equals(type)) {
            // When the play-over panel closes, the mask is hidden and this card's container is
            // hidden and emptied, which also detaches the shared player if it sits there.
            this.mView.setMaskVisible(false);
            if (this.mView.getPlayerContainer() != null) {
                this.mView.getPlayerContainer().setVisibility(View.GONE);
                this.mView.getPlayerContainer().removeAllViews();
            }
        } else if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(type)) {
            if (map != null) {
                // The fragment's visibility flag decides: becoming visible hides the mask,
                // becoming hidden releases the shared player.
                if (((Boolean) map.get("isVisibleToUser")).booleanValue()) {
                    this.mView.setMaskVisible(false);
                } else {
                    FeedPlayerManager.getInstance().release();
                }
            }
        } else if ("feed_child_view_attached_to_window".equals(type)) {
            // Reattaching the card to the window also hides the mask.
            this.mView.setMaskVisible(false);
        }
        // All branches that reach here forward the message to the superclass and return its
        // result.
        return super.onMessage(type, map);
    }
}
