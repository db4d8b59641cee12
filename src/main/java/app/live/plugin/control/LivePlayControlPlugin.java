/*
 * Shows, hides and lays out the live player's control layer. The constructor creates the
 * ControlLayerView and points it back at this plugin as its PlaybackController. It then registers
 * a position subscriber and this plugin with the player, and posts a first visibility pass. Bus
 * events arrive through the @Subscribe methods, and most of them funnel into
 * updateControlVisibility, which checks screen mode, video info, PK mode, a blocking flag and play
 * state before showing or hiding. onBindItems places externally supplied widgets into the view's
 * containers. UI work triggered from POSTING-thread events is posted through handler.
 */
package app.live.plugin.control;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import player.PlayInfoListener;
import player.PlayStateListener;
import player.ProgressListener;
import app.player.helpers.ControlItem;
import app.vip.center.TimeFormatter;
import player.subscriber.PositionSubscriber;
import app.main.live.room.player.util.LiveUtils;
import player.live.control.LivePlayerUtils;
import player.live.control.BaseControlPlugin;
import dago.player.controls.PickTipPopup;
import app.platform.live.activity.vertical.VerticalModeState;
import app.plugin.config.PluginConfig;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.PlayerWidget;
import com.youku.android.liveservice.bean.Quality;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.player2.view.CircleImageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Control-layer plugin for the live player. It owns ControlLayerView, places widgets handed in
 * through onBindItems, and shows or hides the controls in response to kubus player events. The
 * controls are only shown in vertical full screen.
 */
public class LivePlayControlPlugin extends BaseControlPlugin implements PlaybackController, OnInflateListener {

    /**
     * plugin管理的 view，内部封装了 inflate 逻辑，统一管理
     */
    public ControlLayerView controlView;
    /**
     * Definition value last copied from the play control's dq in updateControlLayout. It is
     * compared against each Quality entry to decide vertical mode, and stays 0 until a live stream
     * has been seen.
     */
    public int quality = 0;
    /**
     * Allows one automatic show when DLNA playback starts. onDlnaPlayerStart clears it after its
     * first attempt, and quitDlna sets it again when leaving DLNA.
     */
    public boolean needsAutoShow = true;
    /**
     * Listener currently attached to the unlimitScreen view. It is kept so that onBindItems can
     * detach it from the old view before attaching a new one, so listeners do not pile up across
     * re-binds.
     */
    private View.OnLayoutChangeListener unlimitScreenLayoutListener;

