/*
 * Keeps the detail page's player container sized and the window's system UI set to match the
 * device orientation and the player's screen mode. The constructor wires up configuration-change
 * callbacks, the event bus, an orientation sensor helper and an observer on the system auto-rotate
 * setting, then applies the starting configuration. Sensor callbacks and screen-mode requests only
 * call setRequestedOrientation; the configuration change that follows comes back through
 * onConfigurationChanged into applyConfiguration. That method picks a layout, sets the system UI
 * flags and posts a sticky screen-mode event. Shared flags such as verticalFullScreen, zoomState,
 * realVideoStarted and skipSmallScreen carry intent between these steps, and other components read
 * heights and states through request events.
 */
package com.youku.newdetail.business.player.plugin.orientation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import youku.player.util.PlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.api.config.LoginHelper;
import app.detail.plugin.orientation.OrientationUpdateTask;
import app.detail.switches.DetailFeatureSwitches;
import app.player.helpers.PlayerUtHelper;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.playend.DetailThemeSwitcher;
import app.LogTags;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.AppConfig;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerHelper;
import core.app.player.state.PlayerSceneChecker;
import core.app.player.state.VerticalModeChecker;
import core.app.plugin.callback.PluginCallbacks;
import app.plugin.config.PluginConfig;
import tlog.report.TLogReporter;
import app.common.helpers.MiscUtils;
import app.core.player.plugin.track.util.PlayerDataUtils;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayerbase.plugin.orientation.DeviceOrientationHelper;
import com.youku.oneplayerbase.plugin.orientation.PlayerOrientationTip;

import java.util.HashMap;
import java.util.Map;

public class DetailOrientationPlugin extends AbsPlugin implements PluginCallbacks, DeviceOrientationHelper.OrientationChangeCallback {
    public Activity activity;
    /**
     * Updated in onStart only while the stop-orientation switch is on. While it is true, the
     * auto-rotate observer leaves the sensor helper's orientation alone.
     */
    public boolean activityStopped;
    public Application application;
    /**
     * Null until isAutoRotateOn first runs. After that it holds the last value read from the
     * system setting.
     */
    public Boolean autoRotateOn = null;
    /**
     * Set to true when an unfold animation starts and to false when a fold starts. While true,
     * onPlayerNewRequest does not force the small layout.
     */
    public boolean animating = false;
    public ViewGroup containerView;
    /**
     * The 16:9 height for the current screen width, in pixels. setSmallLayout,
     * setVerticalSmallLayout and changePlayerSize write it. It is 0 until one of them runs, and it
     * is the lower bound when the vertical player is resized.
     */
    public int smallHeight;
    /**
     * Two thirds of the screen height, in pixels. It is the upper bound in changePlayerSize and is
     * 0 until computed.
     */
    public int verticalSmallHeight;
    public ContentObserver contentObserver;
    /**
     * True after setFullLayout and false after setSmallLayout. onScreenModeChange uses it to
     * switch between the two layouts in multi-window mode.
     */
    public boolean fullLayoutApplied = false;
    /**
     * Bound to the thread that builds the plugin. It delivers the auto-rotate observer callbacks
     * and the 500 ms rotation runnables. Each rotation callback clears it first, so only the most
     * recent request runs.
     */
    public Handler handler = new Handler();
    /**
     * Set only in the constructor, when the page opens in landscape, and never cleared here.
     * requestHasBeenInFullScreen reports it.
     */
    public boolean hasBeenInFullScreen;
    public DeviceOrientationHelper orientationHelper;
    public PlayerOrientationTip orientationTip;
    public boolean realVideoStarted;
    /**
     * Set by the skip_reset_small_screen event. It stops onNewRequest, onPlayerNewRequest and
     * onPlayerRealVideoStart from resizing, and the next real-video-start clears it, so one skip
     * covers one playback start.
     */
    public boolean skipSmallScreen = false;
    /**
     * Follows the fold/unfold animation run in onVerticalVideoShow. setFullLayout does nothing
     * while it is ZOOMING.
     */
    public State zoomState = State.ZOOMED_SMALL;
    /**
     * The intent for vertical full screen. applyConfiguration reads it to choose the vertical full
     * layout when the configuration is portrait, so it must be set before the configuration
     * arrives.
     */
    public boolean verticalFullScreen;
    /**
     * The pending delayed flag update, or null. updateSystemUi removes it before posting or
     * setting new flags, so at most one update is queued.
     */
    public SystemUiRunnable systemUiTask;

    /** Applies the immersive system UI flags to the decor view after a delay. */
    public class SystemUiRunnable implements Runnable {
        /**
         * The view whose system UI visibility is set when the task runs.
         */
        public View decorView;

        public SystemUiRunnable(View view, int visibility) {
            this.decorView = view;
        }

        @Override
        public void run() {
            // Sets the same flag value that updateSystemUi sets directly when no delay is
            // configured.
            this.decorView.setSystemUiVisibility(5895);
            // Marks that nothing is pending, so updateSystemUi has nothing to cancel.
            DetailOrientationPlugin.this.systemUiTask = null;
        }
    }

    /**
     * Starts at ZOOMED_SMALL. Each animation start sets ZOOMING, an unfold end sets
     * ZOOMED_VERTICAL, and a fold end, resetVerticalZoom or a switched-on fold cancel return it to
     * ZOOMED_SMALL.
     */
    public enum State {
        ZOOMED_SMALL,
        ZOOMING,
        ZOOMED_VERTICAL
    }

