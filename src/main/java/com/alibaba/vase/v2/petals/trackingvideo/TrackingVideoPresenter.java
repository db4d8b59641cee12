/*
 * Drives a feed card that pairs a recommendation cover with an inline video, plus share, like,
 * comment, mute and favorite controls. init copies model data into the view, works out divider
 * visibility, fills the player parameters and registers on the page event bus. It also tags the
 * render view with this presenter as its PlayConfig. Player state then arrives through onMessage,
 * which fades the mask, schedules or cancels hideTask and swaps in the play-later item on
 * completion. Clicks are routed by comparing the clicked view with each view getter, and the muted
 * flag is shared between the mute click path and voice-status messages.
 */
package com.alibaba.vase.v2.petals.trackingvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.vase.petals.v2.common.tracking.FavoriteCallback;
import app.vase.petals.v2.common.tracking.LikeCallback;
import app.platform.abtest.api.internal.helper.AdStatsReporter;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.feed.util2.FeedUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.pip.state.ResponsiveIntelligence;
import app.core.oneplayer.manager.OnePlayerManager2;
import ad.weex.service.share.check.ToastHelper;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;
import ad.weex.share.sdk.dialog.ShareDialog;
import app.like.LikeRequest;
import app.discover.util.DiscoverUtil;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.favorite.manager.FavoriteProxy;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.HashMap;
import java.util.Map;

