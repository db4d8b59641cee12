/*
 * Binds one feed card that previews a short video. init pushes model fields into the view, refills
 * the shared playParams map and registers on the page event bus, and the presenter itself acts as
 * the PlayConfig that getPlayParams, getPlayerContainer and canPlay expose. Every tap lands in
 * onClick, which matches the clicked view by identity against the view's getters and routes it to
 * an action, a share dialog, a praise request or a mute event. Player notifications reach
 * onMessage, which swaps the play and mute icons, fades the cover out on start and restores it on
 * stop, and keeps muted in step with the player. muted is written by both onClick and onMessage
 * and decides the mute glyph and the outgoing mute value.
 */
package com.alibaba.vase.v2.petals.ixdatra;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.action.ActionRouter2;
import ixdatra.LikeToggle;
import app.discover.util.DiscoverUtil;
import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.main.onefeed.request.PraiseRequest;
import ad.weex.share.sdk.dialog.ShareDialog;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;
import ad.weex.service.share.check.ToastHelper;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 追踪短视频播放组件
 */
public class IxdaTraPresenter extends AbsPresenter<IxdaTraContract$Model, IxdaTraContract$View, ComponentItem> implements IxdaTraContract$Presenter<IxdaTraContract$Model, ComponentItem>, PlayConfig, View.OnClickListener {

    /**
     * Created lazily by animateCover, which cancels it before every use so two cover fades never
     * overlap.
     */
    public ValueAnimator coverAnimator;

    // 是否静音
    public boolean muted = true;

    /**
     * Handed to the player through getPlayParams. It is final and reused across binds, so init
     * clears it before refilling it for the newly bound item.
     */
    public final HashMap<String, Object> playParams = new HashMap<String, Object>();

    public IxdaTraPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // One listener serves all tappable children; onClick tells them apart by comparing against
        // the view's getters.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Sizes and margins from updateViews are applied before any content is bound.
        this.mView.updateViews();

        // Per the view code, this loads the avatar image, the next line sets the title text and
        // the one after sets the subtitle, despite the names on both sides.
        this.mView.setPlayCountText(mModel.getUploaderIcon());
        this.mView.setDurationText(mModel.getUploaderName());
        this.mView.setUploaderName(mModel.getUploaderSubtitle());

        this.mView.clearState();
        // Loads the image into the cover view, after clearState has called hideAll on it.
        this.mView.setUploaderIcon(mModel.getImg());
        this.mView.setLabelText(mModel.getLabelText());
        // Shows the play icon only when the model reports a preview video.
        this.mView.setPraiseEnabled(mModel.hasPreviewVideo());
        // Shows the cover at full opacity with no animation, which is its resting state before
        // playback.
        this.animateCover(true, false);

        this.mView.setTitle(mModel.getTitle());
        this.mView.bindReason(mModel.getReason());
        this.mView.bindComments(mModel.getComments());
        this.mView.bindShareInfo(mModel.getShareInfo());
        this.mView.bindLike(mModel.getLike(), false);
        // Passing false makes the divider visible.
        this.mView.setPlayButtonVisible(false);

        // Stores this presenter under the play_config tag on the render view; the mute event in
        // onClick carries the same object.
        this.mView.getRenderView().setTag(R.id.play_config, this);
        this.playParams.clear();
        this.playParams.put("iItem", mData);

