/*
 * Drives the small-screen playback control overlay. It decides when the controls show or hide as
 * visibility, screen mode, multi-window and large-screen layout change. It re-skins the seek bar
 * and buttons from a custom UI config or a skin directory, and keeps the picture-in-picture
 * entrance, the immersive-flow button and the watch-someone marks on the seek bar in step.
 * Event-bus subscriptions (pip info, key presses, room-owner changes, DLNA mode changes, video
 * start) end in the same visibility helpers that refreshView and onInflate call. The view is built
 * with optional asynchronous pre-inflation, and while shownOnce is false and inflation was not
 * deferred, show requests are skipped and only recorded in hideToken.
 */
package player.plugin.smallcontrol;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.media.util.FileHelper;
import app.plugin.config.PluginConfig;
import app.base.service.common.debug.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.log3.Logger2;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.control2.PlayControlUiBean;
import app.player.control2.PlayerControlPlugBase2;
import app.player.control2.SeekBarAccessibilityDelegate;
import app.player.util3.PlayerUtils;
import app.log3.ColorParser;
import app.player.watchsomeone.WatchSomeoneItem;
import app.seltenex.room.AppConfig;
import app.pip.state.ResponsiveIntelligence;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.player2.widget.PlayerIconTextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 小屏的播放器控制插件
 */
public class SmallControlPlugin extends PlayerControlPlugBase2<SmallScreenControlsPlugin> implements OnInflateListener {
    
    // 画中画入口是否使用 lottie 动画
    public boolean entrySmallAnimEnabled = false;
    
    public boolean pendingVisible = false;
    public boolean pendingFlag = false;
    /**
     * Set once a show request passes the first-show gate in onControlVisibilityChanged; while
     * false (and inflateDeferred is false) every show request returns early.
     */
    public boolean shownOnce;
    /**
     * Set by createView when asynchronous pre-inflation is not used, which lets the very first
     * show request through the gate in onControlVisibilityChanged.
     */
    public boolean inflateDeferred;
    /** Whether this plugin already decided (once) on the immersive-flow button's pulse and tip. */
    public boolean immrFlowAnimChecked;
    public boolean immrFlowTipChecked;
    /**
     * Cleared on every visibility change and replaced with a fresh object when a show request is
     * skipped by the first-show gate, so a non-null value means the latest show was skipped.
     */
    public Object hideToken;
    