public class TrackingVideoPresenter extends AbsPresenter<TrackingVideoContract$Model, TrackingVideoContract$View, ComponentItem> implements TrackingVideoContract$Presenter<TrackingVideoContract$Model, ComponentItem>, PlayConfig, View.OnAttachStateChangeListener, View.OnClickListener {
    /**
     * Starts as true. Flipped by clicks on the share view and overwritten by voice-status
     * messages; it decides comment-view visibility and the volumeon/volumeoff tracking scene.
     */
    public boolean muted = true;
    /**
     * One map reused for the whole presenter: init clears and refills it, and getPlayParams hands
     * out this same instance rather than a copy.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();

    /**
     * Posted 5000 ms after a play-start message to hide the like control; a stop-and-release
     * message removes it, so a play stopped within five seconds never runs it.
     */
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            TrackingVideoPresenter.this.mView.setLikeVisible(false);
        }
    };
    /**
     * Created lazily on the first animated call and reused afterwards, so its start value, end
     * value and duration stay as set by that first call.
     */
    public ValueAnimator fadeAnimator;

    @Override // feed.playback.controller.PlayConfig
    public boolean canSetVolume() {
        return true;
    }

    /**
     * Registers for attach/detach callbacks on the holder view and makes this presenter the click
     * listener for the view's controls.
     */
    public TrackingVideoPresenter(String name, String type, View holderView, IService service, String extraExtend) {
        super(name, type, holderView, service, extraExtend);
        holderView.addOnAttachStateChangeListener(this);
        this.mView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        this.mView.updateViews();
        this.mView.setImage(this.mModel.getRecommendImg());
        this.mView.setLabel(this.mModel.getRecommendTitle());
        this.mView.setRecommend(this.mModel.getRecommendSubtitle(), this.mModel.getRecommendDesc(), this.mModel.isDescHighlighted());
        this.mView.setFavor(this.mModel.getTrack(), this.mModel.getRecommendReason());
        this.mView.hideLabels();
        this.mView.setDesc(this.mModel.getImg());
        this.mView.setMark(this.mModel.getMark());
        this.mView.setSubtitle(this.mModel.getLabelText());
        this.mView.setTitleVisible(this.mModel.hasPreview());
        // Only read in the responsive branch below; the non-responsive branch uses the model flag
        // directly.
        boolean isShow = true;
        // Puts the mask back to fully visible at once, with no animation, before any play state is
        // known.
        animateMaskAlpha(true, false);
        this.mView.bindItemValue(null);
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setReason(this.mModel.getReason());
        this.mView.setComments(this.mModel.getComments());
        this.mView.setShareInfo(this.mModel.getShareInfo());
        this.mView.setLike(this.mModel.getLike(), false);
        // Any failure while working out the layout is printed and swallowed, so the player setup
        // after this block still runs.
        try {
            Context context = this.mView.getRenderView().getContext();
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                boolean dividerHidden = this.mModel.isDividerHidden();
                if (dividerHidden) {
                    // Column count from the service, capped at 2.
                    int mode = Math.min(2, ServiceFacade.getModeSpan(context, 1));
                    int size_2 = item.getComponent().getChildCount();
                    if (AdStatsReporter.isWideScreen(context)) {
                        // A single column or a single child keeps the model flag, which is true in
                        // this branch.
                        if (mode <= 1 || size_2 <= 1) {
                            isShow = dividerHidden;
                        } else {
                            // Only the items in the last row keep the divider state
                            double span = (double) mode;
                            // Compares the item's row with the last row, both 1-based. With 2
                            // columns and 5 children the last row is ceil(5/2)=3: index 4 gives
                            // ceil(5/2)=3 and keeps true, while index 3 gives ceil(4/2)=2 and
                            // becomes false.
                            double value = Math.ceil(((double) (item.getIndex() + 1)) * 1.0d / span);
                            if (value != Math.ceil(((double) size_2) * 1.0d / span)) {
                                isShow = false;
                            }
                        }
                    } else if (item.getIndex() != size_2 - 1) {
                        isShow = false;
                    }
                } else {
                    // The flag is false here, so isShow becomes false.
                    isShow = dividerHidden;
                }
                this.mView.setDescVisible(isShow);
            } else {
                this.mView.setDescVisible(this.mModel.isDividerHidden());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Stores this presenter under the play_config tag on the render view; the mute event below
        // passes the same object under the same key.
        this.mView.getRenderView().setTag(R.id.play_config, this);
        this.playParams.clear();
        this.playParams.put("iItem", this.mData);
        this.playParams.put("playerType", PlayConfigHelper.getPlayerType(this.mData));
        this.playParams.put("cutMode", "fitCenter");
        this.playParams.put("keepVolumeMode", "1");
        this.playParams.put("waterMark", 0);
        // "0" when the model has a play-later item, "1" otherwise.
        this.playParams.put("replayMode", this.mModel.getPlayLater() != null ? "0" : "1");
        if (!(this.mModel.getItemValue() == null || this.mModel.getItemValue().preview == null)) {
            PreviewDTO preview = this.mModel.getItemValue().preview;
            int barrageStart = preview.barrageStartTime;
            // Only a valid window, with start at least 0 and end after start, is copied. Times are
            // divided by 1000 with integer division, so 15500 becomes "15". The values are written
            // into the item value's own extend map, which is created if it is absent.
            if (barrageStart >= 0 && preview.barrageEndTime > barrageStart) {
                BasicItemValue itemValue = this.mModel.getItemValue();
                if (itemValue.extend == null) {
                    itemValue.extend = new HashMap();
                }
                itemValue.extend.put("startPoint", String.valueOf(preview.barrageStartTime / 1000));
                itemValue.extend.put("maxPlayDuration", String.valueOf(preview.barrageEndTime / 1000));
            }
        }
        ComponentItem pageData = this.mData;
        // The isRegistered check keeps repeated init calls from registering twice;
        // onFragmentDestroy undoes this registration.
        if (pageData != null && pageData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null && !this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
        if (DebugModule.isVisible(this.mView.getCoverView()) && this.mModel.getRecommendAction() != null) {
            AbsPresenter.bindAutoTracker(this.mView.getCoverView(), DebugModule.buildItemParams(this.mModel.getRecommendAction().getReportExtend(), this.mModel.getItemValue()), null);
        }
        // Binds the footer exposure tracker with the favorite state as it stands now.
        trackWatching();
    }

    /**
     * Any running fade is cancelled first so that two fades never drive the view at once. On the
     * animated path the update listener passes true with the animated value, start forces full
     * alpha, and end applies the requested show state at alpha 1. On the instant path, show maps
     * to alpha 1 and hide to alpha 0.
     */
    public final void animateMaskAlpha(final boolean show, boolean animated) {
        ValueAnimator valueAnimator = this.fadeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (animated) {
            if (this.fadeAnimator == null) {
                // show=false animates from 1 to 0 over 500 ms, and show=true from 0 to 1 over 200
                // ms; the only animated call here is play start, which uses false.
                this.fadeAnimator = ValueAnimator.ofFloat(show ? 0.0f : 1.0f, !show ? 0.0f : 1.0f);
                this.fadeAnimator.setDuration(show ? 200 : 500);
                this.fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        TrackingVideoPresenter.this.mView.setAlphaAnimated(true, ((Float) valueAnimator.getAnimatedValue()).floatValue());
                    }
                });
                this.fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        TrackingVideoPresenter.this.mView.setAlphaAnimated(show, 1.0f);
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        TrackingVideoPresenter.this.mView.setAlphaAnimated(true, 1.0f);
                    }
                });
            }
            this.fadeAnimator.start();
            return;
        }
        TrackingVideoContract$View v = this.mView;
        float alpha = 1.0f;
        if (!show) {
            alpha = 0.0f;
        }
        v.setAlphaAnimated(show, alpha);
    }

    @Override
    public void onClick(View v) {
        String trackName;
        if (v == this.mView.getCoverView()) {
            ActionRouter2.doAction(this.mService, this.mModel.getRecommendAction());
            return;
        }
        if (v == this.mView.getVideoContainer()) {
            if (DebugModule.isVisible(this.mView.getVideoContainer()) && this.mModel.getAction() != null) {
                AbsPresenter.bindAutoTracker(this.mView.getVideoContainer(), DebugModule.buildEntitySpmParams(this.mData, "play", null, "play"), "only_click_tracker");
            }
            Action action = this.mModel.getAction();
            // Adds the hot point and the player's current position for this presenter to the
            // action before it is dispatched.
            ActionRouter2.route(action, this.mModel.getHotPoint(), OnePlayerManager2.getInstance().getCurrentPosition(this));
            ActionRouter2.doAction(this.mService, action);
        } else if (v == this.mView.getTitleView()) {
            if (DebugModule.isVisible(this.mView.getTitleView()) && this.mModel.getShareInfo() != null) {
                AbsPresenter.bindAutoTracker(this.mView.getTitleView(), DebugModule.buildEntitySpmParams(this.mData, "share", null, "share"), "only_click_tracker");
            }
            // Builds a web-type share payload from the model's title and link, and sets the image
            // only when it is non-empty.
            if (this.mModel.getShareInfo() != null) {
                ShareInfo shareInfo = new ShareInfo();
                ShareInfo.SHARE_SOURCE_ID sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_PrivateDomain;
                ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
                shareInfo.sourceId = sourceId;
                shareInfo.contentOutputType = outputType;
                shareInfo.title = this.mModel.getShareInfo().shareTitle;
                shareInfo.url = this.mModel.getShareInfo().shareLink;
                if (!TextUtils.isEmpty(this.mModel.getShareInfo().img)) {
                    shareInfo.imageUrl = this.mModel.getShareInfo().img;
                }
                // Requires the clicked view's context to be an Activity.
                Activity activity = (Activity) v.getContext();
                if (ToastHelper.canShare(activity, shareInfo)) {
                    // Ignore repeated share clicks within 1.5 seconds
                    boolean fastClick = true;
                    long currentTimeMillis = System.currentTimeMillis();
                    // The last click time is static on ShareClickGuard and is updated only by
                    // accepted clicks. After a click at time t, a click at t+1000 is ignored and
                    // one at t+1600 opens the dialog; ignored clicks do not extend the window.
                    if (currentTimeMillis - ShareClickGuard.lastClickTime >= 1500L) {
                        ShareClickGuard.lastClickTime = currentTimeMillis;
                        fastClick = false;
                    }
                    if (!fastClick) {
                        ShareDialog shareDialog = new ShareDialog((Context) activity, shareInfo, (IShareCallback) null, (ShareListener) null);
                        shareDialog.extraParams = null;
                        shareDialog.show();
                    }
                }
            }
        } else if (v == this.mView.getCommentView()) {
            if (DebugModule.isVisible(this.mView.getCommentView()) && !(this.mModel.getComments() == null || this.mModel.getComments().action == null)) {
                Action commentAction = this.mModel.getComments().action;
                AbsPresenter.bindAutoTracker(this.mView.getCommentView(), DebugModule.buildItemParams(commentAction.getReportExtend(), this.mModel.getItemValue()), "only_click_tracker");
            }
            CommentsDTO comments = this.mModel.getComments();
            // The comment action is dispatched only when both the comments data and its action
            // exist.
            if (!(comments == null || comments.action == null)) {
                ActionRouter2.doAction(this.mService, comments.action);
            }
        } else if (v == this.mView.getLikeIconView()) {
            LikeDTO likeDTO = this.mModel.getLike();
            // Without like data the click is ignored entirely.
            if (likeDTO != null) {
                if (DebugModule.isVisible(this.mView.getLikeIconView()) && this.mModel.getLike() != null) {
                    // The tracking name describes the action about to happen: "unlike" when the
                    // item is already liked.
                    if (this.mModel.getLike().isLike) {
                        trackName = "unlike";
                    } else {
                        trackName = "like";
                    }
                    AbsPresenter.bindAutoTracker(this.mView.getLikeIconView(), DebugModule.buildEntitySpmParams(this.mData, trackName, null, trackName), "only_click_tracker");
                }
                LikeRequest likeRequest = new LikeRequest();
                likeRequest.id = FeedUtils.getItemVidValue(this.mData);
                likeRequest.targetType = 1;
                likeRequest.userId = DiscoverUtil.getUserIdOrDefault();
                // Requests the opposite of the current isLike. LikeCallback receives the same DTO
                // and the clicked view, so updating the like state is left to that callback.
                DiscoverUtil.sendPraise(likeRequest, DebugModule.getLikeParams(this.mData), !likeDTO.isLike, new LikeCallback(this, likeDTO, v));
            }
        } else if (v == this.mView.getBadgeView()) {
            ActionRouter2.doAction(this.mService, this.mModel.getAction());
        } else if (v == this.mView.getShareView()) {
            if (DebugModule.isVisible(this.mView.getShareView()) && this.mView.getShareView() != null) {
                // The scene is computed from muted before the toggle below, so a muted card
                // reports "volumeoff".
                String scenes = "volumeon";
                if (this.muted) {
                    scenes = "volumeoff";
                }
                AbsPresenter.bindAutoTracker(this.mView.getShareView(), DebugModule.buildEntitySpmParams(this.mData, scenes, null, scenes), "only_click_tracker");
            }
            ComponentItem pageData = this.mData;
            // The mute state flips only when an event bus exists; without one the click changes
            // nothing.
            if (pageData != null && pageData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null) {
                this.muted = !this.muted;
                Event event = new Event("kubus://playstate/mute");
                HashMap params = new HashMap();
                params.put("play_config", this);
                // Carries this presenter as play_config and the new state as "1" for muted or "0"
                // for unmuted; the comment view is shown only while muted.
                params.put("mute", this.muted ? "1" : "0");
                event.data = params;
                MiscUtils.postItemEvent(this.mData, event);
                this.mView.setCommentVisible(this.muted);
            }
        } else if (v == this.mView.getFooterView()) {
            toggleFavorite();
        }
    }

    /**
     * Undoes the registration made in init when the page's fragment is destroyed.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (this.mData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null && this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().unregister(this);
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if ("kubus://playstate/notify_play_start".equals(eventType)) {
            this.mView.onPlayStart();
            // Fades the mask out over 500 ms, clears any bound item and schedules the like control
            // to hide after 5 s.
            animateMaskAlpha(false, true);
            this.mView.bindItemValue(null);
            this.mView.getRenderView().postDelayed(this.hideTask, 5000);
        } else if ("kubus://playstate/notify_stop_and_release".equals(eventType)) {
            this.mView.resetState();
            // The mask comes back at once, without animation.
            animateMaskAlpha(true, false);
            // Only an explicit "complete" value of "1" counts as finished; a missing map or any
            // other value restores the pre-play subtitle and title.
            if (data == null || !"1".equals(data.get("complete"))) {
                this.mView.setSubtitle(this.mModel.getLabelText());
                this.mView.bindItemValue(null);
                this.mView.setTitleVisible(this.mModel.hasPreview());
            } else {
                FeedItemValue feedItemValue = this.mModel.getPlayLater();
                this.mView.bindItemValue(feedItemValue);
                // The title is shown only when there is no play-later item and the model has a
                // preview; the subtitle is cleared while a play-later item is bound.
                this.mView.setTitleVisible(!(feedItemValue != null || !this.mModel.hasPreview()));
                this.mView.setSubtitle(feedItemValue == null ? this.mModel.getLabelText() : null);
                if (DebugModule.isVisible(this.mView.getBadgeView()) && this.mModel.getPlayLater() != null) {
                    AbsPresenter.bindAutoTracker(this.mView.getBadgeView(), DebugModule.buildEntitySpmParams(this.mData, "end", null, "end"), null);
                }
            }
            this.mView.getRenderView().removeCallbacks(this.hideTask);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(eventType) && data != null && data.containsKey("kubus://playstate/notify_voice_status_changed")) {
            // "0" means muted. The view is updated only when the state actually changes, and that
            // update is posted to the render view's message queue.
            boolean isMuted = "0".equals(data.get("kubus://playstate/notify_voice_status_changed"));
            if (this.muted != isMuted) {
                this.muted = isMuted;
                this.mView.getRenderView().post(new Runnable() {
                    @Override
                    public void run() {
                        TrackingVideoPresenter.this.mView.setCommentVisible(TrackingVideoPresenter.this.muted);
                    }
                });
            }
        }
        return super.onMessage(eventType, data);
    }

    @Override
    public boolean canPlay() {
        // Auto-play is decided per item by PlayConfigHelper.
        return PlayConfigHelper.canAutoPlay(this.mData);
    }

    @Override
    public String getPlayPriority() {
        // Fixed priority value returned to the player.
        return "6";
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return this.playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // Returns null while the view is already playing, so no second container is offered;
        // otherwise it returns the video container.
        if (this.mView.isPlaying()) {
            return null;
        }
        return this.mView.getVideoContainer();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Re-attachment always starts from the idle state, with no bound item and the title shown
        // according to hasPreview.
        this.mView.resetState();
        this.mView.bindItemValue(null);
        this.mView.setTitleVisible(this.mModel.hasPreview());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Restores the label subtitle, which a completed play may have cleared, before resetting.
        this.mView.setSubtitle(this.mModel.getLabelText());
        this.mView.resetState();
        this.mView.bindItemValue(null);
    }

    /**
     * Uses "cancelwatching" when the track is already favored and "watching" otherwise; any error
     * is printed and ignored.
     */
    public final void trackWatching() {
        try {
            if (DebugModule.isVisible(this.mView.getFooterView()) && this.mModel.getTrack() != null) {
                String scenes = "watching";
                if (this.mModel.getTrack().isFavor) {
                    scenes = "cancelwatching";
                }
                AbsPresenter.bindAutoTracker(this.mView.getFooterView(), DebugModule.buildEntitySpmParams(this.mData, scenes, null, scenes), null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void toggleFavorite() {
        // Does nothing when there is no track, and shows the no-network toast without sending a
        // request when the network is down.
        if (this.mModel.getTrack() != null) {
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.tips_no_network);
                return;
            }
            TrackingVideoContract$Model model = this.mModel;
            FavorDTO favor = model.getTrack();
            boolean wasFavor = favor.isFavor;
            String id = favor.id;
            String favorType = favor.type;
            // Runs before the request, so the tracker still reflects the pre-toggle state. The
            // request asks for the opposite of wasFavor and hands the DTO and its old state to
            // FavoriteCallback.
            trackWatching();
            FavoriteProxy.getInstance(this.mView.getRenderView().getContext()).addOrCancelFavorite(!wasFavor, id, favorType, null, new FavoriteCallback(this, favor, wasFavor));
        }
    }
}