        // Only iItem and playerType depend on the bound item; the remaining entries are the same
        // for every card.
        this.playParams.put("playerType", PlayConfigHelper.getPlayerType(mData));
        this.playParams.put("cutMode", "fitCenter");
        this.playParams.put("keepVolumeMode", "1");
        this.playParams.put("waterMark", 0);
        // The isRegistered check stops repeated init calls on a reused presenter from registering
        // again; onFragmentDestroy undoes the registration.
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null && !mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().register(this);
        }

        // Exposure tracking is bound only when the view passes isValidView and the matching action
        // exists.
        if (DebugModule.isValidView(mView.getMenuView()) && mModel.getUploaderAction() != null) {
            bindAutoTracker(mView.getMenuView(), DebugModule.buildItemParams(mModel.getUploaderAction().getReportExtend(), mModel.getItemValue()), null);
        }

        if (DebugModule.isValidView(mView.getVideoContainer()) && mModel.getAction() != null) {
            bindAutoTracker(mView.getVideoContainer(), DebugModule.buildEntityParams(mData), null);
        }
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this.mView.getVideoContainer();
    }

    @Override
    public boolean canPlay() {
        return PlayConfigHelper.canPlay(mData);
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canSetVolume() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The menu view is showView, the uploader view is shareLayout, the share view is
        // commentLayout, the comment view is the mute icon and the like view is the like icon, so
        // each branch below handles the control its comment names.
        if (v == mView.getMenuView()) {
            ActionRouter2.doAction(mService, mModel.getUploaderAction());
        } else if (v == mView.getVideoContainer()) {
            // 视频
            ActionRouter2.doAction(mService, mModel.getAction());
        } else if (v == mView.getUploaderView()) {
            if (DebugModule.isValidView(mView.getUploaderView()) && mModel.getShareInfo() != null) {
                // Click tracking is bound at tap time with only_click_tracker, before the share
                // flow runs.
                bindAutoTracker(mView.getUploaderView(), DebugModule.buildEntitySpmParams(mData, "share", null, "share"), "only_click_tracker");
            }
            if (mModel.getShareInfo() != null) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_PrivateDomain;
                shareInfo.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
                shareInfo.title = mModel.getShareInfo().shareTitle;
                shareInfo.url = mModel.getShareInfo().shareLink;
                // The image URL is copied only when non-empty; otherwise ShareInfo keeps its own
                // default.
                if (!TextUtils.isEmpty(mModel.getShareInfo().img)) {
                    shareInfo.imageUrl = mModel.getShareInfo().img;
                }
                Activity context = (Activity) v.getContext();
                if (ToastHelper.canShare(context, shareInfo)) {
                    // 防止重复点击
                    long currentTimeMillis = System.currentTimeMillis();
                    // lastClickTime is a static field on ShareClickGuard. A tap at 1000 ms
                    // followed by one at 2200 ms is dropped because 1200 < 1500; a tap at 2500 ms
                    // opens the dialog and moves the timestamp forward.
                    if (currentTimeMillis - ShareClickGuard.lastClickTime >= 1500L) {
                        ShareClickGuard.lastClickTime = currentTimeMillis;
                        // No callback or listener is attached, so the outcome of sharing is not
                        // observed here.
                        ShareDialog shareDialog = new ShareDialog(context, shareInfo, (IShareCallback) null, (ShareListener) null);
                        shareDialog.callback = null;
                        shareDialog.show();
                    }
                }
            }
        } else if (v == mView.getShareView()) {
            // 评论
            if (DebugModule.isValidView(mView.getShareView()) && mModel.getComments() != null) {
                Action action = mModel.getComments().action;
                if (action != null) {
                    bindAutoTracker(mView.getShareView(), DebugModule.buildItemParams(action.getReportExtend(), mModel.getItemValue()), "only_click_tracker");
                }
            }

            // 评论
            CommentsDTO commentsDTO = mModel.getComments();
            // Tracking may already be bound when this returns; the action runs only if both the
            // DTO and its action exist.
            if (commentsDTO == null || commentsDTO.action == null) {
                return;
            }
            ActionRouter2.doAction(mService, commentsDTO.action);
        } else if (v == mView.getLikeView()) {
            // 点赞
            LikeDTO likeDTO = mModel.getLike();
            // Without like data the tap does nothing at all, tracking included.
            if (likeDTO == null) {
                return;
            }
            if (DebugModule.isValidView(mView.getLikeView()) && mModel.getLike() != null) {
                // The tracked label names what the tap will do: "unlike" when the item is already
                // liked.
                String content = mModel.getLike().isLike ? "unlike" : "like";
                bindAutoTracker(mView.getLikeView(), DebugModule.buildEntitySpmParams(mData, content, null, content), "only_click_tracker");
            }

            PraiseRequest praiseRequest = new PraiseRequest();
            praiseRequest.id = FeedUtils.getItemId(mData);
            praiseRequest.targetType = 1;
            praiseRequest.userId = DiscoverUtil.getUserId();
            // A toast is requested only for a new like. LikeToggle receives the presenter, the DTO
            // and the tapped view as the request callback.
            boolean isToast = !likeDTO.isLike;
            FeedUtils.requestPraise(praiseRequest, DebugModule.getLikeExtraParams(mData), isToast, new LikeToggle(this, likeDTO, v));
        } else if (v == mView.getCommentView()) {
            if (DebugModule.isValidView(mView.getCommentView()) && mView.getCommentView() != null) {
                // The label reflects the state before the toggle below: muted true reports
                // "volumeoff".
                String content = muted ? "volumeoff" : "volumeon";
                bindAutoTracker(mView.getCommentView(), DebugModule.buildEntitySpmParams(mData, content, null, content), "only_click_tracker");
            }
            // 开启/关闭声音
            if (mData == null || mData.getPageContext() == null || mData.getPageContext().getEventBus() == null) {
                return;
            }
            // muted flips before the event is built, so the event and icon carry the new state:
            // muted true becomes false, the event sends mute "0" and the icon is set for sound on.
            muted = !muted;
            Event event = new Event("kubus://playstate/mute");
            HashMap<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("play_config", this);
            eventData.put("mute", muted ? "1" : "0");
            event.data = eventData;
            MiscUtils.dispatchEvent(mData, event);

            // setLiked changes the mute glyph, not any like state.
            this.mView.setLiked(muted);
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Unregisters only while still registered, so repeated destroy notifications do nothing.
        if (mData.getPageContext() == null ||
                mData.getPageContext().getEventBus() == null ||
                !mData.getPageContext().getEventBus().isRegistered(this)) {
            return;
        }
        mData.getPageContext().getEventBus().unregister(this);
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if ("kubus://playstate/notify_play_start".equals(type)) {
            this.mView.onPlayStart();
            // Fades the cover out over 500 ms. The fade is skipped when the cover is already
            // hidden.
            this.animateCover(false, true);
            // Five seconds after playback starts, the label view is hidden. Stop removes the
            // pending callback, so the label restored on stop stays visible.
            this.mView.getRenderView().postDelayed(this.hideHotRunnable, 5000L);
        } else if ("kubus://playstate/notify_stop_and_release".equals(type)) {
            this.mView.hideControls();
            // Restores the cover at once and resets the label and play icon to the values init
            // gave them.
            this.animateCover(true, false);
            this.mView.setLabelText(mModel.getLabelText());
            this.mView.setPraiseEnabled(mModel.hasPreviewVideo());
            this.mView.getRenderView().removeCallbacks(this.hideHotRunnable);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(type)) {
            if (map != null && map.containsKey("kubus://playstate/notify_voice_status_changed")) {
                // A value of "0" sets muted to true; any other value, null included, sets it to
                // false.
                boolean hasVoice = "0".equals(map.get("kubus://playstate/notify_voice_status_changed"));
                // The view is touched only on a real change, posted to the render view so it runs
                // on the UI thread.
                if (this.muted != hasVoice) {
                    this.muted = hasVoice;
                    this.mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            IxdaTraPresenter.this.mView.setLiked(IxdaTraPresenter.this.muted);
                        }
                    });
                }
            }
        }
        return super.onMessage(type, map);
    }

    /**
     * Hides the label view through setFollowEnabled(false); posted on play start and removed on
     * stop.
     */
    public final Runnable hideHotRunnable = new Runnable() {
        @Override
        public void run() {
            IxdaTraPresenter.this.mView.setFollowEnabled(false);
        }
    };

    public final void animateCover(boolean show, boolean animate) {
        if (this.coverAnimator != null) {
            this.coverAnimator.cancel();
        }
        // Hiding does nothing when isPlaying is false, which in the view means the cover is not
        // visible.
        if (!show && !this.mView.isPlaying()) {
            return;
        }
        // Without animation, show leaves the cover visible at alpha 1 and hide makes it GONE.
        if (!animate) {
            this.mView.setMaskState(show, show ? 1.0f : 0.0f);
            return;
        }
        // Built on the first animated call and restarted on later ones.
        if (this.coverAnimator == null) {
            // With show false this runs 1 to 0 over 500 ms; with show true it runs 0 to 1 over 200
            // ms.
            this.coverAnimator = ValueAnimator.ofFloat(show ? 0.0f : 1.0f, !show ? 0.0f : 1.0f);
            this.coverAnimator.setDuration(show ? 200 : 500);
            this.coverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float alpha = (float)valueAnimator.getAnimatedValue();
                    IxdaTraPresenter.this.mView.setMaskState(true, alpha);
                }
            });
            this.coverAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // When the fade ends, the cover is left visible at alpha 1 or made GONE,
                    // according to show.
                    IxdaTraPresenter.this.mView.setMaskState(show, 1.0f);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    // Makes the cover visible at full alpha before the first update frame arrives.
                    IxdaTraPresenter.this.mView.setMaskState(true, 1.0f);
                }
            });
        }
        this.coverAnimator.start();
    }
}
