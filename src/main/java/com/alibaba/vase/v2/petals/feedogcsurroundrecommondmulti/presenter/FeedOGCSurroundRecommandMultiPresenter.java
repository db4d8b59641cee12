/*
 * Binds a show recommendation card and keeps its favorite state in step with the rest of the app.
 * init reads the model, shows or hides the card, fills text and images, and binds exposure
 * tracking for the card and its more view. A FavoriteReceiver is registered with
 * LocalBroadcastManager whenever the card's view attaches and unregistered on detach; add and
 * remove broadcasts for the same show id feed updateFavorState, as does a successful
 * toggleFavorite request. Player callbacks and bus messages decide when the playback overlay is
 * hidden or the guidance view is shown.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anet.channel.status.NetworkStatusHelper;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.log3.ColorParser;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.ui.api.toast.ToastUtil;
import app.main.feed.common.util.FeedUtils;
import app.player.tips.PlayTipHelper;
import feed.playback.controller.PlayerHolder;
import app.config.SwitchUtil;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$Model;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FeedOGCSurroundRecommandMultiPresenter<D extends ComponentItem> extends AbsPresenter<FeedOGCSurroundRecommondMultiContract$Model, FeedOGCSurroundRecommondMultiContract$View, D> implements FeedOGCSurroundRecommondMultiContract$Presenter<FeedOGCSurroundRecommondMultiContract$Model, D> {
    public ModuleComponent component;
    /**
     * Favorite data for the show, taken from guidance.trackShow in init; toggleFavorite reads
     * isFavor from it and updateFavorState writes it back, so it holds the latest known state.
     */
    public FavorDTO favorDTO;
    public FavoriteReceiver favorReceiver;
    public FeedItemValue itemValue;
    public ShowRecommend showRecommend;

    /** Syncs the favorite state when it is changed elsewhere in the app. */
    public static class FavoriteReceiver extends BroadcastReceiver {
        /**
         * Held weakly so the registration with LocalBroadcastManager does not keep the presenter,
         * and the views it references, from being collected.
         */
        public WeakReference<FeedOGCSurroundRecommandMultiPresenter> presenterRef;

        public FavoriteReceiver(FeedOGCSurroundRecommandMultiPresenter feedOGCSurroundRecommandMultiPresenter) {
            this.presenterRef = new WeakReference<>(feedOGCSurroundRecommandMultiPresenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            FeedOGCSurroundRecommandMultiPresenter feedOGCSurroundRecommandMultiPresenter = this.presenterRef.get();
            // A broadcast counts only when its sid equals the card's favorDTO id. A null sid or a
            // null favorDTO throws inside the try and is only printed, so such broadcasts are
            // ignored.
            if (feedOGCSurroundRecommandMultiPresenter != null && intent != null) {
                String action = intent.getAction();
                String sid = intent.getStringExtra("sid");
                try {
                    if (sid.equals(feedOGCSurroundRecommandMultiPresenter.favorDTO.id)) {
                        if ("com.youku.action.ADD_FAVORITE".equals(action)) {
                            feedOGCSurroundRecommandMultiPresenter.updateFavorState(true);
                        } else if ("com.youku.action.REMOVE_FAVORITE".equals(action)) {
                            feedOGCSurroundRecommandMultiPresenter.updateFavorState(false);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public FeedOGCSurroundRecommandMultiPresenter(FeedOGCSurroundRecommondMultiContract$Model feedOGCSurroundRecommondMultiContract$Model, FeedOGCSurroundRecommondMultiContract$View feedOGCSurroundRecommondMultiContract$View, IService iService, String config) {
        super(feedOGCSurroundRecommondMultiContract$Model, feedOGCSurroundRecommondMultiContract$View, iService, config);
        // The receiver's life follows the view's window attachment: every attach builds and
        // registers a new receiver, and every detach unregisters the one held in favorReceiver.
        this.mView.getRenderView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                FeedOGCSurroundRecommandMultiPresenter.this.favorReceiver = new FavoriteReceiver(FeedOGCSurroundRecommandMultiPresenter.this);
                IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.ADD_FAVORITE", "com.youku.action.REMOVE_FAVORITE");
                LocalBroadcastManager.getInstance(feedOGCSurroundRecommondMultiContract$View.getRenderView().getContext()).registerReceiver(FeedOGCSurroundRecommandMultiPresenter.this.favorReceiver, filter);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                try {
                    // Unregistering can throw, for example if no receiver was registered; the
                    // error is printed so detaching never fails.
                    LocalBroadcastManager.getInstance(feedOGCSurroundRecommondMultiContract$View.getRenderView().getContext()).unregisterReceiver(FeedOGCSurroundRecommandMultiPresenter.this.favorReceiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onReplayRequested(boolean show) {
        if (show) {
            // Only the show case acts. A missing guidance or an empty desc falls back to a fixed
            // label before the guidance view is shown.
            Guidance guidance = this.mModel.getGuidance();
            this.mView.setGuidanceText((guidance == null || TextUtils.isEmpty(guidance.desc)) ? "完整版" : guidance.desc);
            this.mView.showGuidanceView();
        }
    }

    @Override
    public void toggleFavorite() {
        // The checks run in order: no network shows a toast, then a missing favorDTO or an empty
        // id returns without any request or tracking.
        if (!NetworkStatusHelper.e()) {
            ToastUtil.showToast(R.string.tips_no_network);
            return;
        }
        FavorDTO favorDTO = this.favorDTO;
        if (favorDTO == null) {
            return;
        }
        // favored is captured before the request, so success sets the opposite of the state at tap
        // time. Example: isFavor false binds spm watching, asks to add, and success calls
        // updateFavorState(true).
        boolean favored = favorDTO.isFavor;
        String id = favorDTO.id;
        String type = favorDTO.type;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            if (this.mView.getFavorView() != null) {
                String spmD = favored ? "cancelwatching" : "watching";
                // Tracking is bound on the favor view before the request starts; any error from
                // building it is printed and does not stop the request.
                AbsPresenter.bindAutoTracker(this.mView.getFavorView(), DebugModule.buildItemSpmParamsWith(this.itemValue, spmD, null, spmD, DebugModule.buildFeedParams(FeedUtils.getItemVid(this.mData), FeedUtils.getItemComponentTag(this.mData))), "default_click_only");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FavoriteProxy.getInstance(this.mView.getRenderView().getContext()).addOrCancelFavorite(!favored, id, type, null, new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
            @Override
            public void onInsertOrRemoveFavoriteFail(String targetId, String targetType, String bizInfo, String errorCode, FavoriteProxy.RequestError requestError) {
            }

            @Override
            public void onInsertOrRemoveFavoriteSuccess(String targetId, String targetType, String bizInfo) {
                FeedOGCSurroundRecommandMultiPresenter.this.updateFavorState(!favored);
            }
        });
    }

    @Override
    public void doAction() {
        ShowRecommend showRecommend = this.showRecommend;
        // Only a recommendation with an action does anything: the operation is reported, the
        // action is routed, and then a click tracker is bound on the card.
        if (showRecommend != null && showRecommend.action != null) {
            FeedUtils.reportOperation(showRecommend.action);
            ActionRouter2.handleAction(this.mService, this.showRecommend.action);
            AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildItemParamsWith(this.showRecommend.action.getReportExtend(), this.itemValue, DebugModule.buildFeedParams(FeedUtils.getItemVid(this.mData), FeedUtils.getItemComponentTag(this.mData))), "default_click_only");
        }
    }

    @Override
    public void init(D item) {
        // super.init runs first because mData and the model are read from the base presenter
        // below.
        super.init(item);
        this.showRecommend = this.mModel.getShowRecommend();
        this.component = this.mModel.getIComponent();
        this.itemValue = this.mModel.getItemValue();
        Guidance guidance = this.mModel.getGuidance();
        this.favorDTO = guidance != null ? guidance.trackShow : null;
        if (this.showRecommend != null) {
            // A card hidden by an earlier bind without a recommendation is made visible again.
            if (this.mView.getRenderView().getVisibility() != View.VISIBLE) {
                this.mView.getRenderView().setVisibility(View.VISIBLE);
            }
            try {
                // Tracking is bound only when the action has report data. The model's report maps
                // take priority and are built from the action and feed value only when null;
                // errors here are printed only in debug builds.
                if (this.showRecommend != null && this.showRecommend.action != null && this.showRecommend.action.getReportExtend() != null) {
                    Map<String, String> recommendReportMap = this.mModel.getRecommendReportMap();
                    if (recommendReportMap == null) {
                        recommendReportMap = DebugModule.buildItemParamsWith(this.showRecommend.action.getReportExtend(), this.itemValue, DebugModule.buildFeedParams(FeedUtils.getItemVid(this.mData), FeedUtils.getItemComponentTag(this.mData)));
                    }
                    AbsPresenter.bindAutoTracker(this.mView.getExposureView(), recommendReportMap, "default_exposure_only");
                    Map<String, String> moreReportMap = this.mModel.getMoreReportMap();
                    if (moreReportMap == null) {
                        moreReportMap = DebugModule.buildItemSpmParamsWith(this.itemValue, "more", null, "more", DebugModule.buildFeedParams(FeedUtils.getItemVid(this.mData), FeedUtils.getItemComponentTag(this.mData)));
                    }
                    AbsPresenter.bindAutoTracker(this.mView.getMoreExposureView(), moreReportMap, "default_exposure_only");
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            this.mView.setImage(this.showRecommend.img);
            this.mView.setTitle(this.showRecommend.title);
            this.mView.setSubtitle(this.showRecommend.subtitle);
            this.mView.setScore(this.showRecommend.score);
            // A global switch can suppress the corner mark, in which case the view gets null.
            if (SwitchUtil.shouldHideMark()) {
                this.mView.setMark(null);
            } else {
                this.mView.setMark(this.showRecommend.mark);
            }
            // The favor view is hidden whether or not favorDTO exists; with one, setFavorState
            // still receives its isFavor value.
            if (this.favorDTO != null) {
                DebugModule.hideView(this.mView.getFavorView());
                this.mView.setFavorState(this.favorDTO != null ? this.favorDTO.isFavor : false);
            } else {
                DebugModule.hideView(this.mView.getFavorView());
            }
            // Subtitle color comes from the page style; 0 when absent or unparsable.
            int subtitleColor = 0;
            HashMap style = this.mData.getPageContext().getStyle();
            if (style != null) {
                try {
                    Object colorValue = style.get("sceneSubTitleColor");
                    if (colorValue instanceof String) {
                        subtitleColor = ColorParser.parseColor((String) colorValue);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            this.mView.setSubtitleColor(subtitleColor);
            // Returning here skips the final hideView, which runs only when the model has no
            // recommendation.
            return;
        }
        DebugModule.hideView(this.mView.getRenderView());
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // An empty type goes straight to the base class; either of the two stop or hide messages
        // also hides the overlay, and every message is still passed to the base class.
        if (TextUtils.isEmpty(type)) {
            return super.onMessage(type, map);
        }
        if (type.equals("kubus://feed/stop_and_release") || type.equals("kubus://feed/hide_play_over_panel")) {
            this.mView.hideOverlay();
        }
        return super.onMessage(type, map);
    }

    @Override
    public void onPlayingStateChanged(boolean playing) {
        // When playback stops while the mobile-data tip is showing and this card's spm equals the
        // player's current spm, the overlay stays so the tip remains visible; every other change
        // hides it. Example: stop with the tip shown for this card returns early; stop with no tip
        // hides.
        if (!playing) {
            boolean tipShowing = PlayTipHelper.is3gTipShowingNow();
            String spm = this.mModel.getSpm();
            if (tipShowing && !TextUtils.isEmpty(spm) && spm.equals(PlayerHolder.getInstance().getPlayingSpm())) {
                return;
            }
        }
        this.mView.hideOverlay();
    }

    @Override
    public void showMoreDialog() {
        int configValue;
        try {
            // A missing, unparsable or throwing config value becomes 0. Only the value 1 turns on
            // show mode and the favor entry; 0 or 2 leave both off.
            configValue = DebugModule.parseIntOrZero(RemoteConfig.getConfig("channel_config", "single_feed_dialog_colllection_show", "0"));
        } catch (Throwable unused) {
            configValue = 0;
        }
        boolean collectionEnabled = configValue == 1;
        Activity activity = this.mData.getPageContext().getActivity();
        FeedMoreDialog feedMoreDialog = new FeedMoreDialog(activity);
        feedMoreDialog.bindItem(this.mData);
        feedMoreDialog.isShowMode = collectionEnabled;
        // The bottom area and dislike are always offered and follow never is, whatever the config
        // says.
        feedMoreDialog.showBottom = true;
        feedMoreDialog.showFavor = collectionEnabled;
        feedMoreDialog.showDislike = true;
        feedMoreDialog.showFollow = false;
        feedMoreDialog.show();
        // The click tracker for the more view is bound after the dialog is shown.
        AbsPresenter.bindAutoTracker(this.mView.getMoreView(), DebugModule.buildItemSpmParamsWith(this.itemValue, "more", null, "more", DebugModule.buildFeedParams(FeedUtils.getItemVid(this.mData), FeedUtils.getItemComponentTag(this.mData))), "default_click_only");
    }

    public void updateFavorState(final boolean favored) {
        // The stored state changes at once so the next toggleFavorite reads it; the view update is
        // posted to the render view's queue so it runs on the UI thread, whatever thread this is
        // called from.
        FavorDTO favorDTO = this.favorDTO;
        if (favorDTO != null) {
            favorDTO.isFavor = favored;
        }
        this.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                FeedOGCSurroundRecommandMultiPresenter.this.mView.setFavorState(favored);
            }
        });
    }
}
