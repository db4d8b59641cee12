/*
 * Drives one ranked-video card: it fills the view from the model, runs inline autoplay, and
 * handles the card's three click targets. init fills the view, shows the cover, and sets up
 * reserve or favorite state. It also fills playParams and registers the presenter on the page
 * event bus, which onFragmentDestroy later undoes. The player finds the card's PlayConfig through
 * the R.id.play_config tag on the render view and reports back through onMessage, which fades the
 * cover, moves the progress bar and syncs the muted flag. The muted flag is shared by onClick and
 * onMessage and picks both the mute icon and the value of the mute event.
 */
package com.alibaba.vase.v2.petals.rankvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.rank.video.BookingCallback;
import app.rank.video.CancelBookingCallback;
import app.rank.video.FavoriteResultListener;
import app.feed.util.Marker;
import app.base.service.api.impl.helper.AdStatsReporter;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.service.api.ui.ToastUtil2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.context.ContextProvider;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.HashMap;
import java.util.Map;

public class RankVideoPresenter extends AbsPresenter<RankVideoContract$Model, RankVideoContract$View, ComponentItem> implements RankVideoContract$Presenter<RankVideoContract$Model, ComponentItem>, PlayConfig, View.OnClickListener, Marker {
    /**
     * Cover fade animator, created by the first animated animateCover call and cancelled at the
     * start of every later animateCover call.
     */
    public ValueAnimator alphaAnimator;
    /**
     * Starts true; it is flipped by mute-icon clicks and synced from voice-status messages, and
     * true selects the muted icon.
     */
    public boolean muted = true;
    /**
     * Set in init only when the card has usable reserve data; the reserve click path passes it to
     * reportReserveTrack.
     */
    public ReportExtend reportExtend;
    /**
     * One map reused for every reserve tracker bind; reportReserveTrack clears it before filling
     * it.
     */
    public HashMap<String, String> reportParams = new HashMap<>();
    /**
     * Final map that getPlayParams hands out; init clears and refills it, so the player sees the
     * values from the last init.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Posted on the render view 5000 ms after play start and removed again on stop-and-release.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    public RankVideoPresenter(String pageName, String moduleName, View view, IService service, String styleName) {
        super(pageName, moduleName, view, service, styleName);
        // The view wires this listener to the mute icon, track button and top click area, so
        // onClick tells them apart by identity.
        this.mView.setOnClickListener(this);
        this.mView.setCornerMark(this);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Hides every overlay on the poster before the new mark, rank and titles are set, so a
        // recycled card shows none of the old ones.
        this.mView.clearViews();
        this.mView.setTag(this.mModel.getImg());
        this.mView.setMark(this.mModel.getMark());
        this.mView.setRank(this.mModel.getRank());
        this.mView.setTitleAndSubtitle(this.mModel.getSummary(), this.mModel.getSummaryType());
        this.mView.setSummaryText(this.mModel.getPreviewTitle());
        this.mView.setDesc(this.mModel.getVerticalImg());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setReason(this.mModel.getReason());
        this.mView.setSummaryType(this.mModel.getMoreDesc());
        this.mView.setImage(this.mModel.getDesc());
        this.mView.setFavorVisible(this.mModel.hasPreview());
        this.mView.updateViews();
        // The cover is shown at once at full alpha, without animation, ready for the next play.
        animateCover(true, false);
        updateFavorState();
        // Reserve mode only when reserve data exists and reservation is enabled. It runs after
        // updateFavorState, so its button text replaces the favorite text.
        if (this.mModel.getReserve() != null && !this.mModel.isUnableReservation()) {
            updateReserve(this.mModel.getReserve().isReserve);
            this.reportExtend = DebugModule.completeReportExtend(DebugModule.getActionReportExtend(this.mModel.getItem()));
            ServiceFacade.bindTracker(this.mView.getRenderView(), DebugModule.buildItemParams(this.reportExtend, this.mModel.getItem()), "all_tracker");
            reportReserveTrack(this.reportExtend);
        }
        // Lets the player layer reach this PlayConfig from the render view.
        this.mView.getRenderView().setTag(R.id.play_config, this);
        this.playParams.clear();
        this.playParams.put("iItem", this.mData);
        this.playParams.put("playerType", PlayConfigHelper.getPlayerType(this.mData));
        this.playParams.put("cutMode", "fitCenter");
        this.playParams.put("keepVolumeMode", "1");
        this.playParams.put("waterMark", 0);
        // Registers only when a bus exists and this presenter is not on it yet, so re-initialising
        // a recycled card does not register twice.
        if (!(this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getEventBus() == null || this.mData.getPageContext().getEventBus().isRegistered(this))) {
            this.mData.getPageContext().getEventBus().register(this);
        }
        if (DebugModule.isVisible(this.mView.getTopView()) && this.mModel.getAction() != null) {
            bindAutoTracker(this.mView.getTopView(), DebugModule.buildEntityParams(this.mData), null);
        }
        // Exposure binding failures are swallowed; the stack trace is printed only in debug
        // builds.
        try {
            if (this.mModel.getTrackShow() != null && this.mView.getBottomView() != null && this.mData != null) {
                // The exposure label shows the current state: "watching" when the show is already
                // favored.
                String spmc = this.mModel.getTrackShow().isFavor ? "watching" : "cancelwatching";
                bindAutoTracker(this.mView.getBottomView(), DebugModule.buildEntitySpmParams(this.mData, spmc, null, spmc), "only_exp_tracker");
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The mute icon is the view's cover view, so this branch handles mute toggling.
        if (v == this.mView.getCoverView()) {
            if (DebugModule.isVisible(this.mView.getCoverView()) && this.mView.getCoverView() != null) {
                // The click is tracked with the state before the toggle, e.g. "volumeoff" when the
                // card is currently muted.
                String spmc = this.muted ? "volumeoff" : "volumeon";
                bindAutoTracker(this.mView.getCoverView(), DebugModule.buildEntitySpmParams(this.mData, spmc, null, spmc), "only_click_tracker");
            }
            // Toggles only when the event bus is reachable. The event sends this presenter as
            // play_config and "1" when the new state is muted, so a click while muted sends "0".
            if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null) {
                this.muted = !this.muted;
                Event event = new Event("kubus://playstate/mute");
                HashMap<String, Object> data = new HashMap<>();
                data.put("play_config", this);
                data.put("mute", this.muted ? "1" : "0");
                event.data = data;
                MiscUtils.postItemEvent(this.mData, event);
                this.mView.setReserved(this.muted);
            }
        } else if (v == this.mView.getBottomView()) {
            // Favorite mode when reservation is disabled or absent; if there is also no trackShow,
            // the click does nothing.
            if (this.mModel.isUnableReservation() || this.mModel.getReserve() == null) {
                if (this.mModel.getTrackShow() != null) {
                    if (DeviceUtils.isNetworkAvailable()) {
                        FavorDTO favor = this.mModel.getTrackShow();
                        boolean isFav = favor.isFavor;
                        final String favorId = favor.id;
                        final String favorType = favor.type;
                        try {
                            if (this.mView.getBottomView() != null) {
                                // The click label names the action about to happen, the reverse of
                                // the exposure label, e.g. "cancelwatching" for a favored show.
                                String spmc = isFav ? "cancelwatching" : "watching";
                                bindAutoTracker(this.mView.getBottomView(), DebugModule.buildEntitySpmParams(this.mData, spmc, null, spmc), "only_click_tracker");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        FavoriteProxy favoriteProxy = FavoriteProxy.getInstance(this.mView.getRenderView().getContext());
                        // Asks for the opposite of the current state; the listener gets this
                        // presenter, the DTO and the old flag to apply the result. The return
                        // skips the no-network toast.
                        favoriteProxy.addOrCancelFavorite(!isFav, favorId, favorType, null, new FavoriteResultListener(this, favor, isFav));
                        return;
                    }
                    ToastUtil2.showToast(R.string.tips_no_network);
                }
            } else if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.tips_no_network);
            } else if (this.mModel != null && this.mModel.getReserve() != null) {
                ReportExtend extend = this.reportExtend;
                reportReserveTrack(extend);
                boolean isReserve = this.mModel.getReserve().isReserve;
                Context context = this.mView.getRenderView().getContext();
                if (context instanceof ContextProvider) {
                    context = ((ContextProvider) context).getHostContext();
                }
                if (context != null) {
                    if (isReserve) {
                        AdStatsReporter.cancelReserve(context, this.mModel.getItem(), new CancelBookingCallback(this));
                    } else {
                        AdStatsReporter.reserve(context, this.mModel.getItem(), new BookingCallback(this));
                    }
                }
            }
        } else if (v == this.mView.getTopView()) {
            // The top click area opens the model's action.
            ActionRouter2.route(this.mService, this.mModel.getAction());
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Mirrors the registration in init so the bus no longer holds this presenter once the
        // fragment is gone.
        if (this.mData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null && this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().unregister(this);
        }
    }

    @Override
    public boolean onMessage(String eventType, Map map) {
        if ("kubus://playstate/notify_play_start".equals(eventType)) {
            // Play start shows the mute icon and progress bar, resets progress to 0 of 100 and
            // fades the cover out over 500 ms.
            this.mView.onPlayStart();
            this.mView.setPlayProgress(0, 100);
            animateCover(false, true);
            this.mView.getRenderView().postDelayed(this.progressTask, 5000);
        } else if ("kubus://playstate/notify_stop_and_release".equals(eventType)) {
            // Stop hides the mute icon and progress bar, puts the cover back at once, restores the
            // play icon from hasPreview and drops any pending progressTask.
            this.mView.resetState();
            animateCover(true, false);
            this.mView.setFavorVisible(this.mModel.hasPreview());
            this.mView.getRenderView().removeCallbacks(this.progressTask);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(eventType)) {
            // Flips muted only when it differs from whether the value is "0", so afterwards muted
            // equals "0".equals(value); e.g. value "0" with muted false sets muted true, while
            // value "0" with muted true leaves it alone.
            if (!(map == null || !map.containsKey("kubus://playstate/notify_voice_status_changed") || this.muted == "0".equals(map.get("kubus://playstate/notify_voice_status_changed")))) {
                this.muted = !this.muted;
                // The icon update is posted to the render view instead of changing the view inside
                // the message callback.
                this.mView.getRenderView().post(new Runnable() {
                    @Override
                    public void run() {
                        RankVideoPresenter.this.mView.setReserved(RankVideoPresenter.this.muted);
                    }
                });
            }
        } else if ("kubus://playstate/notify_current_position_change".equals(eventType) && map != null && map.containsKey("currentPos") && map.containsKey("duration")) {
            this.mView.setPlayProgress(((Integer) map.get("currentPos")).intValue(), ((Integer) map.get("duration")).intValue());
        }
        // Every message, handled or not, is also passed to the superclass, and its result is
        // returned.
        return super.onMessage(eventType, map);
    }

    /**
     * A null DTO turns favorite mode off: the button shows the plain play label, unselected, and
     * the bottom text is hidden.
     */
    public final void updateFavorState() {
        FavorDTO dto = this.mModel.getTrackShow();
        this.mView.setFavor(dto != null, dto != null && dto.isFavor, dto);
    }

