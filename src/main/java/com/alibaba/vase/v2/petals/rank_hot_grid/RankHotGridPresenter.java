/*
 * Drives a rank hot grid card that can autoplay a preview. As a PlayConfig it decides whether the
 * preview may play and supplies the container, priority and play parameters. init binds the view,
 * click listeners and trackers, tags the render view with this presenter, and refreshes
 * playParams. onMessage follows player state events and posts mute-button updates to the render
 * view. onClick routes the image to the main action and the action area to the preview action,
 * with a resume point when the preview is the same video. A mute-button click posts a mute event.
 */
package com.alibaba.vase.v2.petals.rank_hot_grid;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.action.ActionRouter2;
import app.base.service.api.impl.helper.AdStatsReporter;
import app.core.arch.item.ComponentItem;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.oneplayer.manager.OnePlayerManager2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

public class RankHotGridPresenter extends AbsPresenter<RankHotGridContract$Model, RankHotGridContract$View, ComponentItem> implements RankHotGridContract$Presenter<RankHotGridContract$Model, ComponentItem>, View.OnClickListener, PlayConfig {
    /**
     * Last mute state reported by a voice status event; it starts false and is reported in mute
     * events and tracker labels.
     */
    public boolean isMuted;
    /**
     * True once the mute button's click listener has been attached for the current playback; reset
     * on stop-and-release so the next play start binds again.
     */
    public boolean muteListenerBound;
    /**
     * Returned by reference from getPlayParams; init overwrites the same four keys for each new
     * item.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();

    @Override
    public boolean canPlay() {
        // Auto-play is refused outright when it is disabled, or when it is limited and elder mode
        // is on for this context.
        if (DeviceUtils.isAutoPlayDisabled() || (DeviceUtils.isAutoPlayLimited() && AdStatsReporter.isElderMode(this.mView.getRenderView().getContext()))) {
            return false;
        }
        ComponentItem componentItem = this.mData;
        if (componentItem != null) {
            // A VOD preview may always play; a live preview only when its live state equals 1. A
            // null item or any other case returns false.
            if (PlayConfigHelper.isVodPreview(componentItem)) {
                return true;
            }
            if (PlayConfigHelper.isLivePreview(this.mData) && PlayConfigHelper.getLiveState(this.mData) == 1) {
                return true;
            }
        }
        return false;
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
        return this.playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this.mView.getVideoContainer();
    }

    @Override
    public boolean onMessage(String type, Map params) {
        // An empty or null type skips the switch and goes straight to the base handler.
        if (TextUtils.isEmpty(type)) {
            return super.onMessage(type, params);
        }
        switch (type) {
            case "kubus://playstate/notify_play_start":
                try {
                    // View.post queues the work on the render view's UI thread, since player
                    // events may arrive on other threads.
                    this.mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            // Binds at most once per playback, and not at all when
                            // DeviceUtils.isMuteButtonHidden returns true; the button first shows
                            // the current isMuted value.
                            if (!DeviceUtils.isMuteButtonHidden() && !RankHotGridPresenter.this.muteListenerBound) {
                                try {
                                    RankHotGridPresenter presenter = RankHotGridPresenter.this;
                                    presenter.mView.updateMuteBtn(presenter.isMuted);
                                    if (RankHotGridPresenter.this.mView.getMuteBtn() != null) {
                                        RankHotGridPresenter.this.mView.getMuteBtn().setOnClickListener(RankHotGridPresenter.this);
                                    }
                                    RankHotGridPresenter.this.muteListenerBound = true;
                                } catch (Throwable th) {
                                    if (DebugConfig.isDebug()) {
                                        th.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                } catch (Throwable th) {
                    if (DebugConfig.isDebug()) {
                        th.printStackTrace();
                    }
                }
                break;
            case "kubus://playstate/notify_stop_and_release":
                this.mView.getRenderView().post(new Runnable() {
                    @Override
                    public void run() {
                        RankHotGridPresenter.this.mView.hideMuteCover();
                        RankHotGridPresenter.this.muteListenerBound = false;
                    }
                });
                break;
            case "kubus://playstate/notify_voice_status_changed":
                // The status value is stored under a key equal to the event type. For example, a
                // value of "0" sets isMuted true, while "1" or any other value sets it false; a
                // missing key leaves isMuted unchanged.
                if (params != null && params.containsKey("kubus://playstate/notify_voice_status_changed")) {
                    this.isMuted = "0".equals(params.get("kubus://playstate/notify_voice_status_changed"));
                    this.mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            RankHotGridPresenter presenter = RankHotGridPresenter.this;
                            presenter.mView.updateMuteBtn(presenter.isMuted);
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Every case falls through to the base handler, so the parent still sees each event.
        return super.onMessage(type, params);
    }

    public RankHotGridPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Checked first: a click on the image always uses the main action, never the preview
        // action.
        if (view == this.mView.getLeftImgView()) {
            ActionRouter2.navigate(this.mService, this.mModel.getAction());
            return;
        }
        View actionView = this.mView.getActionView();
        String muteValue = "1";
        if (view == actionView) {
            Action action = this.mModel.getPreviewAction();
            boolean isSameVideo;
            if (action != null && !TextUtils.isEmpty(action.value)) {
                try {
                    Uri uri = Uri.parse(action.value);
                    if ("ykshortvideo".equals(uri.getScheme())) {
                        String vid = uri.getQueryParameter("vid");
                        if (TextUtils.isEmpty(vid)) {
                            vid = uri.getQueryParameter("dataId");
                        }
                        isSameVideo = vid != null && vid.equals(PlayConfigHelper.getPreviewVid(this.mData));
                    } else {
                        isSameVideo = false;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    isSameVideo = false;
                }
            } else {
                isSameVideo = false;
            }
            // Continue playback in the target page from the current preview position
            if (isSameVideo) {
                // This edits the model's preview action in place, so the extra and extraParams
                // created here stay on it for later clicks.
                int position = OnePlayerManager2.getInstance().getPlayPosition(this.mData);
                if (action.extra == null) {
                    action.extra = new Extra();
                }
                Extra extra = action.extra;
                if (extra.extraParams == null) {
                    extra.extraParams = new HashMap<>();
                }
                // The position is in milliseconds and is sent as whole seconds: 12500 becomes 12.
                // A position of zero or less adds no start point, though the extra maps are still
                // created.
                if (position > 0) {
                    action.extra.extraParams.put("startpoint", position / 1000);
                    action.extra.extraParams.put("accurateStart", "1");
                }
            }
            ActionRouter2.navigate(this.mService, action);
        } else if (view == this.mView.getMuteBtn()) {
            ComponentItem pageData = this.mData;
            // The mute event is posted only when the item, its page context and that context's
            // event bus all exist.
            if (pageData != null && pageData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null) {
                Event event = new Event("kubus://playstate/mute");
                HashMap eventData = new HashMap<>();
                eventData.put("play_config", this);
                // isMuted true sends "0"; false sends "1".
                eventData.put("mute", this.isMuted ? "0" : muteValue);
                event.data = eventData;
                MiscUtils.postEvent(this.mData, event);
            }
            try {
                if (this.mView.getMuteBtn() != null && this.mData != null) {
                    // The click tracker label reflects isMuted before any change this click
                    // causes, since isMuted is only updated by a later voice status event.
                    String volumeState = this.isMuted ? "volumeoff" : "volumeon";
                    AbsPresenter.bindAutoTracker(this.mView.getMuteBtn(), DebugModule.buildEntitySpmParams(this.mData, volumeState, (String) null, volumeState), "only_click_tracker");
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.bindData(componentItem);
        // The image and action area get separate listeners because onClick compares the clicked
        // view against each of them.
        this.mView.getLeftImgView().setOnClickListener(this);
        this.mView.getActionView().setOnClickListener(this);
        AbsPresenter.bindAutoTracker(this.mView.getLeftImgView(), DebugModule.buildEntityParams(componentItem), "all_tracker");
        // The action area's tracker uses the preview action's report, which is null when the item
        // has no preview action.
        AbsPresenter.bindAutoTracker(this.mView.getActionView(), DebugModule.buildItemParamsWith(this.mModel.getReport(), null, null), "all_tracker");
        // The mute exposure tracker is bound only when the view has a mute button and an item is
        // present.
        if (!(this.mView.getMuteBtn() == null || this.mData == null)) {
            String volumeState = this.isMuted ? "volumeoff" : "volumeon";
            AbsPresenter.bindAutoTracker(this.mView.getMuteBtn(), DebugModule.buildEntitySpmParams(this.mData, volumeState, (String) null, volumeState), "only_exp_tracker");
        }
        this.mView.getRenderView().setTag(R.id.play_config, this);
        // Each init replaces the item and player type for the new data; keepVolumeMode and cutMode
        // are fixed values.
        this.playParams.put("iItem", this.mData);
        this.playParams.put("playerType", PlayConfigHelper.getPlayerType(this.mData));
        this.playParams.put("keepVolumeMode", "1");
        this.playParams.put("cutMode", "fitCenter");
    }
}
