/*
 * Runs the fold-screen control layer of the player. Kubus events for fold state, screen mode,
 * playback, volume, brightness, lock, pay page and multi-screen state arrive through the
 * subscribed methods and are turned into show/hide calls and value updates on the
 * FoldScreenControlView. A fold-state change flows handleFoldState → (directly, or later through
 * FoldStatusRunnable on the main handler) notifyFoldStatusChange, which stores deviceInfo, informs
 * ModeManager, then updates layout, margins and orientation lock. Brightness is applied per
 * window, and volume is read from AudioManager.
 */
package player.foldscreen.control;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;
import app.core.player.plugin.foldscreen.control.ScreenSizeListener;
import app.video.social.subscribe.TLogReporter;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerHelper;
import app.multiscreen.business.ScreenOption;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.player.util3.PlayerUtils;
import app.core.stats.StatsReporter;
import app.log3.Logger2;

import com.alibaba.responsive.fold.FoldDeviceInfo;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FoldScreenPlugin extends BasePlugin2 implements BasePresenter, OnInflateListener, ScreenSizeListener {

    public FoldScreenControlView controlView;

    /**
     * Screen orientation last seen while in hovered mode. 0 means none has been recorded;
     * handleFoldState resets it to 0 when leaving the hovered state.
     */
    public int lastOrientation;

    /**
     * Created lazily by getAudioManager; read it through that method.
     */
    public AudioManager audioManager;

    public int maxBrightness = 255;

    /**
     * Only checked for null: when it is non-null at activity destroy, onActivityLife clears it and
     * applies a brightness value through changeBrightness.
     */
    public Object brightnessRestore;
    public ContentResolver resolver;
    public ContentObserver brightnessObserver;
    public Handler handler;

    public FoldDeviceInfo deviceInfo;
    public FoldStatusRunnable foldStatusRunnable;

    public boolean payPageShowing = false;

    public Runnable brightnessRunnable;

    public FoldScreenPlugin(PlayerContext playerContext, PluginConfig data) {
        super(playerContext, data);
        // The control view is built with this plugin's layer id and view placeholder, and then
        // gets back-references to the plugin, context, player and event bus that its listeners
        // use.
        controlView = new FoldScreenControlView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, R.layout.player_foldscreen_contorl_view, playerContext.getPluginManager().getViewPlaceholder(mName), data);
        controlView.plugin = this;
        PlayerContext currentContext = getPlayerContext();
        controlView.playerContext = currentContext;
        controlView.playbackController = currentContext == null ? null : currentContext.getPlayer();
        controlView.eventBus = controlView.playerContext != null ? controlView.playerContext.getEventBus() : null;
        controlView.setOnInflateListener(this);
        mAttachToParent = true;
        // Registering here makes every @Subscribe method of this class receive events from the
        // player's bus.
        playerContext.getEventBus().register(this);

        // The system brightness observer is registered only when the remote switch reads "1". It
        // also defaults to "1", so a missing config still enables it.
        if (mContext != null && "1".equalsIgnoreCase(RemoteConfig.getString("new_youku_player_config", "enable_brightness_plugin_opt", "1"))) {
            this.resolver = mContext.getContentResolver();
            this.brightnessRunnable = new BrightnessRunnable(this);
            this.brightnessObserver = new Engine(this, this.handler);
            this.resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, this.brightnessObserver);
        }
        // Main-looper handler used for the fold-status runnable, so its posted work runs on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取最大音量
     */
    public int getMaxVolume(){
        return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 调整窗口亮度
     */
    public void changeBrightness(int brightness) {
        // success gates the window change: it turns true only when there is no context or player,
        // the video is a local source, the dolby stream type is empty, or reading these throws.
        boolean success = false;
        try {
        if (this.mPlayerContext == null||this.mPlayerContext.getPlayer() == null||this.mPlayerContext.getPlayer().getVideoInfo().isLocalSource()||TextUtils.isEmpty(this.mPlayerContext.getPlayer().getVideoInfo().dolbyStreamType))
        {
            success = true;
        }
        } catch (Exception e){
            if (Logger2.DEBUG) {
                Logger2.touch("changeBrightness exception" + e.getCause());
            }
            success = true;
        }
        if(!success){
            return;
        }

        Activity activity = this.getPlayerContext().getActivity();
        Window w = activity.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // -1 is the WindowManager value for no override, so the window follows the system
        // brightness again.
        if (brightness == -1){
            lp.screenBrightness = -1;
        } else {
            // Other values are clamped up to 1 and scaled to 0–1. For example, 0 becomes 1/255 ≈
            // 0.004, and 128 becomes ≈ 0.502.
            if (brightness <= 0) {
                brightness = 1;
            }
            lp.screenBrightness = (brightness < 0 ? 1 : brightness) / 255.0F;
        }
        w.setAttributes(lp);
    }


    /**
     * 请求显示全屏控制器
     */
    public final void requestShowControl(FoldDeviceInfo deviceInfo) {
        if(PlayerHelper.isAdShowing(mPlayerContext)) return;
        if (deviceInfo.isHovered()) {
            MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
        } else {
            MiscUtils.postEvent("kubus://player/request/show_control_continue", mPlayerContext.getEventBus());
        }
    }

    /**
     * 获取AudioManager用于获取当前系统音量
     */
    public final AudioManager getAudioManager() {
        // On first call the system service is fetched once and cached. An invalid audio mode is
        // replaced by normal before it is returned.
        if (audioManager == null) {
            audioManager = (AudioManager) getPlayerContext().getContext().getSystemService(Context.AUDIO_SERVICE);
            int mode = audioManager.getMode();
            if (mode == AudioManager.MODE_INVALID) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        return audioManager;
    }

    @Override
    public void onInflate() {
        // The result is discarded; the call only reads the window and system brightness once the
        // view is inflated.
        getCurrentBrightness();
    }

    /**
     * 获取当前系统亮度 不出意外，这个值应该定义在[0,255]
     */
    public final int getCurrentBrightness() {
        Activity activity = this.getPlayerContext().getActivity();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness is 0–1, or negative when not overridden. For example, 0.5 gives 127,
        // while -1 gives -255 and falls through to the system setting.
        float brightness =  lp.screenBrightness * maxBrightness;
        if (brightness <= 0) {
            brightness = readBrightnessSetting(resolver, maxBrightness); // 读取系统级别亮度
        }
        return (int) brightness;
    }

    public int readBrightnessSetting(ContentResolver contentResolver, int defaultValue) {
        // With no resolver, for example when the observer switch was off or after destroy, the
        // caller's default is returned.
        if(contentResolver == null) {
            return defaultValue;
        }

        try {
            // If the setting is absent, maxBrightness is returned, and any failure returns
            // defaultValue.
            return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, maxBrightness);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 请求全屏状态下的控件部分的悬停状态布局更新
     */
    public final void updateFoldLayout() {
        // Outside hovered full-screen the bar is hidden. Otherwise it depends on deviceInfo, which
        // notifyFoldStatusChange sets before calling this.
        if (ModeManager.isSmallScreen(mPlayerContext) || !ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)) {
            controlView.hide();
            return;
        }
        final View view = controlView.getView();
        // In hovered mode the view is sized to the fold zone height and pinned to the bottom. It
        // is shown only if it is not already visible.
        if (view != null && deviceInfo.isHovered() && deviceInfo.foldZoneHeight > 0) {
            view.getLayoutParams().height = deviceInfo.foldZoneHeight;
            ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity = Gravity.BOTTOM;
            if (!controlView.isShow()) {
                controlView.show();
            }
        }
    }

    /**
     * 悬停态下调整视频层和各插件的边距
     */
    public final void adjustPluginMargins() {
        Map<String, AbsPlugin> plugins = mPlayerContext.getPluginManager().getPlugins();
        if (plugins == null || plugins.isEmpty()) {
            return;
        }

        // 设置video层边距
        try {
            // The video layer has no plugin config, so a synthetic one with location "top" and
            // owner "inner_layer_video" is built to pass through the same margin helper.
            View parent = (View) mPlayerContext.getLayerManager().getLayer("layer_video", mContext).getUIContainer();
            PluginConfig videoConfig = new PluginConfig();
            TextUtils.isEmpty("top");
            videoConfig.location = "top";
            videoConfig.ownerId = "inner_layer_video";
            FoldScreenHelper.handleViewMargin(parent, videoConfig);

            // Each plugin that has both a holder view and a config gets its margins recomputed. An
            // exception anywhere ends the loop for the remaining plugins.
            for (Map.Entry<String, AbsPlugin> entryPlugin: plugins.entrySet()) {
                if (entryPlugin.getValue() instanceof AbsPlugin) {
                    View holderView = entryPlugin.getValue().getHolderView();
                    PluginConfig pluginConfig = entryPlugin.getValue().getPluginConfig();

                    if (holderView == null || pluginConfig == null) {
                        continue;
                    }
                    FoldScreenHelper.handleViewMargin(holderView, pluginConfig);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知播放器锁方向
     */
    public final void notifyLockOrientation() {
        if (mPlayerContext.getEventBus() == null) return;
        // 如果是三星手机
        if ("samsung".equalsIgnoreCase(android.os.Build.MANUFACTURER)) return;
        if (mPlayerContext.getEventBus() != null) {
            Event event = new Event("kubus://player/notify_fold_screen_lock_screen_orientation");
            // Event data is whether the player is now in hovered fold mode, so subscribers can
            // lock or release orientation from this one flag.
            event.data = ModeManager.isFoldScreenOnHoveredMode(mPlayerContext);
            mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * 通知折叠状态切换
     */
    public final void notifyFoldStatusChange(FoldDeviceInfo deviceInfo) {
        try {
            if (mPlayerContext == null || mPlayerContext.getPluginManager() == null || deviceInfo == null) {
                return;
            }
            // Multi-screen is closed first, so the hovered layout is applied without it.
            if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
                app.core.service.lookup.TLogReporter.getMultiScreenService(mPlayerContext.getActivity()).hideMultiScreenDirect(mPlayerContext);
            }

            // Stored before ModeManager is notified and before updateFoldLayout reads it. The
            // hovered-mode checks that follow then see the new state.
            this.deviceInfo = deviceInfo;
            ModeManager.notifyFoldScreenFoldMode(mPlayerContext, deviceInfo);

            // Order matters: controls are requested, then layout, margins and orientation are
            // updated from the mode ModeManager now reports.
            requestShowControl(deviceInfo);

            updateFoldLayout(); // 更新半折叠布局
            adjustPluginMargins();

            // 通知锁方向
            notifyLockOrientation();

            // 折叠屏数据打点
            StatsReporter.sendCustomEvent("page_playpage",
                    19999,
                    "fold_screen_status", deviceInfo.foldStatus + "", deviceInfo.toString() , null);
        } catch (Exception e) {
            // A failure is logged and, in debug builds only, shown as a toast; the rest of the
            // sequence is skipped.
            e.printStackTrace();
            if (DebugConfig.isDebug()) ToastUtil.showToast(DebugConfig.getAppContext(), "notifyFoldStatueChange error！\n" + e.getMessage());
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        // Clears the shared device info so a later activity doesn't read the destroyed one's fold
        // state.
        FoldScreenHelper.setCurrentDeviceInfo(null);
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (!DeviceUtils.isFoldScreenEnabled()) return;

        // When leaving full-screen for small screen, picture-in-picture or multi-window, the bar
        // is hidden. foldStatus -1 is pushed through the normal change path, so layout and margins
        // are recomputed for the non-fold state.
        if (ModeManager.isSmallScreen(mPlayerContext) ||
                ModeManager.isPictureInPicture(mPlayerContext) ||
                (getActivity() != null && ((getActivity().isInMultiWindowMode() || getActivity().isInPictureInPictureMode())))) {
            controlView.hide();
            // 避免屏幕成小屏时候，修改小屏可能出现问题
            if (deviceInfo != null) deviceInfo.foldStatus = -1;
            notifyFoldStatusChange(deviceInfo);
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy", "kubus://activity/notification/on_liveactivity_destroy"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityLife(Event event) {
        String type = event.type;
        if ("kubus://activity/notification/on_activity_destroy".equals(type) || "kubus://activity/notification/on_liveactivity_destroy".equals(type)) {
            // Removing every callback drops any queued FoldStatusRunnable, so it never runs after
            // the activity is gone.
            this.handler.removeCallbacksAndMessages(null);

            // The observer is unregistered once and nulled with the resolver, so a second destroy
            // event skips this block.
            if(this.brightnessObserver != null) {
                this.resolver.unregisterContentObserver(this.brightnessObserver);
                this.brightnessObserver = null;
                this.resolver = null;
            }

            if (this.brightnessRestore != null) {
                this.brightnessRestore = null;
                int brightness = this.readBrightnessSetting(this.resolver, this.maxBrightness);

                try {
                    this.changeBrightness(brightness);
                } catch (Throwable e) {
                     e.printStackTrace();
                }

            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start", "kubus://player/notification/on_player_replay", "kubus://player/notification/on_get_video_info_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStatusChanged(Event event) {
        // Reset on start, replay or new video info; it is set again by onShowPayPage.
        payPageShowing = false;
    }

    @Subscribe(eventType = "kubus://player/request/show_fold_bottom_control", priority = 1, threadMode = ThreadMode.MAIN)
    public void showFoldScreenBottomControl(Event event) {
        if (!DeviceUtils.isFoldScreenEnabled()) return;
        if (controlView != null) {
            FoldDeviceInfo deviceInfo = FoldScreenHelper.getDeviceInfo();
            // The bar is shown only when the shared device info reports folded and the player is
            // full-screen.
            if (deviceInfo != null && deviceInfo.isFolded() && ModeManager.isFullScreen(mPlayerContext)) {
                controlView.show();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/request/hide_fold_bottom_control", priority = 1, threadMode = ThreadMode.MAIN)
    public void hideFoldScreenBottomControl(Event event) {
        if (controlView != null) controlView.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start", "kubus://player/notification/on_player_completion", "kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_pause"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStateChange(Event event) {
        if (controlView == null || !DeviceUtils.isFoldScreenEnabled() || controlView.playbackController == null) return;

        if (controlView.playerContext == null || ModeManager.isDlna(controlView.playerContext)) return;
        // The icon follows the player's current state rather than the event type. A pause event
        // therefore shows the play icon because isPlaying is false.
        if(controlView.playbackController.isPlaying()){
            controlView.showPauseIcon(false);
        }else {
            controlView.showPlayIcon(false);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        if (ModeManager.isFullScreen(mPlayerContext) && ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)
            && !ModeManager.isInMultiScreenMode(mPlayerContext)) {
            // event.data must be a Boolean here. For example, a volume of 7 with a max of 15 sets
            // the volume animation to ≈ 0.467, and brightness 102 sets it to 0.4.
            if ((Boolean)event.data) {
                controlView.show();
                if (controlView.controlContainer != null) {
                    controlView.controlContainer.setVisibility(View.VISIBLE);
                }
                controlView.refreshMultiScreenLottie();
                if (controlView.plugin != null && controlView.volumeLottie != null && controlView.brightnessLottie != null) {
                    controlView.volumeLottie.setProgress(controlView.plugin.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) / (float)controlView.plugin.getMaxVolume());
                    controlView.brightnessLottie.setProgress(controlView.plugin.getCurrentBrightness() / 255.0F);
                }
            } else {
                if (controlView.controlContainer != null) {
                    controlView.controlContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_exited"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenWillExit(Event event){
        // The controls are re-requested 500 ms after multi-screen exits, only in the hovered state
        // and when no ad is showing. The runnable checks the context again because it may outlive
        // it.
        if (!MultiScreenExpDataManager.isFoldScreenHovered()) return;

        if (!PlayerHelper.isAdShowing(mPlayerContext)) {
            runDelay(new Runnable() {
                @Override
                public void run() {
                    if(mPlayerContext != null && mPlayerContext.getEventBus() != null) {
                        MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
                    }
                }
            }, 500);
        }
    }

    @Subscribe(eventType = "kubus://pay/request/pay_page_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowPayPage(Event event) {
        payPageShowing = true;
        if (controlView != null) {
            controlView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenLockStateChanged(Event event) {
        if (!ModeManager.isFullScreen(mPlayerContext) || !DeviceUtils.isFoldScreenEnabled() || mPlayerContext.getPlayer() == null) return;
        if (controlView != null) {
            boolean toLocked = ModeManager.isLockScreen(mPlayerContext);
            controlView.setLockScreen(toLocked);
        }
    }

    @Subscribe(eventType = "kubus://volume/notification/on_volume_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVolumeChanged(Event event) {
        // The event data must be a HashMap whose "value" is a Float; anything else throws here.
        float volume = (((Float) ((HashMap)event.data).get("value"))).floatValue();
        FoldScreenControlView controlView = this.controlView;
        if (controlView == null) {
            return;
        }
        if (controlView.volumeLottie != null && controlView.volumeSeekBar != null) {
            if (controlView.plugin != null) {
                // The animation takes 0–1 and the seek bar 0–100. For example, volume 6 with a max
                // of 15 gives 0.4 and 40.
                controlView.volumeLottie.setProgress(volume / (float)controlView.plugin.getMaxVolume());
                controlView.volumeSeekBar.setProgress(volume / (float)controlView.plugin.getMaxVolume() * 100.0F);
            }
        }
    }

    @Subscribe(eventType = "kubus://brightness/notification/on_current_brightness_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onBrightnessChanged(Event event) {
        float value = (((Float) ((HashMap)event.data).get("value"))).floatValue();

        FoldScreenControlView controlView = this.controlView;
        if (controlView == null) {
            return;
        }
        if (controlView.brightnessLottie != null && controlView.brightnessSeekBar != null) {
            // The value is treated as 0–255. For example, 102 gives animation progress 0.4 and
            // seek bar 40.
            controlView.brightnessLottie.setProgress(value / 255.0F);
            controlView.brightnessSeekBar.setProgress(value / 255.0F * 100.0F);
        }
    }

    @Subscribe(eventType = "kubus://player/notify/fold_status_changed_inner_event", priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldStateChange(Event event) {
        // Payloads that are not FoldDeviceInfo are ignored, and exceptions from handling are
        // logged instead of propagated to the bus.
        if (event.data instanceof FoldDeviceInfo) {
            try {
                FoldDeviceInfo deviceInfo = (FoldDeviceInfo) event.data;
                handleFoldState(deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void handleFoldState(FoldDeviceInfo deviceInfo) {
        TLog.loge("YoukuPlayer", "FoldScreenPlugin", "onFoldStateChange deviceInfo=" + deviceInfo);

        // Live streams and this VIP check hide the bar and skip all fold handling.
        if (PlayerUtils.isLiveStream(mPlayerContext) || PlayerUtils.isPlayerVip(mPlayerContext.getPlayer())) {
            if (controlView != null) controlView.hide();
            return;
        }

        // Going vertical-hovered only matters if the player was hovered before. Then the
        // orientation record is reset and the change is sent at once.
        if (deviceInfo.isVerticalHovered()) {
            if (ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)) { // 如果之前是悬停状态
                lastOrientation = 0;
                notifyFoldStatusChange(deviceInfo);
            }
            return;
        }

        if (foldStatusRunnable == null) {
            foldStatusRunnable = new FoldStatusRunnable();
        }
        // Only the newest info is kept. Removing the runnable first drops an earlier queued
        // change, so only the last one is applied.
        foldStatusRunnable.pendingInfo = deviceInfo;
        handler.removeCallbacks(foldStatusRunnable);

        // When not full-screen, only a hovered fold acts: it switches to full-screen (mode 1) and
        // defers the notification to the handler. On vivo the delay is 1000 ms.
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            if (deviceInfo.isHovered()) { // 每次折叠统一进全屏
                ModeManager.changeScreenMode(mPlayerContext, 1);
                if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                    //延时1秒时间
                    handler.postDelayed(foldStatusRunnable, 1000);
                } else {
                    handler.post(foldStatusRunnable);
                }
            }
            return;
        }
        notifyFoldStatusChange(deviceInfo);
        if (controlView != null) controlView.refreshMultiScreenLottie();
    }

    /**
     * While hovered, a change from a recorded orientation replays the stored device info with
     * foldStatus set to 1 through handleFoldState. The new orientation is then recorded if still
     * hovered.
     */
    public void onScreenSizeChanged(int screenWidthDp, int newOrientation) {
        DebugConfig.isDebug();

        if (!ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)) {
            return;
        }

        if (lastOrientation != 0 && lastOrientation != newOrientation && deviceInfo != null) {
            // A clone is changed so the stored deviceInfo keeps its own foldStatus until
            // notifyFoldStatusChange replaces it.
            FoldDeviceInfo toFoldInfo = deviceInfo.clone();
            toFoldInfo.foldStatus = 1;
            handleFoldState(toFoldInfo);
        }

        if (ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)) {
            lastOrientation = newOrientation;
        }

    }

    @Subscribe(eventType = {"kubus://player/notification/fold_multiscreen_switch_data"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenData(Event event){
            if (event != null && event.data instanceof ScreenOption) {
                ScreenOption data = (ScreenOption) event.data;
                if (controlView != null) {
                    if (data != null){
                        controlView.multiScreenInfo = data;
                    }
                    if(controlView.multiScreenImage != null) {
                        // Both multi-screen views follow data.enabled, but are hidden while the
                        // screen is locked.
                        if (data != null && !ModeManager.isLockScreen(controlView.playerContext)) {
                            controlView.multiScreenImage.setVisibility(data.enabled ? View.VISIBLE : View.GONE);
                            controlView.multiScreenLottie.setVisibility(data.enabled ? View.VISIBLE : View.GONE);
                        } else {
                            controlView.multiScreenImage.setVisibility(View.GONE);
                            controlView.multiScreenLottie.setVisibility(View.GONE);
                        }
                    }
                }
            }
    }

    /**
     * 折叠屏状态变化线程执行
     */
    public class FoldStatusRunnable implements Runnable {

        /**
         * Overwritten by each handleFoldState call, so a delayed run applies the latest info, not
         * the one present when it was posted.
         */
        public FoldDeviceInfo pendingInfo;

        @Override
        public void run() {
            notifyFoldStatusChange(pendingInfo);
        }
    }
}
