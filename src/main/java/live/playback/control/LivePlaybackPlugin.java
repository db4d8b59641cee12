/*
 * Drives the landscape fullscreen playback controls for live and on-demand video. It owns a
 * HorizontalFullscreenControlView, sets itself as that view's presenter, and decides on each
 * refresh whether the controls are shown or hidden. Player events arrive through the Subscribe
 * handlers, which either act at once or post work to the plugin's handler; play-info results are
 * unpacked into the anonymous listener fields, and a playing state posts a RefreshTask.
 * refreshPlayControl checks play state, blocking, mode and orientation, then calls
 * updateControlState to fill the view's quality, definition, multi-look and cast-screen fields
 * before showing. A PositionSubscriber feeds on-demand progress into the seek bar while the
 * controls are visible, and both listeners registered in the constructor are unregistered in
 * onDestroy.
 */
package live.playback.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.video.live.playback.player.plugin.AbrSwitchListener;
import player.PlayInfoListener;
import player.PlayStateListener;
import player.ProgressListener;
import app.video.live.playback.player.plugin.bubble.ControlBubble;
import app.player.helpers.ControlItem;
import app.vip.center.TimeFormatter;
import player.subscriber.PositionSubscriber;
import player.live.control.BaseControlPlugin;
import player.live.control.LivePlayerUtils;
import app.main.live.room.player.util.LiveUtils;
import app.player.detail.utils.QualityCache;
import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.plugin.config.PluginConfig;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.liveservice.bean.Fps50Config;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.PlayerWidget;
import com.youku.android.liveservice.bean.Stream;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.List;
import java.util.Map;

