/*
 * Drives the FVV overlay of the player: it listens on the player event bus, decides from screen
 * mode, ad state and playback events what FvvView shows, and feeds the view the angle range, video
 * size and tracking data it needs. The constructor builds the view, makes itself the view's
 * presenter and registers handleEvent on the event bus, so every later change arrives through that
 * one main-thread method. State shared across events includes videoStarted, the pause counter and
 * the pausedByActivity flag that balance activity pause and resume, and the last known video size.
 * FvvView calls back into getMaxVideoAngle, the tracking methods and the player field, and
 * HideAndExitTask and LayoutRefreshTask run delayed work against this object.
 */
package app.player.gesture;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.plugin.config.PluginConfig;
import app.player.helpers.AudioInfoStore;
import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.progress.ProgressTracker;
import app.player.progress.ProgressTrackerTask;
import app.core.player.arch.thread.MainThreadHolder;
import app.player.util3.PlayerUtils;
import app.plugin3.BasePlugin2;
import app.util3.PlayerPreferences;
import app.player2.OPVideoInfoSink;
import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;
import java.util.Map;

public class FvvPlugin extends BasePlugin2 implements FvvPresenter<FvvView>, OnInflateListener {

    /**
     * Set to true on each real video start and not cleared in this class; it gates the
     * small-screen pause overlay and the first-use gesture guide.
     */
    public boolean videoStarted;
    public Player player;
    public FvvView fvvView;
    /**
     * True when the activity-pause handler paused a playing player; a full-screen resume restarts
     * playback only in that case and clears it, while the small-screen resume branch leaves it
     * set.
     */
    public boolean pausedByActivity;
    /**
     * Null unless AxpSwitch was enabled at construction; each use checks both null and its enabled
     * flag.
     */
    public ProgressTracker progressTracker;
    /**
     * Last non-zero video size reported by the size request, kept across failed requests and
     * passed to the logo padding adjustment; both start at 0.
     */
    public int videoHeight;
    public int videoWidth;

    /**
     * Holds the count of activity pauses not yet matched by a resume; the constructor argument is
     * not stored, and only pauseCount is used.
     */
    public class PauseCounter {
        public int pauseCount;

        public PauseCounter(HideAndExitTask task) {
        }
    }

    public PauseCounter pauseCounter;

    /**
     * Wires the view before registering on the event bus, so no event reaches handleEvent while
     * fvvView or player is unset; the view gets this plugin as presenter and inflate listener, so
     * onInflate can publish its root as mHolderView.
     */
    public FvvPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        this.progressTracker = null;
        this.pauseCounter = new PauseCounter(null);
        FvvView iFvvView = new FvvView(this.mPlayerContext.getContext(), this.mPlayerContext.getLayerManager(), this.mLayerId);
        this.fvvView = iFvvView;
        iFvvView.presenter = this;
        iFvvView.setOnInflateListener(this);
        this.mAttachToParent = true;
        this.player = this.mPlayerContext.getPlayer();

