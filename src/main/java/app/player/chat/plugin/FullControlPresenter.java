/*
 * Drives the full-screen control overlay of a shared-viewing room player: it decides when the
 * overlay shows and fills its buttons for language, quality, speed, series, next video, map and
 * activity. It receives player callbacks and event-bus events, registering itself on the bus in
 * the constructor. Most handlers end in refreshView, updateQualityDisplay, updateSpeedDisplay or
 * updateVideoLayout, which read the player and mode state and write to the view. Per-video state
 * (streamType, qualityList, shownEventMap, activity link, seriesLoaded) is cleared in
 * onPlayVideoInfo and onNewRequest. Seek-bar thumb images load asynchronously through listener
 * classes that hold the view.
 */
package app.player.chat.plugin;

import android.app.Activity;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.service.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.media.player.core.stats.tracker.UtTracker;
import app.core.platform.api.config.RemoteConfig;
import app.media.util.FileHelper;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.player.control2.PlayControlView;
import app.player.control2.PlayerControlPlugBase2;
import app.player.detail.DetailService;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import app.player.helpers.TrackSwitch;
import app.player.info.ThumbPointInfo;
import app.core.player.data.VideoUrlInfo;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;
import app.player.util5.PlayerAbilityManager;
import app.plugin.core.Plugin2;
import app.plugin.config.PluginConfig;
import app.seltenex.util.SelteNexUtils;
import app.room.mic.view.MicSeatView;
import app.core.cache.download.DownloadChecker;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.goplay.Language;
import com.youku.player2.OnSeekListener;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullControlPresenter extends PlayerControlPlugBase2<LookFullScreenPlayControlView> implements BasePresenter,
        OnSeekListener, OnInflateListener {

    /**
     * Last known video size used for layout padding; updateVideoLayout replaces it only when a
     * size request returns a non-zero width and height, so a failed request keeps the previous
     * values.
     */
    public int videoWidth;
    public int videoHeight;
    /** The series (episode) panel's data was asked for once for this video. */
    public boolean seriesLoaded;

    /**
     * Created lazily on the first switch into full screen, for delayed layout work;
     * onActivityDestroy drops its pending callbacks.
     */
    public Handler mainHandler;
    /**
     * Exposure spm to 1 once trackExposureOnce has sent it; cleared when a new video starts so
     * each exposure is sent again once per video.
     */
    public HashMap<String, Integer> shownEventMap = new HashMap<>();
    /**
     * -1 means no stream type is known yet; onPlayerInfo or updateAutoQualityText fills it, and
     * new-video handlers put it back to -1.
     */
    public int streamType = -1;
    /**
     * Cache for getQualityList; set to null on a new video so the list is rebuilt from that
     * video's URL info.
     */
    public List<StreamInfo> qualityList;
    /**
     * Target link and tracking key from the latest activity info update; both are emptied when a
     * new video is requested.
     */
    public String activityUrl;
    public String activityKey;

    public PlayerContext playerContext;
    /**
     * Set just before the bitstream list request is posted and cleared at each real video start.
     */
    public boolean bitstreamRequested = false;

    /**
     * Besides the base setup, hands the player to the view and listens for its inflation so
     * onInflate can run its layout and button updates.
     */
    public FullControlPresenter(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        view.videoPlayer = playerContext.getPlayer();
        view.setOnInflateListener(this);
        this.playerContext = playerContext;
        // Guarded so the presenter is never registered twice on the same bus, which would deliver
        // each subscribed event to it twice.
        if (!playerContext.getEventBus().isRegistered(this)) {
            playerContext.getEventBus().register(this);
        }
    }

    /**
     * Lock screen leaves the overlay untouched and multi-window mode always hides it. In full or
     * vertical full screen, a visible request passes to the base class only when no ad is showing
     * and the player is not restricted; in every other full-screen case the overlay is hidden
     * unless DLNA or screen projection is active, so those modes keep their own controls. Outside
     * full screen nothing happens.
     */
    @Override
    public void onControlVisibilityChanged(boolean visible) {
        if (ModeManager.isLockScreen(getPlayerContext())) {   //如果锁屏状态，就不进行显示隐藏
            return;
        }
        if (getPlayerContext().getActivity() != null && getPlayerContext().getActivity().isInMultiWindowMode()) {
            view.hide();
            return;
        }

        if (ModeManager.isFullScreen(getPlayerContext()) || ModeManager.isVerticalFullScreen(getPlayerContext())) {
            if (visible && !app.player.util3.PlayerUtils.requestBooleanByName(getPlayerContext(), "kubus://advertisement/request/is_ad_showing")) {
                AppConfig appConfig = AppConfig.getInstance();
                player.getCurrentState();
                appConfig.refreshState();
                if (!PlayerHelper.isRestricted(playerContext)) {
                    // Base handling shows the controls; the map button is rechecked afterwards
                    // because its visibility depends on the current interactive video.
                    super.onControlVisibilityChanged(visible);
                    updateIvMapVisibility2();
                    return;
                }
            }
            if (!ModeManager.isDlna(playerContext) && !PlayerHelper.isScreenProjecting(playerContext)) {
                view.hide();
            }
        }
    }


    /**
     * Hides the function notification layer on a player error and returns false so the error is
     * not marked as consumed here.
     */
    @Override
    public boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        MiscUtils.postEvent("kubus://function/notification/func_hide", playerContext.getEventBus());
        return false;
    }

    /**
     * Resets the base state and the per-video fields before the new video's info is used; the
     * auto-quality label is hidden until a stream type is known again.
     */
    @Override
    public void onPlayVideoInfo(final PlayVideoInfo playVideoInfo) {
        reset();
        if (view != null) {
            view.setNormalActivityVisible(false);
            activityUrl = "";
            activityKey = "";
            view.setDefinitionAutoVisible(false);
        }
        streamType = -1; // default
        qualityList = null;
        DebugConfig.isDebug();

        shownEventMap.clear();
    }

    @Override
    public void onQualityChanged() {
        updateQualityDisplay();
    }


    /**
     * The layer height arrives as a boxed Float; null data is read as 0, which clears any extra
     * mask height.
     */
    @Subscribe(eventType = {"kubus://player/full_screen_rec_layer_state_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onFullScreenRecLayerStateChange(Event event) {
        float maskHeight = event.data != null ? ((Float) event.data).floatValue() : 0F;
        view.updateMaskHeight(maskHeight);
        view.extraMaskHeight = maskHeight;
    }

    /**
     * Only acts in horizontal full screen: locking hides the overlay, unlocking shows it and
     * rechecks the map button.
     */
    @Override
    public void onScreenLockChanged(boolean isScreenLocked) {
        if (!ModeManager.isFullScreen(playerContext)) {
            return;
        }

        if (isScreenLocked) {
            view.hide();
        } else {
            view.show();
            updateIvMapVisibility2();
        }
    }

    /**
     * When the sticky control-show event says the controls are shown, seeking is disabled outside
     * full screen; in full screen a restricted player only disables seeking, otherwise controls
     * show, and vertical full screen may show the small-screen button while hiding the gift
     * button. When the controls are not shown, seeking is disabled unless DLNA or projection is
     * active, in which case horizontal full screen shows the controls.
     */
    @Override
    public void onScreenModeChanged2(int type) {
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // The sticky event's data is unboxed as a boolean, so it must carry a Boolean when
        // present.
        if (event != null && ((boolean) event.data)) {
            if (getPlayerContext().getActivity().isInMultiWindowMode()) {
                view.hide();
                return;
            }
            if (!ModeManager.isFullScreen(playerContext) && !ModeManager.isVerticalFullScreen(playerContext)) {
                view.setSeekEnabled(false);
            } else {
                if (PlayerHelper.isRestricted(playerContext)) {
                    view.setSeekEnabled(false);
                } else {
                    view.showControl(false);
                }

                if (ModeManager.isFullScreen(playerContext)) {
                    view.updateSmallScreenButton(View.GONE);
                } else {
                    // Interactive videos and the special play mode never get the small-screen
                    // button; otherwise it appears only when zoom is not locked.
                    if (PlayerUtils.isInteractiveVideo(playerContext)
                            || PlayerHelper.isDordeNiaMode(playerContext)) {
                        view.updateSmallScreenButton(View.GONE);
                    } else if (!AppConfig.getInstance().isZoomLocked()) {
                        view.updateSmallScreenButton(View.VISIBLE);
                    }
                    view.setVisibility(view.giftButton, View.GONE);
                }
            }
            return;
        }
        // Short or interactive videos in vertical full screen, or a locked zoom, lose both the
        // small-screen and gift buttons before the mode-specific handling below.
        if ((ModeManager.isVerticalFullScreen(playerContext) && (PlayerUtils.isShortVideo(playerContext) || PlayerUtils.isInteractiveVideo(playerContext))) || AppConfig.getInstance().isZoomLocked()) {
            view.updateSmallScreenButton(View.GONE);
            view.setVisibility(view.giftButton, View.GONE);
        }
        if (!ModeManager.isDlna(playerContext) && !PlayerHelper.isScreenProjecting(playerContext)) {
            view.setSeekEnabled(false);
            return;
        }
        if (ModeManager.isFullScreen(playerContext)) {
            AppConfig appConfig = AppConfig.getInstance();
            player.getCurrentState();
            appConfig.refreshState();
            view.showControl(false);
        } else {
            view.setSeekEnabled(false);
        }
    }

    /**
     * Same handling as onPlayerError for errors reported only by code.
     */
    public boolean onPlayError(int code) {
        MiscUtils.postEvent("kubus://function/notification/func_hide", playerContext.getEventBus());
        return false;
    }

    /**
     * Builds the overlay view from the look-together layout. When a placeholder exists and the
     * remote switch reads "1" (also the default when unset), the layout is pre-inflated
     * asynchronously so the first show does not wait for inflation.
     */
    @Override
    public LookFullScreenPlayControlView createView(PlayerContext playerContext) {
        ViewPlaceholder placeholder = playerContext.getPluginManager().getViewPlaceholder(mName);
        LookFullScreenPlayControlView lookFullPlayControlView = new LookFullScreenPlayControlView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId, R.layout.look_player_overlay_full_play_control, placeholder);
        if (placeholder != null) {
            String value = RemoteConfig.getConfig("player_plugin_view_opt_config", "full_player_controller_plugin", "1");
            if ("1".equals(value)) {
                placeholder.setDebug(DebugConfig.isDebug());
                placeholder.asyncPreInflate();
            }
        }
        return lookFullPlayControlView;
    }

    /**
     * Returns null when no player context is held, and refreshView then skips all updates.
     */
    @Override
    public Activity getHostActivity() {
        if (playerContext != null) {
            return playerContext.getActivity();
        }
        return null;
    }

    /**
     * Priority 100 puts this ahead of lower-priority back-press subscribers; it hides the overlay
     * and chat input, then answers false on the bus.
     */
    @Subscribe(eventType = "kubus://seltenex//room/let_us_look_on_back_press", priority = 100, threadMode = ThreadMode.MAIN)
    public void onBackPress(Event event) {
        view.hide();
        if (view.chatInputPanel != null) {
            view.chatInputPanel.hidePanel();
        }
        playerContext.getEventBus().response(event, false);
    }

    /**
     * Posts a control-hidden notification before the activity stops so other plugins treat the
     * controls as hidden while the activity is in the background.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityStop(Event event) {
        // 提前隐藏
        Event event1 = new Event("kubus://player/notification/notify_control_show_change");
        event1.data = false;
        playerContext.getEventBus().post(event1);
    }

    /**
     * Removes every pending callback, including the delayed full-screen layout task, so none runs
     * after the activity is destroyed.
     */
    @Override
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void refreshView() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("PlayerController", "full control activity is " + getHostActivity() + " context:" + playerContext + " mContext:" + context);
        }
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Base refresh runs first so the position and button updates below start from
                    // the base state.
                    FullControlPresenter.super.refreshView();
                    updatePosition(currentPosition);

                    // language or subtitle button
                    if (!ModeManager.isVerticalFullScreen(getPlayerContext())
                            && player.getVideoInfo() != null
                            && !PlayerUtils4.isFvvMode(playerContext)) {
                        if (getPlayerContext() != null && getPlayerContext().getPluginManager() != null
                                && !getPlayerContext().getPluginManager().hasPlugin("player_language_settings")) {
                            view.updateLanguageVisibility(false);
                        } else {
                            VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
                            ArrayList<Language> languages = videoUrlInfo != null ? videoUrlInfo.languageList : null;
                            String languageName = null;
                            // A language name is used only for online videos with the language
                            // plugin and switch enabled and more than one language, for example
                            // two audio tracks; a single language falls through to the subtitle
                            // check.
                            if (!player.getMediaInfo().isLocalVideo() && getPlayerContext() != null
                                    && getPlayerContext().getPluginManager() != null
                                    && getPlayerContext().getPluginManager().hasPlugin("player_language_settings")
                                    && isFuncEnable("19") && TrackSwitch.isLanguageSwitchEnabled()
                                    && languages != null && languages.size() > 1) {
                                Language language = PlayerUtils2.getVideoUrlInfo(getPlayerContext()).getCurrentLanguage();
                                if (language != null) {
                                    languageName = language.displayName;
                                }
                            }
                            if (languageName != null && !languageName.isEmpty()) {
                                view.updateLanguageVisibility(true);
                                if (view.isInflated()) {
                                    view.languageButton.setText(languageName);
                                }
                            } else if (isFuncEnable("35") && PlayerHelper.hasSubtitles(player)
                                    && !PlayerHelper.isScreenProjecting(getPlayerContext())) {
                                view.updateLanguageVisibility(true);
                                if (view.isInflated()) {
                                    view.languageButton.setText("字幕");
                                }
                            } else {
                                view.updateLanguageVisibility(false);
                            }
                        }
                    } else {
                        view.updateLanguageVisibility(false);
                    }

                    updateQualityDisplay();
                    updateSpeedDisplay();
                    // Only big-player sources "2" and "3" ask for a series list; the button is
                    // shown only for a 200 response whose map holds a non-empty flag text and a
                    // non-null type, and a cast failure hides it.
                    if (("3".equals(getBigPlayerSource()) || "2".equals(getBigPlayerSource())) && view != null) {
                        boolean result = false;
                        Response response = MiscUtils.requestEvent("kubus://smallvideo/has_series_video", playerContext.getEventBus());
                        if (response != null && response.code == 200 && response.body instanceof Map) {
                            try {
                                Map<String, Object> map = (Map<String, Object>) response.body;
                                Integer type = (Integer) map.get("seriesVideoType");
                                String flagTxt = (String) map.get("seriesVideoFlag");
                                if (!TextUtils.isEmpty(flagTxt) && type != null) {
                                    if (view.isInflated()) {
                                        view.playListButton.setText(flagTxt);
                                    }
                                    result = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = false;
                            }
                        }
                        if (view.isInflated()) {
                            view.setVisibility(view.playListButton, result ? View.VISIBLE : View.GONE);
                        }
                    }
                    // Without the detail service the series button is hidden; with it, the button
                    // shows only in play mode 2, and interactive videos with a discovery map hide
                    // it so the map button takes its place.
                    DetailService detailService = (DetailService) getPlayerContext().getServices("user_operation_manager");
                    if (detailService == null) {
                        view.setSeriesVisible(false);
                    } else {
                        boolean visible = detailService.getPlayMode() == 2;
                        if (PlayerUtils.isInteractiveVideo(playerContext)) {
                            Boolean result = (Boolean) app.player.util3.PlayerUtils.requestByName(playerContext, "kubus://player/request/get_if_has_discovery_map");
                            if (result != null && result) {
                                visible = false;
                            }
                        }
                        if (view.isInflated() && view.seriesButton.getText() != "选集") {
                            view.seriesButton.setText("选集");
                        }
                        view.setSeriesVisible(visible);
                    }
                    // Interactive videos always show an enabled next button; other videos hide it
                    // in DLNA and vertical full screen and otherwise follow the next-video plugin.
                    if (PlayerUtils.isInteractiveVideo(playerContext)) {
                        view.updateNextButton(true);
                        view.setNextButtonVisible(true);
                        if (view.isInflated()) {
                            view.setEnabled(view.nextButton, true);
                        }
                    } else {
                        view.updateNextButton(false);
                        if (ModeManager.isDlna(getPlayerContext()) || ModeManager.isVerticalFullScreen(getPlayerContext())) {
                            view.setNextButtonVisible(false);
                        } else {
                            Plugin2 plugin = null;
                            if (playerContext != null && playerContext.getPluginManager() != null) {
                                plugin = playerContext.getPluginManager().getPlugin("player_next");
                            }
                            boolean nextIsEnable = plugin != null && plugin.isEnable();
                            if (nextIsEnable) {
                                view.setNextButtonVisible(true);
                                boolean hasNextVideo = false;
                                // hasNextVideo stays false if the request throws or returns a
                                // non-200 code, leaving the button disabled; the request event is
                                // released in every case.
                                Event event = new Event("kubus://player/request/has_next_video");
                                try {
                                    Response response = getPlayerContext().getEventBus().request(event);
                                    if (response.code == 200) {
                                        hasNextVideo = (boolean) response.body;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    getPlayerContext().getEventBus().release(event);
                                }
                                if (view.isInflated()) {
                                    view.setEnabled(view.nextButton, hasNextVideo);
                                }
                            } else {
                                view.setNextButtonVisible(false);
                            }
                        }
                    }
                    // The vertical-video toggle appears only in horizontal full screen while a
                    // vertical video plays.
                    boolean verticalVisible = ModeManager.isFullScreen(getPlayerContext()) && player.getMediaInfo().isVerticalVideo();
                    view.setVisibility(view.verticalButton, verticalVisible ? View.VISIBLE : View.GONE);

                    // seek bar skin
                    boolean debug = Logger2.debugEnabled;
                    if (debug) {
                        Logger2.logVerbose("PlayerController", "mSkinPath: " + skinKey);
                    }
                    // A custom UI config takes priority over the skin path; its thumb image loads
                    // asynchronously and is applied by ConfigThumbLoadListener when the final
                    // image arrives.
                    if (customUiConfig != null) {
                        if (debug) {
                            Logger2.logVerbose("PlayerController", "use custom ui config");
                        }
                        if (!TextUtils.isEmpty(customUiConfig.trackThumbImg)) {
                            String thumbUrl = customUiConfig.trackThumbImg;
                            if (view.seekBar != null && !TextUtils.isEmpty(thumbUrl)) {
                                ImageRequest thumbRequest = ImageLoader.getInstance().load(thumbUrl); thumbRequest.successListener = new ConfigThumbLoadListener(view); thumbRequest.fetch();
                            }
                            // A custom thumb gets the dimension-resource height; without one the
                            // seek bar is 16 dp, as in the skin branch below.
                            view.setSeekBarHeight(context.getResources()
                                    .getDimensionPixelSize(R.dimen.plugin_fullscreen_seek_bar_container_height));
                        } else {
                            view.setSeekBarHeight((int) app.util3.PlayerUtils.dpToPx(context, 16.0F));
                        }
                        // Gradient and thumb colours apply only when the config has every required
                        // colour.
                        if (customUiConfig.hasRequiredColors()) {
                            PlayerSeekBar seekBar = view.seekBar;
                            if (seekBar != null) {
                                seekBar.setGradientColors(customUiConfig.trackStartColor, customUiConfig.trackEndColor);
                            }
                            PlayerSeekBar thumbSeekBar = view.seekBar;
                            if (thumbSeekBar != null) {
                                thumbSeekBar.setThumbColor(customUiConfig.trackDraggingColor);
                            }
                        }
                    } else {
                        view.setSeekBarHeight((int) app.util3.PlayerUtils.dpToPx(context, 16.0F));
                        if (!TextUtils.isEmpty(skinKey) && getPlayerContext() != null
                                && getPlayerContext().getActivity() != null) {
                            if (debug) {
                                Logger2.logVerbose("PlayerController", "YoukuPlayerActivity");
                            }
                            // The skin thumb is used only when the pendant image exists under the
                            // skin directory; it is loaded as a file URL, and an empty URL clears
                            // the thumb image.
                            File file = new File(skinKey + "/playpage/" + "head_portrait_pendant_20x20.png");
                            if (debug) {
                                Logger2.logVerbose("PlayerController", "thumbImageFile: " + file);
                            }
                            if (file.exists()) {
                                String thumbUri = FileHelper.toFileUrl(skinKey + "/playpage/head_portrait_pendant_20x20.png");
                                if (view.seekBar != null) {
                                    if (!TextUtils.isEmpty(thumbUri)) {
                                        ImageRequest thumbRequest = ImageLoader.getInstance().load(thumbUri); thumbRequest.successListener = new SkinThumbLoadListener(view); thumbRequest.fetch();
                                    } else {
                                        view.seekBar.setThumbImage(null);
                                    }
                                }
                            }
                            int trackColor = app.player.util3.PlayerUtils.getSkinColor(skinKey, "playColor");
                            if (debug) {
                                Logger2.logVerbose("PlayerController", "seekBarTrackCorlor: " + trackColor);
                            }
                            // Integer.MAX_VALUE is handled as no skin colour, which leaves the
                            // seek bar colours unchanged.
                            if (trackColor != Integer.MAX_VALUE) {
                                PlayerSeekBar seekBar = view.seekBar;
                                if (seekBar != null) {
                                    seekBar.setGradientColors(trackColor, trackColor);
                                }
                                PlayerSeekBar thumbSeekBar = view.seekBar;
                                if (thumbSeekBar != null) {
                                    thumbSeekBar.setThumbColor(trackColor);
                                }
                            }
                        }
                    }

                    // Zoom mode forces the small-screen button visible and the special play mode
                    // hides it; otherwise it keeps whatever earlier steps set.
                    if (AppConfig.getInstance().zoomMode) {
                        view.updateSmallScreenButton(View.VISIBLE);
                    } else if (PlayerHelper.isDordeNiaMode(playerContext)) {
                        view.updateSmallScreenButton(View.GONE);
                    }
                    view.hideInputButton();
                }
            });
        }
    }


    /**
     * The top tag is used directly as the spm value, the current video and show ids are added, and
     * spmB is passed as the click name.
     */
    @Override
    public void reportSpmEvent(String topTag, String spmB) {
        String spmAB = topTag;
        HashMap map = MiscUtils.mapOf("spm", spmAB);
        app.player.util3.PlayerUtils.putVideoId(player, map, "vid");
        app.player.util3.PlayerUtils.putShowId(player, map, "sid");
        trackClick(spmB, map);
    }

    /**
     * Adds the play model in priority order: the special play mode, then free-view mode, then
     * normal; a null map is ignored.
     */
    @Override
    public void addTrackExtraArgs(Map extraArgs) {
        if (extraArgs != null) {
            if (PlayerHelper.isDordeNiaMode(playerContext)) {
                extraArgs.put("playmodel", "hs");
            } else if (PlayerUtils4.isFvvMode(playerContext)) {
                extraArgs.put("playmodel", "djd");
            } else {
                extraArgs.put("playmodel", "normal");
            }
        }
    }

    /**
     * Reports a seek in full screen only. Times are in milliseconds and sent as whole seconds:
     * touch 30000 and stop 45500 give start 30, end 45 and dur 15, reported as forward. A dur of 0
     * or less is reported as back, with its sign flipped.
     */
    @Override
    public void updateUiState() {
        if (!ModeManager.isFullScreen(getPlayerContext())) {
            return;
        }
        int dur = (stopProgress - touchProgress) / 1000;
        HashMap<String, String> map = new HashMap<>();
        String showid = player.getMediaInfo().getShowId();
        String vid = player.getMediaInfo().getVid();

        map.put("vid", vid);
        map.put("sid", showid);
        map.put("seek_starttime", String.valueOf(touchProgress / 1000));
        map.put("seek_endtime", String.valueOf(stopProgress / 1000));
        if (dur > 0) {
            MiscUtils.putSeekInfo(dur, map, "seek_ts", "seek_type", "forward");
        } else {
            MiscUtils.putSeekInfo(-dur, map, "seek_ts", "seek_type", "back");
        }
        TextUtils.isEmpty(vid);
        map.put("spm", getSpm("fullplayer", "seek"));
        trackClick("seek", map);
        trackExposure(map);
    }

    @Subscribe(eventType = {"kubus://dlna/notification/on_dlna_mode_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaModeChange(Event event) {
        updateSpeedDisplay();
        updateQualityDisplay();
    }


    @Subscribe(eventType = {"kubus://audio/request/response_lock_play_change", "kubus://player/notification/notify_control_top_show_change"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onAudioModeChange(Event event) {
        updateSpeedDisplay();
    }


    /**
     * Does nothing until the view is inflated and a video is known. Small screen and the special
     * play mode always pad for zoom; otherwise the size is requested from the bus and the zoom
     * flag chooses the padding mode.
     */
    public final void updateVideoLayout() {
        if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null
                && view.isInflated()) {
            if (ModeManager.isSmallScreen(playerContext) || PlayerHelper.isDordeNiaMode(playerContext)) {
                app.player.util3.PlayerUtils.adjustVideoPadding((ViewGroup) view.getInflatedView(), playerContext.getVideoView(),
                        playerContext.getActivity(), true, videoWidth, videoHeight);
            } else {
                int width = 0;
                int height = 0;
                // A missing map or keys throws here and leaves width and height at 0, so the
                // stored size is kept.
                try {
                    Event event = new Event("kubus://player/request/request/request_video_size");
                    Map map = (Map) ViewUtils.requestValue(getPlayerContext(), event);
                    width = (int) map.get("width");
                    height = (int) map.get("height");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (width != 0 && height != 0) {
                    videoWidth = width;
                    videoHeight = height;
                }
                if (AppConfig.getInstance().zoomMode) {
                    app.player.util3.PlayerUtils.adjustVideoPadding((ViewGroup) view.getInflatedView(), playerContext.getVideoView(),
                            playerContext.getActivity(), true, videoWidth, videoHeight);
                } else {
                    app.player.util3.PlayerUtils.adjustVideoPadding((ViewGroup) view.getInflatedView(), playerContext.getVideoView(),
                            playerContext.getActivity(), false, videoWidth, videoHeight);
                }
            }
        }
    }


    /**
     * Sends an exposure at most once per spm per video: the first call records the spm in
     * shownEventMap and later calls return at once until a new video clears the map. A null extra
     * map is replaced by a new one.
     */
    public void trackExposureOnce(String clickSpm, HashMap extra) {
        if (shownEventMap.containsKey(clickSpm) && shownEventMap.get(clickSpm) == 1) {
            return;
        } else {
            shownEventMap.put(clickSpm, 1);
        }

        if (extra == null) {
            extra = new HashMap();
        }
        extra.put("spm", clickSpm);
        app.player.util3.PlayerUtils.putVideoId(player, extra, "vid");

        extra.put("showid", player.getMediaInfo().getShowId());

        trackExposure(extra);
    }

    /**
     * Open is the result unless the room sync switch is on and a sticky sync event exists, in
     * which case its boolean data decides.
     */
    public boolean isRoomSyncOpen() {
        if (TrackSwitch.isRoomSyncSwitchOn()) {
            Event stickyEvent = playerContext.getEventBus().getStickyEvent("kubus://seltenex/room/let_us_look_sync_open");
            if (stickyEvent == null) { // 默认开
                return true;
            } else {
                return (boolean) stickyEvent.data;
            }
        } else {
            return true;
        }
    }


    /**
     * Asks for the bitstream list only for local videos on devices that allow quality selection;
     * the flag is raised before the event is posted.
     */
    public final void requestBitstreamList() {
        if (DeviceUtils.isQualitySelectable() && playerContext != null && player.getMediaInfo().isLocalVideo()) {
            bitstreamRequested = true;
            MiscUtils.postEvent("kubus://player/notification/on_request_bitstream_list", playerContext.getEventBus());
        }
    }

    /**
     * The quality code is turned into display text first; only a code that has a name refreshes
     * the quality display.
     */
    @Subscribe(eventType = "kubus://dlna/notification/on_change_dlna_quality", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaQualityChange(Event event) {
        final String qualityName = QualityUtils.getQualityText((Integer) event.data);
        if (!TextUtils.isEmpty(qualityName) && qualityName.length() > 0) {
            updateQualityDisplay();
        }
    }

    /**
     * Both the first real frame and a crop-mode change can alter the video size, so the layout is
     * rechecked in either full-screen mode.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/notify_change_video_cut_mode"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoSizeChanged(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DisplayControlLayerLayoutUtil fullcontrol", "ON_SURFACE_VIEW_SIZE_CHANGE");
        }
        if (ModeManager.isFullScreen(playerContext) || ModeManager.isVerticalFullScreen(playerContext)) {
            updateVideoLayout();
        }
    }

    /**
     * The event data must be a map whose "value" entry is a Boolean, because it is unboxed
     * directly.
     */
    @Subscribe(eventType = {"kubus://player/request/request_player_activiy_icon_visibility"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestPlayerActivityIconShow(Event event) {
        if (event != null) {
            Map<String, Object> bodyData = (Map<String, Object>) event.data;
            boolean isVisible = (boolean) bodyData.get("value");

            view.setNormalActivityVisible(isVisible);
        }
    }

    /**
     * The link and key are stored even while the view is not inflated; the image URL is applied
     * only once the activity button exists.
     */
    @Subscribe(eventType = "kubus://player/request/request_player_activity_info_update", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestPlayerActivityInfoUpdate(Event event) {
        if (event != null) {
            Map<String, Object> bodyData = (Map<String, Object>) event.data;
            String url = (String) bodyData.get("img");
            String gotoUrl = (String) bodyData.get("url");
            String usertrack = (String) bodyData.get("key");
            activityUrl = gotoUrl;
            activityKey = usertrack;
            if (view.isInflated()) {
                TUrlImageView imageView = view.activityButton;
                if (imageView != null) {
                    imageView.setImageUrl(url);
                }
            }
        }
    }


    /**********************
     * 以下为View相关
     ***********************/

    @Override
    public View getHolderView() {
        return mHolderView;
    }

    /**
     * Answers with the mask height resource, cast to int, which drops any fraction of a pixel.
     */
    @Subscribe(eventType = "kubus://kukan/request/get_control_height", priority = 1, threadMode = ThreadMode.POSTING)
    public void getControlHeight(Event event) {
        playerContext.getEventBus().response(event, (int) playerContext.getContext().getResources().getDimension(R.dimen.plugin_fullscreen_top_bottom_mask_height));
    }

    /**
     * Answers null while the view is not inflated. The anchor x is the seek bar's screen x; y is
     * the bottom layout height minus half the seek bar height, so a 120 px layout and a 40 px bar
     * give 100, or the bar's bottom when the layout is missing.
     */
    @Subscribe(eventType = "kubus://player/request/get_seekbar_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void getThumbPoint(Event event) {
        EventBus eventBus = getPlayerContext().getEventBus();
        ThumbPointInfo value = null;
        if (view.isInflated()) {
            value = new ThumbPointInfo();
            value.thumbPoint = view.seekBar.getThumbPoint();
            int[] location = new int[2];
            view.seekBar.getLocationOnScreen(location);
            int bottom = view.seekBar.getBottom();
            View bottomLayout = view.bottomLayout;
            int height = bottomLayout != null ? bottomLayout.getHeight() - (view.seekBar.getHeight() / 2) : bottom;
            value.anchorPoint = new PointF(location[0], height);
        }
        eventBus.response(event, value);
    }

    /**
     * Supported only when the speed feature is enabled and the player reports at least one speed;
     * an exception during the check yields false.
     */
    public boolean isSpeedSupported() {
        String[] speeds = PlayerAbilityManager.getQualitySpeedAbility(player);
        boolean ret = false;
        try {
            if (PlayerUtils4.isSpeedEnabled() && speeds != null && speeds.length > 0) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logVerbose("PlayerController", " supportBeisu error  speedList==null?");
        }
        return ret;
    }

    /**
     * Shows the auto-quality label only for online videos whose definition is 3. With no known
     * stream type the width picks one: 1000 gives 1, 1500 gives 0 and 4000 gives 6, while widths
     * from 800 to 959, 1200 to 1279, 1800 to 1919 and 3000 to 3839 match no branch and leave it at
     * -1. An empty quality name hides the label.
     */
    public void updateAutoQualityText() {

        String videoDefinition = "";
        if (!player.getMediaInfo().isLocalVideo()
                && player.getMediaInfo().getDefinition() == 3) {
            VideoUrlInfo info = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
            if (streamType == -1) { // 没值时再获取
                try {
                    int width = player.getVideoWidth();

                    if (width < 640) {
                        streamType = 5;
                    } else if ((width >= 640) && (width < 800)) {
                        streamType = 2;
                    } else if ((width >= 960) && (width < 1200)) {
                        streamType = 1;
                    } else if ((width >= 1280) && (width < 1800)) {
                        streamType = 0;
                    } else if ((width >= 1920) && (width < 3000)) {
                        streamType = 4;
                    } else if (width >= 3840) {
                        streamType = 6;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (streamType > -1) {
                videoDefinition = QualityUtils.getQualityName(info, streamType);
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerController", "[updateAutoRealQuality] currentQuality : " + player.getMediaInfo().getDefinition());
        }
        if (!TextUtils.isEmpty(videoDefinition)) {
            view.setText(view.definitionAutoButton, videoDefinition);
            view.setDefinitionAutoVisible(true);
        } else {
            view.setDefinitionAutoVisible(false);
        }
    }

    /**
     * Posts the guide tips for interactive videos only while the stored tips flag is true, which
     * is its default when never written.
     */
    public final void showIvGuideTips() {
        if (PlayerUtils.isInteractiveVideo(playerContext)
                && LoginHelper.getBoolean("IV_TIPS", "PLAY_NEXT_TIPS", true)) {
            Event event = new Event("kubus://player/function/show_iv_guide_tips");
            event.data = "fromDrag";
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * Language changes are applied only in DLNA mode and only when the event carries a language
     * with a display name.
     */
    @Subscribe(eventType = "kubus://function/dlna/change_language", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaLanuageChange(Event event) {
        if (!ModeManager.isDlna(playerContext)) {
            return;
        } else {
            //语言
            Language language = (Language) event.data;
            if (language != null && language.displayName != null) {
                view.updateLanguageVisibility(true);
                view.setLanguageText(language.displayName);
            }
        }
    }

    /**
     * Visibility follows the event only when speed is supported; otherwise the speed button is
     * left as it is.
     */
    @Subscribe(eventType = "kubus://notify/dlna/on_beisu_visible", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaBeisuVisible(Event event) {
        boolean ret = isSpeedSupported();
        final Boolean visible = (Boolean) event.data;
        if (ret) {
            view.setSpeedVisible(visible);
        }
    }

    /**
     * Ignored without speed support or an event. The label stays on the default text unless the
     * speed is non-zero and the speed view was clicked; then 1.0 gives the normal label and other
     * values are formatted with an X suffix, such as 1.5.
     */
    @Subscribe(eventType = "kubus://function/dlna/update_dlna_beisu", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaBeisuChange(Event event) {
        final boolean isSpeedSupported = isSpeedSupported();
        if (!isSpeedSupported || event == null) {
            return;
        } else {
            //倍数更改
            double newSpeed = (double) event.data;
            String speedStr = "倍速";
            // The event data is unboxed as a double, so it must carry a Double.
            if (newSpeed != 0 && app.player.util3.PlayerUtils.requestBooleanByName(playerContext, "kubus://speed/notification/is_view_speed_clicked")) {
                if (newSpeed == 1.0) {
                    speedStr = "正常";
                } else {
                    speedStr = MiscUtils.formatSpeed(newSpeed, "X");
                }
            }
            view.setText(view.speedButton, speedStr);
        }
    }

    /**
     * The quality button is hidden without a context, in DLNA or projection, without the quality
     * plugin or in free-view mode. Without video info nothing changes. A known definition shows
     * its text, with "1080p" written as "1080P", and local or downloaded videos show a fixed local
     * label instead.
     */
    public final void updateQualityDisplay() {
        if (playerContext == null || ModeManager.isDlna(playerContext) || PlayerHelper.isScreenProjecting(playerContext) || !playerContext.getPluginManager().hasPlugin("player_quality_settings") || PlayerUtils4.isFvvMode(playerContext)) {
            view.setDefinitionVisible(false);
        } else {
            if (player == null || player.getVideoInfo() == null) {
                return;
            }
            String qualityText = QualityUtils.getQualityText(player.getMediaInfo().getDefinition());
            if (!TextUtils.isEmpty(qualityText)) {
                view.setDefinitionVisible(true);
                qualityText = qualityText.equalsIgnoreCase("1080p") ? "1080P" : qualityText;
                if (player != null) {
                    if (player.getMediaInfo().isLocalVideo()) {
                        view.setText(view.definitionButton, "本地");
                    } else if (DownloadChecker.isDownloaded(getPlayerContext().getPlayer().getMediaInfo().getVid(), null)) {
                        view.setText(view.definitionButton, "本地");
                    } else {
                        view.setText(view.definitionButton, qualityText);
                    }
                } else {
                    view.setText(view.definitionButton, qualityText);
                }
                int color = context.getResources().getColor(R.color.white);
                if (view.isInflated() && view.definitionButton != null) {
                    view.definitionButton.setTextColor(color);
                }
                // Both quality buttons are clickable only where the device allows quality
                // selection.
                boolean clickable = DeviceUtils.isQualitySelectable();
                if (view.isInflated() && view.definitionButton != null) {
                    view.definitionButton.setClickable(clickable);
                }
                if (view.isInflated() && view.definitionButton != null) {
                    view.definitionAutoButton.setClickable(clickable);
                }
                // The auto label is refreshed last, after the main quality text is set.
                updateAutoQualityText();
            }
        }
    }

    /**
     * 更新倍速展示
     */
    public void updateSpeedDisplay() {
        // Speed controls appear only for the room owner with the speed plugin present. The label
        // follows the same rule as onDlnaBeisuChange, using the player's current speed.
        if (playerContext.getPluginManager().hasPlugin("play_speed_plugin") && RoomInfoManager.getInstance().isRoomOwner()) {
            boolean ret = isSpeedSupported();
            view.setSpeedVisible(ret);
            if (ret) {
                double currentSpeed = getPlayerContext().getPlayer().getCurrentSpeed();
                String speedText = "倍速";
                if (currentSpeed != 0 && app.player.util3.PlayerUtils.requestBooleanByName(playerContext, "kubus://speed/notification/is_view_speed_clicked")) {
                    if (currentSpeed == 1.0) {
                        speedText = "正常";
                    } else {
                        speedText = MiscUtils.formatSpeed(currentSpeed, "X");
                    }
                }
                view.setText(view.speedButton, speedText);
            }
        } else {
            view.setSpeedVisible(false);
        }
    }

    /**
     * A speed change also offers the interactive-video guide tips.
     */
    @Subscribe(eventType = "kubus://speed/notification/on_player_speed_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerSpeedChanged(Event event) {
        updateSpeedDisplay();
        showIvGuideTips();
    }

    /**
     * Runs once the layout exists: stores the inflated view as the holder view, then applies
     * speed, mask, layout and map state that may have been skipped while the view was not
     * inflated.
     */
    @Override
    public void onInflate() {
        Logger2.logVerbose("ScenarioInteractPointView", "onInflate() updateScenarioInteractPoint ");
        updateSpeedDisplay();
        view.setMaskColor(player.getCurrentPosition());
        mHolderView = view.getInflatedView();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DisplayControlLayerLayoutUtil", "fullplaycontrol onInflate");
        }
        updateVideoLayout();
        updateIvMapVisibility2();
    }

    /**
     * Turning VR on changes which controls apply, so the speed and map buttons are rechecked.
     */
    @Subscribe(eventType = {"kubus://vr/response/response_switch_vr_on"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVrStateChange(Event event) {
        updateSpeedDisplay();
        updateIvMapVisibility2();
    }

    /**
     * The map button shows only for interactive videos whose discovery-map request returns true; a
     * null result or any other video hides it.
     */
    public void updateIvMapVisibility2() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("PlayerController", "updateIvMapVisibility()");
        }
        if (getPlayerContext() == null) {
            Logger2.logVerbose("PlayerController", "getPlayerContext() is null");
            return;
        }
        Boolean result = null;
        PlayerContext playerContext = getPlayerContext();
        if (PlayerUtils.isInteractiveVideo(playerContext)) {
            result = (Boolean) app.player.util3.PlayerUtils.requestByName(playerContext, "kubus://player/request/get_if_has_discovery_map");
        }
        if (result != null && result) {
            view.setVisibility(view.mapButton, View.VISIBLE);
        } else {
            view.setVisibility(view.mapButton, View.GONE);
        }
    }

    /**
     * Same per-video reset as onPlayVideoInfo, and also clears seriesLoaded so loadSeries can ask
     * again for the new video.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        if (view != null) {
            view.setNormalActivityVisible(false);
            activityUrl = "";
            activityKey = "";
            view.setDefinitionAutoVisible(false);
        }
        streamType = -1; // default value
        qualityList = null;
        DebugConfig.isDebug();
        shownEventMap.clear();
        seriesLoaded = false;
    }

    /** Asks for the series and recommend lists once per video, before the series panel opens. */
    public void loadSeries() {
        // The flag is raised before posting, so a caller that checks it does not post the request
        // twice for the same video.
        seriesLoaded = true;
        MiscUtils.postEvent("kubus://player/request/request_series_panel_data", playerContext.getEventBus());
    }

    /**
     * Only info code 2016 is handled: its arg1 becomes the stream type, and a bad value is logged
     * and leaves the previous type. The auto label is then refreshed only when it is not already
     * visible, the video has more than one quality and the quality plugin exists.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_info", priority = 5, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        boolean isDebug = Logger2.debugEnabled;
        if (isDebug) {
            String message = "onPlayerInfo() called with: event = [" + event + "]";
        }
        if (event.data == null) {
            return;
        }

        Map<String, Object> formData = ((Map<String, Object>) event.data);
        int what = (int) formData.get("what");
        if (isDebug) {
            Logger2.logVerbose("PlayerController", "ON_PLAYER_INFO: what" + what);
        }

        if (what == 2016) {
            try {
                if (isDebug) {
                    Logger2.logVerbose("PlayerController", "ON_PLAYER_INFO: data.get(ApiConstants.EventParams.ARG1)" + formData.get("arg1"));
                }
                streamType = (int) formData.get("arg1");
                if (isDebug) {
                    Logger2.logVerbose("PlayerController", "ON_PLAYER_INFO: streamType = " + streamType);
                }
            } catch (Exception e) {
                Logger2.logErrorWithTag("PlayerController", "ON_PLAYER_INFO: data.get(ApiConstants.EventParams.ARG1) == " + formData.get("arg1"));
                e.printStackTrace();
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayerController", "新智能 getAutoRealQuality streamtype ==" + streamType + ", AutoRealQualityName ==" + QualityUtils.getAutoRealQualityName(streamType));
            }
            if (view.isInflated()) {
                boolean isQualityAutoShow = false;
                TextView autoButton = view.definitionAutoButton;
                if (autoButton != null) {
                    if (autoButton.getVisibility() == View.VISIBLE) {
                        isQualityAutoShow = true;
                    }
                }
                if (!isQualityAutoShow && getQualityList().size() > 1 && getPlayerContext().getPluginManager().hasPlugin("player_quality_settings")) {
                    updateAutoQualityText();
                }
            }
        }
    }

    /**
     * Returns the cached list when it has entries; an empty or null cache is rebuilt from the
     * current video URL info each time.
     */
    public List<StreamInfo> getQualityList() {
        if (qualityList != null && qualityList.size() > 0) {
            return qualityList;
        }
        VideoUrlInfo info = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
        qualityList = QualityUtils.getQualityList(info);
        return qualityList;
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // This clears streamType on every real start. updateAutoQualityText only derives a
        // value from the video width while streamType is -1, so a later info event supplies it
        // or the width decides it.
        streamType = -1;
        // Cleared before the request so the flag reflects only this start's request.
        bitstreamRequested = false;
        requestBitstreamList();
    }

    /**
     * The callback form of real video start only refreshes the speed display.
     */
    @Override
    public void onRealVideoStart() {
        updateSpeedDisplay();
    }

    /**
     * Shows the in-screen chat only when an event arrives and the view exists.
     */
    @Subscribe(eventType = "kubus://seltenex/room/fullscreen_im_chat_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void onChatImShow(Event event) {
        if (event != null && view != null) {
            view.showChatIm();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/enter_clusterscreen_mode", priority = 1, threadMode = ThreadMode.POSTING)
    public void onEnterClusterScreenMode(Event event) {
        Map data = (Map) event.data;
        String pluginId = (String) data.get("pluginId");
    }

    @Subscribe(eventType = "kubus://player/notification/first_exit_cluster_screen", priority = 1, threadMode = ThreadMode.POSTING)
    public void onFirstExitCLuster(Event event) {
        String data = (String) event.data;
    }

    /**
     * Every key is tracked. Left seeks back 10 s, clamped at 0, so a position of 7000 ms goes to 0
     * and 15000 goes to 5000; right seeks forward 10 s, clamped at the duration. Space posts
     * hide_control when paused and show_control when playing, then toggles playback. Only these
     * three keys release the event, so others reach later subscribers.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", priority = 100, threadMode = ThreadMode.POSTING)
    public void onKeyDown(Event event) {
        Map data = (Map) event.data;
        if (data != null) {
            int keyCode = (Integer) data.get("key_code");
            HashMap map = MiscUtils.mapOf("module", "full");
            map.put("keyCode", String.valueOf(keyCode));
            UtTracker.sendCustomHit("page_playpage", 19999, "player_keyboard_click", null, null, map);
            boolean handled = false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // seek back 10 seconds
                if (player != null) {
                    if (player.getCurrentPosition() - 10000 > 0) {
                        player.seekTo(player.getCurrentPosition() - 10000);
                    } else {
                        player.seekTo(0);
                    }
                }
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // seek forward 10 seconds
                if (player != null) {
                    if (player.getCurrentPosition() + 10000 <= player.getDuration()) {
                        player.seekTo(player.getCurrentPosition() + 10000);
                    } else {
                        player.seekTo(player.getDuration());
                    }
                }
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                if (player != null) {
                    if (!player.isPlaying()) {
                        MiscUtils.postEvent("kubus://player/request/hide_control", playerContext.getEventBus());
                    } else {
                        MiscUtils.postEvent("kubus://player/request/show_control", playerContext.getEventBus());
                    }
                    togglePlayPause();
                }
                handled = true;
            }
            if (handled) {
                playerContext.getEventBus().release(event);
            }
        }
    }

    /**
     * Mode 0 switches the window to resize for the soft keyboard; mode 1 schedules the full-screen
     * setup after 500 ms; other modes are ignored.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChangeDisplay(Event event) {
        if (event.data == null) {
            return;
        }
        int type = (int) event.data;
        switch (type) {
            case 0:
                if (playerContext != null
                        && playerContext.getActivity() != null
                        && playerContext.getActivity().getWindow() != null) {
                    playerContext.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                break;
            case 1: // full screen
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DisplayControlLayerLayoutUtil fullcontrol", "ON_SCREEN_MODE_CHANGE MODE_FULL_SCREEN");
                }
                // The handler is made once and reused; onActivityDestroy removes its pending task.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task marks the mic seat view as full screen with the current
                        // room id, reapplies any saved mic status, attaches the chat input panel
                        // to the chat list service and then recomputes the layout.
                        LookFullScreenPlayControlView controlView = view;
                        MicSeatView micSeatView = controlView.micPresenter;
                        if (micSeatView != null) {
                            micSeatView.fullScreen = true;
                            micSeatView.roomId = RoomInfoManager.getInstance().getRoomId();
                            if (micSeatView.micStatus != null) {
                                micSeatView.setMicStatus(micSeatView.micStatus);
                            }
                        }
                        if (controlView.chatInputPanel != null) {
                            SelteNexUtils.getChatMsgListService(controlView.presenter.getHostActivity())
                                    .setChatInputPanelView(controlView.chatInputPanel);
                        }
                        updateVideoLayout();
                    }
                }, 500L);
                break;
        }
    }

    @Subscribe(eventType = {"kubus://kukan/notification/kukan_btn_state_update"},
            priority = 1,
            threadMode = ThreadMode.POSTING,
            sticky = true)
    public void updateKukanBtnState(Event event) {
        HashMap<String, Object> maplive = (HashMap<String, Object>) event.data;
        if (maplive != null) {
            Boolean viewEnable = (Boolean) maplive.get("view_enable");
            Boolean change = (Boolean) maplive.get("cluater_switch_change_from_click");
        }
    }

    /**
     * Being sticky, the latest owner state is delivered on registration as well as on change.
     * Becoming owner enables seeking with a progress listener and refreshes the speed button; in
     * every case the input button is hidden and the mic seat is set up again.
     */
    @Subscribe(eventType = "kubus://seltenex/room/room_owner_changed", priority = 1, threadMode = ThreadMode.POSTING, sticky = true)
    public void onRoomOwnerChange(Event event) {
        if (view == null || !view.isInflated()) {
            return;
        }
        // The event data is unboxed as a boolean, so it must carry a Boolean.
        if ((boolean) event.data) {//已经成为房主
            if (view.seekBar != null) {
                view.seekBar.setEnabled(true);
                view.seekBar.setOnClickListener(null);
                view.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(view));
                updateSpeedDisplay();
            }

        }
        if (view != null) {
            view.hideInputButton();
            view.forceInitMicSeat();
        }
    }

    /** Puts the custom UI config's thumb image on the seek bar once the final image arrives. */
    public static class ConfigThumbLoadListener implements EventHandler {
        /**
         * The view whose seek bar receives the loaded thumb image.
         */
        public final LookFullScreenPlayControlView view;

        public ConfigThumbLoadListener(LookFullScreenPlayControlView view) {
            this.view = view;
        }

        /**
         * Returns false for anything other than a success event or when the seek bar is gone. A
         * success returns true, but only a final, non-intermediate image with a drawable is
         * applied as the thumb bitmap.
         */
        @Override
        public boolean onHappen(ImageEvent event) {
            if (!(event instanceof ImageSuccessEvent) || view.seekBar == null) {
                return false;
            }
            ImageSuccessEvent success = (ImageSuccessEvent) event;
            if (success.drawable != null && !success.intermediate) {
                view.seekBar.setThumbImage(success.drawable.getBitmap());
            }
            return true;
        }
    }

    /** Puts the skin's pendant thumb image on the seek bar once the final image arrives. */
    public static class SkinThumbLoadListener extends ConfigThumbLoadListener {
        /**
         * Keeps the parent's loading behaviour for skin thumbs as a separate listener type.
         */
        public SkinThumbLoadListener(LookFullScreenPlayControlView view) {
            super(view);
        }
    }
}
