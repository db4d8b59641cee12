/*
 * Runs one shared inline preview player for a MaterialResult request. playVideo builds a
 * PlayerContext once through initPlayer, loads its plugins, places the player's container view
 * inside the request's container and hands the player a PlayVideoInfo. The instance subscribes
 * itself to the player context's event bus, and also to the activity's bus when the host is a
 * GenericActivity, so kubus notifications drive everything after that: prepare and start events
 * apply the mute setting and reveal the view, the combined Subscriber relays errors and starts to
 * the listener and files alarm reports, and completion either replays or stops and detaches the
 * view. mPlayerContext, mPlayer, mPopPlayInfo and the listener are shared by all handlers, while
 * the mute flag and tracking parameters are static and outlive the instance. destroyPlayer tears
 * down the player, leaves both buses and drops the singleton, so the next getInstance starts
 * fresh.
 */
package com.youku.newfeed.talvotia;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.report.alarm.util.AdUtils2;
import app.video.feed.preload.config.FeedSwitchConfig;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailIntentParser;
import app.feed.player.util.FeedPlayerUtils;
import app.log3.Logger2;
import feed.playback.controller.PlayerHolder;
import feed.playback.controller.PluginCreator;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import app.core.plugin.runtime.PluginFactory;
import app.player.callback.ExtendedPlayerListener;
import app.core.preview.callback.MaterialResult;
import app.player.callback.PlaybackStartListener;
import app.player.callback.PlayerEventListener;
import app.core.preview.callback.engine.Engine;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class TalvoTiaPlayerManager {
    private static final String TAG = "TalvoTiaPlayerManager";
    /**
     * Set only in initPlayer from the request's activity; destroyPlayer treats null as "no player
     * was ever built" and also uses it to decide whether the activity bus takes part in
     * registration.
     */
    private Activity mActivity;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance; destroyPlayer sets it back to null.
     */
    private static volatile TalvoTiaPlayerManager mInstance = null;

    /**
     * Taken from mPlayerContext after loadPlugins in initPlayer and read again in
     * onPluginsCreateFinish; it is not cleared on teardown, but the whole instance is dropped
     * instead.
     */
    private Player mPlayer;

    /**
     * Read only by the completion handler: when true, playback end forces screen mode 0 before the
     * view is released.
     */
    public boolean isLandscape = false;

    /**
     * Static, so the playtrigger and play_style values survive destroyPlayer and are reused by the
     * next instance until updateParam overwrites them.
     */
    private static Map<String, String> utPlayParamMap = new HashMap<>();

    /**
     * Static and starts true; rewritten by setMuteMode and by every mute-status event, so
     * isMuteMode reports the last state seen by any instance.
     */
    private static boolean isMute = true;

    /**
     * Stores the listener that receives start, end, error and cover callbacks; initPlayer calls
     * this only while no live player exists.
     */
    public void setTalvoTiaPlayView(PlayerEventListener talvoTiaPlayView) {
        this.talvoTiaPlayView = talvoTiaPlayView;
    }

    private PlayerEventListener talvoTiaPlayView;

    /**
     * The request currently playing; playVideo assigns it before validating, and destroy clears it
     * through resetPopPlayInfo.
     */
    private MaterialResult mPopPlayInfo;

    /**
     * Created in initPlayer and nulled in destroyPlayer; almost every handler checks it first
     * because bus events can arrive before creation or after teardown.
     */
    private PlayerContext mPlayerContext;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both passed the first check from creating two managers.
     */
    public static TalvoTiaPlayerManager getInstance() {
        if (mInstance == null) {
            synchronized (TalvoTiaPlayerManager.class) {
                if (mInstance == null) {
                    mInstance = new TalvoTiaPlayerManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Safe to call repeatedly: each bus is joined only when isRegistered reports false, which
     * matters because both initPlayer and playVideo call it.
     */
    public void registerBus() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, ">>>registerBus()");
        }
        if (mPlayerContext != null) {
            if (!mPlayerContext.getEventBus().isRegistered(this)) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, ">>>registerBus() register");
                }
                mPlayerContext.getEventBus().register(this);
            }
        }
        if (mActivity instanceof GenericActivity) {
            GenericActivity genericActivity = (GenericActivity) mActivity;
            if (genericActivity.getActivityContext() != null) {
                if (!genericActivity.getActivityContext().getEventBus().isRegistered(this)) {
                    genericActivity.getActivityContext().getEventBus().register(this);
                }
            }
        }
    }

    /**
     * Mirrors registerBus and must run while mPlayerContext is still set, which is why
     * destroyPlayer calls it before nulling the context.
     */
    public void unregisterBus() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, ">>>unregisterBus()");
        }
        if (mPlayerContext != null) {
            if (mPlayerContext.getEventBus().isRegistered(this)) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, ">>>registerBus() unregister");
                }
                mPlayerContext.getEventBus().unregister(this);
            }
        }
        if (mActivity instanceof GenericActivity) {
            GenericActivity genericActivity = (GenericActivity) mActivity;
            if (genericActivity.getActivityContext() != null) {
                if (genericActivity.getActivityContext().getEventBus().isRegistered(this)) {
                    genericActivity.getActivityContext().getEventBus().unregister(this);
                }
            }
        }
    }


    /**
     * Forwards the static play parameter map so the view-start record carries the playtrigger and
     * play_style set by updateParam.
     */
    @Subscribe(priority = 1,
               threadMode = ThreadMode.POSTING,
               eventType = {"kubus://analytics/notification/on_vv_start"})
    public void onVVStart(Event message) {
        if (mPlayerContext != null) {
            PlayerTrackerHelper.trackVVStart(mPlayerContext, utPlayParamMap);
        }
    }

    @Subscribe(priority = 1,
               threadMode = ThreadMode.POSTING,
               eventType = {"kubus://analytics/notification/on_vv_end"})
    public void onVVEnd(Event message) {
        if (mPlayerContext != null) {
            PlayerTrackerHelper.trackVVEnd(mPlayerContext, utPlayParamMap);
        }
    }

    /**
     * Any other feed player starting tears this preview down completely, including dropping the
     * singleton.
     */
    @Subscribe(eventType = {"kubus://feed/notify_play_start"})
    public void onFeedPlayStart(Event message) {
        destroyPlayer();
    }

    /**
     * Runs on the main thread; both runnables are queued on the container, so the player view is
     * hidden first and shown again 100 ms later, covering the switch to the new request.
     */
    @Subscribe(priority = 1,
               threadMode = ThreadMode.MAIN,
               eventType = {"kubus://player/notification/on_new_request"})
    public void onNewRequest(Event message) {
        if (mPopPlayInfo != null) {
            if (mPopPlayInfo.container != null) {
                mPopPlayInfo.container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerContext != null) {
                            DebugModule.setViewVisibility(View.INVISIBLE, mPlayerContext.getPlayerContainerView());
                        }

                    }
                });
                mPopPlayInfo.container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerContext != null) {
                            DebugModule.setViewVisibility(View.VISIBLE, mPlayerContext.getPlayerContainerView());
                        }
                    }
                }, 100);
            }
        }
        // Reapplies the request's mute choice for the new request; the same event also reaches
        // Subscriber, which sets the plugin layout.
        setMuteMode();
    }

    @Subscribe(priority = 1,
               threadMode = ThreadMode.MAIN,
               eventType = {"kubus://player/notification/on_real_video_start"})
    public void onPlayerRealVideoStart(Event message) {
        // Muting is applied again here as well as on prepare and new request, so the first audible
        // frame follows the request's mute flag.
        setMuteMode();
        if (mPlayerContext != null) {
            DebugModule.setViewVisibility(View.VISIBLE, mPlayerContext.getPlayerContainerView());
        }
        // Buffering indicator is switched off on a new request in Subscriber and only switched
        // back on once real video has started.
        enableBufferPlugin(true);
        setMuteIcon();
        if (talvoTiaPlayView != null) {
            talvoTiaPlayView.onPlayStart();
        }
    }

    @Subscribe(priority = 1,
               threadMode = ThreadMode.MAIN,
               eventType = {"kubus://player/notification/on_player_completion"})
    public void onPluginsPlayerCompletion(Event message) {

        // All three must be present; otherwise the method skips the loop check and the onPlayEnd
        // callback and goes straight to releasing.
        if (mPlayer != null && talvoTiaPlayView != null && mPopPlayInfo != null) {

            if (mPopPlayInfo.loop) {
                // Looping requests restart here and return early, so the screen mode is not reset
                // and the view stays attached.
                mPlayer.replay();
                return;
            } else {
                talvoTiaPlayView.onPlayEnd();
            }
        }

        // 全屏 需要退到竖屏
        if (mPlayerContext != null) {
            if (isLandscape) {
                ModeManager.changeScreenMode(mPlayerContext, 0);
            }

            // Vertical fullscreen is checked on its own because isLandscape does not cover it;
            // both checks can fire, each requesting mode 0.
            if (ModeManager.isVerticalFullScreen(mPlayerContext)) {
                ModeManager.changeScreenMode(mPlayerContext, 0);
            }
        }
        // Stops the player and detaches its view but does not release it; full release happens in
        // destroy.
        releasePlayerAndClearPlayerView();
    }



    /**
     * Priority 3 with POSTING delivery, so it runs on the posting thread rather than being moved
     * to the main thread.
     */
    @Subscribe(priority = 3,
               threadMode = ThreadMode.POSTING,
               eventType = {"kubus://player/notification/on_player_prepared"})
    public void onPlayerPrepared(Event message) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "Subscriber Player Event onPlayerPrepared eventType: " + message.type + " message: " + message.type + " data: " + message.data);
        }
        setMuteMode();
        if (mPlayerContext != null) {
            PlayerTrackerHelper.setupTracker(mPlayerContext);
        }
    }

    /**
     * One handler for many player events; types without a case fall to default, and completion,
     * real start and new request also have dedicated handlers above that run as well.
     */
    @Subscribe(priority = 1,
               threadMode = ThreadMode.MAIN,
               eventType = {
                       "kubus://player/notification/on_player_completion",
                       "kubus://player/notification/on_real_video_start",
                       "kubus://player/notification/on_error",
                       "kubus://player/notification/on_player_error",
                       "kubus://player/notification/on_get_video_info_failed",
                       "kubus://player/notification/on_get_video_info_success",
                       "kubus://player/notification/on_loading_start",
                       "kubus://player/notification/on_loading_end",
                       "kubus://player/notification/on_player_release",
                       "kubus://player/notification/on_player_pause",
                       "kubus://player/notification/on_player_start",
                       "kubus://player/notification/on_new_request",
                       "kubus://player/notification/on_player_destroy",
                       "kubus://flow/request/play_3g_tip_pengding_start"
               })
    public void Subscriber(Event message) {
        // Events with no type cannot be matched against any case, so they are dropped early.
        if (null == message || TextUtils.isEmpty(message.type)) {
            return;
        }

        switch (message.type) {
            case "kubus://player/notification/on_get_video_info_success":
                // Records the current video info through setPlayParams with the fixed arguments
                // "7" and "5" once video info is known.
                DetailIntentParser.setPlayParams(mPlayer.getCurrentVideoInfo(), "7", "5");
                break;
            case "kubus://player/notification/on_new_request":
                // A new request reapplies the plugin layout from mPopPlayInfo and hides buffering
                // until onPlayerRealVideoStart enables it again.
                managePlugin(mPopPlayInfo);
                enableBufferPlugin(false);
                break;
            // 视频信息获取失败
            case "kubus://player/notification/on_get_video_info_failed":
                DetailIntentParser.setPlayParams(mPlayer.getCurrentVideoInfo(), "7", "5");
                // The failure payload is a Map whose "go_play_exception" entry holds the
                // exception; a missing entry gives null, which uploadAlarmMsg ignores.
                GoPlayException goPlayException = (GoPlayException) ((Map) message.data).get("go_play_exception");
                uploadAlarmMsg(goPlayException);
                // The listener is told playback was interrupted, and an ExtendedPlayerListener
                // additionally receives onPlayerPrepared.
                if (talvoTiaPlayView != null) {
                    talvoTiaPlayView.interruptPlay();
                }

                if (talvoTiaPlayView instanceof ExtendedPlayerListener) {
                    ((ExtendedPlayerListener) talvoTiaPlayView).onPlayerPrepared();
                }
                break;
            case "kubus://player/notification/on_error":
            case "kubus://player/notification/on_player_error":
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "interruptPlay : " + message.type + " event:" + message);
                }

                // Error payloads carry integer "what" and "extra" entries; both are unboxed here,
                // so the payload must contain them.
                Map<String, Object> map1 = (Map<String, Object>) message.data;
                int what = (int) map1.get("what");
                int extra = (int) map1.get("extra");

                // Wraps the two codes in a GoPlayException with no cause so they go through the
                // same alarm report as info failures; errorMsg stays unset.
                GoPlayException goPlayException1 = new GoPlayException(null);
                goPlayException1.errorCode = what;
                goPlayException1.extra = extra;
                uploadAlarmMsg(goPlayException1);

                if (talvoTiaPlayView != null) {
                    talvoTiaPlayView.interruptPlay();
                }

                if (talvoTiaPlayView instanceof ExtendedPlayerListener) {
                    ((ExtendedPlayerListener) talvoTiaPlayView).onError(what, extra);
                }
                break;
            case "kubus://player/notification/on_player_start":
                if (talvoTiaPlayView instanceof PlaybackStartListener) {
                    ((PlaybackStartListener) talvoTiaPlayView).onStart();
                }
                break;
            case "kubus://flow/request/play_3g_tip_pengding_start":

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "interruptPlay : " + message.type + " event:" + message);
                }
                // The pending cellular tip is reported as an interruption with fixed code 99999
                // and the event type as its message, so the alarm key reads "99999".
                GoPlayException goPlayException2 = new GoPlayException(null);
                goPlayException2.errorCode = 99999;
                goPlayException2.errorMsg = "kubus://flow/request/play_3g_tip_pengding_start";
                uploadAlarmMsg(goPlayException2);
                if (talvoTiaPlayView != null) {
                    talvoTiaPlayView.interruptPlay();
                }

                if (talvoTiaPlayView instanceof ExtendedPlayerListener) {
                    ((ExtendedPlayerListener) talvoTiaPlayView).onLoadingFinished();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Once plugins exist, screen rotation is switched off by event, mPlayer is read again from the
     * context, the video view is shown and tracking is set up.
     */
    @Subscribe(priority = 1,
               threadMode = ThreadMode.MAIN,
               eventType = {"kubus://player/notification/on_plugins_create_finish"})
    public void onPluginsCreateFinish(Event message) {
        if (mPlayerContext != null) {
            if (mPlayerContext.getEventBus() != null) {
                mPlayerContext.getEventBus().post(new Event("kubus://screen/notification/orientation_disable"));
            }
            mPlayer = mPlayerContext.getPlayer();
            if (mPlayerContext.getVideoView() != null) {
                mPlayerContext.getVideoView().setVisibility(View.VISIBLE);
            }
            if (mPlayerContext != null) {
                PlayerTrackerHelper.setupTracker(mPlayerContext);
            }
        }
    }

    /**
     * The cover is hidden unless the request asks to keep it; with no request at all it is hidden
     * too. The player container is revealed in either case.
     */
    @Subscribe(priority = 1,
               threadMode = ThreadMode.MAIN,
               eventType = {"kubus://pop_preview_hide_cover"})
    public void onHideCover(Event event) {
        if (talvoTiaPlayView != null && (mPopPlayInfo == null || !mPopPlayInfo.keepCover)) {
            talvoTiaPlayView.hideCover();
        }

        if (mPlayerContext != null) {
            DebugModule.setViewVisibility(View.VISIBLE, mPlayerContext.getPlayerContainerView());
        }
    }

    private View getVideoView() {
        if (mPlayerContext != null) {
            return mPlayerContext.getVideoView();
        }
        return null;
    }

    /**
     * Exactly one of four layouts is applied, checked in order showControl, showBottomTitle,
     * showProgress, none. For example showControl false, showBottomTitle false and showProgress
     * true enables only the small progress bar and disables the other seven. Enabling always
     * passes 24 and disabling 40; the buffering plugin is left to enableBufferPlugin.
     */
    private void managePlugin(MaterialResult result) {
        if (result == null) {
            return;
        }
        if (mPlayerContext != null) {
            if (result.showControl) {
                mPlayerContext.getPluginManager().enablePlugin("player_control_manager", 24);
                mPlayerContext.getPluginManager().enablePlugin("player_gesture", 24);
                mPlayerContext.getPluginManager().enablePlugin("player_top", 24);
                mPlayerContext.getPluginManager().enablePlugin("player_small_control", 24);
                mPlayerContext.getPluginManager().enablePlugin("player_system_ui", 24);
                mPlayerContext.getPluginManager().enablePlugin("channel_feed_player_small_porgressbar", 24);
                mPlayerContext.getPluginManager().enablePlugin("player_3g_tip", 24);
                mPlayerContext.getPluginManager().disablePlugin("player_bottom_title", 40);
            } else if (result.showBottomTitle) {
                mPlayerContext.getPluginManager().disablePlugin("player_control_manager", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_gesture", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_top", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_small_control", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_system_ui", 40);
                mPlayerContext.getPluginManager().disablePlugin("channel_feed_player_small_porgressbar", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_3g_tip", 40);
                mPlayerContext.getPluginManager().enablePlugin("player_bottom_title", 24);
            } else if (result.showProgress) {
                mPlayerContext.getPluginManager().disablePlugin("player_control_manager", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_gesture", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_top", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_small_control", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_system_ui", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_3g_tip", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_bottom_title", 40);
                mPlayerContext.getPluginManager().enablePlugin("channel_feed_player_small_porgressbar", 24);
            } else {
                mPlayerContext.getPluginManager().disablePlugin("player_control_manager", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_gesture", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_top", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_small_control", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_system_ui", 40);
                mPlayerContext.getPluginManager().disablePlugin("channel_feed_player_small_porgressbar", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_3g_tip", 40);
                mPlayerContext.getPluginManager().disablePlugin("player_bottom_title", 40);
            }
        }
    }

    public MaterialResult getPopPlayInfo() {
        return mPopPlayInfo;
    }

    public PlayerEventListener getTalvoTiaPlayView() {
        return talvoTiaPlayView;
    }

    /**
     * Same as the three-argument form with interruptCellular false, so skipCellularInterrupt is
     * stored as false.
     */
    public boolean playVideo(MaterialResult info, PlayerEventListener playView) {
        return playVideo(info, playView, false);
    }

    /**
     * Returns false and plays nothing when info, its container or playView is null; because
     * mPopPlayInfo is assigned first, such a call still replaces the previous request. Returns
     * true once setup ran, even if setVideoInfo threw.
     */
    public boolean playVideo(MaterialResult info, PlayerEventListener playView, boolean interruptCellular) {

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "talvoTiaPlayView:" + playView);
        }

        mPopPlayInfo = info;

        if (info == null) {
            return false;
        }

        if (info.container == null) {
            return false;
        }

        if (playView == null) {
            return false;
        }

        // Builds the player only when hasPlayerInit is false; the following registerBus is a no-op
        // when initPlayer has just registered.
        initPlayer(info, playView);
        registerBus();



        // The container view is moved into the request's container before the video is set, so
        // output has a place to render.
        attachPlayerView(info.container);

        PlayVideoInfo videoParam = new PlayVideoInfo(info.vid); // 创建 videoinfo
        videoParam.playType = 1;
        videoParam.title = info.title;
        videoParam.noAdv = true;
        videoParam.smallMode = true;
        videoParam.startPoint = info.point;
        videoParam.playScene = info.playScene;
        // Carries the caller's interruptCellular choice to the player as the
        // "skipCellularInterrupt" extra.
        videoParam.putBoolean("skipCellularInterrupt", interruptCellular);
        // Any failure from setVideoInfo is swallowed and only printed in debug builds, so the
        // caller still gets true.
        try {
            mPlayer.setVideoInfo(videoParam);
        } catch (Throwable thr) {
            if (DebugConfig.isDebug()) {
                thr.printStackTrace();
            }
        }
        // Replaces any earlier click listener on the container; taps are passed to this request's
        // playView.
        info.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playView != null) {
                    playView.clickVideo();
                }
            }
        });

        // 开启屏幕常亮
        DetailIntentParser.setContainerKeepScreenOn(true, mPlayerContext);

        // Notifies the holder after setup and keep-screen-on have been applied.
        PlayerHolder.getInstance().notifyPlayStart();
        return true;
    }

    /**
     * true enables "player_buffering" with 24, false disables it with 40; without a context
     * nothing happens.
     */
    public void enableBufferPlugin(boolean b) {
        if (mPlayerContext == null) {
            return;
        }
        if (b) {
            mPlayerContext.getPluginManager().enablePlugin("player_buffering", 24);
        } else {
            mPlayerContext.getPluginManager().disablePlugin("player_buffering", 40);
        }
    }

    /**
     * Moves the single player container view into parent. If it is still inside another view, that
     * old parent is emptied with removeAllViews, and parent is emptied too, so afterwards parent
     * holds only the container view sized MATCH_PARENT both ways.
     */
    private void attachPlayerView(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                             FrameLayout.LayoutParams.MATCH_PARENT);
        // parent is made visible before the lookup, so it becomes visible even when no container
        // view exists and the method returns early.
        parent.setVisibility(View.VISIBLE);
        View containerView = DetailIntentParser.getPlayerContainerView(mPlayerContext);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "attachPlayerView containerView:" + containerView);
        }
        if (containerView == null) {
            return;
        }
        if (containerView.getParent() != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "attachPlayerView containerView:" + containerView + " containerView.getParent():" + containerView.getParent());
            }
            ((ViewGroup)containerView.getParent()).removeAllViews();
        }
        parent.removeAllViews();
        parent.addView(containerView, layoutParams);

    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * The argument means "mute": true sends enableVoice(0) and a sticky status event "0", false
     * sends 1 and "1". The sticky post lets muteStatusChange and later subscribers see the latest
     * value. Nothing happens unless both mPlayer and mPlayerContext exist.
     */
    public void enableVoice(boolean mute) {
        if (mPlayer != null) {
            if (mPlayerContext != null) {
                if (mute) {
                    mPlayer.enableVoice(0);
                    mPlayerContext.getEventBus().postSticky(new Event("kubus://popplayermanager_mute_status_change", String.valueOf(0)));
                } else {
                    mPlayer.enableVoice(1);
                    mPlayerContext.getEventBus().postSticky(new Event("kubus://popplayermanager_mute_status_change", String.valueOf(1)));
                }
            }
        }
    }

    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * True only when the player exists and getCurrentState returns 9.
     */
    public boolean isPause() {
        if (mPlayer != null) {
            return mPlayer.getCurrentState() == 9;
        }
        return false;
    }

    public boolean isMuteMode() {
        return isMute;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayerContext != null) {
            if (mPlayerContext.getActivityCallbackManager() != null) {
                mPlayerContext.getActivityCallbackManager().onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Message "0" sets muted and any other non-null message sets unmuted; a null message keeps the
     * flag. Example: enableVoice(true) posts "0", so isMute becomes true and the request's
     * muteListener gets onMuteChanged(true).
     */
    @Subscribe(priority = 1,
               threadMode = ThreadMode.MAIN,
               eventType = {"kubus://popplayermanager_mute_status_change", "kubus://mute_status_change"})
    public void muteStatusChange(Event event) {
        if (event != null) {
            if (event.message != null) {
                isMute = event.message.equals(String.valueOf(0));
            }
        }

        if (mPopPlayInfo != null) {
            if (mPopPlayInfo.muteListener != null) {
                mPopPlayInfo.muteListener.onMuteChanged(isMute);
            }
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, " muteStatusChange message:" + event.message + " isMute:" + isMute);
        }
    }

    /**
     * Forwards the activity destroy callback to the player's plugins; destroyPlayer calls it after
     * destroy.
     */
    public void onDestroy() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onDestroy  isMainThread: " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        }
        if (mPlayerContext != null) {
            if (mPlayerContext.getActivityCallbackManager() != null) {
                mPlayerContext.getActivityCallbackManager().onDestroy();
            }
        }
    }

    /**
     * Releases the player unless its state is already 10, then forgets the current request; the
     * context and player references stay until destroyPlayer clears them.
     */
    public void destroy() {
        boolean hasCreate = hasPlayerInit();
        int state = -1;
        if (mPlayer != null) {
            state = mPlayer.getCurrentState();
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "destroy() hasPlayerInit: " + hasCreate + " mPlayer.getCurrentState():" + state);
        }
        if (mPlayer != null) {
            if (mPlayer.getCurrentState() == 10) {
                // 已经released 跳过
            } else {
                mPlayer.release();
            }
        }

        resetPopPlayInfo();
    }

    public void resetPopPlayInfo() {
        if (mPopPlayInfo != null) {
            mPopPlayInfo = null;
        }
    }

    /**
     * Order matters: keep-screen-on is switched off while the container view can still be found,
     * the player is stopped, the view is detached and hidden, and the stop is tracked only if the
     * player still has video info.
     */
    public void releasePlayerAndClearPlayerView() {
        View containerView = FeedPlayerUtils.getPlayerContainerView(mPlayerContext);

        if (containerView != null) {
            // 关闭屏幕常亮
            containerView.setKeepScreenOn(false);
        }
        stopPlayer();

        clearPlayerView();
        if (mPlayer != null) {
            if (mPlayer.getVideoInfo() != null) {
                if (mPlayerContext != null) {
                    PlayerTrackerHelper.trackStop(mPlayerContext, null);
                }
            }

        }
    }

    /**
     * 停止播放器
     */
    private void stopPlayer() {
        // Cancels any pending player info request, then stops unless the state is 11 or 10. A
        // player in state 6 is paused before stop. Before and after states and the elapsed
        // milliseconds are logged in debug builds.
        long start = System.currentTimeMillis();
        int state = -1;
        int curState = -1;
        if (mPlayer != null) {
            if (mPlayer.getPlayerInfo() != null) {
                mPlayer.getPlayerInfo().cancel();
            }
            state = mPlayer.getCurrentState();

            if (state == 11 || state == 10) {
                curState = state;
            } else {
                if (state == 6) {
                    mPlayer.pause();
                }
                mPlayer.stop();
                curState = mPlayer.getCurrentState();
            }
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "stopPlayer before stop state:" + state + " after stop state:" + curState + " run times:" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Empties whatever view currently holds the container view, then hides both the container view
     * and the video view; with no container view it does nothing.
     */
    public void clearPlayerView() {
        View containerView = FeedPlayerUtils.getPlayerContainerView(mPlayerContext);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "clearPlayerView containerView:" + containerView);
        }
        if (containerView == null) {
            return;
        }

        if (containerView.getParent() != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "clearPlayerView containerView:" + containerView + " containerView.getParent():" + containerView.getParent());
            }
            ((ViewGroup)containerView.getParent()).removeAllViews();
        }
        View videoView = getVideoView();
        DebugModule.hideView(containerView);
        DebugModule.hideView(videoView);
    }

    public void initPlayer(MaterialResult info, PlayerEventListener playView) {
        // A live player is reused as is: the early return also skips setTalvoTiaPlayView, so a
        // second call keeps the listener from the first call.
        if (hasPlayerInit()) {
            // 重复创建
            return;
        }
        // Needs a listener and a request whose getActivity is non-null; any missing piece leaves
        // the manager without a player.
        if (playView == null) {
            return;
        }

        if (info == null) {
            return;
        }

        if (info.getActivity() == null) {
            return;
        }

        setTalvoTiaPlayView(playView);

        mActivity = info.getActivity();


        // Configuration is built from the activity's application context when available, otherwise
        // from DebugConfig.getApplication.
        VideoParams mediaPlayerConfiguration = null;
        if (mActivity != null && mActivity.getApplicationContext() != null) {
            mediaPlayerConfiguration = PlayerUtils2.createConfig(mActivity.getApplicationContext()); // 创建配置信息
        } else {
            mediaPlayerConfiguration = PlayerUtils2.createConfig(DebugConfig.getApplication()); // 创建配置信息
        }
        // Sets bitrate and quality both to 1 and tags the player source as "10" for every preview
        // player.
        mediaPlayerConfiguration.bitrate = 1;
        mediaPlayerConfiguration.quality = 1;
        mediaPlayerConfiguration.extras.putString("playerSource", "10");
        // create player
        mPlayerContext = new PlayerContext(mActivity, mediaPlayerConfiguration);
        // The "pop_preview" value selects which analytics view plugin configuration the context
        // uses.
        mPlayerContext.getExtras().putString("analytics_vv_plugin_config", "pop_preview");

        // Registering here, before loadPlugins, means the instance is already subscribed when
        // plugins are created.
        registerBus();
        // plugin factory
        if (DebugConfig.usePluginCreator()) {
            mPlayerContext.setDefaultCreator(new PluginCreator());
        } else {
            mPlayerContext.setDefaultCreator(new OnePlayerBaseDefaultCreator());
        }
        // One Engine serves every named plugin; these names must match the ones managePlugin
        // toggles, or enabling them would find no factory.
        Map<String, PluginFactory> pluginFactoryMap = new HashMap<>();
        Engine engine = new Engine();
        pluginFactoryMap.put("player", engine);
        pluginFactoryMap.put("player_request_loading", engine);
        pluginFactoryMap.put("player_mute", engine);
        pluginFactoryMap.put("player_small_control", engine);
        pluginFactoryMap.put("player_top", engine);
        pluginFactoryMap.put("player_control_manager", engine);
        pluginFactoryMap.put("player_gesture", engine);
        pluginFactoryMap.put("channel_feed_player_small_porgressbar", engine);
        pluginFactoryMap.put("player_system_ui", engine);
        pluginFactoryMap.put("player_3g_tip", engine);
        pluginFactoryMap.put("player_bottom_title", engine);

        mPlayerContext.setPluginCreators(pluginFactoryMap);
        // plugin
        Uri uri = Uri.parse("android.resource://" + mActivity.getPackageName() + FeedSwitchConfig.getConfig("pop_preview_player_plugin", "/raw/new_arch_pop_preview_player_plugins"));
        mPlayerContext.setPluginConfigUri(uri);
        mPlayerContext.loadPlugins(); // 加载各插件

        // get player sdk
        mPlayer = mPlayerContext.getPlayer();

        updateParam(info.playTrigger, info.playStyle);

    }

    /**
     * Static, so it can run with no instance; the map is recreated if null and both keys are
     * overwritten each call, null values included.
     */
    public static void updateParam(String playTrigger, String playStyle) {
        if (utPlayParamMap == null) {
            utPlayParamMap = new HashMap<>();
        }
        utPlayParamMap.put("playtrigger", playTrigger);
        utPlayParamMap.put("play_style", playStyle);
    }

    /**
     * True only when a container view can be found for the context, both mPlayer and
     * mPlayerContext are set, and the player state is neither 10 nor 11; playVideo relies on this
     * to decide whether initPlayer builds a new player.
     */
    public boolean hasPlayerInit() {

        View containerView = DetailIntentParser.getPlayerContainerView(mPlayerContext);
        if (containerView == null) {
            return false;
        }
        if (mPlayer == null) {
            return false;
        }
        if (mPlayerContext == null) {
            return false;
        }

        if (mPlayer.getCurrentState() == 10) {
            return false;
        }
        if (mPlayer.getCurrentState() == 11) {
            return false;
        }

        return true;
    }

    /**
     * With no activity nothing was built, so only the singleton is dropped. Otherwise
     * keep-screen-on is cleared, the player released, plugins told of destroy and both buses left,
     * all while mPlayerContext is still set, and only then are references and the singleton
     * cleared.
     */
    public void destroyPlayer() {
        if (mActivity == null) {
            mInstance = null;
            return;
        }
        DetailIntentParser.setContainerKeepScreenOn(false, mPlayerContext);
        destroy();
        onDestroy();
        unregisterBus();
        mPlayerContext = null;
        mActivity = null;
        mInstance = null;
    }

    /**
     * Muted only when the request asks for mute and a player exists; every other case unmutes.
     * Example: mute true gives enableVoice(0) here, then enableVoice(true) sends 0 again and posts
     * "0", so isMute stays true.
     */
    private void setMuteMode() {
        if (mPopPlayInfo != null && mPopPlayInfo.mute && mPlayer != null) {
            mPlayer.enableVoice(0);
            isMute = true;
        } else {
            isMute = false;
        }
        enableVoice(isMute);
    }

    /**
     * Posts a show event with message "1" when the request asks for the mute icon; there is no
     * matching hide post.
     */
    private void setMuteIcon() {
        if (mPopPlayInfo != null && mPopPlayInfo.showMuteIcon) {
            if (mPlayerContext != null) {
                Event event = new Event("kubus://popplayermanager_mute_icon_show");
                event.message = "1";
                mPlayerContext.getEventBus().post(event);
            }
        }
    }

    /**
     * When the request sets cutMode, posts a cut-mode change with data {"value": 0} and logs the
     * video width and height.
     */
    private void cutVideo() {

        if (mPlayer != null && mPopPlayInfo != null && mPopPlayInfo.cutMode) {
            if (mPlayerContext != null) {
                Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
                Logger2.logVerbose(TAG, "cutVideo " + mPlayer.getVideoWidth() + " " + mPlayer.getVideoHeight() + " " + 0);
                Map<String, Object> info = new HashMap<>();
                info.put("value", 0);
                event.data = info;
                mPlayerContext.getEventBus().post(event);
            }
        }
    }

    /**
     * Current position from the player, or 0 when there is none.
     */
    public int getProgress() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * -1 when no player exists, otherwise the player's raw state code.
     */
    public int getPlayerState() {
        if (mPlayer != null) {
            return mPlayer.getCurrentState();
        }
        return -1;
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Builds a JSON with vid, sid, errorCode and errorExtraCode from the current video info and
     * the exception, then reports it under a fixed alarm tag with the error code as a string.
     * Example: the cellular tip case reports "99999" with the event type as errorMsg; the error
     * case has no errorMsg, so the text shows null.
     */
    private void uploadAlarmMsg(GoPlayException goPlayException) {
        if (goPlayException == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("vid", mPlayer.getCurrentVideoInfo().vid);
        jsonObject.put("sid", mPlayer.getCurrentVideoInfo().sid);
        jsonObject.put("errorCode", goPlayException.errorCode);
        jsonObject.put("errorExtraCode", goPlayException.extra);

        String errorMsg = goPlayException.errorMsg;
        String extra = jsonObject.toString();

        AdUtils2.reportAlarm("channel-pop-play-manager-error", String.valueOf(goPlayException.errorCode), "{errorMsg : " + errorMsg + ", extra : " + extra + "}");
    }



}
