/*
 * Drives the player's watermark layer from event-bus notifications: image watermarks, a
 * register-number line and a license-number line, all drawn through a single MaterialResult view.
 * When video info arrives, watermark entries from the ups result, or from the play request's
 * "watermark" parameter, are sorted into per-screen-mode slots, and currentWaterMark is set to the
 * slot that matches the current screen. Each position tick then uses findDisplayItem to pick the
 * active timed entry and shows or clears each watermark when its state changes. Screen-mode,
 * quality, ad, tiny-window and surface-size events switch slots or flip the visibility flags.
 * onRelease resets all per-video state, and a Timer loop can alternate the image with a second
 * URL.
 */
package com.youku.player2.plugin.watermark;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.flags.DebugFlags;
import app.logging.core.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.plugin.config.PluginConfig;
import app.player.info.DisplayInfo;
import app.player.info.WatermarkInfo;
import app.player2.Player;
import app.core.player.data.VideoUrlInfo;
import app.main.player.plugin.common.anim.ViewTransitions;
import app.main.player.plugin.watermark.MaterialResult;
import app.player.watermark.WatermarkUpdateTask;
import app.player.helpers.PlayerUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.ParseResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class WaterMarkPlugin extends AbsPlugin {
    public String watermarkUrl;
    /**
     * Period in milliseconds of the Timer loop in startTransferTask; transferIfNeeded starts that
     * loop only when this is positive.
     */
    public long intervalTime;
    /**
     * Flipped between ORIGINAL and TRANSFERRED on every transfer tick, and read by the tick to
     * pick the cross-fade direction.
     */
    public State state;
    public Timer transferTimer;
    /**
     * Factor applied to the first display box of each live image watermark: a width of 200 becomes
     * 70.
     */
    public float scale = 0.35F;
    /**
     * Set by onRealVideoStart and cleared by onRelease; a video-info event posts the view update
     * only while this is true.
     */
    public boolean realVideoStarted = false;
    /**
     * While true, showWaterMarkAtPosition and showCurrentWaterMark return at once, so the default
     * image is not replaced by a segment watermark.
     */
    public boolean defaultShown;
    /**
     * Slot for displayMode 3 entries, used on the small screen.
     */
    public WatermarkInfo smallWaterMark;
    /**
     * Slot for displayMode 2 entries, used in vertical full screen.
     */
    public WatermarkInfo fullScreenVerticalWaterMark;
    /**
     * Slot for displayMode 1 entries, used in horizontal full screen.
     */
    public WatermarkInfo fullScreenWaterMark;
    /**
     * Slot for displayMode 0 entries; once set, constructWaterMarks makes it the current watermark
     * whatever the screen mode is.
     */
    public WatermarkInfo defaultWaterMark;
    /**
     * When true, screen-mode changes do not redraw the default watermark.
     */
    public boolean switchPending = false;
    /**
     * The entry that is actually drawn. It is taken from one of the four slots and may be null
     * when the matching slot is empty.
     */
    public WatermarkInfo currentWaterMark;
    public VideoUrlInfo videoInfo;
    /**
     * Last value of the sticky live-watermark event; false clears the drawn watermark.
     */
    public boolean liveWaterMarkShown = true;
    /**
     * When true, the next position tick redraws every watermark even if it is already shown. The
     * tick then resets it. Surface size changes set it again.
     */
    public boolean forceRefresh = true;

    /**
     * Text watermark of type 2 or 8 with rsType 1. Once set, it replaces the default number
     * display during the first five seconds.
     */
    public WatermarkInfo youkuNumWaterMark;
    /**
     * Text watermark of type 3 with rsType 1, shown through the license number view.
     */
    public WatermarkInfo licenseNumWaterMark;
    /**
     * Set by ad-start events. While true, position ticks and showCurrentWaterMark do nothing.
     */
    public boolean midAdPlaying = false;
    /**
     * Records whether the image watermark is drawn, so position ticks only call the view when it
     * changes from shown to hidden or back.
     */
    public boolean watermarkShown = false;
    public boolean youkuNumShown = false;
    public boolean licenseNumShown = false;
    /**
     * False hides segment watermarks whose rsType is not 2. Quality changes and the tiny window
     * toggle it.
     */
    public boolean watermarkVisible;
    /**
     * Set during the first 5000 ms so that the default numbers are hidden once, on the first tick
     * past that point.
     */
    public boolean defaultNumShown = false;
    /** Feed players (play modes 1 and 2) show no default watermark. */
    public boolean hideDefaultForFeed = false;
    /** Live display items already scaled in place, so each is scaled a single time. */
    private final Set<DisplayInfo> scaledLiveDisplays = Collections.newSetFromMap(new IdentityHashMap<DisplayInfo, Boolean>());

    public Player player;
    public MaterialResult waterMarkView;

    /**
     * Registers this instance on the player's event bus so the annotated handlers below receive
     * events. The MaterialResult root becomes the plugin's holder view.
     */
    public WaterMarkPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        state = State.ORIGINAL;
        player = context.getPlayer();
        waterMarkView = new MaterialResult(context.getContext(), context.getLayerManager(), mLayerId,
                R.layout.player_plugin_watermark,
                context.getPluginManager().getViewPlaceholder(mName));
        mHolderView = waterMarkView.rootView;
        context.getEventBus().register(this);
        mAttachToParent = true;
    }

    /**
     * Clears the view and every per-video slot and flag, so that the next video starts from empty
     * slots.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRelease(Event event){
        waterMarkView.clearWatermark();
        if(waterMarkView.licenseNumView != null){
            waterMarkView.licenseNumView.setVisibility(View.GONE);
        }
        // The register-number view is touched only after inflation. The license view needs only a
        // null check here.
        if(waterMarkView.isInflated() && waterMarkView.youkuNumView != null){
            waterMarkView.youkuNumView.setVisibility(View.GONE);
        }
        waterMarkView.hide();
        this.youkuNumShown = false;
        this.licenseNumShown = false;
        this.watermarkShown = false;
        currentWaterMark = null;
        youkuNumWaterMark = null;
        licenseNumWaterMark = null;
        watermarkVisible = false;
        defaultShown = false;
        smallWaterMark = null;
        fullScreenVerticalWaterMark = null;
        fullScreenWaterMark = null;
        defaultWaterMark = null;
        this.switchPending = false;
        videoInfo = null;
        realVideoStarted = false;
        scaledLiveDisplays.clear();
        // Cancelling the Timer stops pending transfer ticks from flipping state or swapping URLs
        // once the video is released.
        if(transferTimer != null){
            transferTimer.cancel();
            transferTimer = null;
        }
    }

    @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowTinyWindowResult(Event event) {
        // A true result means the tiny window opened, and the watermark is then treated as hidden
        // until the tiny window exits.
        boolean success = (boolean) event.data;
        waterMarkView.setTinyWindow(success);
        if (success) {
            watermarkVisible = false;
        }
    }

    @Subscribe(eventType = "kubus://player/request/on_tinywindow_exit", priority = 1, threadMode = ThreadMode.MAIN)
    public void onExitTinyWindow(Event event) {
        waterMarkView.setTinyWindow(false);
        watermarkVisible = true;
    }

    /**
     * Sticky, so the last posted value is delivered even if it was posted before this plugin
     * registered. Runs on the posting thread.
     */
    @Subscribe(eventType = "kubus://player/notification/live_watermark_show", priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void liveControlWaterMark(Event event) {
        liveWaterMarkShown = (Boolean) event.data;
        if (liveWaterMarkShown) {
            // Only the front image is made visible again. Slots are not rebuilt here.
            if (waterMarkView.isInflated() && null != waterMarkView.frontImage) {
                waterMarkView.frontImage.setVisibility(View.VISIBLE);
            }
        } else {
            waterMarkView.clearWatermark();
        }
    }

    /**
     * Answers the request sent by updateSmallMinPadding with a body of 0.
     */
    @Subscribe(eventType = "kubus://player/watermark/small_min_padding", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetSmallMinPadding(Event event) {
        if ((mPlayerContext != null) && (mPlayerContext.getEventBus() != null)) {
            mPlayerContext.getEventBus().response(event, 0);
        }
    }

    /**
     * This runs on the main thread, as do the other handlers that change the watermark slots. The view
     * update is posted to the main looper because views must be touched there.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public synchronized void onRealVideoStart(Event event) {
        // Clearing midAdPlaying lets position ticks drive the watermark again once the main video
        // plays.
        realVideoStarted = true;
        midAdPlaying = false;
        videoInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);
        if (null != videoInfo) {
            // The slots are filled synchronously, before the update task is queued on the main
            // looper.
            constructWaterMarksFromVideo(videoInfo);
            new Handler(Looper.getMainLooper()).post(new WatermarkUpdateTask(this, videoInfo));
        }
    }

    /**
     * Sticky, so it can fire before the real video starts. The slots are built at once, but the
     * view update is posted only after the start; otherwise onRealVideoStart posts it.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onGetYoukuVideoInfoSuccess(Event event){
        videoInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);
        if (null == videoInfo) {
            return;
        }
        constructWaterMarksFromVideo(videoInfo);
        if (realVideoStarted) {
            new Handler(Looper.getMainLooper()).post(new WatermarkUpdateTask(this, videoInfo));
        }
    }

    @Subscribe(eventType = "kubus://player/notification/request_kukan_watermark_update", priority = 1, threadMode = ThreadMode.MAIN)
    public void onKukanWatermarkUpdate(Event event) {
        // Expects a map with "watermarkUrl" and "intervaltime" entries; a null map changes
        // nothing.
        HashMap<String, Object> map = (HashMap<String, Object>) event.data;
        if (null != map) {
            watermarkUrl = (String) map.get("watermarkUrl");
            Object object = map.get("intervaltime");
            // intervalTime changes only when the value is a number. Any other type keeps the
            // previous interval.
            if (object instanceof Number) {
                intervalTime = ((Number) object).longValue();
            }
            DebugConfig.isEnabled();
            // The alternating loop starts here only in full screen. Small-screen entry is handled
            // in onScreenModeChange.
            if (ModeManager.isFullScreen(getPlayerContext())) {
                transferIfNeeded();
            }
        }
    }

    /**
     * Decides from the new stream whether the overlay watermark should show, then draws a segment
     * or default watermark, or hides the view.
     */
    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoQualityChangeSuccess(Event event) {
        midAdPlaying = false;
        VideoUrlInfo videoInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
        if (null != videoInfo) {
            SdkVideoInfo sdkInfo = videoInfo.sdkVideoInfo;
            if (sdkInfo == null) {
                return;
            }

            // Pinned playback shows the overlay when the downloading stream has no watermark of
            // its own, or when playback is not local. Otherwise the pinned stream is taken to need
            // none.
            boolean downloadFileChanged = sdkInfo.isDownloading() && !videoInfo.hasWatermark();
            boolean pinnedPlayFileChanged = sdkInfo.isPinnedStreamMatched() && !videoInfo.isLocal;
            boolean isPinnedPlaying = sdkInfo.isPinnedStreamMatched();
            if (isPinnedPlaying) {
                if (downloadFileChanged || pinnedPlayFileChanged) {
                    watermarkVisible = true;
                } else {
                    watermarkVisible = false;
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "switch to cache quality hide watermarkview!");
                    }
                }
            } else {
                // On an online stream the overlay is shown exactly when the stream itself carries
                // no watermark.
                if (videoInfo.hasWatermark()) {
                    watermarkVisible = false;
                    if(DebugConfig.isEnabled()){
                        Logger2.info("WaterMarkPlugin", "switch to online quality and bitstream has waterMark hide watermarkview!");
                    }
                } else {
                    watermarkVisible = true;
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "switch to online quality, show watermarkview!");
                    }
                }
                
            }
            if (watermarkVisible) {
                // Slots are rebuilt from the active ups result only when nothing is current, so an
                // existing choice is kept across quality changes.
                if (null == currentWaterMark && sdkInfo.getActiveUpsResult() != null) {
                    constructWaterMarks(sdkInfo.getActiveUpsResult().getWatermarks(), sdkInfo.isLive);
                }
                // With every segment slot empty, the default watermark URL is shown instead,
                // except for source types 1 and 2. The second argument is true on the small
                // screen.
                if ((null == currentWaterMark) && (null == smallWaterMark) && (null == fullScreenWaterMark) && (null == fullScreenVerticalWaterMark)) {
                    int streamType = player.getPlayParams().sourceType;
                    if ((streamType != 1) && (streamType != 2)) {
                        if (DebugConfig.isEnabled()) {
                            Logger2.info("WaterMarkPlugin", "switch to online quality, show showDefaultWaterMark!");
                        }
                        waterMarkView.show();
                        defaultShown = true;
                        waterMarkView.showDefaultWatermark(videoInfo.getDefaultWatermarkUrl(), !ModeManager.isFullScreen(mPlayerContext));
                    }
                } else {
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "switch to online quality, show watermarkShowControl!");
                    }
                    // Forced, so the watermark is redrawn at the current position even if
                    // watermarkShown is already true.
                    showWaterMarkAtPosition(player.getCurrentPosition(), true);
                }
            } else {
                waterMarkView.hide();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        Map<String, Integer> map = (Map<String, Integer>) event.data;
        if (map == null) return ;
        if (midAdPlaying) {
            return;
        }
        int currentPosition = map.get("currentPosition");
        // The default number display applies only when neither number slot was filled from the
        // segments.
        if (youkuNumWaterMark == null && licenseNumWaterMark == null) {
            if (waterMarkView != null) {
                // Before 5000 ms the numbers from the ups video data are shown, and empty values
                // hide their views. A tick at 4800 shows them. The first tick at 5000 or later
                // hides them once, and later ticks skip the hide because defaultNumShown is then
                // false.
                if (currentPosition < 5000) {
                    waterMarkView.show();
                    if (videoInfo != null) {
                        if (waterMarkView.isInflated()) {
                            // refresh the register and license numbers from the ups result when it has them
                            if (videoInfo.sdkVideoInfo.getActiveUpsResult() != null
                                    && videoInfo.sdkVideoInfo.getActiveUpsResult().getVideo() != null) {
                                // Copies the ups values into videoInfo when present. Otherwise the
                                // values already stored there are used.
                                videoInfo.youkuRegisterNum = videoInfo.sdkVideoInfo.getActiveUpsResult().getVideo().youku_register_num;
                            }
                            String registerNum = videoInfo.youkuRegisterNum;
                            if (videoInfo.sdkVideoInfo.getActiveUpsResult() != null
                                    && videoInfo.sdkVideoInfo.getActiveUpsResult().getVideo() != null) {
                                videoInfo.licenseNum = videoInfo.sdkVideoInfo.getActiveUpsResult().getVideo().license_num;
                            }
                            String licenseNum = videoInfo.licenseNum;
                            if (!TextUtils.isEmpty(registerNum)) {
                                waterMarkView.youkuNumView.setText(registerNum);
                                waterMarkView.youkuNumView.setVisibility(View.VISIBLE);
                            } else {
                                waterMarkView.youkuNumView.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(licenseNum)) {
                                waterMarkView.licenseNumView.setText(licenseNum);
                                waterMarkView.licenseNumView.setVisibility(View.VISIBLE);
                            } else {
                                waterMarkView.licenseNumView.setVisibility(View.GONE);
                            }
                        }
                    }
                    defaultNumShown = true;
                } else {
                    if (defaultNumShown) {
                        defaultNumShown = false;
                        if (DebugConfig.isEnabled()) {
                            Logger2.info("WaterMarkPlugin", "hideDefaultYoukuNumAndLicenseNum");
                        }
                        if (waterMarkView.isInflated()) {
                            waterMarkView.licenseNumView.setVisibility(View.GONE);
                            waterMarkView.youkuNumView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // Every watermark is redrawn on the forced tick and only on a state change after that,
        // because forceRefresh is consumed here.
        showWaterMarkAtPosition(currentPosition, forceRefresh);
        youkuNumberShowControl(currentPosition, forceRefresh);
        licenseNumberShowControl(currentPosition, forceRefresh);
        forceRefresh = false;
    }

    /**
     * Shows the register number at the position of the active display entry, and hides it when no
     * entry covers the position. The shown flag limits view calls to state changes unless the call
     * is forced.
     */
    private void youkuNumberShowControl(int currentPosition, boolean force) {
        try {
            if (youkuNumWaterMark != null) {
                waterMarkView.show();
                DisplayInfo displayDTO = findDisplayItem(youkuNumWaterMark.displayDTOS, currentPosition);
                if (displayDTO != null && (force || !youkuNumShown)) {
                    youkuNumShown = true;
                    waterMarkView.showYoukuNum(youkuNumWaterMark, displayDTO.posX, displayDTO.posY);
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "showYoukuNum!");
                    }
                }
                if (displayDTO == null && youkuNumShown) {
                    youkuNumShown = false;
                    if (waterMarkView.isInflated()) {
                        TextView youkuNumView = waterMarkView.youkuNumView;
                        if (youkuNumView != null) {
                            youkuNumView.setVisibility(View.GONE);
                        }
                    }
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "hideYoukuNum!");
                    }
                }
            }
        } catch (Exception e) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "youkuNumberShowControl exception!");
        }
    }

    /**
     * Same show and hide logic as youkuNumberShowControl, applied to the license slot and view.
     */
    private void licenseNumberShowControl(int currentPosition, boolean force) {
        try {
            if (licenseNumWaterMark != null) {
                waterMarkView.show();
                DisplayInfo displayDTO = findDisplayItem(licenseNumWaterMark.displayDTOS, currentPosition);
                if (displayDTO != null && (force || !licenseNumShown)) {
                    licenseNumShown = true;
                    waterMarkView.showLicenseNum(licenseNumWaterMark, displayDTO.posX, displayDTO.posY);
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "showLicenseNum");
                    }
                }
                if (displayDTO == null && licenseNumShown) {
                    licenseNumShown = false;
                    TextView licenseNumView = waterMarkView.licenseNumView;
                    if (licenseNumView != null) {
                        licenseNumView.setVisibility(View.GONE);
                    }
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "hideLicenseNum");
                    }
                }
            }
        } catch (Exception e) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "licenseNumberShowControl exception!");
        }
    }

    /**
     * Draws currentWaterMark if an entry covers the position and it is not yet shown, or if force
     * is set; it clears the watermark when the position leaves all entries. Nothing happens while
     * the default is shown, or while hidden unless rsType is 2.
     */
    public final void showWaterMarkAtPosition(int position, boolean force) {
        if (null == currentWaterMark || defaultShown || (!watermarkVisible && 2 != currentWaterMark.rsType)) {
            return;
        } else {
            waterMarkView.show();
            boolean isFullScreen = ModeManager.isFullScreen(mPlayerContext);
            DisplayInfo displayDTO = findDisplayItem(currentWaterMark.displayDTOS, position);
            if (null != displayDTO && (force || !watermarkShown)) {
                watermarkShown = true;
                waterMarkView.showWatermark(currentWaterMark, currentWaterMark.rsUrl, displayDTO.posX, displayDTO.posY, displayDTO.width, displayDTO.height);
                if (DebugConfig.isEnabled()) {
                    Logger2.info("WaterMarkPlugin", "showWaterMark in window");
                }
            }

            if (null == displayDTO && watermarkShown) {
                if (DebugConfig.isEnabled()) {
                    Logger2.info("WaterMarkPlugin", "hide watermark. currentPosition=" + position);
                }
                watermarkShown = false;
                waterMarkView.clearWatermark();
            }
        }
    }

    /**
     * event.data is the new mode: 0 small, 1 full screen, 2 vertical full screen. The slot
     * matching the new mode becomes current, and it is drawn at the present position.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer figure = (Integer) event.data;
        VideoUrlInfo videoInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
        if (null == videoInfo) {
            Logger2.info("WaterMarkPlugin", "videoInfo==null, return!");
            return;
        }
        updateSmallMinPadding();
        // A displayMode 0 watermark is valid in every mode, so only a redraw is needed and the
        // slot is not switched.
        if (currentWaterMark != null && currentWaterMark.displayMode == 0) {
            if (DebugConfig.isEnabled()) {
                Logger2.info("WaterMarkPlugin", "onScreenModeChange, OnlineWaterMarkInfo.DISPLAY_MODE_ALL");
            }
            showCurrentWaterMark(figure != 0);
            return;
        }
        if (waterMarkView.isInflated() && figure !=null) {
            switch (figure) {
            // Leaving full screen clears any full-screen entry before the small slot takes over.
            // That slot may be null, which leaves nothing drawn.
            case 0: // small screen
                if (currentWaterMark != null 
                    && (currentWaterMark.displayMode == 1 
                        || currentWaterMark.displayMode == 2))
                {
                    if(DebugConfig.isEnabled()){
                        Logger2.info("WaterMarkPlugin", "screenModeChange to MODE_SMALL, hide fullscreen_horizontal or fullscreen_horizontal watermark");
                    }
                    waterMarkView.clearWatermark();
                }
                currentWaterMark = smallWaterMark;
                if (defaultShown && !switchPending) {
                    waterMarkView.showDefaultWatermark(videoInfo.getDefaultWatermarkUrl(), true);
                }
                // A loop that had run once (state not ORIGINAL) is restarted on the small screen.
                // Note that the check here is different from the one in transferIfNeeded.
                if (state != State.ORIGINAL && !TextUtils.isEmpty(watermarkUrl)) {
                    startTransferTask();
                }
                break;

            case 1: // full screen
                if (currentWaterMark != null 
                    && (currentWaterMark.displayMode == 3 
                        || currentWaterMark.displayMode == 2)) 
                {
                    if(DebugConfig.isEnabled()){
                        Logger2.info("WaterMarkPlugin", "screenModeChange to MODE_FULL_SCREEN, hide small or fullscreen_vertical watermark");
                    }
                    waterMarkView.clearWatermark();
                }
                currentWaterMark = fullScreenWaterMark;
                if (defaultShown && !switchPending) {
                    waterMarkView.showDefaultWatermark(videoInfo.getDefaultWatermarkUrl(), false);
                }
                transferIfNeeded();
                break;

            case 2: // vertical full screen
                if (currentWaterMark != null 
                    && (currentWaterMark.displayMode == 3 
                        || currentWaterMark.displayMode == 1)) 
                {
                    if(DebugConfig.isEnabled()){
                        Logger2.info("WaterMarkPlugin", "screenModeChange to MODE_FULL_SCREEN_VERTICAL, hide small or fullscreen_horizontal watermark");
                    }
                    waterMarkView.clearWatermark();
                }
                // Vertical full screen switches the slot but starts no transfer loop.
                currentWaterMark = fullScreenVerticalWaterMark;
                if (defaultShown && !switchPending) {
                     waterMarkView.showDefaultWatermark(videoInfo.getDefaultWatermarkUrl(), false);
                }
                break;
            }         
            showCurrentWaterMark(figure != 0);
        }
    }

    /**
     * Unlike showWaterMarkAtPosition, this always redraws or clears for the player's current
     * position and does not update watermarkShown. The isFullScreen argument is not read.
     */
    public final void showCurrentWaterMark(boolean isFullScreen){
        if (midAdPlaying) {
            return;
        }
        if(currentWaterMark == null || defaultShown || (!watermarkVisible && 2 != currentWaterMark.rsType)){
            return;
        }
        DisplayInfo displayDTO = findDisplayItem(currentWaterMark.displayDTOS, player.getCurrentPosition());
        if (displayDTO != null) {
            waterMarkView.show();
            waterMarkView.showWatermark(currentWaterMark, currentWaterMark.rsUrl, displayDTO.posX, displayDTO.posY, displayDTO.width, displayDTO.height);
            if(DebugConfig.isEnabled()){
                Logger2.info("WaterMarkPlugin", "showWaterMark in window");
            }
        }
        if (displayDTO == null) {
            waterMarkView.clearWatermark();
        }

    }

    /**
     * Asks the event bus for the small-screen minimum padding and stores it on the view. It falls
     * back to 0 when the request throws, returns a code other than 200 or returns a body that is
     * not an Integer.
     */
    public final void updateSmallMinPadding() {
        Event event = new Event("kubus://player/watermark/small_min_padding");
        int smallMinPadding = 0;
        try {
           Response response = mPlayerContext.getEventBus().request(event);
           if (response.code == 200 && response.body instanceof Integer) {
             smallMinPadding = (int) response.body;
            }
         } catch (Exception e) {
            Logger2.error("WaterMarkPlugin", "exception message : " + e.getMessage());
         } finally {
           mPlayerContext.getEventBus().release(event);
           waterMarkView.smallMinPadding = smallMinPadding;
        }
    }

    /**
     * Any of the three ad starts hides the view. midAdPlaying keeps position ticks from showing it
     * again during the ad.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_after_ad_play_start", "kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayMidAD(Event event) {
        waterMarkView.hide();
        midAdPlaying = true;
    }

    /**
     * Only the flag is cleared. The view reappears on the next call that shows it, such as a
     * position tick that finds an entry.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_end", "kubus://player/notification/on_after_ad_play_end", "kubus://player/notification/on_post_vipad_play_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onEndPlayMidAD(Event event) {
        midAdPlaying = false;
    }

    /**
     * Returns the first entry that has started and has duration 0, which is treated as open-ended.
     * Otherwise it returns the last entry whose window contains the position, ends included. For
     * {0,5000} and {3000,4000} at 4000 both match, so the second is returned. At 8000 neither
     * matches and null is returned.
     */
    public final DisplayInfo findDisplayItem(DisplayInfo[] displayDTOS, int currentPosition) {
        DisplayInfo available = null;
        if (null != displayDTOS) {
            for (int i = 0; i < displayDTOS.length; i++) {
                int startTime = displayDTOS[i].start;
                if (currentPosition >= startTime && displayDTOS[i].duration == 0) {
                    return displayDTOS[i];
                }
                int endTime = displayDTOS[i].start + displayDTOS[i].duration;
                if (currentPosition >= startTime && currentPosition <= endTime) {
                    available = displayDTOS[i];
                }
            }
        }
        return available;
    }

    /**
     * Gives the view the new surface size for layout and forces the next position tick to redraw
     * at the new coordinates.
     */
    @Subscribe(eventType = "kubus://player/notification/request/on_surface_view_size_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onSurfaceViewSizeChange(Event event) {
        Map<String, Integer> map = (Map) event.data;
        Integer w = map.get("width");
        Integer h = map.get("height");
        if(!midAdPlaying){
            waterMarkView.show();
        }
        waterMarkView.surfaceWidth = w;
        waterMarkView.surfaceHeight = h;
        waterMarkView.refreshLayout();
        forceRefresh = true;
    }

    /** Some slot holds a watermark of the video's own segments. */
    public final boolean hasSegmentWaterMark() {
        return currentWaterMark != null || smallWaterMark != null || fullScreenWaterMark != null
                || fullScreenVerticalWaterMark != null;
    }

    /**
     * Ups segments are used unless the play request sets watermarkExForce. The request's
     * "watermark" parameter is parsed only when no ups segment array was obtained, so an empty ups
     * array does not cause the fallback.
     */
    public final void constructWaterMarksFromVideo(VideoUrlInfo videoUrlInfo) {
        String waterMark = null;
        boolean exForce = false;
        PlayVideoInfo videoInfo = this.player.getCurrentVideoInfo();
        if(videoInfo != null){
            waterMark = videoInfo.params.get("watermark");
            exForce = videoInfo.getBoolean("watermarkExForce", false);
        }
        WatermarkInfo[] segments = null;
        if (!exForce) {
            if(videoUrlInfo.sdkVideoInfo.getActiveUpsResult() != null){
                segments = videoUrlInfo.sdkVideoInfo.getSegments();
                if (segments != null && segments.length > 0) {
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "construct watermark from ups!");
                    }
                    constructWaterMarks(segments, videoUrlInfo.sdkVideoInfo.isLive);
                }
            }
        }
        if (segments == null && !TextUtils.isEmpty(waterMark)) {
            // A value without a "watermark" key is taken as a bare array and wrapped: "[...]"
            // becomes "{watermark:[...]}", with an unquoted key that JSON.parseObject accepts.
            if (!waterMark.contains("\"watermark\":")) {
                waterMark = "{watermark:" + waterMark + "}";
            }
            try {
                JSONObject jsonObject = JSON.parseObject(waterMark);
                JSONArray jsonArray = jsonObject.getJSONArray("watermark");
                segments = jsonArray.toJavaList(WatermarkInfo.class).toArray(new WatermarkInfo[0]);
                if (segments != null) {
                    if (DebugConfig.isEnabled()) {
                        Logger2.info("WaterMarkPlugin", "construct watermark from playvideoinfo!");
                    }
                    constructWaterMarks(segments, videoUrlInfo.sdkVideoInfo.isLive);
                }
            } catch (Exception e) {
                Logger2.error("WaterMarkPlugin", "json parse failed!");
            }

        }
    }

    /**
     * Sorts entries into slots: text entries (rsType 1) fill the number slots by type, and entries
     * with an image URL fill the screen-mode slots. It then picks currentWaterMark for the current
     * screen. A later entry of the same kind replaces an earlier one.
     */
    public final void constructWaterMarks(WatermarkInfo[] waterMarks, boolean isLive) {
        if (waterMarks != null) {
            for (int i = 0; i < waterMarks.length; i++) {
                WatermarkInfo waterMark = waterMarks[i];

                if(waterMark.rsType == 1 && !TextUtils.isEmpty(waterMark.text)){
                    // Types 8 and 2 both fill the register-number slot.
                    if(waterMark.type == 8) {
                        youkuNumWaterMark = waterMark;
                    }
                    if(waterMark.type == 2){
                        youkuNumWaterMark = waterMark;
                    }
                    if(waterMark.type == 3){
                        licenseNumWaterMark = waterMark;
                    }
                }

                if (waterMark.rsType != 1 && !TextUtils.isEmpty(waterMark.rsUrl)) {

                    // The identity set makes scaling happen once for each DisplayInfo object, so
                    // rebuilding from the same ups result does not shrink the box again. Only the
                    // first display entry is scaled.
                    if (isLive && scaledLiveDisplays.add(waterMark.displayDTOS[0])) {
                        waterMark.displayDTOS[0].width *= scale;
                        waterMark.displayDTOS[0].height *= scale;
                        waterMark.displayDTOS[0].posX*= scale;
                        waterMark.displayDTOS[0].posY*= scale;
                    }
                    //display_mode 0.全屏横竖，1.全屏横，2.全屏竖，3.非全屏
                    switch (waterMark.displayMode){
                    case 3:
                        smallWaterMark = waterMark;
                        break;
                    case 1:
                        fullScreenWaterMark = waterMark;
                        break;
                    case 2:
                        fullScreenVerticalWaterMark = waterMark;
                        break;
                    case 0:
                        defaultWaterMark = waterMark;
                        break;
                    }
                }
            }
            if (DebugConfig.isEnabled()) {
                Logger2.info("WaterMarkPlugin", "constructWaterMarks!");
            }
            // The padding is refreshed before the slot is chosen, so the layout uses the current
            // small-screen minimum.
            updateSmallMinPadding();
            // Modes match onScreenModeChange: 0 small, 1 full screen, 2 vertical. An empty slot
            // leaves the previous currentWaterMark in place.
            int mode = ModeManager.getCurrentScreenState(mPlayerContext);
            switch (mode) {
            case 0: // small screen
                if(smallWaterMark != null){
                    currentWaterMark = smallWaterMark;
                }
                break;
            case 1: // full screen
                if(fullScreenWaterMark != null){
                    currentWaterMark = fullScreenWaterMark;
                }
                break;
            case 2: // vertical full screen
                if(fullScreenVerticalWaterMark!= null){
                    currentWaterMark = fullScreenVerticalWaterMark;
                }
            }

            // A displayMode 0 entry wins over the mode-specific choice made above.
            if(defaultWaterMark != null){currentWaterMark = defaultWaterMark;}

        }
    }

    /**
     * Only one loop runs at a time: any earlier Timer is cancelled first. Ticks start immediately
     * and repeat every intervalTime milliseconds.
     */
    public void startTransferTask() {
        if (null != transferTimer) {
            transferTimer.cancel();
            transferTimer = null;
        }
        transferTimer = new Timer();
        transferTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so the view work is handed to the
                // activity's UI thread.
                mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DebugConfig.isEnabled()) {
                            Logger2.info("WaterMarkPlugin", "run watermark  transfer task !!!");
                        }

                        waterMarkView.setUrl(watermarkUrl);
                        MaterialResult view = waterMarkView;
                        State current = state;
                        // cross-fade between the front and back images depending on the current state
                        if (view.isInflated() && !view.originalUrl.isEmpty()) {
                            ImageView frontImage = view.frontImage;
                            if (frontImage != null && frontImage.getVisibility() == View.VISIBLE) {
                                view.setUrl(view.originalUrl);
                                if (State.ORIGINAL == current) {
                                    ViewTransitions.crossFade(view.frontImage, view.backImage, 500L);
                                } else {
                                    ViewTransitions.crossFade(view.backImage, view.frontImage, 500L);
                                }
                            }
                        }

                        // Flips the state on every tick, whether or not a fade ran, so the next
                        // tick fades the other way.
                        state = state == State.ORIGINAL ? State.TRANSFERRED : State.ORIGINAL;
                    }
                });
            }
        }, 0, intervalTime);
    }
    
    /**
     * A loop starts only when a URL is set, the interval is positive and the state is not TRANSFERRED.
     */
    public void transferIfNeeded(){
        if(state != State.TRANSFERRED && !TextUtils.isEmpty(watermarkUrl) && intervalTime > 0){
            startTransferTask();
        }
    }


    /**
     * Both margin requests are answered with 0.
     */
    @Subscribe(eventType = {"kubus://watermark/request/water_mark_margin_top"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWaterMarkMarginTop(Event event) {
        mPlayerContext.getEventBus().response(event, 0);
    }

    @Subscribe(eventType = {"kubus://watermark/request/water_mark_margin_right"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWaterMarkMarginRight(Event event) {
        mPlayerContext.getEventBus().response(event, 0);
    }

    /**
     * Responds with a copy of the watermark layer's rendering while the front image is visible,
     * and with null otherwise or when no drawing cache is produced.
     */
    @Subscribe(eventType = {"kubus://watermark/request/water_mark_bitmap"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWaterMarkBitMap(Event event) {
        EventBus eventBus = mPlayerContext.getEventBus();
        ImageView frontImage = waterMarkView.frontImage;
        Bitmap drawingCache;
        if (frontImage != null && frontImage.getVisibility() == View.VISIBLE) {
            boolean debug = DebugFlags.enabled;
            // The drawing cache is enabled only for this capture and turned off again right after.
            waterMarkView.rootView.setDrawingCacheEnabled(true);
            drawingCache = waterMarkView.rootView.getDrawingCache();
            if (drawingCache != null) {
                // copy so the bitmap stays valid after the drawing cache is released
                drawingCache = Bitmap.createBitmap(drawingCache);
            }
            waterMarkView.rootView.setDrawingCacheEnabled(false);
            if (drawingCache != null) {
                boolean debugAfterCopy = DebugFlags.enabled;
            }
        } else {
            drawingCache = null;
        }
        eventBus.response(event, drawingCache);
    }

    /**
     * The two phases of the transfer loop. TRANSFERRED also keeps transferIfNeeded from starting a
     * new loop.
     */
    public enum State {
        ORIGINAL, TRANSFERRED
    }
}
