/*
 * Drives a car-mode fullscreen control layer. The constructor builds a CarModeFullscreenControls
 * view, makes itself that view's presenter and registers on the player event bus, so the
 * @Subscribe methods receive player, key and seek events. refreshControls runs when the controls
 * become visible and pulls duration, position, play state, language or subtitle, quality, speed,
 * series and next-episode state into the view. Position ticks are cached in currentPosition and
 * drawn only while the view is shown, and not at all while seeking is true. Seek start and stop
 * record millisecond positions that the stop step turns into a seek report, and the stream list is
 * cached lazily and cleared for each new video.
 */
package app.carmode.fullscreen;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.base.api.cache.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.carmode.util.TimeFormatter;
import app.common.helpers.MiscUtils;
import app.download.model.DownloadInfo2;
import app.log3.Logger2;
import app.player.control2.PlayControlEventAdapter2;
import app.core.player.data.VideoUrlInfo;
import app.player.detail.DetailService;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import app.player.helpers.TrackSwitch;
import app.player.util5.PlayerAbilityManager;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.plugin.core.Plugin2;
import app.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.goplay.Language;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 汽车模式全屏控制器, 支持横竖屏.
 */
public class CmfpControllerPlugin extends PlayControlEventAdapter2 implements
        OnInflateListener {

    /**
     * Owned view; its child views such as seekBar and the buttons are read only after inflation,
     * which is why most writes to them are guarded by isInflated.
     */
    public CarModeFullscreenControls controllerView;

    // 流信息
    public List<StreamInfo> trackList;

    public int seekStartPosition;// seek开始位置,单位ms
    public int seekEndPosition;// seek结束位置,单位ms
    /**
     * Set by onStartTrackingTouch and cleared by onStopTrackingTouch; while true,
     * updateCurrentPosition leaves the playing position undrawn so the drag is not overwritten.
     */
    public boolean seeking;// 是否正在拖动进度条
    //当前位置
    public int currentPosition;
    // 自动适配清晰度
    public int streamType = -1;

    /**
     * Bus registration happens here, so events can arrive before the view has been inflated.
     */
    public CmfpControllerPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        ViewPlaceholder holder = playerContext.getPluginManager()
                .getViewPlaceholder(mName);
        controllerView = new CarModeFullscreenControls(playerContext.getContext(),
                playerContext.getLayerManager(),
                mLayerId,
                R.layout.yk_carmode_fp_controller_plugin_view_ly,
                holder);
        controllerView.presenter = this;
        controllerView.setOnInflateListener(this);
        mAttachToParent = true;
        mPlayerContext.getEventBus().register(this);
    }

    /**
     * Reads the play state before changing it, updates the view (with true) before the player,
     * then posts cancel-auto-hide when pausing or show-control-continue when resuming.
     */
    public void togglePlayPause() {
        Player player = mPlayerContext.getPlayer();
        if (player.isPlaying()) {
            controllerView.setPausedState(true);
            player.pause();
            MiscUtils.postEvent("kubus://player/notification/cancel_auto_hide_control",mPlayerContext.getEventBus());
        } else {
            controllerView.setPlayingState(true);
            player.start();
            MiscUtils.postEvent("kubus://player/request/show_control_continue",mPlayerContext.getEventBus());
        }
    }

    /**
     * Ignored entirely while the screen is locked; on show it also runs refreshControls so state
     * that changed while hidden is drawn.
     */
    @Override
    public void onControlVisibilityChanged(boolean isVisible) {
        if (ModeManager.isLockScreen(getPlayerContext()))
            return;
        if (isVisible) {
            controllerView.show();
            refreshControls();
        } else {
            controllerView.hide();
        }
    }

    /**
     * Clearing the cache makes the next getTrackList call rebuild it from the new video's URL
     * info.
     */
    @Override
    public void onPlayVideoInfo(PlayVideoInfo videoInfo) {
        trackList = null;
    }

    /**
     * A null or empty list counts as unbuilt, so a video that yields no streams is rebuilt on
     * every call.
     */
    public List<StreamInfo> getTrackList() {
        if (trackList != null && trackList.size() > 0) {
            return trackList;
        }
        trackList = QualityUtils.getStreamInfoList(PlayerUtils2.getVideoUrlInfo(getPlayerContext()));
        return trackList;
    }

    /**
     * Acts only in full screen; locking hides the controls and unlocking shows them, matching the
     * lock check in onControlVisibilityChanged.
     */
    @Override
    public void onScreenLockChanged(boolean isLock) {
    	if (!ModeManager.isFullScreen(mPlayerContext))
            return;
        if (isLock) {
            controllerView.hide();
        } else {
            controllerView.show();
        }
    }

    /**
     * 同步 播放/暂停 状态和螢屏状态显示
     */
    public final void syncPlayPauseState() {

        // Passes false to the view, whereas togglePlayPause passes true for the same states.
        if (mPlayerContext.getPlayer().isPlaying()) {
            controllerView.setPlayingState(false);
        } else {
            controllerView.setPausedState(false);
        }

    }

    /**
     * Returns early without a context or player. Each section after that sets one group of buttons
     * and hides its button when its conditions fail, so calling this again after any state change
     * brings every button back in line.
     */
    public void refreshControls() {
        if (mPlayerContext == null) {
            return;
        }
        Player player = mPlayerContext.getPlayer();
        if (player==null){
            return;
        }
        // Duration in milliseconds; its formatted text goes to the right-hand time view only once
        // inflated.
        int duration = player.getDuration();
        String durationStr=TimeFormatter.formatTime(duration);
        if (controllerView.isInflated()) {
            controllerView.setText(controllerView.rightTimeView, durationStr);
        }
        if (player.getVideoInfo()!=null){
            SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
            Objects.requireNonNull(sdkVideoInfo);
            if (duration>0){
                sdkVideoInfo.fallbackFps = duration;
            }
        }
        int max = player.getDuration();
        // The seek bar max is reset only when it differs, and uses the same millisecond units as
        // the progress values.
        if (controllerView.isInflated() && controllerView.seekBar.getMax() != max) {
            controllerView.seekBar.setMax(max);
        }
        // Buffer progress is cleared first; updateCurrentPosition below sets it again when the
        // video reports buffer progress.
        controllerView.setSecondaryProgress(0);


        syncPlayPauseState();
        // Uses the position cached by onCurrentPositionUpdate, since ticks that arrived while
        // hidden were not drawn.
        updateCurrentPosition(currentPosition);
      

        // 语言切换
        if (!ModeManager.isVerticalFullScreen(getPlayerContext())
                && player.getVideoInfo() != null && !PlayerUtils4.isFvvMode(mPlayerContext)) {
            // Without the language settings plugin the button is hidden outright; otherwise the
            // audio-language label is tried first and the subtitle label is the fallback. The
            // whole block is replaced by hiding in vertical full screen, with no video info, or
            // when isFvvMode is true.
            if (getPlayerContext() != null && getPlayerContext().getPluginManager() != null
                    && !getPlayerContext().getPluginManager().hasPlugin("player_language_settings")) {
                controllerView.setLanguageVisible(false);// 关闭声道插件后,直接隐藏声道按钮
            } else {
                VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
                List<Language> languages = null;
                if (videoUrlInfo != null) {
                    languages = videoUrlInfo.languages;
                }
                // Every condition must hold: non-local playback, the language plugin, feature
                // "19", TrackSwitch enabled and at least two languages; a video with a single
                // language falls through to the subtitle branch.
                boolean canShowSubTile = (!player.getPlayParams().isLocal() && getPlayerContext().getPluginManager().hasPlugin("player_language_settings") && isFuncEnable("19") && TrackSwitch.isEnabled() && languages != null && languages.size() > 1);
                String language=null;
                boolean languageShown = false;
                if (canShowSubTile) {//至少2种语言才显示语言切换按钮
                    Language currentLanguage = PlayerUtils2.getVideoUrlInfo(getPlayerContext()).getCurrentLanguage();
                    if (currentLanguage != null) {
                        language = currentLanguage.displayName;
                    }
                    // A null or empty display name leaves languageShown false, so the subtitle
                    // branch decides.
                    if (language!=null&&!language.isEmpty()) {
                        controllerView.setLanguageVisible(true);
                        if (controllerView.isInflated()) {
                            controllerView.languageButton.setText(language);
                        }
                        languageShown = true;
                    }
                }
                // Shows the button labelled 字幕 when feature "35" is enabled, the player has
                // subtitles and audio-lock play is off; otherwise the button is hidden.
                if (!languageShown) {
                    if (isFuncEnable("35")
                            && PlayerHelper.hasSubtitles(mPlayerContext.getPlayer())
                            && !PlayerHelper.isAudioLockPlay(getPlayerContext())) {
                        controllerView.setLanguageVisible(true);
                        if (controllerView.isInflated()) {
                            controllerView.languageButton.setText("字幕");
                        }
                    } else {
                        controllerView.setLanguageVisible(false);
                    }
                }
            }
        } else {
            controllerView.setLanguageVisible(false);
        }

        // 画质
        if (mPlayerContext != null
                && !ModeManager.isDlna(mPlayerContext)
                && (!PlayerHelper.isAudioLockPlay(mPlayerContext))
                && mPlayerContext.getPluginManager().hasPlugin("player_quality_settings") &&
                !PlayerUtils4.isFvvMode(mPlayerContext)) {
            if (player != null) {
                if (player.getVideoInfo() != null) {
                    // The name comes from the quality code in the play params; an empty name skips
                    // this whole block and leaves the button's visibility as it was.
                    String browerQuality = QualityUtils.getQualityName(player.getPlayParams().getQuality());
                    if (!TextUtils.isEmpty(browerQuality) ) {
                        controllerView.setDefinitionVisible(true);
                        // Any letter case of 1080p is displayed as 1080P.
                        if(browerQuality.equalsIgnoreCase("1080p"))browerQuality="1080P";
                        // Local playback, or a stream whose vid, language code and quality match a
                        // local copy according to isLocalQuality, shows 本地 instead of the quality
                        // name.
                        if (player.getPlayParams().isLocal()) {
                            controllerView.setDefinitionText("本地");
                        } else if (PlayerUtils.isLocalQuality(getPlayerContext().getPlayer().getPlayParams().getVid(), getPlayerContext().getPlayer().getPlayParams().getLangCode(),getPlayerContext().getPlayer().getPlayParams().getQuality())) {
                                controllerView.setDefinitionText("本地");
                        } else {
                            controllerView.setDefinitionText(browerQuality);
                        }
                        int color= mContext.getResources().getColor(R.color.white);
                        if (controllerView.isInflated()) {
                            TextView definitionButton = controllerView.definitionButton;
                            if (definitionButton != null) {
                                definitionButton.setTextColor(color);
                            }
                        }
                        // The quality and auto-quality buttons stay visible offline but are
                        // clickable only while a network is available.
                        boolean unlimited=DeviceUtils.isNetworkAvailable();
                        if (controllerView.isInflated()) {
                            TextView definitionButton = controllerView.definitionButton;
                            if (definitionButton != null) {
                                definitionButton.setClickable(unlimited);
                            }
                        }
                        if (controllerView.isInflated() && controllerView.definitionAutoButton != null) {
                            controllerView.definitionAutoButton.setClickable(unlimited);
                        }



                        updateAutoQuality();
                    }


                }
            }
        } else {
            // Hidden in DLNA mode, during audio-lock play, when isFvvMode is true, or without the
            // quality settings plugin.
            controllerView.setDefinitionVisible(false);
        }

        // Also called from onRealVideoStart, because speed ability can change once real playback
        // begins.
        updateSpeedButton();

        // 剧集按钮
        IPlayerService playerService = getPlayerContext()
                .getServices("user_operation_manager");
        if (playerService == null) {// 服务未创建时隐藏剧集按钮
            controllerView.setSeriesVisible(false);
        } else {
            // Visible only when the detail service reports current position 2; the cast assumes
            // the user_operation_manager service is a DetailService. A true discovery-map answer
            // then forces it hidden, while a null answer leaves the value unchanged.
            boolean seriesVisible = ((DetailService) playerService)
                    .getCurrentPosition() == 2;
            // 是否需要隐藏剧集 按钮
            if (app.player.helpers.PlayerUtils.supportsDiscovery(mPlayerContext)) {
                Boolean val = (Boolean) app.player.util3.PlayerUtils.request(
                        mPlayerContext,
                        "kubus://player/request/get_if_has_discovery_map");
                if (val != null) {
                    seriesVisible = val ? false : seriesVisible;
                }
            }
            if (controllerView.isInflated()
                    && controllerView.seriesButton.getText() != "选集") {
                controllerView.seriesButton.setText("选集");
                controllerView.seriesButton.setContentDescription("选集,按钮");
            }
            controllerView.setSeriesVisible(seriesVisible);

        }

        // 下一集按钮
        boolean nextVisible = false;
        // Hidden in DLNA mode and vertical full screen; otherwise shown only when the player_next
        // plugin exists and is enabled.
        if (ModeManager.isDlna(getPlayerContext())
                || ModeManager.isVerticalFullScreen(getPlayerContext())
                ) {
            nextVisible = false;
        } else if (mPlayerContext != null
                && mPlayerContext.getPluginManager() != null) {// 有剧集播放器模板
            Plugin2 nextPlugin = mPlayerContext
                    .getPluginManager().getPlugin("player_next");
            nextVisible = (nextPlugin != null && nextPlugin.isEnable());
        }
        if (nextVisible) {
            controllerView.setNextVisible(true);
            boolean hasNext = false;
            // A synchronous bus request: only a 200 response is read, a null body fails unboxing
            // and is caught like any other exception, leaving hasNext false, and finally releases
            // the event in every case.
            Event event = new Event("kubus://player/request/has_next_video");
            try {
                Response response = getPlayerContext().getEventBus().request(
                        event);
                if (response.code == 200) {
                    hasNext = (Boolean) response.body;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                getPlayerContext().getEventBus().release(event);
            }
            // With no next video the button stays visible but disabled.
            if (controllerView.isInflated()) {
                controllerView.setEnabled(
                        controllerView.nextButton,
                        hasNext);
            }
        } else {
            controllerView.setNextVisible(false);
        }

    }
    /**
     * 播放器更新当前播放进度
     */
    public void updateCurrentPosition(int currentPosition) {
        // Does nothing without video info. While not seeking, a position at or past the duration
        // is clamped: with duration 60000 and position 60500, both the bar and the left time use
        // 60000. Buffer progress comes from the "downloadInfo" extra's progress, cast to int, for
        // cached videos, and from the buffered position otherwise.
        Player controller = mPlayerContext.getPlayer();
        SdkVideoInfo video = controller.getVideoInfo();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CMFPControllerPlugin", MiscUtils.concat("setCurrentPosition:", currentPosition));
        }
        if (video != null) {
            if (!seeking) {
                //未拖动时，进度直接从底层获取
                int max = controller.getDuration();
                if (currentPosition >= max) {
                    controllerView.setProgress(max);
                    controllerView.setTimeLeft(TimeFormatter.formatTime(max));
                } else {
                    controllerView.setProgress(currentPosition);
                    controllerView.setTimeLeft(TimeFormatter.formatTime(currentPosition));
                }
            }
            // 更新缓冲进度
            if (video.hasBufferProgress()) {
                if (video.isCached()) {
                    DownloadInfo2 downloadInfo2 = (DownloadInfo2)video.extras.get("downloadInfo");
                    if (downloadInfo2 != null) {
                        controllerView.setSecondaryProgress((int)downloadInfo2.getProgress());
                    }
                } else {
                    // 缓冲更新
                    controllerView.setSecondaryProgress(video.getBufferedPosition());
                }
            }

        }
    }

    /**
     * Always caches the position but draws it only while the view is shown; refreshControls
     * catches up from the cache on show.
     */
    @Override
    public void onCurrentPositionUpdate(int position, int extra) {
        Logger2.logVerbose("CMFPControllerPlugin", MiscUtils.concat("onCurrentPositionUpdate:=", position));
        currentPosition = position;
        if (controllerView.isShow()) {
            updateCurrentPosition(position);
        }
    }

    /**
     * 处理按键: 左右键快退快进, 空格键切换播放/暂停.
     **/
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_key_down"
            }, priority = 100, threadMode = ThreadMode.POSTING)
    public void onKeyDown(Event event) {
        // The key code is read from the "key_code" entry of the event data; only space, left and
        // right are handled.
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) event.data;
        if (data != null) {
            int key_code = (int) data.get("key_code");
            boolean result = false;
            Player player = mPlayerContext.getPlayer();
            switch (key_code) {
                // Before toggling, requests hide_control when paused, since it is about to play,
                // and show_control when playing, since it is about to pause.
                case KeyEvent.KEYCODE_SPACE:
                    if (player != null) {
                        if (!player.isPlaying()) {
                            MiscUtils.postEvent("kubus://player/request/hide_control",mPlayerContext.getEventBus());
                        } else {
                            MiscUtils.postEvent("kubus://player/request/show_control",mPlayerContext.getEventBus());
                        }
                        togglePlayPause();
                    }
                    result = true;
                    break;
                // Steps back 10000 ms, clamped at 0: from 4000 the target is -6000, so it seeks to
                // 0; a result of exactly 0 also takes the else branch with the same effect.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (player != null) {
                        int position = player.getCurrentPosition() - 10000;
                        if (position > 0) {
                            player.seekTo(position);
                        } else {
                            player.seekTo(0);
                        }
                    }
                    result = true;
                    break;
                // Steps forward 10000 ms, clamped at the duration: from 55000 with duration 60000
                // the target 65000 becomes 60000.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (player != null) {
                        int position = player.getCurrentPosition() + 10000;
                        if (position <= player.getDuration()) {
                            player.seekTo(position);
                        } else {
                            player.seekTo(player.getDuration());
                        }
                    }
                    result = true;
                    break;
            }
            // Only the three handled keys release the event.
            if (result)
                mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Completion only re-syncs the play/pause display.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
        if (mPlayerContext == null) {
            return;
        }
        Player player = mPlayerContext.getPlayer();
        if (player==null){
            return;
        }
        syncPlayPauseState();
    }
    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, priority = 5, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        if (Logger2.debugEnabled) {
            String message = "onPlayerInfo() called with: event = [" + event + "]";
        }
        if (event.data == null)
            return;
        Map<String, Object> data = (Map<String, Object>) event.data;
        // Only code 2016 is handled; arg1 becomes streamType, and a bad arg1 is logged and leaves
        // streamType at its previous value.
        int what = (int) data.get("what");
        if (Logger2.debugEnabled)
            Logger2.logVerbose("CMFPControllerPlugin", MiscUtils.concat("ON_PLAYER_INFO: what", what));
        switch (what) {
            case 2016:
                try {
                    if (Logger2.debugEnabled)
                        Logger2.logVerbose("CMFPControllerPlugin", "ON_PLAYER_INFO: data.get(ApiConstants.EventParams.ARG1)" + data.get("arg1"));
                    streamType = (int) data.get("arg1");
                    if (Logger2.debugEnabled)
                        Logger2.logVerbose("CMFPControllerPlugin", "ON_PLAYER_INFO: streamType = " + streamType);
                } catch (Exception e) {
                    Logger2.logErrorWithTag("CMFPControllerPlugin", "ON_PLAYER_INFO: data.get(ApiConstants.EventParams.ARG1) == " + data.get("arg1"));
                    e.printStackTrace();
                }
                if (this.controllerView.isInflated()) {
                    TextView autoButton = this.controllerView.definitionAutoButton;
                    boolean autoVisible = autoButton != null && autoButton.getVisibility() == View.VISIBLE;
                    // Skips the refresh when the auto button is already visible or there is at
                    // most one stream; getTrackList may build the stream cache here.
                    if (autoVisible || getTrackList().size() <= 1) {
                        return;
                    }
                    if (getPlayerContext().getPluginManager().hasPlugin("player_quality_settings")) {
                        updateAutoQuality();
                    }
                }
                break;
            default:
                break;
        }

    }
    @Subscribe(eventType = {"kubus://player/notification/on_player_pause"}, //
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {
        // Uses false, the same as syncPlayPauseState, so bus-driven state changes match the sync
        // path.
        controllerView.setPausedState(false);
    }
    @Subscribe(eventType = {"kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        controllerView.setPlayingState(false);
    }
 
    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onProgressChanged(Event event) {
        Map<Object, Object> map = (Map<Object, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean is_gesture = (Boolean) map.get("is_gesture");
        // Only gesture-sourced changes pass, and they are forwarded with fromUser true.
        if (!is_gesture) return;
        onProgressChanged(progress, true, is_gesture.booleanValue());
    }
    public void onProgressChanged(int progress, boolean fromUser, boolean is_gesture) {
        // Ignored when the inflated seek bar is disabled or the change is not user-driven; an
        // uninflated bar does not block it.
        if (controllerView.isInflated() ? !controllerView.seekBar.isEnabled() : false)
            return;
        if (!fromUser) {
            return;
        }
        if (Logger2.debugEnabled)
            Logger2.logVerbose("CMFPControllerPlugin", MiscUtils.concat("OnSeekBarChangeListener().onProgressChanged().progress:", progress));
        // Updates the left time, the cached position and the bar, and keeps the controls showing.
        String timeLeft = TimeFormatter.formatTime(progress);
        controllerView.setTimeLeft(timeLeft);
        currentPosition = progress;
        controllerView.setProgress(progress);
        MiscUtils.postEvent("kubus://player/request/show_control_continue",mPlayerContext.getEventBus());

        // Gesture changes stop here; others are rebroadcast through postSeekChanged with false.
        if (is_gesture)
            return;
        DetailPlayerUtils.postSeekChanged(mPlayerContext.getEventBus(), progress, false);
    }

    @Override
    public void onRealVideoStart() {
        // 进入真正的播放状态了，刷新倍速按钮。
        updateSpeedButton();
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onStartTrackingTouch(Event event) {
        Map<Object, Object> map = (Map<Object, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean is_gesture = (Boolean) map.get("is_gesture");
        // The start is recorded before the gesture check, so non-gesture events also set it,
        // falling back to currentPosition when progress is missing; only gesture events go
        // further.
        seekStartPosition = progress == null ? currentPosition : progress;
        if (!is_gesture)
            return;
        int pos = progress.intValue();
        onStartTrackingTouch(pos, is_gesture);
    }
    /**
     * Marks seeking and tells the seek bar it is dragging before choosing how to show the
     * controls.
     */
    public void onStartTrackingTouch(int pos, boolean is_gesture) {
        seekStartPosition = pos;
        seeking = true;
        PlayerSeekBar seekBar = controllerView.seekBar;
        if (seekBar != null)
            seekBar.setIsDragging(true);
        // For gestures, the sticky control-visibility event decides, defaulting to visible when
        // absent or without data: visible in small screen requests hide, visible elsewhere
        // requests show, hidden requests nothing.
        if (is_gesture) {
            boolean on = true;
            Event stickyEvent = mPlayerContext.getEventBus().getStickyEvent(
                    "kubus://player/notification/notify_control_show_change");
            if (stickyEvent != null) {
                if (stickyEvent.data != null) {
                    on = (Boolean) stickyEvent.data;
                }
            }
            if (on && ModeManager.isSmallScreen(mPlayerContext)) {
                // 小屏
                MiscUtils.postEvent("kubus://player/request/hide_control",mPlayerContext.getEventBus());
            } else if (on) {
                // 显示
                MiscUtils.postEvent("kubus://player/request/show_control",mPlayerContext.getEventBus());
            }
        } else {
            // 拖动时显示控制条，
            MiscUtils.postEvent("kubus://player/request/show_control",mPlayerContext.getEventBus());
        }
        if (is_gesture)
            return;
        // Non-gesture drags are rebroadcast through postSeekStart with false.
        DetailPlayerUtils.postSeekStart(mPlayerContext.getEventBus(), pos, false);
    }
    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1, threadMode = ThreadMode.MAIN)
    public void onStopTrackingTouch(Event event) {
        Map<Object, Object> map = (Map<Object, Object>) event.data;
        Integer progress = (Integer) map.get("progress");
        Boolean is_gesture = (Boolean) map.get("is_gesture");
        // Like onStartTrackingTouch, only gesture events are forwarded.
        if (!is_gesture)
            return;
        // 拖动结束
        int pos = progress.intValue();
        onStopTrackingTouch(pos, is_gesture);
    }
    public void onStopTrackingTouch(int pos, boolean is_gesture) {
        // Ends seeking before syncing the play state, so position ticks are drawn again; the
        // controls are kept up unless in DLNA mode.
        seeking = false;
        PlayerSeekBar seekBar = controllerView.seekBar;
        if (seekBar != null)
            seekBar.setIsDragging(false);
        syncPlayPauseState();

        if(!ModeManager.isDlna(mPlayerContext)){
            MiscUtils.postEvent("kubus://player/request/show_control_continue",mPlayerContext.getEventBus());
        }

        seekEndPosition = pos;

        // 播放器拖动统计
        if (ModeManager.isFullScreen(getPlayerContext())) {
            // Integer division in whole seconds: start 30000 and end 95500 give 65, reported as
            // forward 65; swapped they give -65, reported as back 65; zero is reported as back 0.
            int interval = (seekEndPosition - seekStartPosition) / 1000;// 上报seek间隔必须是秒s

            HashMap<String, String> params = new HashMap<String, String>();
            String showId = safeGetSid();
            String videoId = safeGetVid();
            if (videoId != null) {
                params.put("vid", videoId);
            }
            if (showId != null) {
                params.put("sid", showId);
            }

            // Start and end times are also truncated to seconds, e.g. 30 and 95 for the example
            // above.
            params.put("seek_starttime", String.valueOf(seekStartPosition / 1000));//
            params.put("seek_endtime", String.valueOf(seekEndPosition / 1000));//

            if (interval > 0) {
                MiscUtils.putPair( interval,params, "seek_ts", "seek_type", "forward");
            } else {
                MiscUtils.putPair( -interval,params, "seek_ts", "seek_type", "back");
            }


            params.put("spm", getSpm("fullplayer", "seek"));
            trackClick("seek", params);
            trackExposure(params);

        }


        // Gesture seeks end here; other seeks check whether the target is unreachable offline.
        if (is_gesture)
            return;
        // 无网络且拖动到未缓存的位置、本地也没有下载时，进行提示
        boolean isShowToast=false;
        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);
        if (videoUrlInfo != null && videoUrlInfo.isCacheLimited()) {
            int totalTime = videoUrlInfo.getTotalTime();
            int cacheTimeMills = videoUrlInfo.getCachedTime();
            // All must hold: cache-limited info, no network, cached time in seconds below the
            // total time, target beyond the cached milliseconds, and no download record for the
            // video id.
            if (!DeviceUtils.isNetworkAvailable() && cacheTimeMills / 1000 < totalTime && pos > (cacheTimeMills)
                    && mPlayerContext.getPlayer() != null
                    && mPlayerContext.getPlayer().getVideoInfo() != null
                    && TaskScheduler.findDownloadInfo(mPlayerContext.getPlayer().getVideoInfo().getVideoId()) == null) {
                isShowToast=true;
            }
        }
        // In that case the no_web_no_cache notification and a toast replace the seek-stop
        // broadcast, so no postSeekStop is sent.
        if (isShowToast) {
            MiscUtils.postEvent("kubus://player/notification/no_web_no_cache", mPlayerContext.getEventBus());
            PlayerUtils4.showCustomToast(mContext, mContext.getResources().getString(R.string.has_not_cache_here));
        } else {
            DetailPlayerUtils.postSeekStop(mPlayerContext.getEventBus(), pos, false);
        }
    }
    /**
     * 设置清晰度自动值
     */
    public void updateAutoQuality() {
        // Only non-local playback with quality code 3 can get an auto label; anything else ends
        // with quality empty and the label hidden.
        Player player = this.mPlayerContext.getPlayer();
        String quality = "";

        if (!player.getPlayParams().isLocal()	&& player.getPlayParams().getQuality() == 3) {
            VideoUrlInfo item = PlayerUtils2.getVideoUrlInfo(this.getPlayerContext());
            // The width guess runs only while streamType is -1; once set it is not recomputed
            // here, and onPlayerInfo can overwrite it.
            if (streamType == -1) {
                try {
                    int width = player.getVideoWidth();
                    // Width bands map to codes: below 640 gives 5, 640–799 gives 2, 960–1199 gives
                    // 1, 1280–1799 gives 0, 1920–2999 gives 4, and 3840 or more gives 6; a width
                    // of 1280 gives 0, and widths outside these bands leave -1.
                    if (width < 640) {
                        streamType = 5;
                    } else if (width >= 640 && width < 800) {
                        streamType = 2;
                    } else if (width >= 960 && width < 1200) {
                        streamType = 1;
                    } else if (width >= 1280 && width < 1800) {
                        streamType = 0;
                    } else if (width >= 1920 && width < 3000) {
                        streamType = 4;
                    } else if (width >= 3840) {
                        streamType = 6;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (streamType > -1) {
                // The label text comes from the URL info for the chosen code; an empty result
                // hides the auto label below.
                quality = QualityUtils.getStreamTypeName(item, streamType);
            }
        }

        if (Logger2.debugEnabled)
            Logger2.logVerbose("CMFPControllerPlugin", "[updateAutoRealQuality] currentQuality : " + player.getPlayParams().getQuality());
        if (!TextUtils.isEmpty(quality)) {
            controllerView.setText(this.controllerView.definitionAutoButton, quality);
            controllerView.setDefinitionAutoVisible(true);
        } else {
            controllerView.setDefinitionAutoVisible(false);
        }
    }
    public void updateSpeedButton() {
        // Without the player_speed plugin the button is hidden and nothing else is checked.
        if (!mPlayerContext.getPluginManager().hasPlugin("player_speed")) {
            // 没有播放速度模板，直接返回
            controllerView.setSpeedVisible(false);
            return;
        }
        String[] speedList = PlayerAbilityManager.getQualitySpeedAbility(mPlayerContext.getPlayer());

        boolean supportSpeed = false;
        try {
            // Shown only when speed is enabled and the ability list is non-empty; any exception
            // here hides the button.
            if (PlayerUtils4.isSpeedEnabled() && //
                    (speedList != null && speedList.length > 0)) {
                supportSpeed = true;
            } else {
                supportSpeed = false;
            }
        } catch (Exception e) {
            supportSpeed = false;
            e.printStackTrace();
            Logger2.logVerbose("CMFPControllerPlugin", " supportBeisu error  speedList==null?");
        }

        controllerView.setSpeedVisible(supportSpeed);
        if (supportSpeed) {
            double speed = getPlayerContext().getPlayer().getCurrentSpeed();
            String speedStr;
            // The label is 倍速 unless the speed is non-zero and the bus reports
            // is_view_speed_clicked; then a speed of 1 shows 正常 and any other speed is passed to
            // withSuffix with "X".
            if (speed != 0 && app.player.util3.PlayerUtils.requestBoolean(mPlayerContext, "kubus://speed/notification/is_view_speed_clicked")) {
                if (speed == 1) {
                    speedStr = "正常";
                } else {
                    speedStr = MiscUtils.withSuffix(speed, "X");
                }

            } else {
                speedStr = "倍速";
            }
            controllerView.setText(controllerView.speedButton, speedStr);
        }
    }
    @Override
    public void onInflate() {
        // 初始化
        Player player = mPlayerContext.getPlayer();
        // Seeds the bar from the player's position at inflation and exposes the inflated view as
        // mHolderView.
        controllerView.setProgress(player.getCurrentPosition());
        mHolderView = controllerView.getInflatedView();
    }
    public void trackSpmExposure(String spm, HashMap params) {
        // A null map is replaced by a new one; a passed map is filled in place with spm, vid and,
        // unlike trackSpmClick, the show id under "showid".
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String updateSpm = spm;
        params.put("spm", updateSpm);
        String videoId = safeGetVid();
        if (videoId != null) {
            params.put("vid", videoId);
        }
        String showId = safeGetSid();
        if (showId != null) {
            params.put("showid", showId);
        }
        trackExposure(params);
    }
    // 统计
    public void trackSpmClick(String area, String spm) {
        // The area argument is stored under the spm key and the spm argument names the click; vid
        // and sid are added only when known.
        HashMap<String, String> params = MiscUtils.newMap("spm", area);

        String videoId = safeGetVid();
        if (videoId != null) {
            params.put("vid", videoId);
        }
        String showId = safeGetSid();
        if (showId != null) {
            params.put("sid", showId);
        }
        trackClick(spm, params);
    }

    /** The video's streams (qualities), or null before they are known. */
    public List<StreamInfo> getQualityInfo() {
        // Returns the cache as it stands without building it, unlike getTrackList.
        return trackList;
    }
}