    /**
     * Updates the button and description first, then stores the new state on the model.
     */
    public final void updateReserve(boolean reserve) {
        this.mView.setReserveStatus(reserve, this.mModel.getReserve() != null ? this.mModel.getReserve().desc : null);
        if (this.mModel != null) {
            this.mModel.setReserved(reserve);
        }
    }

    /**
     * Works on a clone so the shared base extend keeps its spm. The suffix and param name the
     * action a click would take; e.g. with spm "a.b.c" and an existing reservation, the clone gets
     * "a.b.c_unreserve" and reserve "0". The tracker is bound to the mask view, which is the track
     * button.
     */
    public final void reportReserveTrack(ReportExtend baseExtend) {
        if (this.mModel != null && this.mModel.getReserve() != null && baseExtend != null) {
            boolean isReserve = this.mModel.getReserve().isReserve;
            try {
                ReportExtend extend = (ReportExtend) baseExtend.clone();
                StringBuilder sb = new StringBuilder();
                sb.append(baseExtend.spm);
                sb.append(isReserve ? "_unreserve" : "_reserve");
                extend.spm = sb.toString();
                this.reportParams.clear();
                this.reportParams.put("reserve", isReserve ? "0" : "1");
                ServiceFacade.bindTracker(this.mView.getMaskView(), ReportUtils.buildReportParams(extend, this.reportParams), "all_tracker");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * appear selects showing or hiding the cover; animate selects a fade instead of an instant
     * change.
     */
    public final void animateCover(final boolean appear, boolean animate) {
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
        }
        // A hide request does nothing when the cover is already hidden; a show request always goes
        // ahead.
        if (appear || this.mView.isShowing()) {
            if (animate) {
                // Built only once; later animated calls restart the same animator, so its range,
                // duration and end state come from the call that built it.
                if (this.alphaAnimator == null) {
                    float[] fArr = new float[2];
                    fArr[0] = appear ? 0.0f : 1.0f;
                    fArr[1] = !appear ? 0.0f : 1.0f;
                    this.alphaAnimator = ValueAnimator.ofFloat(fArr);
                    // Fading in takes 200 ms and fading out takes 500 ms.
                    this.alphaAnimator.setDuration(appear ? 200 : 500);
                    this.alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            RankVideoPresenter.this.mView.setScaleState(true, (Float) animation.getAnimatedValue());
                        }
                    });
                    this.alphaAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // At the start the cover is forced visible at full alpha; at the end
                            // it becomes hidden for a fade-out, or stays visible at full alpha for
                            // a fade-in.
                            RankVideoPresenter.this.mView.setScaleState(true, 1.0f);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            RankVideoPresenter.this.mView.setScaleState(appear, 1.0f);
                        }
                    });
                }
                this.alphaAnimator.start();
                return;
            }
            // Without animation the cover jumps straight to visible at full alpha, or to gone.
            this.mView.setScaleState(appear, !appear ? 0.0f : 1.0f);
        }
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
    public boolean canPlay() {
        // Elder mode blocks autoplay whenever the view is available; otherwise
        // PlayConfigHelper.canAutoPlay decides.
        if (this.mView != null && this.mView.getRenderView() != null && AdStatsReporter.isElderMode(this.mView.getRenderView().getContext())) {
            return false;
        }
        return PlayConfigHelper.canAutoPlay(this.mData);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this.mView.getVideoContainer();
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        // Returns the live map that init fills, not a copy.
        return this.playParams;
    }
}
