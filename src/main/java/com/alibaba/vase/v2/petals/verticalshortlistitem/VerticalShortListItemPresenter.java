/*
 * Binds one item of a vertical short-video list and handles its taps and playback messages. init
 * fills the view from the model, and onClick tells taps on the content, uploader, more and volume
 * views apart by comparing the clicked view with the view's getters. Playback is coordinated
 * through notifyService, which sends stop, restart and mute requests scoped to the owning
 * component. The muted field tracks sound state: the volume button toggles it locally, and
 * voice-status messages correct it. A feedback selection marks the item checked, which stops
 * playback and switches the cover.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.feedback.SelectionCallback;
import app.core.arch.item.ComponentItem;
import feed.playback.controller.PlayConfigHelper;
import app.core.oneplayer.manager.OnePlayerManager2;
import app.core.debug.api.config.DebugConfig;
import app.common.transition.cover.CoverCache;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class VerticalShortListItemPresenter extends AbsPresenter<VerticalShortListItemContract$Model, VerticalShortListItemContract$View, ComponentItem> implements View.OnClickListener, VerticalShortListItemContract$Presenter<VerticalShortListItemContract$Model, ComponentItem>, SelectionCallback {
    /**
     * Starts true, so the first volume tap unmutes. onMessage keeps it in step with the player's
     * voice-status messages.
     */
    public boolean muted = true;
    /**
     * Tapping the checked cover undoes the feedback state: it restarts playback, clears the flag
     * and redraws the cover. It passes itself again, so later redraws keep the same handler.
     */
    public final View.OnClickListener coverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VerticalShortListItemPresenter.this.notifyService("VERTICAL_SHORT_RESTART_PLAY", null, null);
            VerticalShortListItemPresenter.this.mModel.setChecked(false);
            AbsPresenter absPresenter = VerticalShortListItemPresenter.this;
            ((VerticalShortListItemContract$View) absPresenter.mView).updateCover(((VerticalShortListItemContract$Model) absPresenter.mModel).isChecked(), VerticalShortListItemPresenter.this.mModel.getImg(), VerticalShortListItemPresenter.this.coverClickListener);
        }
    };

    public VerticalShortListItemPresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
        // Registers this presenter as the view's click listener; onClick then tells the subviews
        // apart.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void callback() {
        notifyService("VERTICAL_SHORT_STOP_PLAY", null, null);
        this.mModel.setChecked(true);
        this.mView.updateCover(this.mModel.isChecked(), this.mModel.getImg(), this.coverClickListener);
    }

    @Override
    public void onClick(View view) {
        // sameVideo becomes true only when the action is an ykshortvideo link whose vid, or dataId
        // when vid is empty, equals the vid previewed in this item.
        boolean sameVideo = false;
        if (view == this.mView.getContentView()) {
            Action action = this.mModel.getAction();
            int playPosition = OnePlayerManager2.getInstance().getPlayPosition(this.mData);
            if (action == null || TextUtils.isEmpty(action.value)) {
                sameVideo = false;
            } else {
                // The action opens the short video page for the video previewed in this item
                try {
                    Uri parse = Uri.parse(action.value);
                    String scheme = parse.getScheme();
                    if ("ykshortvideo".equals(scheme)) {
                        String queryParameter = parse.getQueryParameter("vid");
                        if (TextUtils.isEmpty(queryParameter)) {
                            queryParameter = parse.getQueryParameter("dataId");
                        }
                        if (queryParameter != null && queryParameter.equals(PlayConfigHelper.getPreviewVid(this.mData))) {
                            sameVideo = true;
                        }
                    }
                } catch (Throwable throwable) {
                    // A link that fails to parse only leaves sameVideo false; the action is still
                    // routed below.
                    throwable.printStackTrace();
                }
            }
            // For the same video, resume data is attached to the action. extra and extraParams are
            // created when missing so the puts below cannot hit null.
            if (sameVideo) {
                if (action.extra == null) {
                    action.extra = new Extra();
                }
                Extra extra = action.extra;
                if (extra.extraParams == null) {
                    extra.extraParams = new HashMap<>();
                }
                // A position of 0 or less adds no start point. For example, 12500 becomes
                // startpoint 12 with accurateStart "1".
                if (playPosition > 0) {
                    action.extra.extraParams.put("startpoint", Integer.valueOf(playPosition / 1000));
                    action.extra.extraParams.put("accurateStart", "1");
                }
                if (this.mView.getImageView() != null) {
                    boolean transitionEnabled = false;
                    if (this.mModel != null && this.mModel.getItemValue() != null && this.mModel.getItemValue().extraExtend != null) {
                        Object obj = this.mModel.getItemValue().extraExtend.get("enableSvPageTransition");
                        // Only a Boolean under enableSvPageTransition turns the transition on; a
                        // missing key or any other type leaves it off.
                        if (obj instanceof Boolean) {
                            transitionEnabled = ((Boolean) obj).booleanValue();
                        }
                    }
                    if (transitionEnabled) {
                        // Hand the cover view over so the next page can animate from it
                        CoverCache instance = CoverCache.getInstance();
                        // The cover is cached under the string form of its hash code, and the same
                        // string is sent as transitionCoverTag so the receiving page can look the
                        // view up.
                        instance.coverViews.put(String.valueOf(this.mView.getImageView().hashCode()), this.mView.getImageView());
                        action.extra.extraParams.put("enableTransitionCover", Boolean.TRUE);
                        action.extra.extraParams.put("transitionCoverTag", String.valueOf(this.mView.getImageView().hashCode()));
                        action.extra.extraParams.put("transitionPreviewVid", PlayConfigHelper.getPreviewVid(this.mData));
                        boolean preparedPlayer = false;
                        OnePlayerManager2 playerManager = OnePlayerManager2.getInstance();
                        if (this.mData != null) {
                            // isPreparedPlayer stays false when there is no item data.
                            preparedPlayer = playerManager.isPreparedFor(this.mData);
                        }
                        action.extra.extraParams.put("isPreparedPlayer", preparedPlayer);
                    }
                }
            }
            // Routing runs for every content tap, with or without the resume and transition
            // extras.
            ActionRouter2.route(action, this.mModel.getHotPoint(), playPosition);
            ActionRouter2.doAction(this.mService, action);
        } else if (view == this.mView.getUploaderView()) {
            UploaderDTO uploader = this.mModel.getUploader();
            if (uploader != null) {
                ActionRouter2.doAction(this.mService, uploader.action);
            }
        } else if (view == this.mView.getMoreView()) {
            // Opens the feedback UI anchored at the more view, with this presenter as the callback
            // for a selection.
            AdStatsReporter.showFeedback(this.mView.getRenderView(), this.mView.getMoreView(), this.mData, this, null);
        } else if (view == this.mView.getVolumeView()) {
            // Binds a click tracker only when the volume view is non-null and visible. The suffix
            // names the state before the toggle, so it is volumeoff while muted.
            if (!(!DebugModule.isVisible(this.mView.getVolumeView()) || this.mView.getVolumeView() == null)) {
                String str = this.muted ? "volumeoff" : "volumeon";
                Map<String, String> buildEntityParamsWithSuffix = DebugModule.buildEntitySpmParams(this.mData, str, null, str);
                AbsPresenter.bindAutoTracker(this.mView.getVolumeView(), buildEntityParamsWithSuffix, "only_click_tracker");
            }
            // The mute state toggles only when the item has a page context with an event bus;
            // otherwise the tap changes nothing.
            if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null) {
                this.muted = !this.muted;
                this.mView.setMuted(this.muted);
                notifyService("VERTICAL_SHORT_MUTE_PLAY", "isMutePlay", Boolean.valueOf(this.muted));
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if ("kubus://playstate/notify_play_start".equals(type)) {
            this.mView.onPlayStart();
            this.mView.setPlaying(true);
        } else if ("kubus://playstate/notify_stop_and_release".equals(type)) {
            // On stop and release, the summary and uploader are bound again and the playing state
            // is cleared.
            refreshInfo();
            this.mView.setPlaying(false);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(type) && map != null && map.containsKey("kubus://playstate/notify_voice_status_changed")) {
            // A voice status of "0" counts as muted. The view is updated only when the state
            // changes, posted through the render view so it runs on the UI thread.
            boolean equals = "0".equals(map.get("kubus://playstate/notify_voice_status_changed"));
            if (this.muted != equals) {
                this.muted = equals;
                this.mView.getRenderView().post(new Runnable() {
                    @Override
                    public void run() {
                        VerticalShortListItemPresenter verticalShortListItemPresenter = VerticalShortListItemPresenter.this;
                        verticalShortListItemPresenter.mView.setMuted(verticalShortListItemPresenter.muted);
                    }
                });
            }
        }
        return super.onMessage(type, map);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        VerticalShortListItemContract$View contractView = this.mView;
        VerticalShortListItemContract$Model contractModel = this.mModel;
        contractView.setImageUrl(contractModel.getImg());
        contractView.resetView();
        contractView.setMark(contractModel.getMark());
        contractView.setTitle(contractModel.getTitle());
        contractView.setMoreVisible(contractModel.showMore());
        // The cover follows the stored checked flag, so an item marked through feedback keeps that
        // cover when it is bound again.
        contractView.updateCover(contractModel.isChecked(), contractModel.getImg(), this.coverClickListener);
        refreshInfo();
        contractView.setPlaying(false);
        // Trackers are bound only for visible views that have something to report: an action for
        // the content view, and an uploader action for the uploader view.
        if (DebugModule.isVisible(this.mView.getContentView()) && this.mModel.getAction() != null) {
            AbsPresenter.bindAutoTracker(this.mView.getContentView(), DebugModule.buildEntityParams(this.mData), null);
        }
        if (DebugModule.isVisible(this.mView.getUploaderView()) && this.mModel.getUploader() != null && this.mModel.getUploader().action != null) {
            AbsPresenter.bindAutoTracker(this.mView.getUploaderView(), DebugModule.buildItemParams(this.mModel.getUploader().action.getReportExtend(), this.mModel.getItemValue()), null);
        }
    }

    public final void refreshInfo() {
        this.mView.setSummary(this.mModel.getSummary());
        this.mView.setUploader(this.mModel.getUploader());
    }

    public final void notifyService(String serviceName, String extraKey, Object extraValue) {
        try {
            // Targets only the component at the item's position index. A missing component or
            // coordinate throws here and is caught below.
            int[] targetIndexes = {this.mData.getComponent().getCoordinate().positionIndex};
            HashMap params = new HashMap<>();
            params.put("dataItem", this.mData);
            params.put("targetScope", "component");
            params.put("targetIndexs", targetIndexes);
            // extraKey is optional: stop and restart pass null, while mute passes isMutePlay with
            // the new flag.
            if (!TextUtils.isEmpty(extraKey)) {
                params.put(extraKey, extraValue);
            }
            this.mService.invokeService(serviceName, params);
        } catch (Throwable throwable) {
            // Failures are printed only in debug builds and are otherwise ignored.
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }
}