    public LivePlayControlPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        controlView = new ControlLayerView(playerContext.getContext(), playerContext.getActivity(),
                playerContext.getPluginManager().getLayerManager(), mLayerId);
        // The view reaches the player context and triggers seek, play/pause and DLNA actions
        // through this reference. The progress callback below also relies on it.
        controlView.playbackController = this;
        this.mAttachToParent = true;
        progressBinder = new PositionSubscriber();
        progressBinder.listener = new ProgressListener() {
            @Override
            public void onProgress(final int progress) {
                // Progress may arrive off the UI thread, so the view update is posted. The shown
                // check runs inside the runnable, at the moment the update actually executes.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!controlView.isShow()) {
                            return;
                        }

                        ControlLayerView view = controlView;
                        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(view.playbackController.getPlayerContext());
                        // 只有点播时才刷新进度
                        if (videoInfo != null && videoInfo.a == OPVideoInfo.PlayType.VOD && view.isShow()) {
                            // The same progress value drives both the seek bar and the formatted
                            // time label, so both must use the same unit.
                            view.seekBar.setProgress(progress);
                            view.timeView.setText(TimeFormatter.formatTime(progress));
                        }
                    }
                });
            }
        };
        // Both registrations are undone in onDestroy, which must pass the same two objects.
        LivePlayerUtils.registerListener(playerContext, progressBinder);
        LivePlayerUtils.registerListener(playerContext, this);

        // Posts an initial visibility pass, so the controls reflect the current mode and state
        // once handler runs it after construction.
        handler.post(new ControlRefreshTask(this));
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Only records the parent; no view is added to it here.
        this.containers.add(parent);
    }

    /**
     * Places each widget by its position code. PLT and PLB views are appended to the left-top and
     * left-bottom containers. PRB items are collected and reconciled by index against the
     * right-bottom container's existing children. A view that already has a parent is detached
     * first, because a view can have only one parent. Items with any other position are skipped,
     * apart from the unlimitScreen handling.
     */
    @Override
    public void onBindItems(List<ControlItem> viewItems) {
        ControlLayerView controlView = this.controlView;
        List<ControlItem> rightBottomItems = new ArrayList<>();
        for (ControlItem item : viewItems) {
            String key = item.key;
            View view = item.view;
            String position = item.position;
            LinearLayout.LayoutParams layoutParams = item.layoutParams;
            // The unlimitScreen widget gets the pick-tip text and a layout listener bound to the
            // control view. The previous listener is removed from the previous view first, so
            // re-binding leaves only one listener attached.
            if ("unlimitScreen".equals(key)) {
                if (controlView.unlimitScreenView != null && unlimitScreenLayoutListener != null) {
                    controlView.unlimitScreenView.removeOnLayoutChangeListener(unlimitScreenLayoutListener);
                }
                controlView.unlimitScreenView = view;
                PickTipPopup tipPopup = controlView.pickTipPopup;
                String tipText = item.tipText;
                // Null or empty tip text keeps whatever text the popup already shows.
                if (!TextUtils.isEmpty(tipText)) {
                    tipPopup.multiTipView.setText(tipText);
                }
                unlimitScreenLayoutListener = new UnlimitScreenLayoutListener(controlView);
                controlView.unlimitScreenView.addOnLayoutChangeListener(unlimitScreenLayoutListener);
            }
            if ("PRB".equals(position)) {
                rightBottomItems.add(item);
                continue;
            }
            if ("PLB".equals(position)) {
                // PLB items with a null view are skipped, and PLT items are likewise guarded by
                // the null check below.
                if (view != null) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    controlView.leftBottomContainer.addView(view, layoutParams);
                }
                continue;
            }
            if ("PLT".equals(position) && view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                controlView.leftTopContainer.addView(view, layoutParams);
            }
        }
        // With no PRB items, the right-bottom container is emptied. Otherwise item i is matched
        // against child i, and the container ends up with exactly one child per PRB item.
        if (controlView.rightBottomContainer != null) {
            if (rightBottomItems.isEmpty()) {
                if (controlView.rightBottomContainer.getChildCount() > 0) {
                    controlView.rightBottomContainer.removeAllViews();
                }
            } else {
                int size = rightBottomItems.size();
                int index;
                for (index = 0; index < size; index++) {
                    ControlItem item = rightBottomItems.get(index);
                    if (item != null) {
                        String key = item.key;
                        View view = item.view;
                        String imageUrl = item.imageUrl;
                        LinearLayout.LayoutParams layoutParams = item.layoutParams;
                        // Index is past the existing children, so the view is simply appended.
                        if (index >= controlView.rightBottomContainer.getChildCount()) {
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            controlView.rightBottomContainer.addView(view, layoutParams);
                        } else {
                            View childAt = controlView.rightBottomContainer.getChildAt(index);
                            if (childAt == null) {
                                if (view.getParent() != null) {
                                    ((ViewGroup) view.getParent()).removeView(view);
                                }
                                controlView.rightBottomContainer.addView(view, index, layoutParams);
                            } else {
                                // 已有同一个 widget 时只更新图片和点击事件
                                Object tag = childAt.getTag(R.id.dago_weex_widget_key);
                                // Same key tag at this index: the existing child is kept, its
                                // image URL is refreshed only when it differs, and it receives the
                                // click listener stored on the new view's tag. Example: children
                                // [share, gift] and items [share, like] keep share, then insert
                                // like at index 1, which pushes gift to index 2, where the
                                // trailing removal drops it.
                                if (tag != null && tag instanceof String && tag.equals(key)) {
                                    if (childAt instanceof TUrlImageView) {
                                        TUrlImageView imageView = (TUrlImageView) childAt;
                                        String currentUrl = imageView.getImageUrl();
                                        if (imageUrl != null && !imageUrl.equals(currentUrl)) {
                                            imageView.setImageUrl(imageUrl);
                                        }
                                    }
                                    Object clickTag = view.getTag(R.id.dago_weex_widget_clicklistener_key);
                                    if (clickTag != null && clickTag instanceof View.OnClickListener) {
                                        childAt.setOnClickListener((View.OnClickListener) clickTag);
                                    }
                                } else {
                                    if (view.getParent() != null) {
                                        ((ViewGroup) view.getParent()).removeView(view);
                                    }
                                    controlView.rightBottomContainer.addView(view, index, layoutParams);
                                }
                            }
                        }
                    }
                }
                // After the loop, index equals the item count. Children from that index on,
                // including ones pushed back by inserts, are removed.
                int childCount = controlView.rightBottomContainer.getChildCount();
                if (index < childCount) {
                    controlView.rightBottomContainer.removeViews(index, childCount - index);
                }
            }
        }
    }

    @Override
    public BaseView getControlView() {
        return controlView;
    }

    /** 监听器 */
    public PlayInfoListener playInfoListener = new PlayInfoListener() {
        @Override
        public void onNewRequest() {
            //no need to implements
        }

        @Override
        public void onPlayInfoSuccess(final OPVideoInfo videoInfo) {
            // The show event is posted synchronously on the bus. Layout and visibility are then
            // deferred to handler, with the layout refreshed before visibility is recomputed.
            MiscUtils.postEvent("kubus://player/show/ControlView", getPlayerContext().getEventBus());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateControlLayout(videoInfo);
                    updateControlVisibility();
                }
            });
        }

        // A failed request leaves the controls as they are.
        @Override
        public void onPlayInfoFailed(final OPVideoInfo videoInfo, final int errorCode, final int oldErrorCode, final String errormsg) {
        }
    };

    /**
     * Checks run in a fixed order. Outside vertical full screen, or without video info, nothing
     * changes. PK mode hides the controls. A blocked play control leaves the view untouched.
     * States other than playing or paused hide the view unless DLNA is active. Otherwise
     * isCyviRixMode must hold, and vertical full screen is checked again before the layout is
     * refreshed and the controls are shown.
     */
    public final void updateControlVisibility() {
        if (!ModeManager.isVerticalFullScreen(getPlayerContext())) {
            return;
        }
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo == null) {
            return;
        }

        if (LivePlayerUtils.isPkMode(videoInfo.T)) {
            hideControls();
            return;
        }
        if (getPlayerContext() != null && LivePlayerUtils.isPlayControlBlocked(getPlayerContext().getEventBus())) {
            return;
        }
        OPVideoInfo.PlayState state = videoInfo.S;
        if (state != OPVideoInfo.PlayState.STATE_PLAYING
                && state != OPVideoInfo.PlayState.STATE_PAUSED
                && !ModeManager.isDlna(getPlayerContext())) {
            // Hides the view itself rather than going through hideControls.
            controlView.hide();
        } else {
            if (!this.isCyviRixMode()) {
                hideControls();
                return;
            }
            if (ModeManager.isVerticalFullScreen(getPlayerContext())) {
                updateControlLayout(LivePlayerUtils.getVideoInfo(getPlayerContext()));
                showControls();
            } else {
                hideControls();
            }
        }
    }

    /**
     * Decides whether vertical full-screen mode is enabled and writes the result to the shared
     * VerticalModeState singleton. The mode is allowed only when the remote switch is on and the
     * device is not a large screen. In that case, a live stream (liveStatus 1, c0 false) whose
     * current dq has a matching Quality entry with vertical 1 enables it, and anything else
     * disables it. When the mode is not allowed, the singleton is left unchanged.
     */
    public final void updateControlLayout(OPVideoInfo videoInfo) {
        if (controlView == null) {
            return;
        }

        boolean isFlag = LivePlayerUtils.isLiveAndFlagged(videoInfo);
        LivePlayControl livePlayControl = null;
        if (videoInfo != null) {
            livePlayControl = videoInfo.T;
        }
        //是否允许在竖屏全屏
        boolean enableVertical = false;
        if (mContext != null) {
            //根据远程配置，判断能否旋转到竖屏全屏
            boolean remoteEnabled = true;
            // A missing config service, or a missing key, counts as enabled because the default is
            // true.
            IConfigBase iConfig = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
            if (iConfig != null) {
                remoteEnabled = iConfig.getBoolean("live_platform_issues", "is_open_portrait_full_screen_mode", true);
            }
            enableVertical = remoteEnabled && !DeviceUtils.isLargeScreen(mContext);
        }
        if (enableVertical) {
            VerticalModeState verticalModeState = VerticalModeState.INSTANCE;
            boolean isVertical = false;
            if (videoInfo != null) {
                LivePlayControl info = videoInfo.T;
                if (info != null && !videoInfo.c0 && info.liveStatus == 1) {
                    quality = info.dq;
                    List<Quality> list = info.qualities;
                    if (list != null) {
                        // 以当前清晰度的第一个匹配项为准
                        for (Quality quality : list) {
                            // Only the first entry with a matching quality counts. Example: dq 3
                            // with entries {2, vertical 1}, {3, vertical 0}, {3, vertical 1} gives
                            // false.
                            if (this.quality == quality.quality) {
                                isVertical = 1 == quality.vertical;
                                break;
                            }
                        }
                    }
                }
            }
            verticalModeState.verticalEnabled = isVertical;
        }
        if (TimeFormatter.isCastScreenEnabled(this.mContext) && null != livePlayControl) {
            PlayerWidget playerWidget = livePlayControl.playerWidget;
            if (null != playerWidget && "1".equals(playerWidget.castScreen) && !isFlag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Objects.requireNonNull(controlView);
                    }
                });
                return;
            }
        }
    }

    /**
     * Only the playing state does anything: it posts a ControlRefreshTask so visibility is
     * recomputed. Other states, including the pre-ad one, are ignored.
     */
    public PlayStateListener playStateListener = new PlayStateListener() {
        @Override
        public void onPlayStateChanged(OPVideoInfo.PlayState state) {
            if (state == OPVideoInfo.PlayState.STATE_PLAYING) {
                handler.post(new ControlRefreshTask(LivePlayControlPlugin.this));
            }
        }
    };

    public PositionSubscriber progressBinder;

    /**
     * Seeks are dropped without video info or when the position is not below videoInfo.r.
     * scheduleHide is called in every case, including a dropped seek.
     */
    @Override
    public void seekTo(int position) {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo != null && position < videoInfo.r) {
            LivePlayerUtils.seekTo(getPlayerContext(), position);
        }
        scheduleHide();
    }

    /**
     * When playing, it pauses and switches the button to the play icon. Any other state switches
     * to the pause icon first and then resumes. For a live stream without time shift, resuming
     * goes through controlView.update(0, 0, true) instead of startPlayback.
     */
    @Override
    public void togglePlayback() {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo == null) {
            return;
        }
        OPVideoInfo.PlayState playState = videoInfo.S;
        if (playState == OPVideoInfo.PlayState.STATE_PLAYING) {
            LivePlayerUtils.pause(getPlayerContext());
            CircleImageView playView = controlView.playButton;
            if (playView != null) {
                playView.setImageResource(R.drawable.btn_play_live);
            }
        } else {
            CircleImageView playView = controlView.playButton;
            if (playView != null) {
                playView.setImageResource(R.drawable.btn_pause_live);
            }
            if (videoInfo.a == OPVideoInfo.PlayType.LIVE) {
                if (!LivePlayerUtils.isTimeShiftEnabled(getPlayerContext())) {
                    controlView.update(0L, 0L, true);
                } else {
                    LivePlayerUtils.startPlayback(getPlayerContext());
                }
            } else {
                LivePlayerUtils.startPlayback(getPlayerContext());
            }
        }
    }

    @Override
    public void show3() {
        showControls();
    }

    @Override
    public void hide3() {
        hideControls();
    }

    @Override
    public void toggleDlnaPlayPause() {
        MiscUtils.postEvent("kubus://dlna/request/dago_toggle_dlna_play_pause_status", getPlayerContext().getEventBus());
    }

    /**
     * In DLNA mode it asks the bus to quit DLNA and re-arms needsAutoShow, so the next DLNA start
     * may auto-show the controls. Outside DLNA it requests the small DLNA view instead.
     */
    @Override
    public void quitDlna() {
        if (ModeManager.isDlna(getPlayerContext())) {
            MiscUtils.postEvent("kubus://dlna/dago_notification/request_dlna_quit", getPlayerContext().getEventBus());
            this.needsAutoShow = true;
        } else {
            MiscUtils.postEvent("kubus://dlna/notification/dago_request_dlna_show_small", getPlayerContext().getEventBus());
        }
    }

    /**
     * mHolderView is only assigned once ControlLayerView reports that it has inflated its layout.
     */
    @Override
    public void onInflate() {
        this.mHolderView = this.controlView.getInflatedView();
    }

    /**
     * Unregisters exactly the two objects registered in the constructor, then nulls
     * progressBinder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LivePlayerUtils.unregisterListener(getPlayerContext(), progressBinder);
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
        progressBinder = null;
    }


    //============================================================================//
    //====事件响应
    //============================================================================//
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_request_playInfo_result",
            "kubus://player/notification/on_request_playInfo_result_alone"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoStream(Event event) {
        // Turns player bus events into playInfoListener calls. The subscriber runs on the posting
        // thread, which is why onPlayInfoSuccess posts its UI work to handler.
        if (playInfoListener == null || event == null) {
            return;
        }

        if ("kubus://player/notification/on_new_request".equals(event.type)) {
            playInfoListener.onNewRequest();
            return;
        }
        if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)) {
            // Each field is read defensively. Absent or wrongly typed values fall back to false,
            // null, 0, 0 and the empty string, so an unusable success flag leads to the failure
            // callback.
            Map map = (Map) event.data;
            boolean success = false;
            Object o = map.get("success");
            if (o instanceof Boolean) {
                success = ((Boolean) o).booleanValue();
            }
            OPVideoInfo videoInfo = null;
            if (map.containsKey("opVideoInfo")) {
                o = map.get("opVideoInfo");
                if (o instanceof OPVideoInfo) {
                    videoInfo = (OPVideoInfo) o;
                }
            }
            int errorCode = 0;
            if (map.containsKey("errorCode")) {
                o = map.get("errorCode");
                if (o instanceof Integer) {
                    errorCode = ((Integer) o).intValue();
                }
            }
            int oldErrorCode = 0;
            if (map.containsKey("oldErrorCode")) {
                o = map.get("oldErrorCode");
                if (o instanceof Integer) {
                    oldErrorCode = ((Integer) o).intValue();
                }
            }
            String errorMsg = "";
            if (map.containsKey("errormsg")) {
                o = map.get("errormsg");
                if (o instanceof String) {
                    errorMsg = (String) o;
                }
            }
            if (success) {
                playInfoListener.onPlayInfoSuccess(videoInfo);
            } else {
                playInfoListener.onPlayInfoFailed(videoInfo, errorCode, oldErrorCode, errorMsg);
            }
            return;
        }
        if ("kubus://player/notification/on_request_playInfo_result_alone".equals(event.type)) {
            Map map = (Map) event.data;
            if (map.containsKey("liveplaycontrol")) {
                // 播放流信息返回
                LivePlayControl playControlInfo = (LivePlayControl) map.get("liveplaycontrol");
            }
            return;
        }
    }

    @Subscribe(eventType = "kubus://liveplayer/request/full_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onFullInfo(Event event) {
        Object data = event.data;
        // Data that is not LiveFullInfoData, including null, is ignored.
        if (!(data instanceof LiveFullInfoData)) {
            return;
        }
        LiveFullInfoData fullInfo = (LiveFullInfoData) data;
        if (fullInfo != null) {
            String.valueOf(fullInfo.liveId);
            String.valueOf(fullInfo.screenId);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        Integer from = (Integer) event.data;
        // The payload only gates the update. The new mode itself is read from ModeManager, not
        // from the payload.
        if (from == null) {
            return;
        }

        if (!ModeManager.isVerticalFullScreen(getPlayerContext())) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/dago_single_tap", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSingleTap(Event event) {
        // A tap toggles the controls: visible ones are hidden, and hidden ones go through the full
        // visibility check. A tap can therefore leave them hidden, for example in PK mode or in a
        // state other than playing or paused.
        if (controlView.isShow()) {
            hideControls();
        } else {
            updateControlVisibility();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onStateChange(Event event) {
        // Real video start maps to the playing state. An ad start maps to the pre-ad state only
        // when both type and index are 0; missing or non-Integer values default to -1 and are
        // ignored.
        if (this.playStateListener == null || event == null) {
            return;
        }

        if ("kubus://player/notification/on_real_video_start".equals(event.type)) {
            playStateListener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PLAYING);
            return;
        }
        if ("kubus://player/notification/on_ad_start".equals(event.type)) {
            Map map = (Map) event.data;
            int type = -1;
            int index = -1;
            Object typeObj = map.get("type");
            if (typeObj != null && typeObj instanceof Integer) {
                type = ((Integer) typeObj).intValue();
            }
            Object indexObj = map.get("index");
            if (indexObj != null && indexObj instanceof Integer) {
                index = ((Integer) indexObj).intValue();
            }
            if (type == 0 && index == 0) {
                playStateListener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PRE_AD);
            }
            return;
        }
    }

    @Subscribe(eventType = "kubus://player/request/switch_scene_id", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSwitchSceneId(Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on handler and hides the view directly, not through hideControls.
                if (controlView != null && controlView.isShow()) {
                    controlView.hide();
                }
            }
        });
    }

    @Subscribe(eventType = "kubus://player/request/dago_hide_control", priority = 1, threadMode = ThreadMode.POSTING)
    public void hidePlayControl(Event event) {
        // Does nothing when the controls are already hidden.
        if (controlView.isShow()) {
            hideControls();
        }
    }

    @Subscribe(eventType = "kubus://player/request/dago_show_control", priority = 1, threadMode = ThreadMode.POSTING)
    public void showPlayControl(Event event) {
        // A show request still passes every check in updateControlVisibility, so it can end with
        // the controls hidden.
        updateControlVisibility();
    }

    @Subscribe(eventType = "kubus://player/notification/on_dlna_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onDlnaPlayerPause(Event event) {
        // The DLNA button mirrors the remote state: a pause shows the play icon, and the start
        // handler below shows the pause icon.
        if (ModeManager.isDlna(getPlayerContext()) && controlView.dlnaPlayButton != null) {
            controlView.dlnaPlayButton.setImageResource(R.drawable.btn_play_live);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_dlna_player_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onDlnaPlayerStart(Event event) {
        if (ModeManager.isDlna(getPlayerContext())) {
            // Auto-show is attempted at most once per DLNA session. needsAutoShow is cleared after
            // the first attempt whether or not the controls end up visible, and only quitDlna sets
            // it again.
            if (this.needsAutoShow && this.controlView != null && !this.controlView.isShow() && LiveUtils.isDlnaAutoShow()) {
                updateControlVisibility();
                this.needsAutoShow = false;
            }
            if (controlView.dlnaPlayButton != null) {
                controlView.dlnaPlayButton.setImageResource(R.drawable.btn_pause_live);
            }
            // updateDlnaView needs the inflated layout, so it is skipped until inflation has
            // happened.
            if (controlView.isInflated()) {
                controlView.updateDlnaView();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/show_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void showError(Event event) {
        // The error state is applied from handler, because this subscriber runs on the posting
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                controlView.showErrorState();
            }
        });
    }

    @Subscribe(eventType = "kubus://player/notification/dago_refresh_control", priority = 1, threadMode = ThreadMode.POSTING)
    public void refreshControl(Event event) {
        // playerHeight stays 0 when the payload is absent or not an Integer, which skips the
        // offset update below.
        int playerHeight = 0;
        if (event != null && event.data instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) event.data;
            Object param = data.get("playerHeight");
            if (param instanceof Integer) {
                playerHeight = (int) param;
            }
        }
        if (DeviceUtils.isLargeScreen(mContext)) {
            ControlLayerView controlView = this.controlView;
            // 记录播放器高度超出底栏的部分
            if (playerHeight > 0) {
                LinearLayout bottomBar = controlView.bottomBar;
                if (bottomBar != null) {
                    // Example: a playerHeight of 600 with a 150-pixel bottom bar stores 450. An
                    // offset of 0 or less keeps the previous bottomOffset.
                    int offset = playerHeight - bottomBar.getHeight();
                    if (offset > 0) {
                        controlView.bottomOffset = offset;
                    }
                }
            }
            // On large screens the visibility pass runs 400 ms later; on other devices it runs
            // immediately.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateControlVisibility();
                }
            }, 400);
        } else {
            updateControlVisibility();
        }
    }

}