public class LivePlaybackPlugin extends BaseControlPlugin implements PlayerContextProvider,
        OnInflateListener {

    private static final String TAG = "LivePlayback";

    /**
     * Created once in the constructor; the view's listeners reach this plugin back through the
     * view's presenter field.
     */
    public HorizontalFullscreenControlView controlView;

    /**
     * Forwards playback positions to the seek bar; set to null in onDestroy after it is
     * unregistered.
     */
    public PositionSubscriber progressTracker;

    /**
     * Fed by onVideoStream; only the success path does anything, and it runs on the plugin's
     * handler rather than on the thread that delivered the event.
     */
    public PlayInfoListener playInfoListener = new PlayInfoListener() {
        @Override
        public void onNewRequest() {
        }

        @Override
        public void onPlayInfoSuccess(final OPVideoInfo videoInfo) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (null != videoInfo) {
                        // For live streams a new play info clears the automatic-definition badge
                        // before the control state is rebuilt.
                        if (videoInfo.playType == OPVideoInfo.PlayType.LIVE) {
                            controlView.showDefinitionAuto = false;
                            controlView.definitionText = "";
                        }
                    }

                    updateControlState(videoInfo);

                }
            });
        }

        @Override
        public void onPlayInfoFailed(OPVideoInfo videoInfo, int errorCode, int oldErrorCode, String errormsg) {
        }
    };
    /**
     * Only STATE_PLAYING triggers a refresh; every other state, including the STATE_PRE_AD sent
     * from onStateChange, is ignored.
     */
    public PlayStateListener playStateListener = new PlayStateListener() {
        @Override
        public void onPlayStateChanged(OPVideoInfo.PlayState playerState) {
            if (playerState == OPVideoInfo.PlayState.STATE_PLAYING) {
                RefreshTask refreshTask = new RefreshTask(LivePlaybackPlugin.this);
                handler.post(refreshTask);
            }
        }
    };
    public String qualityText;

    /**
     * One-shot label set by refreshControl and consumed by updateControlState the first time the
     * current quality label matches the fixed label checked there.
     */
    public String firstQuality;
    /**
     * Last live control taken from play info in updateControlState; its bizType decides whether
     * the quality entries are cleared.
     */
    public LivePlayControl livePlayControl;
    /**
     * Called from onChangeVideo after an adaptive-bitrate switch; shows the automatic-definition
     * badge with the message as its text, which is null when the event carried no map.
     */
    public AbrSwitchListener abrSwitchListener = new AbrSwitchListener() {
        @Override
        public void onAbrSwitchFinished(int code, String msg) {
            controlView.showDefinitionAuto = true;
            controlView.definitionText = msg;
        }
    };

    public LivePlaybackPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        controlView = new HorizontalFullscreenControlView(playerContext.getContext(),
                playerContext.getActivity(), playerContext.getPluginManager().getLayerManager(),
                mLayerId);
        // Set before any refresh so the view's listeners can cast it back to this plugin.
        controlView.presenter = this;

        // Starts hidden; the posted RefreshTask runs after construction finishes and then decides
        // whether to show.
        hideControls();

        RefreshTask refreshTask = new RefreshTask(LivePlaybackPlugin.this);
        handler.post(refreshTask);

        progressTracker = new PositionSubscriber();
        // Each position is posted to the plugin's handler and applied only while the controls are
        // visible and the current video is on demand: a position of 65000 moves the bar to 65000
        // and sets the left label to TimeFormatter's text for it.
        progressTracker.listener = new ProgressListener() {
            @Override
            public void onProgress(final int position) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView.isShow()) {
                            HorizontalFullscreenControlView view = controlView;
                            int progress = position;
                            OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(view.presenter.getPlayerContext());
                            if (videoInfo != null && videoInfo.playType == OPVideoInfo.PlayType.VOD && view.isShow()) {
                                view.seekBar.setProgress(progress);
                                view.timeLeftText.setText(TimeFormatter.formatTime(progress));
                            }
                        }
                    }
                });
            }
        };
        // Registers this plugin and the progress tracker with the player context; onDestroy
        // removes both in the same order.
        LivePlayerUtils.registerListener(getPlayerContext(), this);
        LivePlayerUtils.registerListener(getPlayerContext(), progressTracker);
    }

    /**
     * Routes each item into the container named by its position code; an item with any other code,
     * or a null one, is not added anywhere.
     */
    @Override
    public void onBindItems(List<ControlItem> items) {
        for (ControlItem item : items) {
            View view = item.view;
            String position = item.position;
            LinearLayout.LayoutParams layoutParams = item.layoutParams;
            if ("HLB".equals(position)) {
                controlView.leftBottomContainer.addView(view, layoutParams);
                continue;
            }
            if ("HMB".equals(position)) {
                controlView.middleBottomContainer.addView(view, layoutParams);
                continue;
            }
            if ("HRB".equals(position)) {
                controlView.rightBottomContainer.addView(view, layoutParams);
                continue;
            }
            if ("HLT".equals(position)) {
                controlView.leftTopContainer.addView(view, layoutParams);
                continue;
            }
            if ("HRT".equals(position)) {
                controlView.rightTopContainer.addView(view, layoutParams);
                continue;
            }
            if ("HRT2".equals(position)) {
                controlView.rightTopContainer2.addView(view, layoutParams);
                continue;
            }
            if ("HMT".equals(position)) {
                controlView.middleTopContainer.addView(view, layoutParams);
            }
        }
    }

    @Override
    public BaseView getControlView() {
        return controlView;
    }

    /**
     * Decision order: no video info leaves the view untouched; playing or paused video returns
     * early when control is blocked, hides when isCyviRixMode is false or when the screen or video
     * is not landscape, and otherwise updates state and shows.
     */
    public final void refreshPlayControl() {
        final OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo == null) {
            return;
        }

        if (videoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING
                || videoInfo.playState == OPVideoInfo.PlayState.STATE_PAUSED) {
            // A blocked event bus keeps the current visibility instead of hiding.
            if (getPlayerContext() != null && LivePlayerUtils.isPlayControlBlocked(getPlayerContext().getEventBus())) {
                return;
            }
            if (!isCyviRixMode()) {
                hideControls();
                return;
            }
            if (LivePlayerUtils.isLandScreen(getPlayerContext())) {
                if (LivePlayerUtils.isLandVideo(getPlayerContext())) {
                    {
                        // Rebuilds the quality, definition and cast-screen fields from fresh video
                        // info before the view is shown.
                        updateControlState(getVideoInfo());
                        HorizontalFullscreenControlView view = controlView;
                        if (view != null) {
                            PlayerContext mPlayerContext = this.mPlayerContext;
                            // True only when the sticky multi-look event carries MultiLookData
                            // with a non-null mixInfo; a missing context or event counts as not
                            // mixed.
                            boolean hasMixInfo = false;
                            if (mPlayerContext != null) {
                                Event stickyEvent = mPlayerContext.getEventBus()
                                        .getStickyEvent("kubus://player/request/multi_look_data_changed");
                                if (stickyEvent != null) {
                                    Object data = stickyEvent.data;
                                    if (data instanceof MultiLookData && ((MultiLookData) data).mixInfo != null) {
                                        hasMixInfo = true;
                                    }
                                }
                            }
                            TUrlImageView multiButton = view.multiButton;
                            // The icon is reloaded only when the mixed state differs from the
                            // cached multiLookMixed flag, so repeated refreshes do not set the
                            // same image again.
                            if (multiButton != null && view.multiLookMixed != hasMixInfo) {
                                view.multiLookMixed = hasMixInfo;
                                if (hasMixInfo) {
                                    multiButton.setImageUrl("https://img.cdn.example/imgextra/i2/multi_look_mix-102-102.png");
                                } else {
                                    multiButton.setImageUrl("https://img.cdn.example/imgextra/i3/multi_look-102-102.png");
                                }
                            }
                        }
                        showControls();
                    }
                } else {
                    hideControls();
                }
            } else {
                hideControls();
            }
        } else {
            // Any state other than playing or paused hides the view directly, bypassing
            // hideControls.
            controlView.hide();
        }
    }

    /**
     * Looks the info up again on each call; callers must handle a null result.
     */
    public final OPVideoInfo getVideoInfo() {
        return LivePlayerUtils.getVideoInfo(getPlayerContext());
    }

    /**
     * Reads the sticky native-config event; a missing event, non-Boolean or null data, or any
     * other exception yields false.
     */
    public boolean isMultiLookNativeEnabled() {
        try {
            Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://player/request/multi_look_native_config");
            if (event != null && (Boolean) event.data) return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    public boolean isMultiLookActive() {
        return LiveUtils.isMultiViewEnabled(getPlayerContext());
    }

    /**
     * Live or untyped video keeps the multi button and sets quality entries by bizType and quality
     * count; other play types show the quality description, hide the multi and display buttons and
     * return early. The live path, and any exception logged by the catch, continue to the
     * cast-screen step below.
     */
    public final void updateControlState(OPVideoInfo videoInfo) {
        LivePlayControl controls = null;
        try {
            boolean usesNewConfig = LivePlayerUtils.usesNewQualityConfig(videoInfo);
            if (videoInfo.playType == null
                    || videoInfo.playType == OPVideoInfo.PlayType.LIVE) {

                controlView.showMultiButton = true;
                LivePlayControl livePlayControl = videoInfo.livePlayControl;
                controls = livePlayControl;
                this.livePlayControl = livePlayControl;
                List<OPQuality> opQualities = videoInfo.qualities;
                // A bizType of "7" clears both the definition badge and the quality entry,
                // whatever qualities exist.
                if (this.livePlayControl != null && "7".equals(this.livePlayControl.bizType)) {
                    controlView.showDefinitionAuto = false;
                    controlView.definitionText = "";
                    controlView.showQxdEntry = false;
                    controlView.qxdText = "";
                } else if (opQualities != null && opQualities.size() > 1) {
                    OPQuality currentQuality = videoInfo.quality;
                    if (currentQuality != null && !isMultiLookActive()) {
                        String qx = QualityCache.qualityLabels.get(currentQuality);
                        if (TextUtils.isEmpty(qx)) {
                            qx = currentQuality.getLiveText();
                        }
                        if (usesNewConfig) qx = LivePlayerUtils.getQualityTitle(videoInfo, currentQuality);
                        if (!TextUtils.isEmpty(qx)) {
                            controlView.showQxdEntry = true;
                            controlView.qxdText = qx;
                            // When refreshControl stored a firstQuality and the label equals the
                            // fixed label compared here, the badge shows firstQuality once and the
                            // field is cleared, so later refreshes do not repeat it.
                            if (!TextUtils.isEmpty(firstQuality) && "智能".equals(qx)) {
                                controlView.showDefinitionAuto = true;
                                controlView.definitionText = firstQuality;
                                firstQuality = null;
                            }
                        }
                    }
                } else {
                    // Zero or one quality, or no list at all, leaves nothing to choose, so both
                    // entries are cleared.
                    controlView.showDefinitionAuto = false;
                    controlView.definitionText = "";
                    controlView.showQxdEntry = false;
                    controlView.qxdText = "";
                }
            } else {
                OPQuality videoQuality = videoInfo.quality;
                // The definition badge is kept only while the quality is AUTO.
                if (videoQuality != OPQuality.AUTO) {
                    controlView.showDefinitionAuto = false;
                    controlView.definitionText = "";
                }
                String quality = videoQuality.getDescription();
                if (usesNewConfig) quality = LivePlayerUtils.getQualityTitle(videoInfo, videoInfo.quality);
                controlView.showQxdEntry = true;
                controlView.qxdText = quality;
                controlView.showMultiButton = false;
                controlView.setShowDisplayButton(false);
                return;
            }
        } catch (Exception e) {
            MiscUtils.logException("EXCEPTION:", e, TAG);
        }
        // Only live video is checked with isLiveAndFlagged; any other type counts as not flagged.
        boolean isLiveFlagged = videoInfo != null && videoInfo.playType == OPVideoInfo.PlayType.LIVE ? LivePlayerUtils.isLiveAndFlagged(videoInfo) : false;
        // Cast screen is offered when the live control's widget sets castScreen to "1" and the
        // video is not flagged; that case also sets isLandscapeLocked, while the else branch
        // clears only the lock.
        if (controls != null && controls.playerWidget != null && "1".equals(controls.playerWidget.castScreen) && !isLiveFlagged) {
            controlView.setShowDisplayButton(true);
            controlView.isLandscapeLocked = true;
        } else {
            controlView.isLandscapeLocked = false;
        }
        // The tracker is bound on every update that reaches this point, whether or not the display
        // button was shown.
        LiveUtils.bindTracker(controlView.displayButton, LiveUtils.buildTrackParams(videoInfo, "a2h08.8176999.hplayer.castscreen", "hplayer_castscreen"), null);
    }

    /**
     * Get the usage mode of multi-scene
     */
    public int getMode() {
        // Returns 2 when the live control lists more than one stream and 0 otherwise, including
        // when video info or the control is missing; TipAnimationListener shows its tip only for
        // 2.
        int mode = 0;

        OPVideoInfo videoInfo = getVideoInfo();

        if (videoInfo != null) {
            LivePlayControl liveInfo = videoInfo.livePlayControl;
            if (liveInfo != null) {
                List<Stream> streams = liveInfo.streams;
                if (liveInfo != null && streams != null && streams.size() > 1) {
                    mode = 2;
                }
            }
        }

        return mode;
    }

    /**
     * Invoked when the dago wants to hide play control.
     */
    @Subscribe(eventType = {"kubus://player/request/dago_hide_control"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void hidePlayControl(Event event) {
        // Hides only when visible, so repeated hide requests do nothing.
        if (controlView.isShow()) {
            hideControls();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_abr_switch_finished"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onChangeVideo(Event event) {
        if (event == null) {
            return;
        }

        // The type check repeats the subscription filter; a null map leaves code at -1 and msg
        // null before they are forwarded to abrSwitchListener.
        if ("kubus://player/notification/on_abr_switch_finished".equals(event.type)) {
            int code = -1;
            String msg = null;
            Map<String, Object> map = (Map<String, Object>) event.data;
            if (map != null) {
                code = (Integer) map.get("code");
                msg = (String) map.get("msg");
            }
            if (abrSwitchListener != null) {
                abrSwitchListener.onAbrSwitchFinished(code, msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters after the base teardown and then drops the tracker reference.
        super.onDestroy();
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
        LivePlayerUtils.unregisterListener(getPlayerContext(), progressTracker);
        progressTracker = null;
    }

    @Subscribe(eventType = {"kubus://player/notification/show_error"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onError() {
        hideControls();
    }

    @Override
    public void onInflate() {
        // Points the base plugin's holder view at the lazily inflated control view.
        mHolderView = controlView.getInflatedView();
    }

    @Subscribe(eventType = {"live_multi_look_view_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiLookShowEvent(Event event) {
        if (event == null) {
            return;
        }

        if (!(event.data instanceof Boolean)) {
            return;
        }

        boolean show = (boolean) event.data;

        // Only a true value hides the controls; false leaves them as they are.
        if (show) {
            hideControls();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayControlVisibilityChange(Event event) {

        if (event == null || event.data == null) {
            return;
        }

        // Only in fullscreen, and only when the controls are being hidden, is the bubble's root
        // view set to GONE; show events leave the bubble alone.
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }

        if (!(event.data instanceof Boolean)) {
            return;
        }

        boolean show = (boolean) event.data;
        if (!show) {
            ControlBubble viewHelper = controlView.viewHelper;
            if (viewHelper != null) {
                View bubbleView = viewHelper.rootView;
                if (bubbleView != null) {
                    bubbleView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // After entering fullscreen, the 50 fps guide is scheduled 100 ms later on the inflated
        // view, but only when the view is inflated and the widget's fps50 config has non-empty
        // bubble text; a missing control, widget or config means no guide.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            HorizontalFullscreenControlView view = controlView;
            OPVideoInfo videoInfo = getVideoInfo();
            if (view.mInflatedView != null && videoInfo != null) {
                LivePlayControl control = videoInfo.livePlayControl;
                PlayerWidget playerWidget;
                Fps50Config fps50Config;
                boolean hasBubbleText;
                if (control != null && (playerWidget = control.playerWidget) != null
                        && (fps50Config = playerWidget.fps50Config) != null) {
                    hasBubbleText = !TextUtils.isEmpty(fps50Config.bubbleText);
                } else {
                    hasBubbleText = false;
                }
                if (hasBubbleText) {
                    view.mInflatedView.postDelayed(new Fps50GuideRunnable(view, videoInfo), 100L);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/dago_single_tap"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSingleTap(Event event) {
        // A tap hides visible controls, otherwise runs the full refresh, which may still keep them
        // hidden.
        if (controlView.isShow()) {
            hideControls();
        } else {
            refreshPlayControl();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_ad_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStateChange(Event event) {

        if (null == playStateListener) {
            return;
        }

        if (event == null || event.type == null) {
            return;
        }

        // A real video start is reported as STATE_PLAYING, which posts a RefreshTask.
        if ("kubus://player/notification/on_real_video_start".equals(event.type)) {
            playStateListener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PLAYING);
        } else if ("kubus://player/notification/on_ad_start".equals(event.type)) {
            Map<String, Object> adStagePair = (Map<String, Object>) event.data;
            Object typePair = adStagePair.get("type");
            Object indexPair = adStagePair.get("index");
            // Missing or non-Integer type and index default to -1, so only an explicit type 0 and
            // index 0 pair is forwarded.
            int type = typePair instanceof Integer ? (Integer) typePair : -1;
            int index = indexPair instanceof Integer ? (Integer) indexPair : -1;
            if (type == 0 && index == 0) {
                playStateListener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PRE_AD);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/switch_scene_id"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSwitchSceneId(Event event) {
        // Posted to the handler; if the controls are visible they are hidden and the definition
        // badge is cleared, otherwise nothing changes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LazyInflatedView view = controlView;
                if (view != null && view.isShow()) {
                    controlView.hide();
                    controlView.showDefinitionAuto = false;
                    controlView.definitionText = "";
                }
            }
        });
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_request_playInfo_result"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoStream(Event event) {

        if (null == playInfoListener || event == null) {
            return;
        }

        if ("kubus://player/notification/on_new_request".equals(event.type)) {
            playInfoListener.onNewRequest();
        } else if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)) {
            Map<String, Object> data = (Map<String, Object>) event.data;

            // Each entry is read with a type check and a default: success false, video info null,
            // both error codes 0 and an empty message, so a missing or wrongly typed entry takes
            // its default.
            boolean success = false;
            Object successPair = data.get("success");
            if (successPair instanceof Boolean) {
                success = (boolean) successPair;
            }
            OPVideoInfo videoInfo = null;
            if (data.containsKey("opVideoInfo")) {
                Object videoInfoPair = data.get("opVideoInfo");
                if (videoInfoPair instanceof OPVideoInfo) {
                    videoInfo = (OPVideoInfo) videoInfoPair;
                }
            }

            int errorCode = 0;
            if (data.containsKey("errorCode")) {
                Object errorCodePair = data.get("errorCode");
                if (errorCodePair instanceof Integer) {
                    errorCode = (Integer) errorCodePair;
                }
            }

            int oldErrorCode = 0;
            if (data.containsKey("oldErrorCode")) {
                Object oldErrorCodePair = data.get("oldErrorCode");
                if (oldErrorCodePair instanceof Integer) {
                    oldErrorCode = (Integer) oldErrorCodePair;
                }
            }

            String errormsg = "";
            if (data.containsKey("errormsg")) {
                Object errormsgPair = data.get("errormsg");
                if (errormsgPair instanceof String) {
                    errormsg = (String) errormsgPair;
                }
            }

            // A result without a true success entry goes to onPlayInfoFailed, which does nothing.
            if (success) {
                playInfoListener.onPlayInfoSuccess(videoInfo);
            } else {
                playInfoListener.onPlayInfoFailed(videoInfo, errorCode, oldErrorCode, errormsg);
            }
        }
    }

    /**
     * Invoked when the dago request to refresh play control.
     */
    @Subscribe(eventType = {"kubus://player/notification/dago_refresh_control"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void refreshControl(Event event) {
        if (event != null) {
            Object eventObj = event.data;
            if (eventObj != null && eventObj instanceof Map) {
                Map<String, Object> eventMap = (Map<String, Object>) eventObj;
                // Any non-null firstQuality value is stored as its toString text for
                // updateControlState to consume.
                if (eventMap != null && eventMap.get("firstQuality") != null) {
                    String quality = eventMap.get("firstQuality").toString();
                    if (quality != null) {
                        firstQuality = quality;
                    }
                }
            }
        }

        // On fold screens the refresh waits 400 ms; elsewhere it runs at once on the thread that
        // delivered the event.
        if (DeviceUtils.isFoldScreen(mContext)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPlayControl();
                }
            }, 400);
        } else {
            refreshPlayControl();
        }
    }

    /**
     * Invoked when the dago wants to show play control.
     */
    @Subscribe(eventType = {"kubus://player/request/dago_show_control"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void showPlayControl(Event event) {
        // Showing goes through the same checks as any refresh, so the controls can stay hidden.
        refreshPlayControl();
    }

}
