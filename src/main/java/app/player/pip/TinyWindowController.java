/*
 * Moves the playing small-video view out of its player container into a floating tiny window when
 * the app goes to the background while the tracked activity plays, and puts it back when the
 * window closes or the app returns. onBackground saves the container, child index, layout params
 * and video translation, subscribes this controller and posts a show-tinywindow request on the
 * player's event bus. The results come back through onShowTinyWindowResult, onRealVideoStart and
 * onExitTinyWindow. restoreView reverses the move and resets every saved field, and stopTinyWindow
 * calls it after asking AppConfigManager to restore the window. If overlay permission is missing,
 * onBackground only flags a permission dialog, which onForeground shows after a 100 ms delay.
 */
package app.player.pip;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.fold.util.DisplayUtils;
import app.discover.util.DiscoverUtil;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.player.arch.thread.MainThreadHolder;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.tinywindow.AppConfigManager;
import app.tinywindow.gesture.GestureFloatLayout;
import app.core.tinywindow.gesture.permission.PipUtils;
import app.player2.Player;
import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;
import app.common.helpers.MiscUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.lifecycle.app.OnAppBackground;
import com.youku.phone.lifecycle.app.OnAppForeground;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.tinywindow.TinyWindowConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public class TinyWindowController implements OnAppBackground, OnAppForeground {
    /**
     * Created lazily by getInstance; onBackground works through this shared instance rather than
     * through this.
     */
    public static TinyWindowController sInstance;
    public ViewGroup container;
    /**
     * True when the small-video player did not allow auto-play at move time. While it is set,
     * TinyWindowDelayTask turns auto-play off, and restoreView turns it back on.
     */
    public boolean keepPausedOnRestore;
    /**
     * Keeps LifeCycleManager register and unregister calls paired, so each happens once per change
     * between having and not having an activity.
     */
    public boolean lifecycleRegistered;
    /**
     * Set by onBackground when permission is missing and no dialog was recorded as shown;
     * onForeground reads it once and clears it.
     */
    public boolean permissionDialogPending;
    public PlayerContext playerContext;
    /**
     * Together with savedIndex, the tinyView's place in container before the move, used by
     * restoreView to re-add it; savedIndex is -1 after a reset.
     */
    public ViewGroup.LayoutParams savedLayoutParams;
    public int savedIndex;
    /**
     * The video view's Y translation before the move, or 0 in full screen; it is put back only for
     * horizontal videos outside full screen.
     */
    public float savedTranslationY = 0.0f;
    public WindowManager windowManager;
    public GestureFloatLayout tinyWindowLayout;
    public View tinyView;
    /**
     * Weak, so the controller does not hold a destroyed activity; starts empty, so any first
     * non-null activity counts as a change.
     */
    public WeakReference<Activity> currentActivityRef = new WeakReference<>(null);
    /**
     * Set in onActivityResumed when the tracked activity resumes in tiny window mode; restoreView
     * then resumes playback instead of pausing or releasing it.
     */
    public boolean returnedToActivity = false;
    /**
     * Consulted only when the user did not return: true pauses the player, false releases it and
     * posts a force-end event.
     */
    public boolean pauseOnExit = false;

    /**
     * Reports permission dialog analytics. With isClick true it logs a click named "permission_" plus
     * statName; with isClick false it logs the 2201 "ShowContent" custom event instead.
     */
    public static void reportPermissionStat(TinyWindowController tinyWindowController, String statName, boolean isClick) {
        Objects.requireNonNull(tinyWindowController);
        HashMap hashMap = new HashMap();
        MiscUtils.putSpm("discover.tuijian.permission.", statName, hashMap, "spm");
        // Every report carries the same permission value, whatever statName is.
        hashMap.put("permission", "PictureInPicture");
        if (isClick) {
            ServiceFacade.utControlClick("page_discovertuijian", "permission_" + statName, hashMap);
            return;
        }
        ServiceFacade.utCustomEvent("page_discovertuijian", 2201, "ShowContent", "", "", hashMap);
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the inner
     * check stops two racing threads from each creating one.
     */
    public static TinyWindowController getInstance() {
        if (sInstance == null) {
            synchronized (TinyWindowController.class) {
                if (sInstance == null) {
                    sInstance = new TinyWindowController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Silently does nothing without a context or event bus. restoreView posts 2 in full screen and
     * 1 otherwise, and onShowTinyWindowResult posts 5 once the window is shown.
     */
    public static void postScreenStatus(PlayerContext playerContext, int screenStatus) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        Event event = new Event("kubus://player/notification/on_add_screen_status");
        event.data = Integer.valueOf(screenStatus);
        playerContext.getEventBus().post(event);
    }

    /**
     * Gates both the floating window in onBackground and the dialog in showPermissionDialog.
     */
    public boolean hasPipPermission() {
        return PipUtils.canShowPermission(DebugConfig.getContext());
    }

    /**
     * AppConfigManager is asked to restore the window only while a move is in progress
     * (playerContext set), with returnedToActivity passed along. restoreView runs regardless, so
     * saved state is always reset.
     */
    public final void stopTinyWindow() {
        if (this.playerContext != null) {
            AppConfigManager.getInstance().restoreWindow(this.returnedToActivity, true);
        }
        restoreView();
    }

    /**
     * Walks up the parent chain until it reaches a GestureFloatLayout. It returns null once a parent
     * is not a View, which ends the search at the root.
     */
    public final GestureFloatLayout findTinyWindowLayout(View view) {
        if (view == null || !(view.getParent() instanceof View)) {
            return null;
        }
        // Recursion depth equals the number of ancestors between the view and the floating layout.
        return view.getParent() instanceof GestureFloatLayout ? (GestureFloatLayout) view.getParent() : findTinyWindowLayout((View) view.getParent());
    }

    /**
     * Unsubscribes first so no further window events arrive, then settles playback, posts the
     * screen status and re-inserts the view. The reset at the end runs even when playerContext is
     * null, so a second call only clears fields.
     */
    public void restoreView() {
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null) {
            playerContext.unregisterSubscriber(this);
            this.playerContext.put("smallVideoInTinyWindowMode", Boolean.FALSE);
            PlayerManager playerManager = PlayerManager.instance;
            SmallVideoPlayer smallVideoPlayer = playerManager.getSmallVideoPlayer();
            if (smallVideoPlayer != null) {
                // Re-applies the shared mute setting: voice 1 when not muted, 0 when muted.
                smallVideoPlayer.setVoice(!playerManager.muted ? 1 : 0);
            }
            boolean isFullScreen = ModeManager.isFullScreen(this.playerContext);
            if (this.playerContext.getPlayer() != null) {
                // The user stayed away: pauseOnExit decides between pausing and releasing; the
                // release path also posts a force-end event so listeners see playback finish.
                if (!this.returnedToActivity) {
                    if (this.pauseOnExit) {
                        this.playerContext.getPlayer().pause();
                    } else {
                        PlayerManager.instance.releasePlayer();
                        if (this.playerContext.getEventBus() != null) {
                            MiscUtils.postEvent("kubus://player/notification/tiny_window_force_vvend", this.playerContext.getEventBus());
                        }
                    }
                } else {
                    // The user came back: a player in state 9 is started again, and full screen is
                    // restored if the player was in full screen.
                    if (this.playerContext.getPlayer().getCurrentState() == 9) {
                        this.playerContext.getPlayer().start();
                    }
                    if (isFullScreen) {
                        PlayerUtils.restoreFullScreen(this.playerContext, true);
                    }
                }
                // Undoes the setAutoPlay(false) applied by TinyWindowDelayTask.
                if (this.keepPausedOnRestore) {
                    this.playerContext.getPlayer().setAutoPlay(true);
                }
            }
            // The gesture plugin is re-enabled only in full screen, matching the full-screen-only
            // disable in onShowTinyWindowResult.
            if (isFullScreen) {
                postScreenStatus(this.playerContext, 2);
                PlayerContext playerContext2 = this.playerContext;
                if (playerContext2.getPluginManager() != null) {
                    playerContext2.getPluginManager().enablePlugin("player_gesture", 18);
                }
            } else {
                postScreenStatus(this.playerContext, 1);
            }
            ViewGroup viewGroup = this.container;
            if (viewGroup != null && this.tinyView != null) {
                // The view is detached from its floating parent first because addView rejects a
                // child that already has a parent.
                if (this.tinyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.tinyView.getParent()).removeView(this.tinyView);
                }
                // If the view was not a child when saved, indexOfChild gave -1, which addView
                // treats as appending at the end.
                this.container.addView(this.tinyView, this.savedIndex, this.savedLayoutParams);
                if (!isFullScreen) {
                    PlayerContext playerContext3 = this.playerContext;
                    boolean isHorizontalVideo = false;
                    if (playerContext3 != null) {
                        Player player = playerContext3.getPlayer();
                        PlayVideoInfo currentVideoInfo = player != null ? player.getCurrentVideoInfo() : null;
                        if (currentVideoInfo != null) {
                            isHorizontalVideo = currentVideoInfo.b("isHorizontalVideo", false);
                        }
                    }
                    // Only a horizontal video gets its saved translation back and a player-view
                    // adjustment using the activity's column count; restoreView passes true where
                    // onBackground passed false, 0.
                    if (isHorizontalVideo) {
                        if (this.playerContext.getVideoView() != null) {
                            this.playerContext.getVideoView().setTranslationY(this.savedTranslationY);
                        }
                        PlayerUtils.adjustPlayerView(this.tinyView, true, SmallVideoUtils.getColumnCountForActivity(this.playerContext.getActivity()));
                    }
                }
            }
        }
        // Runs even when playerContext was null, so the next move always starts from savedIndex
        // -1, translation 0 and all flags false.
        this.playerContext = null;
        this.container = null;
        this.tinyView = null;
        this.savedIndex = -1;
        this.savedLayoutParams = null;
        this.tinyWindowLayout = null;
        this.returnedToActivity = false;
        this.keepPausedOnRestore = false;
        this.savedTranslationY = 0.0f;
    }

    public void setCurrentActivity(Activity activity) {
        // The pipWindowOff switch, a folded display or an unchanged activity leaves everything as
        // it is, including any running tiny window.
        if (LoginHelper.getBoolean("sv_tiny_window", "pipWindowOff") || DisplayUtils.isFolded(DebugConfig.getContext()) || this.currentActivityRef.get() == activity) {
            return;
        }
        // Any tiny window is stopped before the reference changes, so it is restored against the
        // state of the old activity.
        stopTinyWindow();
        this.currentActivityRef = new WeakReference<>(activity);
        // Null means no activity is tracked, so lifecycle callbacks are dropped; otherwise they
        // are registered at most once.
        if (activity == null) {
            if (this.lifecycleRegistered) {
                this.lifecycleRegistered = false;
                LifeCycleManager.instance.unregister(this);
                return;
            }
            return;
        }
        if (!this.lifecycleRegistered) {
            this.lifecycleRegistered = true;
            LifeCycleManager.instance.register(this);
        }
        PipController pipController = PipController.getInstance();
        pipController.finishing = false;
        PipController pipController2 = PipController.getInstance();
        // An active picture-in-picture session owned by a different activity is exited when a new
        // activity becomes current.
        if (pipController2.inTinyWindow) {
            PlayerContext pipPlayerContext = pipController2.playerContext;
            if (pipPlayerContext != null && pipPlayerContext.getActivity() != activity) {
                pipController2.exitPip();
            }
        }
    }

    public void showPermissionDialog(Activity activity) {
        if (activity == null || hasPipPermission()) {
            return;
        }
        // Decrements the shared request counter, floored at 0 (3 becomes 2, 0 stays 0), and zeroes
        // the instance count before showing.
        PipUtils.requestCount = Math.max(PipUtils.requestCount - 1, 0);
        PipUtils.getInstance().count = 0;
        PipUtils pipUtils = PipUtils.getInstance();
        pipUtils.title = "开启后台小窗";
        pipUtils.message = "允许显示悬浮窗，本应用退到后台时可以小窗继续播放哦～";
        PipUtils.getInstance().cancelable = false;
        // The callback reports agree, refuse and show events back through reportPermissionStat.
        PipUtils.getInstance().callback = new PermissionCallback(this);
        // The shown flag is stored only when showDialog returns false. Once stored, onBackground
        // no longer sets permissionDialogPending.
        if (PipUtils.getInstance().showDialog(activity)) {
            return;
        }
        LoginHelper.putBoolean("sv_tiny_window", "permissionDialogShown", true);
    }

    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears tracking, which stops the tiny window and unregisters
        // lifecycle callbacks.
        if (activity == this.currentActivityRef.get()) {
            setCurrentActivity(null);
        }
    }

    public void onActivityResumed(Activity activity) {
        // Marks a return so the next restoreView keeps playback going instead of pausing or
        // releasing.
        if (activity == this.currentActivityRef.get() && AppConfigManager.getInstance().tinyWindowMode) {
            this.returnedToActivity = true;
        }
        PipController pipController = PipController.getInstance();
        if (pipController.inTinyWindow) {
            PlayerContext pipPlayerContext = pipController.playerContext;
            // Picture-in-picture owned by this activity, still in that mode, with resumeOnExit set
            // and the player in state 9, is started again.
            if (pipPlayerContext != null && pipPlayerContext.getActivity() == activity && activity.isInPictureInPictureMode() && pipController.resumeOnExit && pipController.playerContext.getPlayer().getCurrentState() == 9) {
                pipController.playerContext.getPlayer().start();
            }
        }
    }

    @Override // com.youku.phone.lifecycle.app.OnAppBackground
    public void onBackground() {
        PlayerManager playerManager = PlayerManager.instance;
        Activity activity = this.currentActivityRef.get();
        // Proceeds only when the tracked activity is playing a small video that is not a short
        // video and no picture-in-picture session is active.
        if (playerManager.isActivityPlaying(activity) && playerManager.getSmallVideoPlayer() != null && !playerManager.getSmallVideoPlayer().isShortVideo && !PipController.getInstance().inTinyWindow) {
            PowerManager powerManager = (PowerManager) activity.getSystemService("power");
            boolean keepPaused = true;
            // With the screen off nothing is done, so no window or dialog flag is set.
            if (powerManager != null && powerManager.isScreenOn()) {
                TinyWindowController playController = getInstance();
                PlayerContext activePlayerContext = playerManager.getPlayerContext();
                View tinyView = playerManager.getTinyView();
                // keepPaused stays true unless the player allows auto-play; for example,
                // autoPlayAllowed false gives keepPausedOnRestore true, and the delay task then
                // turns auto-play off.
                if (playerManager.getSmallVideoPlayer().autoPlayAllowed) {
                    keepPaused = false;
                }
                Objects.requireNonNull(playController);
                if (PlayerUtils.shouldSkipTinyWindow(activePlayerContext)) {
                    return;
                }
                // A previous tiny window is undone before a new one is set up, so the saved fields
                // are free.
                playController.stopTinyWindow();
                if (AppConfigManager.getInstance().tinyWindowMode) {
                    // only a gesture window may be replaced by the floating window
                    TinyWindowConfig config = AppConfigManager.getInstance().config;
                    if (config == null || config.type != TinyWindowConfig.TINYWINDOW_TYPE.GESTUREWINDOW) {
                        return;
                    }
                    // Reached only when the active window is a gesture window, which is reset
                    // before the floating window replaces it.
                    AppConfigManager.getInstance().resetGesture();
                }
                if (playController.hasPipPermission()) {
                    if (activePlayerContext == null || tinyView == null || activePlayerContext.getPlayer() == null) {
                        return;
                    }
                    // State 11, state 0 or missing video info aborts before any field is saved, so
                    // restoreView has nothing to undo.
                    if (activePlayerContext.getPlayer().getCurrentState() == 11 || activePlayerContext.getPlayer().getCurrentState() == 0 || activePlayerContext.getPlayer().getCurrentVideoInfo() == null) {
                        return;
                    }
                    // From here on, playerContext is set, so stopTinyWindow and restoreView treat
                    // a move as in progress.
                    playController.playerContext = activePlayerContext;
                    playController.keepPausedOnRestore = keepPaused;
                    // A player in state 9 is started at once, and the delay task applies
                    // keepPausedOnRestore 100 ms later.
                    if (activePlayerContext.getPlayer().getCurrentState() == 9) {
                        playController.playerContext.getPlayer().start();
                    }
                    MainThreadHolder mainThreadHolder = MainThreadHolder.MainHandlerSlot.holder;
                    TinyWindowDelayTask playTask = new TinyWindowDelayTask(playController);
                    mainThreadHolder.mainHandler.postDelayed(playTask, 100L);
                    // The container, view, layout params and index are captured before the show
                    // request moves the view out of the container.
                    playController.container = playController.playerContext.getPlayerContainerView();
                    playController.tinyView = tinyView;
                    playController.savedLayoutParams = tinyView.getLayoutParams();
                    playController.savedIndex = playController.container.indexOfChild(playController.tinyView);
                    // Subscribing lets the show result, real-start and exit events reach this
                    // controller; restoreView unsubscribes.
                    activePlayerContext.registerSubscriber(playController);
                    // Field j of the video info is sent as "liveid"; the request also carries the
                    // parent container and the view itself.
                    String liveId = playController.playerContext.getPlayer().getCurrentVideoInfo().j;
                    Event event = new Event("kubus://player/request/show_tinywindow");
                    HashMap createMap = MiscUtils.createMap("liveid", liveId);
                    createMap.put("parent", playController.container);
                    createMap.put("self", playController.tinyView);
                    WeakReference<Activity> weakReference = playController.currentActivityRef;
                    // The tracked activity's package is used, or a fixed fallback package name
                    // when the activity is gone.
                    createMap.put("backPackageName", (weakReference == null || weakReference.get() == null) ? "org.example.player" : playController.currentActivityRef.get().getPackageName());
                    event.data = createMap;
                    playController.playerContext.getEventBus().post(event);
                    PlayerUtils.adjustPlayerView(tinyView, false, 0);
                    playController.playerContext.put("smallVideoInTinyWindowMode", Boolean.TRUE);
                    if (playController.playerContext.getVideoView() != null) {
                        // The current translation is saved, or 0 in full screen, and then zeroed
                        // while the view floats; restoreView puts the saved value back.
                        playController.savedTranslationY = ModeManager.isFullScreen(playController.playerContext) ? 0.0f : playController.playerContext.getVideoView().getTranslationY();
                        playController.playerContext.getVideoView().setTranslationY(0.0f);
                        return;
                    }
                    return;
                }
                // Without permission, the dialog is queued only if it was never recorded as shown;
                // onForeground shows it.
                playController.permissionDialogPending = !LoginHelper.getBoolean("sv_tiny_window", "permissionDialogShown");
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/on_tinywindow_exit"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onExitTinyWindow(Event event) {
        restoreView();
    }

    @Override // com.youku.phone.lifecycle.app.OnAppForeground
    public void onForeground() {
        if (this.currentActivityRef.get() != null) {
            // The flag is copied before the clear at the end of this method, so the delayed task
            // still sees its value.
            boolean z = this.permissionDialogPending;
            // With an activity tracked, the stop and the optional dialog run 100 ms later on the
            // secondary handler; without one, the stop happens at once.
            MainThreadHolder.MainHandlerSlot.holder.secondaryHandler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    TinyWindowController.this.stopTinyWindow();
                    if (z) {
                        TinyWindowController playController = TinyWindowController.this;
                        playController.showPermissionDialog(playController.currentActivityRef.get());
                    }
                }
            }, 100L);
        } else {
            stopTinyWindow();
        }
        this.permissionDialogPending = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        try {
            if (this.playerContext != null) {
                this.playerContext.put("hasInTinyWindow", Boolean.TRUE);
            }
            if (this.tinyWindowLayout == null) {
                this.tinyWindowLayout = findTinyWindowLayout(this.tinyView);
            }
            GestureFloatLayout playView = this.tinyWindowLayout;
            // Works only when the layout is a window-manager root; if it is detached, the method
            // returns early and skips the delay task too.
            if (playView != null && (playView.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                if (!playView.isAttachedToWindow()) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = this.tinyView.getLayoutParams();
                WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) playView.getLayoutParams();
                Context context = DebugConfig.getContext();
                if (this.windowManager == null) {
                    this.windowManager = (WindowManager) context.getSystemService("window");
                }
                WindowManager windowManager = this.windowManager;
                if (layoutParams != null && windowManager != null) {
                    TinyWindowConfig player = AppConfigManager.getInstance().config;
                    if (player != null) {
                        PlayInfoTarget playInfoTarget = player.playerService;
                        if (playInfoTarget != null) {
                            player.playerService = playInfoTarget;
                            // fitWindow computes windowWidth and windowHeight from the video's
                            // width and height.
                            player.fitWindow(((PlayerService) playInfoTarget).getVideoWidth(), ((PlayerService) player.playerService).getVideoHeight());
                            int oldWidth = windowParams.width;
                            int oldHeight = windowParams.height;
                            int newWidth = player.windowWidth;
                            windowParams.width = newWidth;
                            layoutParams.width = newWidth;
                            int newHeight = player.windowHeight;
                            windowParams.height = newHeight;
                            layoutParams.height = newHeight;
                            // Keeps the centre fixed with integer halves. For example, x 100, old
                            // width 400 and new width 300 give 100 + 200 - 150 = 150, so the
                            // centre stays at 300.
                            windowParams.x = (windowParams.x + (oldWidth / 2)) - (newWidth / 2);
                            windowParams.y = (windowParams.y + (oldHeight / 2)) - (newHeight / 2);
                            // The tinyView params and the window params get the same size, so the
                            // view fills the resized window.
                            this.tinyView.setLayoutParams(layoutParams);
                            windowManager.updateViewLayout(playView, windowParams);
                            // fade the window in when its orientation changed
                            if ((oldWidth > oldHeight) != (windowParams.width > windowParams.height)) {
                                playView.setAlpha(0.0f);
                                DiscoverUtil.startValueAnimator(0.0f, 1.0f, 200L, new ValueAnimator.AnimatorUpdateListener() {
                                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                                        // Updates below 0.3 are skipped, so the window stays fully
                                        // transparent until the value reaches 0.3 and then shows
                                        // from there.
                                        if (floatValue < 0.3d) {
                                            return;
                                        }
                                        playView.setAlpha(floatValue);
                                    }
                                }, null);
                            }
                        }
                    }
                }
            }
            // Posted after every real start, so keepPausedOnRestore is applied again after each
            // new video begins.
            MainThreadHolder mainThreadHolder = MainThreadHolder.MainHandlerSlot.holder;
            TinyWindowDelayTask playTask = new TinyWindowDelayTask(this);
            mainThreadHolder.mainHandler.postDelayed(playTask, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = {"kubus://player/request/on_show_tinywindow_result"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowTinyWindowResult(Event event) {
        // A true result means the floating window was shown; false undoes the move through
        // stopTinyWindow.
        if (((Boolean) event.data).booleanValue()) {
            if (this.tinyWindowLayout == null) {
                this.tinyWindowLayout = findTinyWindowLayout(this.tinyView);
            }
            FrameLayout tinyWindowLayout = this.tinyWindowLayout;
            if (tinyWindowLayout != null && tinyWindowLayout.getChildAt(0) != null) {
                // The floating layout's first child gets a black background.
                tinyWindowLayout.getChildAt(0).setBackgroundColor(Color.BLACK);
            }
            PlayerContext playerContext = this.playerContext;
            if (playerContext != null) {
                postScreenStatus(playerContext, 5);
                this.playerContext.put("hasInTinyWindow", Boolean.TRUE);
                // The gesture plugin is disabled only in full screen; restoreView re-enables it
                // under the same condition.
                if (this.playerContext.getPluginManager() == null || !ModeManager.isFullScreen(this.playerContext)) {
                    return;
                }
                PlayerContext playerContext2 = this.playerContext;
                if (playerContext2.getPluginManager() != null) {
                    playerContext2.getPluginManager().disablePlugin("player_gesture", 40);
                    return;
                }
                return;
            }
            return;
        }
        stopTinyWindow();
    }
}