    /**
     * Registering as the view's inflate listener routes inflation to onInflate below, which
     * finishes the setup that needs inflated children (seek bar, pip buttons, accessibility
     * delegate).
     */
    public SmallControlPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        view.setOnInflateListener(this);
    }
    
    /**
     * Checks run in a fixed order: first-show gate, large-screen full-screen hide, multi-window,
     * then small-screen mode; any mode other than small screen hides. Showing goes through the
     * base class with true; hiding is skipped during DLNA or audio-lock play so the controls stay
     * up there. Example: a show request in multi-window with FeatureSwitch enabled and full screen
     * hides instead of showing.
     */
    @Override
    public void onControlVisibilityChanged(boolean isShow) {
        PlayerContext playerContext = getPlayerContext();
        SmallScreenControlsPlugin controlsPlugin = view;
        
        if (playerContext == null || controlsPlugin == null) return;
        
        Activity activity = playerContext.getActivity();
        if (activity == null) return;
        
        // Reset before any branch so the token reflects only this call.
        hideToken = null;
        
        if (isShow) {
            // Until shownOnce is true, a show is dropped unless inflation was deferred; only a
            // show that gets past this point sets shownOnce.
            if (!shownOnce && !inflateDeferred) {
                hideToken = new Object();
                return;
            }
            shownOnce = true;
        }
        
        // On a large-screen layout in full or vertical full screen, a show request still hides the
        // small controls.
        if (isShow && DeviceUtils.isLargeScreen() && DeviceUtils.isLargeScreenLayout(activity)
                && (ModeManager.isFullScreen(playerContext) || ModeManager.isVerticalFullScreen(playerContext))) {
            controlsPlugin.hide();
            return;
        }
        
        // Multi-window handling returns early, so the small-screen checks below never run while
        // the activity is in multi-window mode.
        if (activity.isInMultiWindowMode()) {
            if (isShow) {
                if (FeatureSwitch.isEnabled() && ModeManager.isFullScreen(playerContext)) {
                    controlsPlugin.hide();
                } else {
                    super.onControlVisibilityChanged(true);
                }
            } else if (!ModeManager.isDlna(playerContext) && !PlayerHelper.isAudioLockPlay(playerContext)) {
                controlsPlugin.hide();
            }
            return;
        }
        
        // Only small-screen mode can show the controls here, and a show also makes the fullscreen
        // button visible.
        if (ModeManager.isSmallScreen(playerContext)) {
            if (isShow) {
                super.onControlVisibilityChanged(true);
                controlsPlugin.setFullscreenVisible(true);
            } else if (!ModeManager.isDlna(playerContext) && !PlayerHelper.isAudioLockPlay(playerContext)) {
                controlsPlugin.hide();
            }
        } else {
            controlsPlugin.hide();
        }
    }
    
    /**
     * Re-applies control visibility after a screen-mode change. If the sticky control-show
     * notification says the controls are up, the new mode decides and the method returns.
     * Otherwise DLNA or audio-lock play first shows or hides by full-screen state, but the
     * small-screen check after it has the final say. Example: controls not up, DLNA, not full
     * screen → showControls, then hideControls unless in small screen with controls shown.
     */
    @Override
    public void onScreenModeChanged2(int mode) {
        SmallScreenControlsPlugin controlsPlugin = view;
        
        // 控制层当前处于显示状态
        Event stickyEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // The sticky event's data is read as a Boolean telling whether the control layer is
        // currently showing.
        if (stickyEvent != null && (Boolean) stickyEvent.data) {
            // In multi-window, large-screen full-screen layouts hide; otherwise the controls and
            // the fullscreen button are shown and the skin refreshed.
            if (controlsPlugin != null && mPlayerContext.getActivity() != null && mPlayerContext.getActivity().isInMultiWindowMode()) {
                if (DeviceUtils.isLargeScreen() && DeviceUtils.isLargeScreenLayout(mPlayerContext.getActivity())
                        && (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext))) {
                    controlsPlugin.hideControls(false);
                } else {
                    controlsPlugin.showControls(false);
                    controlsPlugin.setFullscreenVisible(true);
                    refreshView();
                }
            } else {
                // Mode 1 and 2 hide, 0 shows and refreshes; any other value leaves the controls as
                // they are.
                switch (mode) {
                    case 1:
                    case 2:
                        controlsPlugin.hideControls(false);
                        break;
                    case 0:
                        controlsPlugin.showControls(false);
                        refreshView();
                        break;
                }
            }
            return;
        }
        
        if (ModeManager.isDlna(mPlayerContext) || PlayerHelper.isAudioLockPlay(mPlayerContext)) {
            if (ModeManager.isFullScreen(mPlayerContext)) {
                controlsPlugin.hideControls(false);
            } else {
                controlsPlugin.showControls(false);
            }
        }
        
        // Runs even after the DLNA/audio-lock branch above, so its show or hide overrides that
        // branch.
        boolean showInSmallScreen = (ModeManager.isSmallScreen(mPlayerContext)) && PlayerHelper.isControlShown(mPlayerContext);
        if (showInSmallScreen) {
            controlsPlugin.showControls(false);
            controlsPlugin.setFullscreenVisible(true);
        } else {
            controlsPlugin.hideControls(false);
        }
    }
    
    /**
     * Refreshes progress and skin, then the pip entrance, immersive-flow button, fullscreen text
     * and play-button frame. The skin comes from customUiConfig when present. Otherwise a custom
     * skin applied earlier is undone once, and the skin directory in skinKey supplies a thumb
     * image and track color. The bottomLayout flag on the view records whether a custom skin is
     * active, so the reset branch runs only after a custom skin was applied.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        
        // Re-syncs the seek position to currentPosition before restyling.
        updatePosition(currentPosition);
        
        PlayControlUiBean config = customUiConfig;
        
        if (config != null) {
            // bottomLayout on the view is used as a flag here, set to true while the custom config
            // is applied.
            SmallScreenControlsPlugin controlsPlugin = this.view;
            
            // 标记：当前使用自定义皮肤
            controlsPlugin.bottomLayout = true;
            
            // 缩略图
            if (!TextUtils.isEmpty(config.trackThumbImg)) {
                // A thumb image in the config uses the larger resource_size_40 thumb; without one
                // the thumb image is cleared and the size falls back to 16 dp.
                controlsPlugin.loadThumb(true, config.trackThumbImg);
                controlsPlugin.setThumbSize(controlsPlugin.mContext.getResources().getDimensionPixelSize(R.dimen.resource_size_40));
            } else {
                controlsPlugin.loadThumb(false, null);
                controlsPlugin.setThumbSize((int) app.util3.PlayerUtils.dpToPx(controlsPlugin.mContext, 16));
            }
            // 进度条颜色
            if (config.hasRequiredColors()) {
                // Track and thumb colors change only when the config has its required colors;
                // otherwise the current colors stay.
                controlsPlugin.setTrackProgress(config.trackStartColor, config.trackEndColor);
                controlsPlugin.setThumbColor(config.trackDraggingColor);
            }
            // 使用公共方法设置颜色
            PlayerUtils.applyTextColorList(controlsPlugin.controlList, config.buttonColor, config.textShadowColor);
            
            PlayerUtils.setGradientBackground(controlsPlugin.bottomLayout2, config.bottomMaskColor);
        } else {
            // 若已使用皮肤 → 恢复默认
            SmallScreenControlsPlugin controlsPlugin = this.view;
            // Reset runs only if a custom skin was flagged, clearing the thumb image and passing
            // -1 for track and thumb colors before restoring default text and mask colors.
            if (controlsPlugin.bottomLayout) {
                controlsPlugin.bottomLayout = false;
                if (controlsPlugin.seekBar != null) {
                    controlsPlugin.seekBar.setThumbImage(null);
                    controlsPlugin.setTrackProgress(-1, -1);
                    controlsPlugin.setThumbColor(-1);
                    controlsPlugin.seekBar.invalidate();
                }
                
                PlayerUtils.applyTextColorList(controlsPlugin.controlList, ColorParser.parseColor("#FFFFFF"), ColorParser.parseColor("#FF000000"));
                PlayerUtils.setGradientBackground(controlsPlugin.bottomLayout2, ColorParser.parseColor("#99000000"));
            }
            
            // The default 16 dp thumb size is re-applied on every refresh without a custom config,
            // even when no reset was needed.
            controlsPlugin.setThumbSize((int) app.util3.PlayerUtils.dpToPx(context, 16));
            
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayerController", "mSkinPath: " + skinKey);
            }
            // The skin directory is used only when skinKey is non-empty and an activity is
            // attached.
            if (!TextUtils.isEmpty(skinKey)
                    && getPlayerContext() != null
                    && getPlayerContext().getActivity() != null) {
                
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerController", "YoukuPlayerActivity");
                }
                // The pendant image file must exist on disk before a file URL is built and fetched
                // for the thumb.
                File thumbImageFile = new File(skinKey + "/playpage/" + "head_portrait_pendant_20x20.png");
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerController", "thumbImageFile: " + thumbImageFile);
                }
                if (thumbImageFile.exists()) {
                    String path = FileHelper.toFileUrl(skinKey + "/playpage/head_portrait_pendant_20x20.png");
                    if (controlsPlugin.seekBar != null) {
                        if (!TextUtils.isEmpty(path)) {
                            ImageRequest imageRequest = ImageLoader.getInstance().load(path);
                            // On a successful fetch the result goes to a FeedModule built with the
                            // view.
                            imageRequest.successListener = new FeedModule(controlsPlugin);
                            imageRequest.fetch();
                        } else {
                            controlsPlugin.seekBar.setThumbImage(null);
                        }
                    }
                }
                
                // 读取皮肤配置中的 seekBarTrackCorlor 并立即应用
                int seekBarTrackCorlor = PlayerUtils.getSkinColor(skinKey, "playColor");
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerController", "seekBarTrackCorlor: " + seekBarTrackCorlor);
                }
                // Integer.MAX_VALUE from getSkinColor leaves the track and thumb colors untouched;
                // any other value colors both track ends and the thumb with one color.
                if (seekBarTrackCorlor != Integer.MAX_VALUE) {
                    controlsPlugin.setTrackProgress(seekBarTrackCorlor, seekBarTrackCorlor);
                    controlsPlugin.setThumbColor(seekBarTrackCorlor);
                }
            }
        }
        
        // 画中画入口
        updatePipEntranceVisibility();
        // Runs after the pip update so both buttons reflect the current media and mode after each
        // refresh.
        updateSeekBarVisibility();
        
        // The play button is pinned to a fixed frame: anim_19 while playing, anim_1 otherwise. A
        // running animation is stopped and frameIndex reset to -1 before setLastFrame, and only
        // when the view is inflated.
        if (view != null) {
            SmallScreenControlsPlugin controlsPlugin = view;
            controlsPlugin.updateFullscreenText();
            // 按播放状态设置播放按钮的最后一帧
            if (controlsPlugin.plugin != null && controlsPlugin.plugin.getPlayerContext() != null) {
                Player player = controlsPlugin.plugin.getPlayerContext().getPlayer();
                if (player != null) {
                    if (player.isPlaying()) {
                        if (controlsPlugin.isInflated()) {
                            PlayControlButton playControlButton = controlsPlugin.playControlButton;
                            playControlButton.stopAnimation();
                            playControlButton.frameIndex = -1;
                            controlsPlugin.playControlButton.setLastFrame(R.drawable.player_control_anim_19);
                        }
                    } else {
                        if (controlsPlugin.isInflated()) {
                            PlayControlButton playControlButton = controlsPlugin.playControlButton;
                            playControlButton.stopAnimation();
                            playControlButton.frameIndex = -1;
                            controlsPlugin.playControlButton.setLastFrame(R.drawable.player_control_anim_1);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reports a drag-seek from touchProgress to stopProgress (milliseconds) outside full screen.
     * Offset uses integer division of the difference. Example: touch 30500, stop 95200 → offset
     * 64, start 30, end 95, forward 64. Reversed, offset is -64 and "back" with 64 is sent. A zero
     * offset is reported as "back" with 0. The same map goes to both the player event and the page
     * event.
     */
    @Override
    public void updateUiState() {
        if (ModeManager.isFullScreen(getPlayerContext())) {
            return;
        }
        int offset = (stopProgress - touchProgress) / 1000;
        HashMap<String, String> properties = new HashMap<String, String>();
        String sid = safeGetSid();
        String vid = safeGetVid();
        properties.put("vid", vid);
        properties.put("sid", sid);
        properties.put("seek_starttime", String.valueOf(touchProgress / 1000));
        properties.put("seek_endtime", String.valueOf(stopProgress / 1000));
        if (offset > 0) {
            properties.put("seek_ts", String.valueOf(offset));
            properties.put("seek_type", "forward");
        } else {
            properties.put("seek_ts", String.valueOf(-offset));
            properties.put("seek_type", "back");
        }
        TextUtils.isEmpty(vid);
        PlayerUtHelper.trackPlayerEvent("seek", null, "seek", properties, false);
        PlayerUtHelper.trackPlayerPageEvent("seek", null, "seek", properties, false);
    }
    
    /**
     * True only when a player exists and its media info reports vertical video.
     */
    public boolean isPlayerFlagSet() {
        return mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getMediaInfo().isVertical();
    }
    
    /**
     * Builds the view on the plugin's placeholder. When the config center value for this layout is
     * "1" (also the default) and a placeholder exists, inflation starts asynchronously in advance
     * with a QualityAdapter listener. Otherwise inflateDeferred is set, which opens the first-show
     * gate in onControlVisibilityChanged.
     */
    @Override
    public SmallScreenControlsPlugin createView(PlayerContext playerContext) {
        ViewPlaceholder viewPlaceholder = mPlayerContext.getPluginManager().getViewPlaceholder(mName);
        SmallScreenControlsPlugin view = new SmallScreenControlsPlugin(context, playerContext.getLayerManager(), mLayerId, R.layout.player_overlay_play_control, viewPlaceholder);
        
        String configValue = "1";
        String appConfig = app.config.ConfigCenter.getInstance().getConfig("player_plugin_view_opt_config", "player_overlay_play_control", configValue);
        
        if ("1".equals(appConfig) && viewPlaceholder != null) {
            viewPlaceholder.setDebug(DebugConfig.isDebug());
            viewPlaceholder.setAsyncInflateListener(new QualityAdapter(this));
            viewPlaceholder.asyncPreInflate();
        } else {
            inflateDeferred = true;
        }
        return view;
    }
    
    // 带 spm 上报
    public void reportSpmEvent(String spm, String info, HashMap<String, String> map) {
        // A null map is replaced; a caller's map is changed in place, gaining spm and, when
        // non-null, vid and showid, before being tracked as a page event named by info.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put("spm", spm);
        String vid = BasePlugin2.safeGetVid(mPlayerContext);
        if (vid != null) {
            map.put("vid", vid);
        }
        String sid = BasePlugin2.safeGetSid(mPlayerContext);
        if (sid != null) {
            map.put("showid", sid);
        }
        PlayerUtHelper.trackPage(info, map);
    }
    
    @Override
    public View getHolderView() {
        // The holder view is cached after the first non-null lookup; if the view is not inflated
        // yet, the null result is not cached and the next call asks again.
        if (mHolderView != null) {
            return mHolderView;
        }
        mHolderView = view.getInflatedView();
        return mHolderView;
    }
    
    /**
     * 画中画入口的显示逻辑
     */
    public final void updatePipEntranceVisibility() {
        if (view == null) {
            return;
        }
        
        SmallScreenControlsPlugin controlsPlugin = view;
        // Starts hidden, and stays hidden under audio-lock play, when no pip config answers, or
        // when it lacks the isShowPipEntrance key.
        boolean isShowPipEntrance = false;
        
        if (mPlayerContext != null && !PlayerHelper.isAudioLockPlay(mPlayerContext)) {
            Map request = PlayerUtils.requestMap(mPlayerContext, "kubus://player/request/pip_get_config");
            if (request == null || request.get("isShowPipEntrance") == null) {
                isShowPipEntrance = false;
            } else {
                isShowPipEntrance = (Boolean) request.get("isShowPipEntrance");
                
                // FVV mode and enabled accessibility each override a true config value.
                if (PlayerUtils4.isFvvMode(mPlayerContext)) {
                    isShowPipEntrance = false;
                }
                
                if (DeviceUtils.isAccessibilityEnabled()) {
                    isShowPipEntrance = false;
                }
            }
        }
        
        boolean isEntryAnimEnabled = entrySmallAnimEnabled;
        // A global hide sets both buttons to GONE and returns, but only when both button views
        // exist; otherwise the checks below still run.
        if (PlayerHelper.isPipEntranceHidden()) {
            PlayerIconTextView pipButton = controlsPlugin.pipButton;
            if (pipButton != null && controlsPlugin.lottiePipButton != null) {
                controlsPlugin.setVisibility(pipButton, View.GONE);
                controlsPlugin.setVisibility(controlsPlugin.lottiePipButton, View.GONE);
                return;
            }
        }
        // The "ncr" scene on a large screen hides both buttons regardless of the config.
        if ("ncr".equalsIgnoreCase(PlayerUtils2.getSceneType(controlsPlugin.plugin.getPlayerContext())) && DeviceUtils.isLargeScreen()) {
            controlsPlugin.setVisibility(controlsPlugin.pipButton, View.GONE);
            controlsPlugin.setVisibility(controlsPlugin.lottiePipButton, View.GONE);
        } else {
            BasePlugin2 plugin = controlsPlugin.plugin;
            if (plugin != null) {
                // Function "37" must also be enabled. entrySmallAnimEnabled picks exactly one
                // button: the Lottie button (and starts its animation) when true, the plain pip
                // button when false. A null plugin leaves both unchanged.
                if (isShowPipEntrance && plugin.isFuncEnable("37")) {
                    controlsPlugin.setVisibility(controlsPlugin.lottiePipButton, isEntryAnimEnabled ? View.VISIBLE : View.GONE);
                    LottieAnimationView pipAnimView = controlsPlugin.lottiePipButton;
                    if (pipAnimView != null && isEntryAnimEnabled) {
                        pipAnimView.playAnimation();
                    }
                    controlsPlugin.setVisibility(controlsPlugin.pipButton, isEntryAnimEnabled ? View.GONE : View.VISIBLE);
                } else {
                    controlsPlugin.setVisibility(controlsPlugin.pipButton, View.GONE);
                    controlsPlugin.setVisibility(controlsPlugin.lottiePipButton, View.GONE);
                }
            }
        }
    }
    
    /**
     * Shows the immersive-flow button only when all four conditions hold, and then mirrors
     * vertical media into playerFlagSet; in every other case the flag is cleared and the button
     * hidden.
     */
    public final void updateSeekBarVisibility() {
        if (view == null) return;
        
        if (PlayerFeatureFlags.isPugvToSvEnabled()
                && PlayerUtils2.isImmersiveFlowSupported(mPlayerContext)
                && !ResponsiveIntelligence.isResponsiveSupported()
                && !DeviceUtils.isAccessibilityEnabled()) {
            
            if (isPlayerFlagSet()) {
                view.playerFlagSet = true;
            } else {
                view.playerFlagSet = false;
            }
            view.setVisibility(view.immrFlowButton, View.VISIBLE);
        } else {
            view.playerFlagSet = false;
            view.setVisibility(view.immrFlowButton, View.GONE);
        }
    }
    
    /**
     * 刷新 watch someone 信息
     */
    public void refreshWatchSomeoneInfo() {
        // Asks the player synchronously for watch-someone data and marks its time ranges on the
        // seek bar. Only a 200 response is used; any exception is printed and treated as no data,
        // and the event is released in finally either way. A null item or empty clip list clears
        // the marks; otherwise timeRanges are passed. Each seek bar access checks isInflated again
        // before use.
        if (!view.isInflated()) {
            return;
        }
        
        WatchSomeoneItem watchSomeoneItem = null;
        Event event = new Event("kubus://player/request/get_watch_someone_info");
        try {
            Response response = getPlayerContext().getEventBus().request(event);
            if (response.code == 200) {
                watchSomeoneItem = (WatchSomeoneItem) response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getPlayerContext().getEventBus().release(event);
        }
        
        if (watchSomeoneItem == null || watchSomeoneItem.clips == null || watchSomeoneItem.clips.size() <= 0) {
            if (view.isInflated()) {
                view.seekBar.setWatchSomeoneTimeInfo(null);
            }
        } else {
            SmallScreenControlsPlugin controlsPlugin = view;
            if (controlsPlugin.isInflated()) {
                controlsPlugin.seekBar.setWatchSomeoneTimeInfo(watchSomeoneItem.timeRanges);
            }
        }
        if (view.isInflated()) {
            view.seekBar.invalidate();
        }
    }
    
    @Override
    public void onControlShowChange(Event event) {
        super.onControlShowChange(event);
    }
    
    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_double_tap", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureDoubleTap(Event event) {
        // Reports the play state seen when the double tap arrives, only outside full screen and
        // DLNA.
        SmallScreenControlsPlugin controlsPlugin = view;
        if (view != null && !ModeManager.isFullScreen(mPlayerContext) && !ModeManager.isDlna(mPlayerContext)) {
            
            HashMap<String, String> properties = new HashMap<String, String>();
            String state = controlsPlugin.isPlaying() ? "play" : "pause";
            properties.put("state", state);
            controlsPlugin.plugin.reportEvent(controlsPlugin.plugin.getSpm("smallplayer.pause"), "pause", properties);
        }
    }
    
    /**
     * 刷新 watch someone 信息
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://player/request/on_refresh_watch_someone_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetWatchSomeoneInfo(Event event) {
        refreshWatchSomeoneInfo();
    }
    
    @Override
    public void onInflate() {
        // The fullscreen button is visible only when the "player_full_control" plugin is
        // registered.
        view.setFullscreenVisible(
                getPlayerContext().getPluginManager().hasPlugin("player_full_control"));
        
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            // Replaying the sticky pip info first sets entrySmallAnimEnabled before the pip
            // entrance is evaluated below.
            Event stickyEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_pip_info_update");
            onPipInfoUpdate(stickyEvent);
        }
        
        updatePipEntranceVisibility();
        updateSeekBarVisibility();
        refreshWatchSomeoneInfo();
        
        SmallScreenControlsPlugin controlsPlugin = view;
        PlayerSeekBar seekBar = controlsPlugin.seekBar;
        // The seek bar gets an accessibility delegate only while accessibility is enabled at
        // inflation time.
        if (DeviceUtils.isAccessibilityEnabled()) {
            ViewCompat.setAccessibilityDelegate(seekBar, new SeekBarAccessibilityDelegate(this, seekBar));
        }
    }
    
    @Subscribe(eventType = "kubus://interests/request/request_interests_tab_refresh", threadMode = ThreadMode.MAIN)
    public void onCmsConfigDataOk(Event event) {
    }
    
    /**
     * 按键事件监听
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", priority = 10, threadMode = ThreadMode.POSTING)
    public void onKeyDown(Event event) {
        // The data map must carry key_code as an Integer; a missing map ends handling with the
        // event not consumed.
        Map<String, Object> eventData = (Map<String, Object>) event.data;
        if (eventData == null) {
            return;
        }
        
        int keyCode = (Integer) eventData.get("key_code");
        
        boolean eventConsumed = false;
        
        // Keys are handled only when app.log3.ViewUtils.isClickAllowed(500) holds. Keys rejected by
        // it are not consumed and are passed on.
        if (app.log3.ViewUtils.isClickAllowed(500)) {
            switch (keyCode) {
                // Left and right move by 10000 ms from the current position; e.g. at 65000 ms,
                // right requests 75000. Both keys count as consumed even with no player.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (player != null) {
                        player.seekTo(player.getCurrentPosition() - 10 * 1000);
                    }
                    eventConsumed = true;
                    break;
                
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (player != null) {
                        player.seekTo(player.getCurrentPosition() + 10 * 1000);
                    }
                    eventConsumed = true;
                    break;
                
                // Before toggling, a paused player hides the controls and a playing one shows
                // them, so the controls end up shown while paused.
                case KeyEvent.KEYCODE_SPACE:
                    if (view != null && player != null) {
                        if (!player.isPlaying()) {
                            mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
                        } else {
                            mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
                        }
                        togglePlayPause();
                    }
                    eventConsumed = true;
                    break;
            }
        }
        
        // Only consumed keys release the event; others are left untouched.
        if (eventConsumed) {
            mPlayerContext.getEventBus().release(event);
        }
    }
    
    @Override
    public void onNewRequest(Event event) {
        // sentEvents is cleared after the base handling so entries from the previous request do
        // not carry over.
        super.onNewRequest(event);
        if (sentEvents != null) {
            sentEvents.clear();
        }
    }
    
    /**
     * Being sticky, this also receives the last pip info on registration and is called directly
     * from onInflate. The key is read as spelled, "entrySmallAminSwitch". Large screens always
     * disable the Lottie entrance. Only a Boolean value triggers a pip refresh. Exceptions are
     * swallowed and printed only when debug logging is on.
     */
    @Subscribe(eventType = "kubus://player/notification/notify_pip_info_update", sticky = true, threadMode = ThreadMode.MAIN)
    public void onPipInfoUpdate(Event event) {
        try {
            if (event != null && event.data instanceof Map) {
                Map<String, Object> info = (Map<String, Object>) event.data;
                Object entrySmallAnimSwitch = info.get("entrySmallAminSwitch");
                if (entrySmallAnimSwitch instanceof Boolean) {
                    if (DeviceUtils.isLargeScreen()) {
                        this.entrySmallAnimEnabled = false;
                    } else {
                        this.entrySmallAnimEnabled = (Boolean) entrySmallAnimSwitch;
                    }
                    updatePipEntranceVisibility();
                }
            }
        } catch (Exception e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
    
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerRealVideoStart(Event event) {
        // Re-evaluated at real video start because both buttons depend on the current media and
        // scene.
        updatePipEntranceVisibility();
        updateSeekBarVisibility();
    }
    
    /**
     * 成为房主后恢复进度条拖动
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://seltenex/room/room_owner_changed", priority = 10, threadMode = ThreadMode.POSTING)
    public void onRoomOwnerChange(Event event) {
        boolean isRoomOwner = (Boolean) event.data;
        
        // This applies only on the seltenex page when this user becomes owner. Losing ownership
        // changes nothing here.
        if (app.util3.PlayerUtils.isSeltenexPage(mPlayerContext) && isRoomOwner) {
            // Re-enables dragging on the seek bar, drops its click listener and installs a fresh
            // SeekBarChangeListener bound to the view. event.data must be a Boolean.
            SmallScreenControlsPlugin controlsPlugin1 = view;
            if (controlsPlugin1.seekBar != null) {
                controlsPlugin1.seekBar.setEnabled(true);
                controlsPlugin1.seekBar.setOnClickListener(null);
                if (controlsPlugin1.seekBar != null) {
                    controlsPlugin1.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(controlsPlugin1));
                }
            }
        }
    }
    
    @Subscribe(eventType = "kubus://player/notification/small_play_controller_plugin_set_disable_small_full_screen_button", priority = 10, threadMode = ThreadMode.POSTING)
    public void setDisableSmallFullscreenButton(Event event) {
        // Non-Boolean data is ignored; otherwise the value is stored on the view's hidden field
        // when a view exists.
        if (!(event.data instanceof Boolean)) {
            return;
        }
        
        if (view != null) {
            view.hidden = (Boolean) event.data;
        }
    }
    
    @Subscribe(eventType = "kubus://dlna/notification/on_dlna_mode_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void voidDlnaModeChagne(Event event) {
        // A DLNA mode change re-evaluates the pip entrance and the fullscreen button text.
        updatePipEntranceVisibility();
        if (view != null) {
            view.updateFullscreenText();
        }
    }
}
