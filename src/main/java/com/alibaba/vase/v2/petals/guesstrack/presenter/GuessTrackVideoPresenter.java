/*
 * Binds one guess-track video card. init copies model values into the view, wires clicks and
 * tracking, fills the play parameters and registers on the page event bus. The presenter is also
 * the PlayConfig the player reads, found through the play_config tag on the render view. Player
 * messages in onMessage drive the tips overlay, the summary line, the mute icon and the progress
 * bar. A root-view click flips muted and posts a mute event to the player, and the bus
 * registration is removed when the fragment-destroy event arrives.
 */
package com.alibaba.vase.v2.petals.guesstrack.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.feed.util2.FeedUtils;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;

import com.alibaba.vase.v2.petals.guesstrack.contract.GuessTrackVideoContract$Model;
import com.alibaba.vase.v2.petals.guesstrack.contract.GuessTrackVideoContract$View;
import com.alibaba.vase.v2.petals.guesstrack.contract.GuessTrackVideoContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class GuessTrackVideoPresenter extends AbsPresenter<GuessTrackVideoContract$Model,
        GuessTrackVideoContract$View,
        ComponentItem> implements GuessTrackVideoContract$Presenter<GuessTrackVideoContract$Model,
        ComponentItem>, View.OnAttachStateChangeListener, View.OnClickListener, PlayConfig {

    /**
     * Filled in init and handed to the player by getPlayParams. The same map is reused, so a
     * second init overwrites its keys.
     */
    public HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Starts true. Root clicks flip it and the player's voice-status messages overwrite it, and
     * each change is mirrored to the view through setFollowed.
     */
    public boolean muted = true;

    public GuessTrackVideoPresenter(String cNSName, String template,
                        View root, IService global, String feedType) {
        super(cNSName, template, root, global, feedType);
        context = root.getContext();
        mView.getRenderView().addOnAttachStateChangeListener(this);
    }

    /**
     * Shows the preview summary and the play icon only when the preview has a vid. Otherwise it
     * clears the text and sets the icon to GONE. Called from init and again after the player
     * stops.
     */
    public final void refreshSummaryView() {
        if (mModel.isRecommended()) {
            mView.setTagText(mModel.getSubtitle());
            mView.getPlayView().setVisibility(View.VISIBLE);
        } else {
            mView.setTagText("");
            mView.getPlayView().setVisibility(View.GONE);
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // When both blocks exist, the showRecommend layout wins because isFollowed is checked
        // first. With neither block, only the common fields below are set.
        if (mModel.isFollowed()) {
            // Passes the showRecommend image at the 48 and 64 size resources. The uploader branch
            // instead passes its icon at head_m1 for both sizes.
            mView.showTime(mModel.getReasonText(), DimenUtils.getDimen(R.dimen.resource_size_48), DimenUtils.getDimen(R.dimen.resource_size_64));
            mView.setMark(mModel.getMark());
            mView.setCoverUrl(mModel.getVideoId());
            mView.setBadgeText(mModel.getTagText());
            mView.setCategory(mModel.getDescription());

            if (mModel.getRecommendReason() != null) {
                mView.setDescription(mModel.getRecommendReason().title);
            } else {
                // Fallback description used when the recommend block carries no reason.
                mView.setDescription("播放");
            }

        } else if (mModel.isOffline()) {
            mView.showTime(mModel.getUserName(), DimenUtils.getDimen(R.dimen.head_m1), DimenUtils.getDimen(R.dimen.head_m1));
            mView.setCoverUrl(mModel.getShowId());
            mView.setBadgeText(mModel.getCoverUrl());
        }


        if (mView.getRecommendView() != null) {
            mView.getRecommendView().setOnClickListener(this);
        }
        mView.setTitle(mModel.getTitle());
        mView.getRootView().setOnClickListener(this);
        mView.getRenderView().setOnClickListener(this);
        mView.setDuration(mModel.getCategory());
        fadeView(true, false);
        refreshSummaryView();

        // Lets the player find this presenter as the PlayConfig for this render view.
        mView.getRenderView().setTag(R.id.play_config, this);

        playParams.put("iItem", mData);
        playParams.put("playerType", PlayConfigHelper.getPlayerType(mData));
        playParams.put("cutMode", "fitCenter");
        playParams.put("keepVolumeMode", "1");
        playParams.put("waterMark", 0);

        // The isRegistered check stops repeated init calls from registering twice.
        // onFragmentDestroy undoes this registration.
        if (null != mData && null != mData.getPageContext()
                && null != mData.getPageContext().getEventBus()
                && !mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().register(this);
        }

        Map<String, String> params = DebugModule.buildFeedParams(FeedUtils.getItemVid(mData), String.valueOf(mData.getType()));
        // Tracking failures are swallowed so binding continues. The stack trace is printed only in
        // debug builds.
        try {
            if (null != mView.getRenderView() && null != mData) {
                Map<String, String> entityParams = DebugModule.buildEntityParamsWith(mData, params);
                AbsPresenter.bindAutoTracker(mView.getRenderView(), entityParams, null);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }

        try {
            if (null != mView.getRecommendView()) {
                Map<String, String> params1 = null;
                // The recommend view's tracker uses the showRecommend action's report data first,
                // then the uploader's. With neither action, no tracker is bound.
                if (null != mModel.getMoreAction()) {
                    params1 = DebugModule.buildItemParams(mModel.getMoreAction().getReportExtend(), (BasicItemValue) mData.getProperty());
                } else if (null != mModel.getSecondAction()) {
                    params1 = DebugModule.buildItemParams(mModel.getSecondAction().getReportExtend(), (BasicItemValue) mData.getProperty());
                }
                if (params1 != null) {
                    AbsPresenter.bindAutoTracker(mView.getRecommendView(), params1, null);
                }
            }
        } catch (Throwable e1) {
            if (DebugConfig.isDebug()) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public boolean canPlay() {
        return PlayConfigHelper.canAutoPlay(mData);
    }

    @Override
    public boolean canSetVolume() {
        return true;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // The footer view hosts the player, and this cast throws unless it is a ViewGroup.
        return (ViewGroup) mView.getFooterView();
    }

    @Override
    public void onClick(View view) {
        // Clicks on the render, title and tips views all open the item's main action.
        if (view == mView.getRenderView() || view == mView.getTitleView() || view == mView.getTipsView()) {
            ActionRouter2.doAction(mService, mModel.getAction());
        } else if (view == mView.getRecommendView()) {
            // Only the uploader action is routed from here. With no uploader block, the click does
            // nothing.
            if (mModel.isOffline()) {
                ActionRouter2.doAction(mService, mModel.getSecondAction());
            }
        } else if (view == mView.getRootView()) {
            if (null != mData && null != mData.getPageContext()
                    && null != mData.getPageContext().getEventBus()) {
                // Flips first, then sends the new state with this presenter under play_config.
                // muted true sends "1" and false sends "0".
                muted = !muted;
                if (null != mData && null != mData.getPageContext()
                        && null != mData.getPageContext().getEventBus()) {
                    // Tell the player to switch the sound on or off
                    Event event = new Event("kubus://playstate/mute");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("play_config", this);
                    map.put("mute", muted ? "1" : "0");
                    event.data = map;
                    MiscUtils.postItemEvent(mData, event);
                }
                // The icon changes before the player confirms. A later voice-status message that
                // disagrees resets muted and the icon.
                mView.setFollowed(muted);
            }

            try {
                if (null != mView.getRootView()) {
                    // Rebinds the root view's click-only tracker with an spm matching the state
                    // just set: volumeoff when muted, volumeon otherwise.
                    String spm = muted ? "volumeoff" : "volumeon";
                    Map<String, String> params = DebugModule.buildFeedParams(FeedUtils.getItemVid(mData), String.valueOf(mData.getType()));
                    params = DebugModule.buildEntitySpmParamsWith(mData, spm, null, spm, params);
                    AbsPresenter.bindAutoTracker(mView.getRootView(), params, "only_click_tracker");
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Context context;

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Drops the registration made in init. This reads mData without a null check, so mData
        // must be set by then.
        if (mData.getPageContext() != null && null != mData.getPageContext().getEventBus()
                && mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().unregister(this);
        }
    }

    @Override
    public boolean onMessage(String message, Map data) {
        // When playback starts, the tips are hidden and the overlay fades out with animation.
        if ("kubus://playstate/notify_play_start".equals(message)) {
            mView.hideTips();
            fadeView(false, true);
        } else if ("kubus://playstate/notify_stop_and_release".equals(message)) {
            // When playback stops, the card resets: the summary and play icon return, and the
            // overlay reappears at once without animation.
            mView.stopPlay();
            refreshSummaryView();
            fadeView(true, false);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(message)) {
            if (null != data && data.containsKey("kubus://playstate/notify_voice_status_changed")) {
                // muted becomes true when the reported value is "0". For example, value "1" while
                // muted is true sets muted to false and posts an icon update.
                boolean voiceOn = "0".equals(data.get("kubus://playstate/notify_voice_status_changed"));

                if (muted != voiceOn) {
                    muted = voiceOn;
                    // Posting to the render view's queue runs the icon update on the main thread
                    // after the current work.
                    mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            mView.setFollowed(muted);
                        }
                    });
                }
            }
        } else if ("kubus://playstate/notify_current_position_change".equals(message)) { // 通知当前播放进度
            if (null != data && data.containsKey("currentPos")
                    && data.containsKey("duration")) {
                // Both values must be boxed Integers, because the cast throws for any other type.
                int currentPos = (int) data.get("currentPos");
                int duration = (int) data.get("duration");
                mView.setProgress(currentPos, duration);
            }
        }
        // Every message, handled or not, is still passed to the superclass.
        return super.onMessage(message, data);
    }

    public ValueAnimator fadeAnimator;

    /**
     * Cancels any running fade first. On Android, cancelling a started animator also fires its end
     * listener, which sets visibility from the fadeIn it captured. The immediate branch runs after
     * that, so its own visibility and alpha win.
     */
    public final void fadeView(final boolean fadeIn, final boolean withAnimation) {
        if (null != fadeAnimator) {
            fadeAnimator.cancel();
        }

        if (withAnimation) {
            // The animator is built once and reused. Its range, its duration and the fadeIn its
            // end listener sees all come from the first animated call. In this class that is the
            // play-start call, which fades from 1 to 0 over 500 ms and ends with GONE.
            if (null == fadeAnimator) {
                fadeAnimator = ValueAnimator.ofFloat(fadeIn ? 0f : 1f, fadeIn ? 1f : 0f);
                fadeAnimator.setDuration(fadeIn ? 200L : 500L);
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = ((float) animation.getAnimatedValue());
                        mView.getTipsView().setAlpha(progress);
                    }
                });
                fadeAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Makes the overlay visible before its alpha starts changing, so a fade-in
                        // can be seen.
                        mView.getTipsView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mView.getTipsView().setVisibility(fadeIn ? View.VISIBLE : View.GONE);
                    }
                });
            }

            fadeAnimator.start();
        } else {
            mView.getTipsView().setVisibility(fadeIn ? View.VISIBLE : View.GONE);
            mView.getTipsView().setAlpha(fadeIn ? 1f : 0f);
        }
    }
}