        if (AxpSwitch.isEnabled()) {
            // The tracker is created only behind this switch, with the player cast to
            // OPVideoInfoSink.
            this.progressTracker = new ProgressTracker(this.mPlayerContext, (OPVideoInfoSink) this.mPlayerContext.getPlayer(), true);
        }
        playerContext.getEventBus().register(this);
    }

    /**
     * Recomputes the logo's padding against the video area; it does nothing unless the player is
     * full screen in FVV mode with video info loaded, the view is inflated, the screen is not
     * locked and isDordeNiaMode is false.
     */
    public final void updateVideoSize() {
        if (!ModeManager.isFullScreen(this.mPlayerContext) ||
                !PlayerUtils4.isFvvMode(this.mPlayerContext) ||
                this.mPlayerContext == null) {
            return;
        }
        if (this.mPlayerContext.getPlayer() != null &&
                this.mPlayerContext.getPlayer().getVideoInfo() != null) {
            if (this.fvvView.isInflated() &&
                    !ModeManager.isLockScreen(this.mPlayerContext) &&
                    !PlayerHelper.isDordeNiaMode(this.mPlayerContext)) {
                Map<String, Integer> videoSize = null;
                int width = 0, height = 0;
                try {
                    // Asks the player for its current size over the event bus; a failed request, a
                    // null map or a missing key throws, is caught, and leaves width and height at
                    // 0.
                    Event event = new Event("kubus://player/request/request/request_video_size");
                    videoSize = (Map<String, Integer>) PlayerUtils2.requestPlayEvent(getPlayerContext(), event);
                    width = videoSize.get("width");
                    height = videoSize.get("height");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a size with both sides non-zero replaces the stored one, e.g. a reply of
                // 1920 by 0 keeps the previous videoWidth and videoHeight.
                if (width != 0 && height != 0) {
                    this.videoWidth = width;
                    this.videoHeight = height;
                }
                FvvView fvvView = this.fvvView;
                // Makes sure the logo stub is inflated, so logoView exists before the padding is
                // applied.
                fvvView.inflateLogo();
                PlayerUtils.adjustVideoPadding(fvvView.logoView, this.mPlayerContext.getVideoView(), this.mPlayerContext.getActivity(), false, this.videoWidth, this.videoHeight);
            }
        }
    }

    /**
     * Returns the player's getBrightness value plus 0.5, or 0.5 when the context has no player;
     * callers truncate it with an int cast, so for non-negative values the 0.5 rounds to nearest,
     * e.g. 59.7 becomes 60.2 and then 60.
     */
    public float getMaxVideoAngle() {
        float maxVideoAngle = 0.0f;
        if (this.mPlayerContext.getPlayer() != null) {
            maxVideoAngle = this.player.getBrightness();
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("FvvPlugin", "[getCurrentVideoAngleRange] maxVideoAngle = " + maxVideoAngle);
        }
        return maxVideoAngle + 0.5f;
    }

    /**
     * Synchronously asks the ad component over the event bus; only a 200 reply yields its Boolean
     * body, and any other code or any exception counts as no ad. The finally block releases the
     * request event on every path.
     */
    public boolean isAdShowing() {
        Response response = null;
        Event event = new Event("kubus://advertisement/request/is_ad_showing");
        try {
            response = this.mPlayerContext.getEventBus().request(event);
            if (response.code != 200) {
                return false;
            }
            return ((Boolean) response.body).booleanValue();
        } catch (Exception e) {
            Logger2.logErrorWithTag("FvvPlugin", "exception message : " + e.getMessage());
            return false;
        } finally {
            this.mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Shows the one-time gesture guide only in FVV full screen after playback has started, with no
     * ad showing and the preference flag unset.
     */
    public final void showFirstGuideIfNeeded() {
        if (!PlayerUtils4.isFvvMode(this.mPlayerContext)) {
            return;
        }
        if (!PlayerPreferences.getBooleanWithDefault("fvv_first_guide_shown", false) &&
                this.videoStarted &&
                ModeManager.isFullScreen(this.mPlayerContext) &&
                !isAdShowing()) {
            MiscUtils.postEvent("kubus://player/request/hide_control", this.mPlayerContext.getEventBus());
            // The flag is written before the guide starts, so the guide appears at most once per
            // preference store even if it is interrupted.
            PlayerPreferences.putBoolean("fvv_first_guide_shown", Boolean.TRUE);
            this.fvvView.showGestureGuide();
        }
    }

    /**
     * Builds the tracking map shared with trackClickWithSpmCD: the session id fills both sid and
     * show_id, and angle is the view's current offset, which is 0 until the full content layout
     * exists.
     */
    public void trackFvvExposure(String spmKey, boolean indepth) {
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("spm", getSpm(spmKey));
        properties.put("playmodel", "djd");
        properties.put("vid", safeGetVid());
        String sid = safeGetSid();
        properties.put("sid", sid);
        properties.put("show_id", sid);
        properties.put("angle", String.valueOf(this.fvvView.getOffsetAngle()));
        trackExposure(properties, indepth);
    }

    /**
     * Single main-thread entry for all subscribed events, dispatched by comparing the type string;
     * several branches return early outside FVV mode or while an ad shows.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_screen_mode_changed",
            "kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_change_video_cut_mode",
            "kubus://player/notification/on_player_release",
            "kubus://activity/notification/on_activity_resume",
            "kubus://activity/notification/on_activity_pause",
            "kubus://audio/request/response_lock_play_change",
            "kubus://player/notification/on_current_position_change",
            "kubus://multiscreen/notification/notify_multi_screen_will_enter",
            "kubus://multiscreen/notification/notify_multi_screen_exited",
            "kubus://player/request/fvv_angle"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void handleEvent(Event event) {
        String eventType = event.type;

        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.logWithTag("handleEvent: eventType = ", eventType, "FvvPlugin");
        }

        // A new play request hides the whole overlay until the next real start decides again.
        if ("kubus://player/notification/on_new_request".equals(eventType)) {
            if (this.fvvView != null) {
                this.fvvView.hide();
            }

        } else if ("kubus://player/notification/on_real_video_start".equals(eventType)) {
            // Starts progress tracking 2000 ms after the real start, only when the tracker exists
            // and is enabled.
            if (this.progressTracker != null && this.progressTracker.enabled) {
                MainThreadHolder.MainHandlerSlot.holder.mainHandler.postDelayed(new ProgressTrackerTask(this.progressTracker), 2000L);
            }

            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("FvvPlugin", "onRealVideoStart() called");
            }

            this.videoStarted = true;
            // Non-FVV videos hide the overlay and record state 0 in AudioInfoStore.
            if (!PlayerUtils4.isFvvMode(this.mPlayerContext)) {
                this.fvvView.hide();
                AudioInfoStore.setState("fvv", "0");
                updateVideoSize();
                return;
            }
            // In small screen the small guide animation runs, and after 3000 ms HideAndExitTask
            // hides the view and switches to screen mode 1.
            if (ModeManager.isSmallScreen(this.mPlayerContext)
                    && PlayerUtils4.isFvvMode(this.mPlayerContext)) {
                this.fvvView.showSmallGuide();
                runDelay(new HideAndExitTask(this), 3000L);
            }
            this.fvvView.show();
            // Filter 20 is set with enable=1 and, when the remote fps setting is neither -1 nor
            // empty, filter 23 with renderFps set to that value.
            if (this.player != null) {
                HashMap<String, String> params = MiscUtils.newParamMap("enable", "1");
                this.player.setFilter(20, params);
            }

            // The default -1, used when no config value exists, means no renderFps filter is
            // applied.
            String fps = ConfigCenter.getInstance().getString("fvv_config", "fvv_insert_frame", "-1");
            if (!"-1".equalsIgnoreCase(fps) && !TextUtils.isEmpty(fps) && this.player != null) {
                HashMap<String, String> params = MiscUtils.newParamMap("renderFps", fps);
                this.player.setFilter(23, params);
            }

            // Pushes the angle range from getMaxVideoAngle into the content layout, which hides
            // the view when the range is 1 or less.
            this.fvvView.refreshFullContentAngle();

            // Requests the same animation resource and name that FvvView.showGestureGuide later
            // plays.
            PlayerUtils.loadAndSubscribe(getActivity(),
                    "https://files.alicdn.com/tpsservice/38942fca40901b7defa3231551b01cba.zip",
                    "fvv_gesture_guide_lottie");
            // Full screen goes straight to the logo with its intro animation and may show the
            // first-use guide.
            if (ModeManager.isFullScreen(this.mPlayerContext)) {
                this.fvvView.hideSmallViews();
                this.fvvView.showLogo(true, true);
                showFirstGuideIfNeeded();
            }

            // Records FVV as active in AudioInfoStore, the counterpart of state 0 above.
            AudioInfoStore.setFlag("fvv", true);
            AudioInfoStore.setState("fvv", "1");

            updateVideoSize();

        } else if ("kubus://player/notification/on_screen_mode_changed".equals(eventType)) {
            // Screen-mode changes are ignored outside FVV mode, while an ad shows, or when the
            // event carries no mode.
            if (!PlayerUtils4.isFvvMode(this.mPlayerContext) || isAdShowing()) {
                return;
            }

            Integer mode = (Integer) event.data;
            if (mode == null) {
                return;
            }
            // Mode 0, logged as small, applies only after playback has started: it asks for a
            // pause without an ad, hides the controls, shows the small pause overlay and hides the
            // full content and logo.
            if (0 == mode) {
                if (!this.videoStarted) {
                    return;
                }
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("FvvPlugin", "onChangeOrientation MODE_SMALL");
                }
                MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", this.mPlayerContext.getEventBus());
                MiscUtils.postEvent("kubus://player/request/hide_control", this.mPlayerContext.getEventBus());
                this.fvvView.showSmallPause();
                FrameLayout layout = this.fvvView.fullContentLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                this.fvvView.hideLogo(true);
            } else if (mode == 1 || mode == 2) {
                this.fvvView.hideSmallViews();
                this.fvvView.showFullContent(false);
                showFirstGuideIfNeeded();
                if (PlayerHelper.isControlShown(this.mPlayerContext)) {
                    this.fvvView.showLogo(false, true);
                } else {
                    this.fvvView.hideLogo(false);
                }
                runDelay(new LayoutRefreshTask(this), 500L);
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("FvvPlugin", "onChangeOrientation MODE_FULL_SCREEN");
                }
            }

        } else if ("kubus://player/notification/notify_control_show_change".equals(eventType)) {
            if (PlayerUtils4.isFvvMode(this.mPlayerContext)
                    && !ModeManager.isInMultiScreenMode(this.mPlayerContext)
                    && this.fvvView.isInflated()) {
                // Applies only when the data is a Boolean and the player is full screen; the
                // content layer is reset in both cases and only the logo follows the control
                // state.
                if (event.data instanceof Boolean && ModeManager.isFullScreen(this.mPlayerContext)) {
                    if ((Boolean) event.data) {
                        this.fvvView.showFullContent(false);
                        this.fvvView.showLogo(false, false);
                    } else {
                        this.fvvView.showFullContent(false);
                        this.fvvView.hideLogo(false);
                    }
                }
            }

        } else if ("kubus://player/notification/notify_change_video_cut_mode".equals(eventType)) {
            updateVideoSize();

        } else if ("kubus://player/notification/on_player_release".equals(eventType)) {
            DebugConfig.isDebugEnabled();
            // Release hides the full content layout and then the whole overlay.
            FrameLayout layout = this.fvvView.fullContentLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            if (this.fvvView != null) {
                this.fvvView.hide();
            }

        } else if ("kubus://activity/notification/on_activity_pause".equals(eventType)) {
            if (!PlayerUtils4.isFvvMode(this.mPlayerContext) || isAdShowing()) {
                return;
            }
            // Pauses are counted only when background play is off; the counter rises on every such
            // pause, while pausedByActivity is set only if the player was actually playing.
            if (!PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://player/response/is_open_background_play")) {
                this.pauseCounter.pauseCount++;
                if (this.player.isPlaying()) {
                    this.pausedByActivity = true;
                    this.player.pause();
                }
            }
        } else if ("kubus://activity/notification/on_activity_resume".equals(eventType)) {
            if (!PlayerUtils4.isFvvMode(this.mPlayerContext) || isAdShowing()) {
                return;
            }
            // the check below uses the count from before this resume
            int previousCount = this.pauseCounter.pauseCount;
            // Each resume consumes one pause and the count is floored at 0, e.g. a resume with no
            // earlier counted pause leaves it at 0, and a previousCount of 0 skips the check
            // below.
            --this.pauseCounter.pauseCount;
            if (this.pauseCounter.pauseCount < 0) {
                this.pauseCounter.pauseCount = 0;
            }
            // Full screen restarts playback only if this plugin paused it; small screen instead
            // keeps the player paused, either because pausedByActivity is set or, under remote
            // flag 1 with an earlier counted pause, by pausing a playing player or posting a
            // resume-play change with value false.
            if (ModeManager.isFullScreen(this.mPlayerContext) && this.pausedByActivity) {
                this.player.start();
                this.pausedByActivity = false;

            } else if (ModeManager.isSmallScreen(this.mPlayerContext)) {
                if (this.pausedByActivity && this.player.isPlaying()) {
                    this.player.pause();
                } else {
                    String abParam = RemoteConfig.getConfig("new_youku_player_config",
                            "enable_fvv_check_resume_player_pause", "1");
                    if ("1".equals(abParam) && 0 < previousCount) {
                        if (this.player.isPlaying()) {
                            this.player.pause();
                        } else {
                            Event pendEvent = new Event("kubus://player/request/request_player_resume_play_change");

                            Map<String, Object> param = new HashMap<String, Object>();
                            param.put("value", false);
                            pendEvent.data = param;
                            this.mPlayerContext.getEventBus().post(pendEvent);
                        }
                    }
                }
            }

        } else if ("kubus://audio/request/response_lock_play_change".equals(eventType)) {
            // Audio mode disables angle gestures on the content layer, and non-audio mode enables
            // them.
            boolean isAudioMode = (Boolean) event.data;
            if (DebugConfig.isDebugEnabled()) {
                MiscUtils.logBoolean("handlerAudioModeEnable: isAudioMode = ", isAudioMode, "FvvPlugin");
            }
            this.fvvView.setFullContentTouchEnabled(!isAudioMode);

        } else if ("kubus://player/request/fvv_angle".equals(eventType)) {
            PlayerContext playerContext = this.mPlayerContext;
            if (playerContext == null || playerContext.getEventBus() == null
                    || this.fvvView == null) {
                return;
            } else {
                // Answers the angle request with the current offset, which is 0 before the full
                // content layout is inflated.
                playerContext.getEventBus().response(event, this.fvvView.getOffsetAngle());
            }

        } else if ("kubus://player/notification/on_current_position_change".equals(eventType)) {
            // Forwards the currentPosition entry to the tracker only when tracking is enabled.
            if (this.progressTracker != null && this.progressTracker.enabled) {
                Map<String, Integer> data = (Map<String, Integer>) event.data;
                if (data != null) {
                    int curPosition = data.get("currentPosition");
                    this.progressTracker.updatePosition(curPosition);
                }
            }
        } else if ("kubus://multiscreen/notification/notify_multi_screen_will_enter".equals(eventType)) {
            // Entering multi-screen disables angle touch; exiting re-enables it only if
            // multi-screen mode is no longer reported.
            FvvView iFvvView = this.fvvView;
            if (iFvvView != null) {
                iFvvView.setFullContentTouchEnabled(false);
            }

        } else if ("kubus://multiscreen/notification/notify_multi_screen_exited".equals(eventType)) {
            FvvView iFvvView = this.fvvView;
            if (iFvvView != null) {
                iFvvView.setFullContentTouchEnabled(!ModeManager.isInMultiScreenMode(this.mPlayerContext));
            }
        }
    }

    // com.youku.oneplayer.view.OnInflateListener
    @Override
    public void onInflate() {
        // Publishes the inflated root as the plugin's holder view once the lazy view inflates.
        this.mHolderView = this.fvvView.getInflatedView();
    }

    /**
     * Sends a click event under arg1Field with the same properties as trackFvvExposure.
     */
    public void trackClickWithSpmCD(String spmKey, String arg1Field) {
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("spm", getSpm(spmKey));
        properties.put("playmodel", "djd");
        properties.put("vid", safeGetVid());
        String sid = safeGetSid();
        properties.put("sid", sid);
        properties.put("show_id", sid);
        properties.put("angle", String.valueOf(this.fvvView.getOffsetAngle()));
        trackClick(arg1Field, properties);
    }
}