    public DetailOrientationPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Built before the observer registration below, which needs it. On every change of the
        // auto-rotate setting it rereads the setting without the cache. It also sets the helper's
        // currentOrientation from the activity's requested orientation, but only while the
        // activity is alive and not stopped.
        this.contentObserver = new ContentObserver(this.handler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("OrientationPlugin", "onChange: selfChange = " + selfChange);
                }
                if (DetailOrientationPlugin.this.activity != null) {
                    // useCache is false, so autoRotateOn is refreshed from the system here.
                    // reportAutoRotateState later reads that cached value.
                    DetailOrientationPlugin.this.isAutoRotateOn(DetailOrientationPlugin.this.application, false);
                    DeviceOrientationHelper.DeviceOrientation deviceOrientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_PORTRAIT;
                    if (DetailOrientationPlugin.this.orientationHelper != null && !DetailOrientationPlugin.this.activity.isFinishing() && !DetailOrientationPlugin.this.activityStopped) {
                        // Maps Android's requested-orientation values: 0 (landscape) and 6 (sensor
                        // landscape) become LANDSCAPE, 8 becomes REVERSE_LANDSCAPE and 9 becomes
                        // REVERSE_PORTRAIT. 1 and any other value keep the PORTRAIT default, so a
                        // requested value of 6 is stored as LANDSCAPE.
                        int requestedOrientation = DetailOrientationPlugin.this.activity.getRequestedOrientation();
                        if (requestedOrientation != 0) {
                            if (requestedOrientation != 1) {
                                if (requestedOrientation != 6) {
                                    if (requestedOrientation != 8) {
                                        if (requestedOrientation == 9) {
                                            deviceOrientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT;
                                        }
                                    } else {
                                        deviceOrientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE;
                                    }
                                } else {
                                    deviceOrientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_LANDSCAPE;
                                }
                            }
                        } else {
                            deviceOrientation = DeviceOrientationHelper.DeviceOrientation.ORIENTATION_LANDSCAPE;
                        }
                        DetailOrientationPlugin.this.orientationHelper.currentOrientation = deviceOrientation;
                        TLog.loge("DetailPage", "OrientationPlugin", "ContentObserver onChange currentOrientation=" + DetailOrientationPlugin.this.activity.getRequestedOrientation());
                    }
                }
            }
        };
        this.skipSmallScreen = false;
        this.mAttachToParent = true;
        // The context's activity must be non-null, because getApplication is called on it right
        // away.
        this.activity = playerContext.getActivity();
        this.application = this.activity.getApplication();
        this.containerView = playerContext.getPlayerContainerView();
        this.orientationTip = new PlayerOrientationTip(this.application);
        // Registration is what routes the activity's configuration changes into
        // onConfigurationChanged.
        if (playerContext.getActivityCallbackManager() != null) {
            playerContext.getActivityCallbackManager().addConfigurationChangeListener(this);
        }
        // Registers every @Subscribe method of this class on the player's event bus.
        playerContext.getEventBus().register(this);
        PlayerContext playerContext2 = this.mPlayerContext;
        // In browse mode no sensor helper is created, which is why every later use checks
        // orientationHelper for null.
        if (playerContext2 != null && ServiceFacade.isBrowseMode(playerContext2.getContext())) {
            this.orientationHelper = null;
        } else {
            DeviceOrientationHelper deviceOrientationHelper = new DeviceOrientationHelper(this.activity, this);
            this.orientationHelper = deviceOrientationHelper;
            // The helper starts disabled. Only the orientation_enable event turns it on.
            deviceOrientationHelper.disable();
        }
        // Watches the system auto-rotate setting. If registration throws SecurityException the
        // plugin is still built, but the observer never fires.
        try {
            this.application.getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, this.contentObserver);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Copies the configuration, so the orientation overrides below change only the value given
        // to applyConfiguration and leave the activity's own configuration alone.
        Configuration configuration = new Configuration(this.activity.getResources().getConfiguration());
        // The remote config defaults to "1", so the check runs unless the config turns it off.
        if ("1".equals(RemoteConfig.getConfig("one_config_detail_page", "enable_pip_error_check", "1"))) {
            if (!PlayerUtils.isForcePortrait()) {
                // A configuration much smaller than the real display means a wrongly reported window: treat it as portrait.
                boolean pipError = false;
                if (this.activity != null && this.activity.getWindowManager() != null && this.activity.getResources() != null && this.activity.getWindowManager().getDefaultDisplay() != null) {
                    Configuration configuration2 = this.activity.getResources().getConfiguration();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    MiscUtils.fillDisplayMetrics(this.activity, displayMetrics);
                    if (displayMetrics.density != 0.0F) {
                        // Compares the reported window size with the physical display in dp. For
                        // example, a 1080x2340 display at density 3 gives 780 dp, so a
                        // configuration whose larger side is under 585 dp (0.75 × 780) is treated
                        // as portrait.
                        int maxScreenDp = (int) (Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density);
                        if (Math.max(configuration2.screenWidthDp, configuration2.screenHeightDp) < maxScreenDp * 0.75) {
                            pipError = true;
                        }
                    }
                }
                if (pipError) {
                    configuration.orientation = 1;
                }
            } else {
                // When portrait is forced, the starting configuration is always treated as
                // portrait.
                configuration.orientation = 1;
            }
        }
        // Opening in landscape records that full screen was used and switches ModeManager to mode
        // 1 before the layout is applied.
        boolean isLandscape = configuration.orientation == 2;
        if (isLandscape) {
            this.hasBeenInFullScreen = true;
            ModeManager.changeScreenMode(playerContext, 1);
        }
        // Picks the initial layout, system UI and screen-mode event, the same way a later
        // configuration change would.
        applyConfiguration(configuration);
        // If the container has no parent yet, a task built with this plugin is posted on the
        // container to run 10 ms later.
        if (this.containerView.getParent() == null) {
            this.containerView.postDelayed(new OrientationUpdateTask(this), 10L);
        }
    }

    /**
     * Used by the rotation runnables. It reads the cached setting (useCache is true), so the value
     * is the one last refreshed by the observer or by the first read, and it logs that value
     * through TLogReporter.
     */
    public static boolean reportAutoRotateState(DetailOrientationPlugin detailOrientationPlugin, Context context) {
        boolean isAutoRotateOn = detailOrientationPlugin.isAutoRotateOn(context, true);
        TLogReporter.getInstance().reportTLog("播放器插件", "播放页-转屏", "autoRotateOn = " + isAutoRotateOn);
        return isAutoRotateOn;
    }

    /**
     * Picks one layout for a configuration. In landscape it sets full-screen flags and the full
     * layout, except in multi-window without picture-in-picture, where it only sets the flags. In
     * portrait the order is: vertical full if verticalFullScreen is set, vertical small if
     * vertical mode or vertical style applies, vertical full for full-screen-only or Genz entry,
     * and the small 16:9 layout otherwise.
     */
    public final void applyConfiguration(Configuration configuration) {
        boolean isLand = configuration.orientation == 2;
        DetailUtils.reportStateLog("changeConfiguration island=" + isLand + ",mIsVerticalFullScreen=" + this.verticalFullScreen);
        if (isLand) {
            updateSystemUi(true);
            Activity activity2 = this.activity;
            // A small window is checked before multi-window, so a small window gets the full
            // layout even if it is also in multi-window mode.
            if (activity2 != null && LoginHelper.isSmallWindow(activity2)) {
                DetailUtils.reportStateLog("setPlayerFullScreen");
                this.verticalFullScreen = false;
                setFullLayout();
                notifyScreenMode(1);
            } else if (isInMultiWindowWithoutPip()) {
                DetailUtils.reportStateLog("isInMultiWindowMode return");
            } else {
                DetailUtils.reportStateLog("setPlayerFullScreen");
                this.verticalFullScreen = false;
                setFullLayout();
                notifyScreenMode(1);
            }
            // The landscape path returns here, so orientationRequested is reset only on the
            // portrait paths.
            return;
        } else if (this.verticalFullScreen) {
            updateSystemUi(true);
            setVerticalFullLayout();
        } else if (isVerticalModeEnabled() || DetailUtil.isVerticalStyle(this.activity)) {
            updateSystemUi(false);
            DetailUtils.reportStateLog("setPlayerSmallVertical");
            this.verticalFullScreen = false;
            setVerticalSmallLayout();
            notifyScreenMode(0);
        } else if (AppConfig.getInstance().isFullScreenOnly() || PlayerIntentData.isFromGenz) {
            updateSystemUi(true);
            setVerticalFullLayout();
        } else {
            updateSystemUi(false);
            setPlayerSmall();
        }
        // The orientation request has been met by a portrait configuration, so the helper's flag
        // is cleared.
        DeviceOrientationHelper deviceOrientationHelper = this.orientationHelper;
        if (deviceOrientationHelper != null) {
            deviceOrientationHelper.orientationRequested = false;
        }
    }

    /**
     * Requests sensor landscape (6) normally, or fixed landscape (0) when the screen is locked, so
     * the sensor cannot flip a locked player. The layout follows later, when
     * onConfigurationChanged calls applyConfiguration.
     */
    public final void goFullScreen() {
        if (this.activity != null) {
            this.verticalFullScreen = false;
            boolean isLockScreen = ModeManager.isLockScreen(this.mPlayerContext);
            DetailUtils.reportStateLog("goFullScreen  isLockScreen=" + isLockScreen + " ,mIsVerticalFullScreen=" + this.verticalFullScreen);
            if (!isLockScreen) {
                this.activity.setRequestedOrientation(6);
            } else {
                this.activity.setRequestedOrientation(0);
            }
            DeviceOrientationHelper deviceOrientationHelper = this.orientationHelper;
            if (deviceOrientationHelper != null) {
                deviceOrientationHelper.orientationRequested = true;
            }
        }
    }

    /**
     * Sets verticalFullScreen first, so the next applyConfiguration takes the vertical full
     * branch. When the activity is already portrait, no configuration change will arrive, so the
     * configuration is applied here directly before portrait is requested.
     */
    public final void goVertical() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            this.verticalFullScreen = true;
            boolean hasChangeConfiguration = false;
            if (activity2.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyConfiguration(this.activity.getResources().getConfiguration());
                hasChangeConfiguration = true;
            }
            this.activity.setRequestedOrientation(1);
            DetailUtils.reportStateLog("goVertical mIsVerticalFullScreen=" + this.verticalFullScreen + ",hasChangeConfiguration=" + hasChangeConfiguration);
            DeviceOrientationHelper deviceOrientationHelper = this.orientationHelper;
            if (deviceOrientationHelper != null) {
                deviceOrientationHelper.orientationRequested = true;
            }
        }
    }

    /**
     * True only when multi-window is supported, the activity is in multi-window mode, and the
     * sticky pip-button event is missing or false. That event's data must be a Boolean.
     */
    public final boolean isInMultiWindowWithoutPip() {
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext == null) {
            return false;
        }
        Event stickyEvent = playerContext.getEventBus().getStickyEvent("kubus://player/notification/is_pip_btn_click");
        boolean pipClicked = stickyEvent != null && ((Boolean) stickyEvent.data).booleanValue();
        return FeatureSwitch.isMultiWindowSupported() && this.activity != null && this.activity.isInMultiWindowMode() && !pipClicked;
    }

    /**
     * True when there is no player, when the player's state is none of 0, 10 or 11, or when a
     * sales item is selected in the anthology helper. The rotation callbacks do nothing when it is
     * false.
     */
    public final boolean isPlayerActive() {
        return this.mPlayerContext.getPlayer() == null || (this.mPlayerContext.getPlayer().getCurrentState() != 0 && this.mPlayerContext.getPlayer().getCurrentState() != 10 && this.mPlayerContext.getPlayer().getCurrentState() != 11) || AnthologyActivityHelperProvider.INS.hasSalesSelected(this.activity);
    }

    /**
     * False in simple detail mode or when the player, page or scene blocks vertical mode.
     * Otherwise it needs a vertical video with play info and realVideoStarted, so it stays false
     * during ads and until on_real_video_start arrives.
     */
    public final boolean isVerticalModeEnabled() {
        if (DetailFeatureSwitches.isSimpleDetailMode()) {
            return false;
        }
        if (VerticalModeChecker.isBlockedByPlayer(this.mPlayerContext) || VerticalModeChecker.isBlockedByPage(this.mPlayerContext) || PlayerSceneChecker.isVerticalUnsupported(this.mPlayerContext)) {
            return false;
        }
        PlayerContext playerContext = this.mPlayerContext;
        return (playerContext.getPlayer() != null && playerContext.getPlayer().getPlayVideoInfo() != null && DetailUtil.isVerticalVideo(playerContext.getPlayer())) && this.realVideoStarted;
    }

    /**
     * Posted as sticky, so components that subscribe later still see the last mode. Within this
     * class, 0 means small, 1 means full and 2 means vertical full screen.
     */
    public final void notifyScreenMode(int mode) {
        Event event = new Event();
        event.type = "kubus://player/notification/on_screen_mode_changed";
        event.data = Integer.valueOf(mode);
        this.mPlayerContext.getEventBus().postSticky(event);
        DetailUtils.reportStateLog("notifyScreenOrientationChange mode=" + mode);
    }

    /**
     * Acts only when the reset switch is on and the player is unfolded. The state is set back to
     * ZOOMED_SMALL even if the player is not on the small screen, but the layout changes only when
     * it is.
     */
    public final void resetVerticalZoom() {
        if (DetailFeatureSwitches.getResetStateEnabled() && this.zoomState == State.ZOOMED_VERTICAL) {
            this.zoomState = State.ZOOMED_SMALL;
            if (ModeManager.isSmallScreen(this.mPlayerContext)) {
                this.verticalFullScreen = false;
                Boolean bool = DetailFeatureSwitches.focusPlayerResetEnabled;
                // The remote value is read once and kept in the static field. With it on, the
                // small layout and a mode-0 event are applied; with it off, only the layout is
                // applied.
                if (bool != null ? bool.booleanValue() : (DetailFeatureSwitches.focusPlayerResetEnabled = MiscUtils.getBooleanConfig("is_focus_player", "reset_player_container", "1")).booleanValue()) {
                    setPlayerSmall();
                } else {
                    setSmallLayout();
                }
            }
        }
    }

    /**
     * Sets the container and each parent up to the head panel to MATCH_PARENT (-1). It does
     * nothing while the container has no layout params or a fold/unfold is running.
     */
    public final void setFullLayout() {
        ViewGroup.LayoutParams layoutParams = this.containerView.getLayoutParams();
        if (layoutParams == null || this.zoomState == State.ZOOMING) {
            Logger2.logErrorWithTag(LogTags.LAYOUT_TAG, "setSmall with null layoutParams");
            DetailUtils.reportStateLog("setSmall with null layoutParams");
            return;
        }
        layoutParams.width = -1;
        layoutParams.height = -1;
        setParentsHeight(this.containerView, -1);
        Log.e("OrientationPlugin", "setFullLayoutParam mContainerView.requestLayout");
        DetailUtils.reportStateLog("setFullLayoutParam mContainerView.requestLayout");
        this.containerView.requestLayout();
        // Lets onScreenModeChange know that the next multi-window toggle should go back to the
        // small layout.
        this.fullLayoutApplied = true;
    }

    public final void setPlayerSmall() {
        DetailUtils.reportStateLog("setPlayerSmall");
        this.verticalFullScreen = false;
        setSmallLayout();
        notifyScreenMode(0);
    }

    /**
     * Does nothing at all in multi-window without picture-in-picture: the flag is not set and no
     * event is sent. Otherwise it posts mode 2 even when the layout params are missing and no
     * resize took place.
     */
    public final void setVerticalFullLayout() {
        if (!isInMultiWindowWithoutPip()) {
            this.verticalFullScreen = true;
            ViewGroup.LayoutParams layoutParams = this.containerView.getLayoutParams();
            if (layoutParams == null) {
                Logger2.logErrorWithTag(LogTags.LAYOUT_TAG, "setSmall with null layoutParams");
            } else {
                layoutParams.width = -1;
                layoutParams.height = -1;
                setParentsHeight(this.containerView, -1);
                Log.e("OrientationPlugin", "setVerticalLayoutParam mContainerView.requestLayout");
                this.containerView.requestLayout();
            }
            notifyScreenMode(2);
        }
    }

    /**
     * Gives a portrait player two thirds of the screen height and refreshes both height bounds.
     * Parents are set to WRAP_CONTENT (-2), so they follow the container. It changes neither
     * zoomState nor the screen-mode event.
     */
    public final void setVerticalSmallLayout() {
        if (this.activity != null) {
            ViewGroup.LayoutParams layoutParams = this.containerView.getLayoutParams();
            if (layoutParams == null) {
                Logger2.logErrorWithTag(LogTags.LAYOUT_TAG, "setVerticalSmall with null layoutParams");
                return;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) this.activity.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            layoutParams.width = -1;
            // For a 1080x2340 screen: 2340 × 2 / 3 = 1560 px for the container and
            // verticalSmallHeight, and ceil(1080 × 9 / 16) = ceil(607.5) = 608 px for smallHeight.
            double verticalHeight = heightPixels * 2 / 3.0F;
            layoutParams.height = (int) Math.ceil(verticalHeight);
            this.smallHeight = (int) Math.ceil(widthPixels * 9 / 16.0F);
            this.verticalSmallHeight = (int) Math.ceil(verticalHeight);
            setParentsHeight(this.containerView, -2);
            Log.e("OrientationPlugin", "setVerticalSmallLayoutParam mContainerView.requestLayout");
            this.containerView.requestLayout();
        }
    }

    /**
     * Acts only on DetailPlayerActivity. Any pending delayed update is cancelled first, so a late
     * full-screen task cannot overwrite a non-full request.
     */
    public final void updateSystemUi(boolean full) {
        // With the window-mode check on, a small window never gets the full-screen flags.
        if (full && this.activity != null && LoginHelper.isWindowModeCheckEnabled() && LoginHelper.isSmallWindow(this.activity)) {
            full = false;
        }
        DetailUtils.reportStateLog("updateSystemUI full=" + full);
        if (this.activity instanceof DetailPlayerActivity) {
            View decorView = this.activity.getWindow().getDecorView();
            // In split screen a full-screen request returns here without cancelling or changing
            // anything.
            if (LoginHelper.isSplitScreen(this.activity) && full) {
                return;
            }
            if (this.systemUiTask != null) {
                decorView.removeCallbacks(this.systemUiTask);
            }
            if (full) {
                // Behind a switch, the full-screen flags are applied 200 ms later through
                // SystemUiRunnable instead of at once.
                if (DetailFeatureSwitches.isSystemUiDelayUpdate()) {
                    SystemUiRunnable systemUiRunnable = new SystemUiRunnable(decorView, 5895);
                    this.systemUiTask = systemUiRunnable;
                    decorView.postDelayed(systemUiRunnable, 200L);
                    return;
                }
                decorView.setSystemUiVisibility(5895);
                return;
            }
            decorView.setSystemUiVisibility(256);
        }
    }

    /**
     * Resizes the vertical small player by a pixel delta taken from the Integer under "value" in
     * the event's map. The result is clamped to [smallHeight, verticalSmallHeight]. The maximum is
     * applied last, so it wins if the bounds cross.
     */
    @Subscribe(eventType = {"kubus://player/request/change_player_size"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void changePlayerSize(Event event) {
        int intValue = ((Integer) ((Map) event.data).get("value")).intValue();
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("changeVerticalSmallPlayerSize", "distance:=" + intValue);
            Logger2.logVerbose("changeVerticalSmallPlayerSize", "height before" + this.containerView.getLayoutParams().height);
        }
        if (this.activity != null) {
            // Computes the bounds here if no layout method has set them yet, using the same
            // formulas as setVerticalSmallLayout.
            if (this.smallHeight == 0 || this.verticalSmallHeight == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) this.activity.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                this.smallHeight = (int) Math.ceil(widthPixels * 9 / 16.0F);
                this.verticalSmallHeight = (int) Math.ceil(heightPixels * 2 / 3.0F);
            }
            // For example, a height of 700 with a delta of -200 gives 500, which is raised to the
            // 608 minimum on a 1080-wide screen; 1500 + 200 would be cut to 1560.
            int newHeight = this.containerView.getLayoutParams().height + intValue;
            int minHeight = this.smallHeight;
            if (newHeight < minHeight) {
                newHeight = minHeight;
            }
            int maxHeight = this.verticalSmallHeight;
            if (newHeight > maxHeight) {
                newHeight = maxHeight;
            }
            this.containerView.getLayoutParams().height = newHeight;
            setParentsHeight(this.containerView, -2);
            Log.e("OrientationPlugin", "changeVerticalSmallLayoutParam mContainerView.requestLayout");
            this.containerView.requestLayout();
            if (debugEnabled) {
                Logger2.logVerbose("changeVerticalSmallPlayerSize", "height after" + this.containerView.getLayoutParams().height);
            }
        }
    }

    /**
     * Forces the small layout only when a player exists and is ready.
     */
    @Subscribe(eventType = {"kubus://detailbase/notify/notify_detail_force_change_playerview_small"}, priority = 3, threadMode = ThreadMode.MAIN)
    public void forceChangePlayerViewSmall(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("OrientationPlugin", "forceChangePlayerViewSmall");
        }
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null && DetailUtil.isPlayerReady(playerContext.getPlayer())) {
            setSmallLayout();
        }
    }

    /**
     * Forces the small layout with no state checks.
     */
    @Subscribe(eventType = {"kubus://detailbase/player/force_reset_small_screen"})
    public void forceResetSmallScreen(Event event) {
        setSmallLayout();
    }

    /**
     * Forces the vertical small layout with no state checks.
     */
    @Subscribe(eventType = {"kubus://detailbase/player/force_reset_vertical_small_screen"})
    public void forceResetVerticalSmallScreen(Event event) {
        setVerticalSmallLayout();
    }

    /**
     * Answers with the container's current layout height. This can be -1 (MATCH_PARENT) in full
     * screen.
     */
    @Subscribe(eventType = {"kubus://player/request/get_player_current_height"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getCurrentSmallHeight(Event event) {
        this.mPlayerContext.getEventBus().response(event, Integer.valueOf(this.containerView.getLayoutParams().height));
    }

    /**
     * Answers with the 16:9 height, or 0 if it has not been computed yet.
     */
    @Subscribe(eventType = {"kubus://player/request/get_player_small_height"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getPlayerSmallHeight(Event event) {
        this.mPlayerContext.getEventBus().response(event, Integer.valueOf(this.smallHeight));
    }

    /**
     * Answers with the two-thirds height, or 0 if it has not been computed yet.
     */
    @Subscribe(eventType = {"kubus://player/request/get_player_vertical_small_height"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getPlayerVerticalSmallHeight(Event event) {
        this.mPlayerContext.getEventBus().response(event, Integer.valueOf(this.verticalSmallHeight));
    }

    /**
     * Applies full-screen system UI, still subject to the small-window and split-screen rules in
     * updateSystemUi.
     */
    @Subscribe(eventType = {"kubus://systemui/notification/system_ui_hide"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void hideSystemUi(Event event) {
        updateSystemUi(true);
    }

    /**
     * Tells the caller whether real content has started since the last new request or ad start.
     */
    @Subscribe(eventType = {"kubus://notification/is_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isRealVideoStart(Event event) {
        this.mPlayerContext.getEventBus().response(event, Boolean.valueOf(this.realVideoStarted));
    }

    /**
     * Stops sensor callbacks, drops pending rotation runnables, unregisters the observer and
     * clears activity. setSmallLayout, setVerticalSmallLayout and the rotation runnables check
     * activity, so they stop acting after this.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        DeviceOrientationHelper deviceOrientationHelper = this.orientationHelper;
        if (deviceOrientationHelper != null) {
            deviceOrientationHelper.disable();
        }
        this.handler.removeCallbacksAndMessages(null);
        this.application.getContentResolver().unregisterContentObserver(this.contentObserver);
        this.contentObserver = null;
        this.activity = null;
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityPause(Event event) {
        // Pauses the orientation tip, then re-applies full-screen flags if the player is full or
        // vertical full.
        this.orientationTip.paused = true;
        if (ModeManager.isFullScreen(this.mPlayerContext) || ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
            updateSystemUi(true);
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_resume"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityResume(Event event) {
        this.orientationTip.paused = false;
        if (ModeManager.isFullScreen(this.mPlayerContext) || ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
            updateSystemUi(true);
        }
        // Resume also ends the stopped state that onStart may have set.
        this.activityStopped = false;
    }

    @Subscribe(eventType = {"kubus://detailbase/notify/on_click_anthlogy_activity"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onAnthologyActivityClick(Event event) {
        resetVerticalZoom();
    }

    /**
     * Ignored while a theme refresh is running. Otherwise every system configuration change goes
     * through applyConfiguration.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (DetailThemeSwitcher.themeRefreshing) {
            return;
        }
        DetailUtils.reportStateLog("onConfigurationChanged ~~ system~");
        applyConfiguration(configuration);
    }

    /**
     * The event data is not read. Any show/hide change of the controls re-applies full-screen
     * flags while in a full mode.
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlHide(Event event) {
        if (ModeManager.isFullScreen(this.mPlayerContext) || ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
            updateSystemUi(true);
        }
    }

    /**
     * Only tracking: a scale gesture ending with false outside the small screen sends a
     * "fullplayer_back" click. vid and sid are empty strings when there is no video info. No
     * layout changes.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scale_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureScaleEnd(Event event) {
        Object obj = event.data;
        if (obj instanceof Boolean && !((Boolean) obj).booleanValue() && !ModeManager.isSmallScreen(this.mPlayerContext)) {
            if (this.mPlayerContext != null && this.mPlayerContext.getPlayer() != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("vid", this.mPlayerContext.getPlayer().getVideoInfo() != null ? PlayerDataUtils.getVid(this.mPlayerContext) : "");
                hashMap.put("sid", this.mPlayerContext.getPlayer().getVideoInfo() != null ? PlayerDataUtils.getShowId(this.mPlayerContext) : "");
                hashMap.put("fh", "1");
                PlayerUtHelper.trackClick("fullplayer_back", hashMap, "fullplayer.back");
            }
        }
    }

    /**
     * Only for vertical-style pages. It forces the small layout unless the player is ready or the
     * container is already at smallHeight.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoSuccess(Event event) {
        if (DetailUtil.isVerticalStyle(this.activity)) {
            if (DetailUtil.isPlayerReady(this.mPlayerContext.getPlayer()) || this.containerView.getLayoutParams().height == this.smallHeight) {
                return;
            }
            setSmallLayout();
        }
    }

    /**
     * The same event also reaches onPlayerNewRequest. This handler only undoes the vertical
     * unfold, unless a skip is pending.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        if (!this.skipSmallScreen) {
            resetVerticalZoom();
        }
    }

    /**
     * Returns to the small layout when playback ends on a vertical video shown on the small
     * screen.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 3, threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("OrientationPlugin", "Vertical ON_PLAYER_COMPLETION");
        }
        if (isVerticalModeEnabled() && ModeManager.isSmallScreen(this.mPlayerContext)) {
            setSmallLayout();
        }
    }

    /**
     * Every new request and every ad start clears realVideoStarted, which keeps
     * isVerticalModeEnabled false until real content starts again.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start", "kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerNewRequest(Event event) {
        this.realVideoStarted = false;
        // Resets to the small layout unless a skip is pending, the player is not small, an unfold
        // has marked animating, or the page is vertical style. The height check avoids a relayout
        // when it is already small.
        if (!this.skipSmallScreen && ModeManager.isSmallScreen(this.mPlayerContext) && !this.animating && !DetailUtil.isVerticalStyle(this.activity)) {
            if (this.containerView.getLayoutParams().height == this.smallHeight) {
                return;
            }
            setSmallLayout();
        }
    }

    /**
     * On real content start, a vertical video on the small screen gets the vertical small layout
     * unless it already has that height. If a skip was pending, the skip is only cleared and
     * nothing is resized.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRealVideoStart(Event event) {
        this.realVideoStarted = true;
        if (!this.skipSmallScreen) {
            if (isVerticalModeEnabled() && ModeManager.isSmallScreen(this.mPlayerContext)) {
                if (this.containerView.getLayoutParams().height == this.verticalSmallHeight) {
                    return;
                }
                setVerticalSmallLayout();
                return;
            }
            return;
        }
        this.skipSmallScreen = false;
    }

    /**
     * The data must be a Boolean. Locking in landscape pins fixed landscape (0) for rotation 0 or
     * 1 and reverse landscape (8) otherwise. Locking in portrait changes nothing. Unlocking always
     * requests sensor landscape (6).
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_lock_state_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenLockStateChange(Event event) {
        boolean booleanValue = ((Boolean) event.data).booleanValue();
        if (booleanValue) {
            Activity activity2 = this.activity;
            if (activity2 != null && activity2.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int rotation = MiscUtils.getRotation(this.activity);
                if (rotation == 0 || rotation == 1) {
                    this.activity.setRequestedOrientation(0);
                    DetailUtils.reportStateLog("lockScreen landScape");
                } else {
                    this.activity.setRequestedOrientation(8);
                    DetailUtils.reportStateLog("lockScreen reverse landScape");
                }
            }
        } else {
            Activity activity3 = this.activity;
            if (activity3 != null) {
                activity3.setRequestedOrientation(6);
                DetailUtils.reportStateLog("unLockScreen sensor landScape");
            }
        }
        DetailUtils.reportStateLog("onScreenLockStateChange isLock=" + booleanValue);
    }

    /**
     * Mode 0 returns to portrait small, mode 1 goes full, mode 2 goes vertical full. Each mode
     * only requests an orientation, and the layout follows in applyConfiguration.
     */
    @Subscribe(eventType = {"kubus://player/request/screen_mode_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer num = (Integer) event.data;
        if (num != null) {
            DetailUtils.reportStateLog("onScreenModeChange mode=" + num);
            int intValue = num.intValue();
            if (intValue != 0) {
                if (intValue == 1) {
                    // A vertical video goes to vertical full screen. If it is already there and
                    // the app is full-screen-only, it goes to landscape full screen instead. Other
                    // videos go to landscape full screen unless already there.
                    if (this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getPlayVideoInfo() == null || !DetailUtil.isVerticalVideo(this.mPlayerContext.getPlayer())) {
                        if (!ModeManager.isFullScreen(this.mPlayerContext)) {
                            goFullScreen();
                        }
                    } else if (!ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
                        goVertical();
                    } else if (AppConfig.getInstance().isFullScreenOnly()) {
                        goFullScreen();
                    }
                    // In multi-window the layout is also switched directly between small and full,
                    // based on fullLayoutApplied.
                    if (FeatureSwitch.isMultiWindowSupported() && getPlayerContext().getActivity() != null && getPlayerContext().getActivity().isInMultiWindowMode()) {
                        if (this.fullLayoutApplied) {
                            setSmallLayout();
                        } else {
                            setFullLayout();
                        }
                    }
                } else if (intValue == 2 && !ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
                    goVertical();
                }
            } else if (!ModeManager.isSmallScreen(this.mPlayerContext) && !AppConfig.getInstance().isFullScreenOnly() && this.activity != null) {
                boolean hasChangeConfiguration = false;
                this.verticalFullScreen = false;
                if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    applyConfiguration(this.activity.getResources().getConfiguration());
                    hasChangeConfiguration = true;
                }
                this.activity.setRequestedOrientation(1);
                DeviceOrientationHelper deviceOrientationHelper = this.orientationHelper;
                if (deviceOrientationHelper != null) {
                    deviceOrientationHelper.orientationRequested = true;
                }
                DetailUtils.reportStateLog("goSmall mIsVerticalFullScreen=" + this.verticalFullScreen + ",hasChangeConfiguration=" + hasChangeConfiguration);
            }
        }
    }

    /**
     * Handles both start and stop. activityStopped becomes true on stop and false on start, but
     * only while the switch is on.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_start", "kubus://activity/notification/on_activity_stop"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStart(Event event) {
        if (ModeManager.isFullScreen(this.mPlayerContext) || ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
            updateSystemUi(true);
        }
        if (DetailFeatureSwitches.getStopOrientationDisabled()) {
            this.activityStopped = "kubus://activity/notification/on_activity_stop".equals(event.type);
        }
    }

    /**
     * Runs the fold/unfold animation for vertical video on the small screen, and not in
     * picture-in-picture. Both "video_mode" and "anim_duration" must hold Integers. Mode 1 unfolds
     * and is allowed only from ZOOMED_SMALL; any other mode folds and is allowed only from
     * ZOOMED_VERTICAL. Wrong states are logged and ignored.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_vertical_video_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onVerticalVideoShow(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("OrientationPlugin", "onVerticalVideoShow called");
        }
        if (!ModeManager.isPictureInPicture(this.mPlayerContext)) {
            Map map = (Map) event.data;
            if (map != null && ModeManager.isSmallScreen(this.mPlayerContext)) {
                final int videoMode = ((Integer) map.get("video_mode")).intValue();
                int animDuration = ((Integer) map.get("anim_duration")).intValue();
                if (videoMode == 1) {
                    State state = this.zoomState;
                    if (state == State.ZOOMING || state == State.ZOOMED_VERTICAL) {
                        Logger2.logErrorWithTag("OrientationPlugin", "doUnfoldAnim Error" + this.zoomState);
                        return;
                    }
                    // Set before the animation starts, so a new request arriving during the unfold
                    // does not shrink the player.
                    this.animating = true;
                    PlayerUtils.doUnfoldAnim2(this.mPlayerContext, animDuration, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("OrientationPlugin", "doUnfoldAnim onAnimationEnd");
                            }
                            DetailOrientationPlugin.this.zoomState = State.ZOOMED_VERTICAL;
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("OrientationPlugin", "doUnfoldAnim onAnimationStart");
                            }
                            DetailOrientationPlugin.this.zoomState = State.ZOOMING;
                        }
                    });
                    return;
                }
                State state2 = this.zoomState;
                if (state2 == State.ZOOMING || state2 == State.ZOOMED_SMALL) {
                    Logger2.logErrorWithTag("OrientationPlugin", "doFoldAnim Error" + this.zoomState);
                    return;
                }
                this.animating = false;
                PlayerUtils.doFoldAnim2(this.mPlayerContext, animDuration, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        super.onAnimationCancel(animator);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("OrientationPlugin", "doFoldAnim onAnimationCancel");
                        }
                        if (ModeManager.isSmallScreen(DetailOrientationPlugin.this.mPlayerContext)) {
                            DetailOrientationPlugin.this.setPlayerSmall();
                        }
                        if (((DetailFeatureSwitches) null).getFocusCancelAnimEnabled() && ModeManager.isFullScreen(DetailOrientationPlugin.this.mPlayerContext)) {
                            DetailOrientationPlugin.this.zoomState = State.ZOOMED_SMALL;
                            DetailOrientationPlugin.this.setFullLayout();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("OrientationPlugin", "doFoldAnim onAnimationEnd");
                        }
                        // The state is reset before the layout change, so setFullLayout is no
                        // longer blocked by ZOOMING. The end of the animation is announced only
                        // when the small layout was applied.
                        DetailOrientationPlugin.this.zoomState = State.ZOOMED_SMALL;
                        if (ModeManager.isSmallScreen(DetailOrientationPlugin.this.mPlayerContext)) {
                            DetailOrientationPlugin.this.setPlayerSmall();
                            PlayerUtils.notifyVerticalVideoShowAnimEnd(DetailOrientationPlugin.this.mPlayerContext, videoMode);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        DetailOrientationPlugin.this.zoomState = State.ZOOMING;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("OrientationPlugin", "doFoldAnim onAnimationStart");
                        }
                    }
                });
            }
        }
    }

    /**
     * No cleanup here. Teardown happens in onActivityDestroy.
     */
    @Override
    public void onRelease() {
    }

    /**
     * Failures while answering are caught and printed, so the caller simply gets no answer.
     */
    @Subscribe(eventType = {"kubus://detailbase/request/get_has_been_in_full_screen"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestHasBeenInFullScreen(Event event) {
        try {
            this.mPlayerContext.getEventBus().response(event, Boolean.valueOf(this.hasBeenInFullScreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only while a fold or unfold is running.
     */
    @Subscribe(eventType = {"kubus://detailbase/request/get_player_on_focused_ad_animing"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void requestPlayerAnimStatus(Event event) {
        try {
            this.mPlayerContext.getEventBus().response(event, Boolean.valueOf(this.zoomState == State.ZOOMING));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers with the State enum value itself, not a boolean.
     */
    @Subscribe(eventType = {"kubus://detailbase/request/get_player_on_focused_status"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void requestPlayerFocusedState(Event event) {
        try {
            this.mPlayerContext.getEventBus().response(event, this.zoomState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops sensor-driven rotation. The constructor state and this event are the only places it is
     * disabled without a new enable check.
     */
    @Subscribe(eventType = {"kubus://screen/notification/orientation_disable"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setOrientationDisable(Event event) {
        DeviceOrientationHelper deviceOrientationHelper = this.orientationHelper;
        if (deviceOrientationHelper != null) {
            deviceOrientationHelper.disable();
        }
        DetailUtils.reportStateLog("setOrientationDisable");
    }

    /**
     * Enables the sensor unless the activity is in browse mode or simple full screen, in which
     * case it disables it. With no player context it enables.
     */
    @Subscribe(eventType = {"kubus://screen/notification/orientation_enable"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setOrientationEnable(Event event) {
        if (this.mPlayerContext == null || (!ServiceFacade.isBrowseMode(this.mPlayerContext.getActivity()) && !PlayerUtils2.isSimpleFullScreen(this.mPlayerContext.getActivity()))) {
            DeviceOrientationHelper deviceOrientationHelper = this.orientationHelper;
            if (deviceOrientationHelper != null) {
                deviceOrientationHelper.enable();
            }
            DetailUtils.reportStateLog("setOrientationEnable");
            return;
        }
        DeviceOrientationHelper deviceOrientationHelper2 = this.orientationHelper;
        if (deviceOrientationHelper2 != null) {
            deviceOrientationHelper2.disable();
        }
        DetailUtils.reportStateLog("setOrientationDisable");
    }

    /**
     * On list scroll, shrinks a vertical small player back to 16:9 once the list has left the top.
     * If the list is missing, it counts as at the top and nothing changes. Nothing changes either
     * while the nested scroll reports collapsed, or when the container is not taller than
     * smallHeight.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_cms_recycle_view_scrolled"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void setVerticalVideoSmallLayoutParam(Event event) {
        if (isVerticalModeEnabled() && ModeManager.isSmallScreen(this.mPlayerContext)) {
            PlayerContext playerContext = this.mPlayerContext;
            Event stickyEvent;
            Object data;
            RecyclerView recyclerView;
            // The list comes from the sticky get_recycle_view event, whose data must be a map
            // holding a RecyclerView under "value".
            if (playerContext != null && (stickyEvent = playerContext.getEventBus().getStickyEvent("kubus://request/get_recycle_view")) != null && (data = stickyEvent.data) != null) {
                recyclerView = (RecyclerView) ((Map) data).get("value");
            } else {
                recyclerView = null;
            }
            boolean onScrollTop = true;
            if (recyclerView != null) {
                // canScrollVertically(-1) is true when content can still scroll up, meaning the
                // list is not at its top.
                onScrollTop = !recyclerView.canScrollVertically(-1);
            }
            boolean debug = DebugConfig.isDebug();
            boolean collapsed = false;
            if (debug) {
                Logger2.logVerbose("changeVerticalSmallPlayerSize", "OnScrollTop:" + onScrollTop);
            }
            if (!onScrollTop) {
                PlayerContext playerContext2 = this.mPlayerContext;
                if (playerContext2 != null) {
                    Object response = PlayerUtils2.request(playerContext2, "kubus://request/is_nested_scroll_state_collapsed");
                    if (response instanceof Boolean) {
                        collapsed = (Boolean) response;
                    }
                }
                if (!collapsed && this.containerView.getLayoutParams().height > this.smallHeight) {
                    setSmallLayout();
                }
            }
        }
    }

    /**
     * Sets the flag that makes the next resets skip and that the next real-video-start clears.
     */
    @Subscribe(eventType = {"kubus://detailbase/player/skip_reset_small_screen"})
    public void skipRestSmallScreen(Event event) {
        this.skipSmallScreen = true;
    }

    /**
     * Does nothing without an activity or in browse mode. Sets the width to MATCH_PARENT and the
     * height to 16:9 of the screen width, or everything to MATCH_PARENT in picture-in-picture.
     * Clears fullLayoutApplied in both cases.
     */
    public final void setSmallLayout() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            PlayerContext playerContext = this.mPlayerContext;
            if (playerContext == null || playerContext.getContext() == null || !ServiceFacade.isBrowseMode(this.mPlayerContext.getContext())) {
                ViewGroup.LayoutParams layoutParams = this.containerView.getLayoutParams();
                if (layoutParams == null) {
                    Logger2.logErrorWithTag(LogTags.LAYOUT_TAG, "setSmall with null layoutParams");
                    return;
                }
                DisplayMetrics displayMetrics;
                Boolean bool = DetailFeatureSwitches.replaceWidthEnabled;
                // The width source is picked by a remote switch read once and kept in a static
                // field: DetailUtil's metrics when it is on, the default display's metrics when it
                // is off.
                if (bool != null ? bool.booleanValue() : (DetailFeatureSwitches.replaceWidthEnabled = MiscUtils.getBooleanConfig("detail_enable_replace_get_width", "enable_replace_width", "1")).booleanValue()) {
                    displayMetrics = DetailUtil.getDisplayMetrics(this.activity);
                } else {
                    displayMetrics = new DisplayMetrics();
                    ((WindowManager) this.activity.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                }
                int widthPixels = displayMetrics.widthPixels;
                boolean inPictureInPicture;
                layoutParams.width = -1;
                try {
                    // The picture-in-picture check is skipped on MIUI 13 with Android 12 when the switch is on.
                    Boolean bool2 = DetailFeatureSwitches.miuiSmallEnabled;
                    // Picture-in-picture is queried only above API 28 (P), and not on the MIUI
                    // case above. Any exception counts as not in picture-in-picture.
                    if (((bool2 != null ? !bool2.booleanValue() : !(DetailFeatureSwitches.miuiSmallEnabled = Boolean.valueOf("1".equalsIgnoreCase(RemoteConfig.getConfig("detail_enable_miui_small", "enable_small", "1")))).booleanValue()) || TextUtils.isEmpty(DetailPlayerUtils.getSystemProperty("ro.miui.ui.version.name")) || !"13".equals(DetailPlayerUtils.getSystemProperty("ro.miui.ui.version.code")) || Build.VERSION.SDK_INT != Build.VERSION_CODES.S) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        Activity activity3 = this.activity;
                        if (activity3 != null) {
                            inPictureInPicture = activity3.isInPictureInPictureMode();
                        } else {
                            inPictureInPicture = false;
                        }
                    } else {
                        inPictureInPicture = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    inPictureInPicture = false;
                }
                if (inPictureInPicture) {
                    layoutParams.height = -1;
                    setParentsHeight(this.containerView, -1);
                } else {
                    // The product is computed in int and divided as float. For 1080 px: 9720 / 16
                    // = 607.5, rounded up to 608, which also becomes smallHeight.
                    double smallLayoutHeight = widthPixels * 9 / 16.0F;
                    layoutParams.height = (int) Math.ceil(smallLayoutHeight);
                    this.smallHeight = (int) Math.ceil(smallLayoutHeight);
                    setParentsHeight(this.containerView, -2);
                }
                // In debug builds the call stack is logged, to show what triggered the small
                // layout.
                if (DebugConfig.isDebug()) {
                    Log.e("OrientationPlugin", "setSmallLayoutParam mContainerView.requestLayout 调用栈" + Log.getStackTraceString(new RuntimeException()));
                }
                this.containerView.requestLayout();
                this.fullLayoutApplied = false;
            }
        }
    }

    /**
     * Runs only when isPlayerActive is true and the activity is neither in browse mode nor simple
     * full screen. It waits 500 ms and cancels any earlier rotation runnable, so quick sensor
     * swings collapse into one request.
     */
    @Override
    public void landToPortrait() {
        if (!isPlayerActive() || ServiceFacade.isBrowseMode(this.mContext) || PlayerUtils2.isSimpleFullScreen(this.activity)) {
            return;
        }
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DetailOrientationPlugin.this.activity != null) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("OrientationPlugin", "land2Port");
                    }
                    // A locked screen is never rotated. Nothing is done if portrait (1) is already
                    // requested.
                    if (!ModeManager.isLockScreen(DetailOrientationPlugin.this.mPlayerContext)) {
                        try {
                            if (DetailOrientationPlugin.this.activity.getRequestedOrientation() != 1) {
                                // A requested reverse portrait (9) turns straight into portrait.
                                // Any other value turns to portrait only when system auto-rotate
                                // is on; otherwise only the locked-rotation tip is shown.
                                if (DetailOrientationPlugin.this.activity.getRequestedOrientation() == 9) {
                                    DetailOrientationPlugin.this.activity.setRequestedOrientation(1);
                                    TLogReporter.getInstance().reportTLog("播放器插件", "播放页-转屏", "land2Port setOrientation portrait 1");
                                    return;
                                }
                                DetailOrientationPlugin detailOrientationPlugin = DetailOrientationPlugin.this;
                                if (DetailOrientationPlugin.reportAutoRotateState(detailOrientationPlugin, detailOrientationPlugin.application)) {
                                    DetailOrientationPlugin.this.orientationTip.show("系统未锁定方向");
                                    DetailOrientationPlugin.this.activity.setRequestedOrientation(1);
                                    TLogReporter.getInstance().reportTLog("播放器插件", "播放页-转屏", "land2Port setOrientation portrait 2");
                                    return;
                                }
                                DetailOrientationPlugin.this.orientationTip.show("系统已锁定方向");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 500L);
    }

    /**
     * Same player-state gate as isPlayerActive, but without the sales, browse and
     * simple-full-screen checks. It is debounced by 500 ms like the other callbacks.
     */
    @Override
    public void landToReverseLandscape() {
        if (this.mPlayerContext.getPlayer() == null || (this.mPlayerContext.getPlayer().getCurrentState() != 0 && this.mPlayerContext.getPlayer().getCurrentState() != 10 && this.mPlayerContext.getPlayer().getCurrentState() != 11)) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DetailOrientationPlugin.this.activity != null) {
                        // A locked screen is pinned to fixed landscape (0) rather than following
                        // the sensor.
                        if (ModeManager.isLockScreen(DetailOrientationPlugin.this.mPlayerContext)) {
                            DetailOrientationPlugin.this.activity.setRequestedOrientation(0);
                            return;
                        }
                        int requestedOrientation = DetailOrientationPlugin.this.activity.getRequestedOrientation();
                        // A portrait vertical video (or DordeNia mode) stays put unless the app is
                        // full-screen-only. Otherwise nothing happens if reverse landscape (8) is
                        // already requested. 0 or 6 turns straight to 8; any other value turns
                        // only when auto-rotate is on, and shows a tip either way.
                        if (DetailOrientationPlugin.this.mPlayerContext == null || DetailOrientationPlugin.this.mPlayerContext.getPlayer() == null || DetailOrientationPlugin.this.mPlayerContext.getPlayer().getPlayVideoInfo() == null || ((!DetailUtil.isVerticalVideo(DetailOrientationPlugin.this.mPlayerContext.getPlayer()) && !PlayerHelper.isDordeNiaMode(DetailOrientationPlugin.this.mPlayerContext)) || requestedOrientation != 1 || AppConfig.getInstance().isFullScreenOnly())) {
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("OrientationPlugin", "reverseLand getRequestedOrientation:" + requestedOrientation);
                            }
                            if (requestedOrientation != 8) {
                                if (requestedOrientation == 0 || requestedOrientation == 6) {
                                    DetailOrientationPlugin.this.activity.setRequestedOrientation(8);
                                    TLogReporter.getInstance().reportTLog("播放器插件", "播放页-转屏", "reverseLand setOrientation reverse_landscape 1");
                                    return;
                                }
                                DetailOrientationPlugin detailOrientationPlugin = DetailOrientationPlugin.this;
                                if (DetailOrientationPlugin.reportAutoRotateState(detailOrientationPlugin, detailOrientationPlugin.application)) {
                                    DetailOrientationPlugin.this.orientationTip.show("系统未锁定方向");
                                    DetailOrientationPlugin.this.activity.setRequestedOrientation(8);
                                    TLogReporter.getInstance().reportTLog("播放器插件", "播放页-转屏", "reverseLand setOrientation reverse_landscape 2");
                                    return;
                                }
                                DetailOrientationPlugin.this.orientationTip.show("系统已锁定方向");
                            }
                        }
                    }
                }
            }, 500L);
        }
    }

    /**
     * Gated on isPlayerActive and debounced by 500 ms. Exceptions in the runnable are logged under
     * the rotation tag.
     */
    @Override
    public void portToLandscape() {
        if (isPlayerActive()) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (DetailOrientationPlugin.this.activity != null) {
                            int requestedOrientation = DetailOrientationPlugin.this.activity.getRequestedOrientation();
                            boolean hasPlayerInfo = false;
                            // hasPlayerInfo is false when locked, so a locked screen always
                            // reaches the landscape checks below. The vertical-video exemption
                            // applies only when unlocked.
                            if (DetailOrientationPlugin.this.mPlayerContext != null && !ModeManager.isLockScreen(DetailOrientationPlugin.this.mPlayerContext) && DetailOrientationPlugin.this.mPlayerContext.getPlayer() != null && DetailOrientationPlugin.this.mPlayerContext.getPlayer().getPlayVideoInfo() != null) {
                                hasPlayerInfo = true;
                            }
                            if (!hasPlayerInfo || ((!DetailUtil.isVerticalVideo(DetailOrientationPlugin.this.mPlayerContext.getPlayer()) && !PlayerHelper.isDordeNiaMode(DetailOrientationPlugin.this.mPlayerContext)) || requestedOrientation != 1 || AppConfig.getInstance().isFullScreenOnly())) {
                                // A locked screen already in reverse landscape (8) stays there.
                                // Nothing is done if 0 is already requested; 8 or 6 turns straight
                                // to 0; other values turn only when auto-rotate is on, with a tip
                                // shown either way.
                                if (!ModeManager.isLockScreen(DetailOrientationPlugin.this.mPlayerContext) || DetailOrientationPlugin.this.activity.getRequestedOrientation() != 8) {
                                    if (Logger2.debugEnabled) {
                                        Logger2.logVerbose("OrientationPlugin", "port2Land getRequestedOrientation:" + requestedOrientation);
                                    }
                                    if (requestedOrientation != 0) {
                                        if (requestedOrientation == 8 || requestedOrientation == 6) {
                                            DetailOrientationPlugin.this.activity.setRequestedOrientation(0);
                                            TLogReporter.getInstance().reportTLog("播放器插件", "播放页-转屏", "port2Land setOrientation landscape 1");
                                            return;
                                        }
                                        DetailOrientationPlugin detailOrientationPlugin = DetailOrientationPlugin.this;
                                        if (DetailOrientationPlugin.reportAutoRotateState(detailOrientationPlugin, detailOrientationPlugin.application)) {
                                            DetailOrientationPlugin.this.orientationTip.show("系统未锁定方向");
                                            DetailOrientationPlugin.this.activity.setRequestedOrientation(0);
                                            TLogReporter.getInstance().reportTLog("播放器插件", "播放页-转屏", "port2Land setOrientation landscape 2");
                                            return;
                                        }
                                        DetailOrientationPlugin.this.orientationTip.show("系统已锁定方向");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logErrorWithTag(LogTags.ROTATION_TAG, "port2Land fail");
                    }
                }
            }, 500L);
        }
    }

    /** Reads the system auto-rotate setting; the cached value is used only when useCache is set. */
    public final boolean isAutoRotateOn(Context context, boolean useCache) {
        if (this.autoRotateOn == null || !useCache) {
            boolean enabled = false;
            try {
                if (Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1) {
                    enabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.autoRotateOn = Boolean.valueOf(enabled);
        }
        return this.autoRotateOn.booleanValue();
    }

    /** Sets the height on every parent up to the head panel. */
    public final void setParentsHeight(View view, int height) {
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof View)) {
            View parentView = (View) parent;
            if (parentView.getId() != R.id.head_panel_id) {
                parentView.getLayoutParams().height = height;
                setParentsHeight(parentView, height);
                return;
            }
            parentView.getLayoutParams().height = height;
        }
    }
}
