/*
 * Drives the local-playback control overlay: the constructor builds a ControlView from a layout
 * inside the plugin's view placeholder, and the other methods show it, hide it and refresh its
 * duration, position, secondary progress, play/pause icon and speed label from the Player. Seek
 * drags flow through onStartTrackingTouch, onProgressChanged and onStopTrackingTouch, called
 * either by the bar itself or by bus seek events flagged is_gesture. The seeking flag set between
 * start and stop keeps playback updates from moving the bar mid-drag. seekStartPosition and
 * seekEndPosition feed the full-screen seek tracking. Space, left, right and back keys arrive as
 * activity key events and are released once handled.
 */
package app.player.local.control;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import app.base.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.download.model.DownloadInfo2;
import app.log3.Logger2;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveLayout;
import app.player.control2.PlayControlEventAdapter2;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils4;
import app.player.util3.PlayerUtils;
import app.player.util5.PlayerAbilityManager;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.vip.center.TimeFormatter;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class LocalPlaybackController extends PlayControlEventAdapter2 implements OnInflateListener {

    public ControlView controlOverlay;
    /**
     * Last known playback position in milliseconds, updated by player callbacks, refreshes and
     * user drags.
     */
    public int currentPosition;
    /**
     * True from the start of a drag until it stops; while set, updateCurrentPosition leaves the
     * bar and left time alone.
     */
    public boolean seeking;
    /**
     * Drag start and end in milliseconds; onStopTrackingTouch divides both by 1000 for tracking.
     */
    public int seekStartPosition;
    public int seekEndPosition;
    /**
     * When false, visibility changes are ignored and unlocking does not re-show the overlay, but
     * locking still hides it.
     */
    public boolean controlsEnabled = true;

    public LocalPlaybackController(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The placeholder is looked up by this plugin's name and hosts the inflated overlay.
        ViewPlaceholder viewPlaceHolder = mPlayerContext.getPluginManager().getViewPlaceholder(mName);
        controlOverlay = new ControlView(
                mPlayerContext.getContext(),
                mPlayerContext.getLayerManager(),
                mLayerId,
                R.layout.yk_local_player_overlay_full_play_control,
                viewPlaceHolder);
        // The back-reference lets the overlay's click listeners reach togglePlayPause and the
        // event bus.
        controlOverlay.plugin = this;
        // onInflate runs once the layout is inflated, which sets the holder view and the initial
        // progress.
        controlOverlay.setOnInflateListener(this);
        mAttachToParent = true;

        playerContext.getEventBus().register(this);
    }

    @Override
    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    @Override
    public void onControlVisibilityChanged(boolean show) {
        // A disabled control ignores both show and hide requests.
        if (!controlsEnabled) {
            return;
        }
        if (show) {
            controlOverlay.show();
            refreshProgress();
        } else {
            // In DLNA or audio-lock play the overlay stays visible when a hide is requested.
            if (!ModeManager.isDlna(mPlayerContext) && !PlayerHelper.isAudioLockPlay(mPlayerContext)){
                controlOverlay.hide();
            }
        }
    }

    @Override
    public void onScreenLockChanged(boolean isLocked) {
        // Lock changes matter only in full screen; a lock hides the overlay whatever
        // controlsEnabled says.
        if(!ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }

        if (isLocked) {
            controlOverlay.hide();
        } else {
            if (!controlsEnabled) {
                return;
            }
            controlOverlay.show();
        }
    }

    /**
     * 更新播放/暂停图标
     */
    public final void updatePlayIcon() {
        // While playing, the pause state is shown, otherwise the play state; false is passed here,
        // whereas togglePlayPause passes true.
        Player player = mPlayerContext.getPlayer();
        if(player.isPlaying()) {
            controlOverlay.showPauseState(false);
        } else {
            controlOverlay.showPayState(false);
        }
    }

    /**
     * 切换播放/暂停
     */
    public boolean togglePlayPause() {
        // Each icon is switched before the player call; pausing cancels the auto-hide so the
        // controls stay up, and starting asks the controls to continue showing.
        Player player = mPlayerContext.getPlayer();

        if (player.isPlaying()) {
            controlOverlay.showPayState(true);
            player.pause();
            MiscUtils.postEvent("kubus://player/notification/cancel_auto_hide_control", mPlayerContext.getEventBus());
        } else {
            controlOverlay.showPauseState(true);
            player.start();
            MiscUtils.postEvent("kubus://player/request/show_control_continue", mPlayerContext.getEventBus());
        }
        // Re-reads the player after the call, so the tracked state is what the player reports
        // rather than what was requested.
        boolean playing = player.isPlaying();

        // vid and showid are added only when non-null; the method always returns true.
        HashMap<String, String> clickMap = new HashMap<>();
        clickMap.put("state", playing ? "play" : "pause");
        clickMap.put("click_from", "default");
        clickMap.put("spm", getSpm("fullplayer", "pause_entry"));
        String vid = safeGetVid();
        if (vid != null) {
            clickMap.put("vid", vid);
        }
        String sid = safeGetSid();
        if (sid != null) {
            clickMap.put("showid", sid);
        }
        trackClick("pause_entry", clickMap);

        return true;
    }

    /**
     * 刷新进度
     */
    public void refreshProgress() {
        // Returns quietly when there is no context or player yet.
        if (mPlayerContext == null) {
            return;
        }

        Player player = mPlayerContext.getPlayer();
        if (player == null) {
            return;
        }

        int duration = player.getDuration();
        String time = TimeFormatter.formatTime(duration);
        // The duration text and the bar maximum are written only after inflation; the bar maximum
        // comes from the media info, not from player.getDuration().
        if (controlOverlay.isInflated()) {
            controlOverlay.setText(controlOverlay.timeRightView, time);
        }

        if (player.getVideoInfo() != null) {
            SdkVideoInfo videoInfo = player.getVideoInfo();
            // A zero or negative duration is never written back into the video info.
            if (duration > 0) {
                videoInfo.duration = duration;
            }
        }

        int max = player.getMediaInfo().getDuration();
        if (controlOverlay.isInflated() && controlOverlay.seekBar.getMax() != max) {
            controlOverlay.seekBar.setMax(max);
        }
        // Secondary progress is cleared here, and updateCurrentPosition may set it again from
        // download or fps data.
        controlOverlay.setSecondaryProgress(0);
        updatePlayIcon();

        currentPosition = player.getCurrentPosition();
        updateCurrentPosition(currentPosition);

        updateSpeedLabel();
    }

    public void updateOverlayVisibility() {
        // Without an activity the switch area is left unchanged.
        if (mPlayerContext == null || mPlayerContext.getActivity() == null) {
            return;
        }

        if (DeviceUtils.isResponsiveEnabled()) {
            Context activity = mPlayerContext.getActivity();
            float width = ResponsiveHelper.getInstance().getScreenWidth(activity);
            float height = ResponsiveHelper.getInstance().getScreenHeight(activity);
            // Using max over min makes the ratio the same in both orientations, e.g. 1600 by 1200
            // gives 1.333, which counts as near-square.
            float ratio = Math.max(height, width) / Math.min(height, width);

            boolean responsive = false;
            if (width > ResponsiveLayout.getBaseWidth() && ratio <= 1.5) {
                responsive = true;
            } else if (LoginHelper.isLandscapeCheckEnabled() && activity != null
                    && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                responsive = LoginHelper.shouldHideScreenSwitch();
            }

            // In the end the area is hidden when responsive layout is on and either the screen is
            // wider than the base width with a ratio of at most 1.5, or shouldHideScreenSwitch
            // returns true; in every other case it is shown.
            if (responsive || LoginHelper.shouldHideScreenSwitch()) {
                if (controlOverlay.screenSwitchArea != null) {
                    controlOverlay.screenSwitchArea.setVisibility(View.GONE);
                }
                return;
            }
        }

        if (controlOverlay.screenSwitchArea != null) {
            controlOverlay.screenSwitchArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改进度信息
     */
    public void updateCurrentPosition(int position) {
        // Nothing updates while paused or without video info, so the bar keeps its last value.
        Player player = mPlayerContext.getPlayer();
        ControlView overlay = controlOverlay;
        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("YkLocalController", MiscUtils.concat("setCurrentPosition:", position));
        }

        if (videoInfo == null || !player.isPlaying()) {
            return;
        }

        // While dragging, the drag owns the bar and the left time.
        if (!seeking) {
            int playerDuration = player.getMediaInfo().getDuration();
            // Clamps to the media duration: with duration 60000, position 60200 shows 60000.
            if (position >= playerDuration) {
                overlay.setCurrentProgress(playerDuration);
                overlay.setTimeLeftText(TimeFormatter.formatTime(playerDuration));
            } else {
                overlay.setCurrentProgress(position);
                overlay.setTimeLeftText(TimeFormatter.formatTime(position));
            }
        }

        // Secondary progress applies only to local UPS playback: download progress (cast to int)
        // while downloading, otherwise the fps value.
        if (videoInfo.isUsingLocalUps()) {
            if (videoInfo.isDownloading()) {
                DownloadInfo2 downloadInfo = (DownloadInfo2) videoInfo.customParams.get("downloadInfo");
                if (downloadInfo != null) {
                    overlay.setSecondaryProgress((int) downloadInfo.getProgress());
                }
            } else {
                overlay.setSecondaryProgress(videoInfo.getFpsValue());
            }
        }
    }

    public void updateSpeedLabel() {
        // Without the "player_speed" plugin the speed entry is hidden and no label is set.
        if (!mPlayerContext.getPluginManager().hasPlugin("player_speed")) {
            controlOverlay.updateSpeedEntry(false);
            return;
        }

        boolean isSupport = false;
        String[] speedList = PlayerAbilityManager.getQualitySpeedAbility(mPlayerContext.getPlayer());

        // Supported only when speed is enabled and the ability list is non-empty; an exception
        // leaves it unsupported.
        try {
            if (PlayerUtils4.isSpeedEnabled() && speedList != null && speedList.length > 0) {
                isSupport = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logVerbose("YkLocalController", " supportBeisu error  speedList==null?");
        }
        controlOverlay.updateSpeedEntry(isSupport);

        if (isSupport) {
            double rate = mPlayerContext.getPlayer().getCurrentSpeed();

            // Shows "倍速" unless the rate is nonzero and the speed view was clicked; then a rate of
            // 1 shows "正常", and any other rate shows the rate with an "X" suffix.
            controlOverlay.setText(
                    controlOverlay.speedButton,
                    rate != 0 && PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://speed/notification/is_view_speed_clicked")
                            ? rate == 1
                                    ? "正常"
                                    : MiscUtils.withSuffix(rate,"X")
                            : "倍速");
        }
    }

    public void onProgressChanged(int progress, boolean fromUser, boolean isLocal) {
        Logger2.logVerbose("YkLocalController", MiscUtils.concat("OnSeekBarChangeListener().onProgressChanged().progress:", progress));

        // A disabled bar ignores changes once the overlay is inflated, and only user-driven
        // changes go further.
        if (controlOverlay.isInflated() && !controlOverlay.seekBar.isEnabled()) {
            return;
        }

        if (!fromUser) {
            return;
        }

        Logger2.logError("YkLocalController", MiscUtils.concat("OnSeekBarChangeListener().onProgressChanged().progress:", progress));

        if (Logger2.DEBUG) {
            Logger2.logVerbose("YkLocalController", MiscUtils.concat("OnSeekBarChangeListener().onProgressChanged().progress:", progress));
        }

        String time = TimeFormatter.formatTime(progress);
        controlOverlay.setTimeLeftText(time);
        // Storing the dragged value keeps currentPosition in step with the bar before playback
        // catches up.
        currentPosition = progress;
        controlOverlay.setCurrentProgress(progress);
        MiscUtils.postEvent("kubus://player/request/show_control_continue", mPlayerContext.getEventBus());

        // Local calls already come from bus seek events, so only bar-driven changes are broadcast.
        if (isLocal) {
            return;
        }

        DetailPlayerUtils.notifySeekChanged(mPlayerContext.getEventBus(), progress, false);
    }

    public void onStartTrackingTouch(int progress, boolean isLocal) {
        seekStartPosition = progress;
        seeking = true;

        if (controlOverlay.seekBar != null) {
            controlOverlay.seekBar.setIsDragging(true);
        }

        if (isLocal) {
            // The sticky control-visibility event counts as shown when it is absent or has no
            // data.
            Event controlEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");

            boolean isShow = true;
            if (controlEvent != null && controlEvent.data != null) {
                isShow = (Boolean) controlEvent.data;
            }

            // A local drag in small screen hides visible controls, elsewhere it keeps them shown,
            // and hidden controls stay hidden; a bar drag always shows them.
            if (isShow && ModeManager.isSmallScreen(mPlayerContext)) {
                MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
            } else if (isShow) {
                MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
            }
        } else {
            MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
        }

        if (isLocal) {
            return;
        }

        DetailPlayerUtils.notifySeekStart(mPlayerContext.getEventBus(), progress, false);
    }

    public void onStopTrackingTouch(int progress, boolean isLocal) {
        // Clearing seeking first lets later position updates move the bar again.
        seeking = false;

        if (controlOverlay.seekBar != null) {
            controlOverlay.seekBar.setIsDragging(false);
        }

        // The icon follows the player state after a drag.
        updatePlayIcon();

        // In DLNA mode the controls are not asked to keep showing.
        if (!ModeManager.isDlna(mPlayerContext)) {
            MiscUtils.postEvent("kubus://player/request/show_control_continue", mPlayerContext.getEventBus());
        }

        seekEndPosition = progress;

        //全屏播放下，拖动进度条之后才进行统计
        if (ModeManager.isFullScreen(mPlayerContext)) {
            // Integer division truncates toward zero: start 30500 and end 45900 give 15 seconds
            // forward, with start time 30 and end time 45.
            int seekSeconds = (seekEndPosition - seekStartPosition) / 1000;
            HashMap<String, String> utParams = new HashMap<>();
            String showId = safeGetSid();
            String videoId = safeGetVid();
            if (videoId != null) {
                utParams.put("vid", videoId);
            }
            if (showId != null) {
                utParams.put("sid", showId);
            }
            utParams.put("seek_starttime", String.valueOf(seekStartPosition / 1000));
            utParams.put("seek_endtime", String.valueOf(seekEndPosition / 1000));
            // A backward or zero-length drag is tracked as "back" with the absolute value of the
            // seconds.
            if (seekSeconds > 0) {
                MiscUtils.putSeekInfo(seekSeconds, utParams, "seek_ts", "seek_type", "forward");
            } else {
                MiscUtils.putSeekInfo(-seekSeconds, utParams, "seek_ts", "seek_type", "back");
            }
            utParams.put("spm", getSpm("fullplayer", "seek"));
            trackClick("seek", utParams);
            trackExposure(utParams);
        }

        if (isLocal) {
            return;
        }

        DetailPlayerUtils.notifySeekStop(mPlayerContext.getEventBus(), progress, false);
    }

    public void trackSpmExposure(String spm, HashMap<String, String> attrStr) {
        // A null map is replaced by a fresh one; a given map is changed in place.
        if (attrStr == null) {
            attrStr = new HashMap<>();
        }
        attrStr.put("spm", spm);

        String videoId = safeGetVid();
        if (videoId != null) {
            attrStr.put("vid", videoId);
        }

        String showId = safeGetSid();
        if (showId != null) {
            attrStr.put("showid", showId);
        }

        trackExposure(attrStr);
    }

    /********************* event ***************************/

    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", threadMode = ThreadMode.POSTING, priority = 100)
    public void onKeyDown(Event event) {
        // Data without "key_code" would throw when unboxed to int.
        Map data = (Map) event.data;
        if (data == null) {
            return;
        }

        int msg = (int) data.get("key_code");
        Player player = mPlayerContext.getPlayer();

        MiscUtils.logConcat("onKeyDown: keyCode=", msg, "YkLocalController");

        boolean needRelease = false;

        // Handled keys are released on the bus even when there is no player; other keys pass on.
        switch (msg) {
            case KeyEvent.KEYCODE_SPACE:
                if (player != null) {
                    // Posts the control request before toggling: hide when about to play, show
                    // when about to pause.
                    if (!player.isPlaying()) {
                        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
                    } else {
                        MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
                    }
                    togglePlayPause();
                }
                needRelease = true;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (player != null) {
                    // Steps back 10 seconds and stops at 0: 25000 goes to 15000, 7000 goes to 0.
                    if ((player.getCurrentPosition() - 10000) > 0) {
                        player.seekTo(player.getCurrentPosition() - 10000);
                    } else {
                        player.seekTo(0);
                    }
                }
                needRelease = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (player != null) {
                    // Steps forward 10 seconds but stops at the player duration.
                    if ((player.getCurrentPosition() + 10000) <= player.getDuration()) {
                        player.seekTo(player.getCurrentPosition() + 10000);
                    } else {
                        player.seekTo(player.getDuration());
                    }
                }
                needRelease = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                MiscUtils.postEvent("kubus://player/notification/yk_local_player_on_top_back_click", mPlayerContext.getEventBus());
                needRelease = true;
                break;
            default:
                break;
        }

        if (needRelease) {
            mPlayerContext.getEventBus().release(event);
        }
    }


    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerStart(Event event) {
        // Like updatePlayIcon, this passes false to the icon state change.
        controlOverlay.showPauseState(false);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerPause(Event event) {
        TLog.loge("DetailPage", "YKCarPlayer", "YkLocalController: onPlayerPause message ！");
        controlOverlay.showPayState(false);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerCompletion(Event event) {
        if (mPlayerContext == null) {
            return;
        }

        if (mPlayerContext.getPlayer() == null) {
            return;
        }

        // On completion the icon follows the player state rather than a fixed value.
        updatePlayIcon();
    }

    @Subscribe(eventType = "kubus://player/notification/on_multi_window_mode_changed", threadMode = ThreadMode.MAIN, priority = 1)
    public void onMultiWindowModeChanged(Event event) {
        Logger2.logVerbose("YkLocalController", "onMultiWindowModeChanged " + event.data);
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            // Any multi-window change hides the controls, whatever the new mode.
            MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        }
    }

    @Override
    public void onPlayVideoInfo(PlayVideoInfo videoInfo) {

    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition, int playWaterMarkPosition) {
        // The position is always stored, but the bar moves only while the overlay is shown;
        // showing it calls refreshProgress to catch up.
        this.currentPosition = currentPosition;
        if(controlOverlay.isShow()) {
            updateCurrentPosition(currentPosition);
        }
    }

    @Override
    public void onInflate() {
        // Seeds the bar from the player and hands the inflated view to the plugin as its holder
        // view.
        controlOverlay.setCurrentProgress(mPlayerContext.getPlayer().getCurrentPosition());
        mHolderView = controlOverlay.getInflatedView();

        if (mPlayerContext.getActivity() != null) {
            updateOverlayVisibility();
        }
    }

    @Override
    public void onRealVideoStart() {
        //播放开始的时候更新
        updateSpeedLabel();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed")
    public void onScreenModeChanged(Event event) {
        // The switch-area check runs for every screen mode event, including ones without integer
        // data.
        updateOverlayVisibility();

        if (event != null && event.data instanceof Integer) {//监听视频横竖屏切换
            // Mode 2 shows the fullscreen button and hides the vertical one, mode 1 does the
            // reverse, and other values leave both as they are.
            if ((Integer) event.data == 2) {
                if (controlOverlay.fullscreenButton != null) {
                    controlOverlay.fullscreenButton.setVisibility(View.VISIBLE);
                }
                if (controlOverlay.verticalButton != null) {
                    controlOverlay.verticalButton.setVisibility(View.GONE);
                }
            } else if (((Integer) event.data == 1)) {
                if (controlOverlay.fullscreenButton != null) {
                    controlOverlay.fullscreenButton.setVisibility(View.GONE);
                }
                if (controlOverlay.verticalButton != null) {
                    controlOverlay.verticalButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScreenModeChange(int screenMode) {
        super.onScreenModeChange(screenMode);
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING, eventType = "kubus://player/notification/on_seek_changed")
    public void onProgressChanged(Event event) {
        // Acts only when is_gesture is true; a missing is_gesture or progress would throw on
        // unboxing.
        Map data = (Map) event.data;
        Integer progress = (Integer) data.get("progress");
        Boolean isLocal = (Boolean) data.get("is_gesture");
        if (isLocal) {
            onProgressChanged(progress, true, isLocal);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_start", threadMode = ThreadMode.MAIN, priority = 1)
    public void onStartTrackingTouch(Event event) {
        Map data = (Map) event.data;
        Integer progress = (Integer) data.get("progress");
        Boolean isLocal = (Boolean) data.get("is_gesture");
        // The start position is recorded even for non-gesture events, falling back to
        // currentPosition when progress is missing.
        if (progress != null) {
            seekStartPosition = progress;
        } else {
            seekStartPosition = currentPosition;
        }
        if (isLocal) {
            onStartTrackingTouch(progress, isLocal);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", threadMode = ThreadMode.MAIN, priority = 1)
    public void onStopTrackingTouch(Event event) {
        Map data = (Map) event.data;
        Integer progress = (Integer) data.get("progress");
        Boolean isLocal = (Boolean) data.get("is_gesture");
        if (isLocal) {
            onStopTrackingTouch(progress, isLocal);
        }
    }

    @Subscribe(eventType = "kubus://speed/notification/on_player_speed_changed", threadMode = ThreadMode.POSTING, priority = 4)
    public void setPlaySpeed(Event event) {
        // Any speed change re-derives the label from the player's current rate.
        updateSpeedLabel();
    }
}
