/*
 * Wraps one player context for a short-video feed: it starts, pauses, resumes, stops and destroys
 * playback, either on the calling thread or through ThreadRunner, and subscribes to the player's
 * event bus. Most handlers reach the manager through the listener field cast to
 * PlayerManager.PlayerRegistry and forward an event to its PlayerListener only while PlayerManager
 * reports this instance as the current player. While event stealing is on, incoming events are
 * queued in pendingEvents. setEventStealing(false), which internalPlay calls before each play,
 * replays them as copies. Surface texture updates count frames and, together with hasSecondFrame
 * from a player info event, decide when the cover is removed. A LiveController is created lazily
 * for live play types, and it is reset or released along with the player.
 */
package app.player.pip;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import video.config.TransitionConfig;
import app.common.net.speed.NetSpeedMonitor;
import app.core.buffer.BufferFlags;
import app.core.progress.ProgressTracker;
import app.core.quality.BufferQualityState;
import app.core.quality.BufferQualityTask;
import app.feed.util2.ConfigHolder;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import app.immersion.pullguide.FullImmrFlowPlugin;
import app.helper.state.HelperState;
import app.live.LiveController;
import app.live.LiveSession;
import app.live.LiveTask;
import app.main.service.api.task.TaskScheduler;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.log.PlayerLog;
import app.player.pip.interceptor.PluginEndCallback;
import app.player2.Player;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import lib.player.sdk.quality.QualityCodeMapper;
import app.player2.stream.MaterialTiming;
import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;
import app.plugin.config.PluginConfig;
import app.preload.PreloadManager;
import app.preload.SmallVideoPreloadConfig;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.StartUpMonitor;
import app.shortvideo.util.vv.report.VvReporter;
import app.smallvideo.error.ErrorHandler;
import app.smallvideo.follow.FollowHelper;
import app.stats.report.NetworkUtils;
import app.core.middleware.service.feature.FeatureSwitch;
import app.thread.ThreadRunner;
import app.thread.ThreadTask;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.mini.UTAnalytics;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.MediaMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Receives surface texture callbacks to count rendered frames, and is the LiveController.Listener
 * handed to the controller built in getLiveController. Many fields are public; inside this class
 * they are set by the play, stop and event paths below.
 */
public class SmallVideoPlayer implements TextureView.SurfaceTextureListener, LiveController.Listener {

    public HelperState helper;
    public int playState = 0;
    /**
     * Vid last handed to the player by internalPlay. stop3 and destroy3 set it to null, and
     * isCurrentVideo, RetryRunnable and the video-info callbacks read it.
     */
    public String currentVid;
    /** The preplay state of the video it holds, as its preload entry records it. */
    public int preplayStatus;
    /**
     * Forwards a screen visibility change to the manager's PlayerListener, but only while
     * PlayerManager reports this instance as its current player. With no listener attached it does
     * nothing.
     */
    public void notifyScreenState(boolean visible, int reason) {
        if (this.listener != null) {
            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
            if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                PlayerManager.PlayerListener listener = registry.manager.listener;
                if (listener != null) {
                    listener.onScreenStateChanged(visible, reason);
                }
            }
        }
    }

    /**
     * Drives the tri-state stealingEvents flag: null means no stealing, TRUE means handlers queue
     * events, and FALSE lasts only until the queue is replayed. Traced: null with true becomes
     * TRUE and creates the deque; TRUE with false becomes FALSE, then null, and every queued event
     * is re-posted; null with false stays null; TRUE with true changes nothing. The instance
     * monitor is held throughout, so a toggle and a replay cannot interleave.
     */
    public void setEventStealing(boolean stealing) {
        synchronized(this) {
            Boolean stealingState = this.stealingEvents;
            if (stealingState ==  null) {
                if (stealing) {
                    this.stealingEvents = true;
                }
            } else if (!stealing) {
                this.stealingEvents = false;
            }
            if (this.stealingEvents != null) {
                stealingState =  this.stealingEvents;
                // The deque is created lazily on the first switch to TRUE and kept for as long as
                // stealing lasts.
                if (stealingState && this.pendingEvents == null) {
                    this.pendingEvents = new ConcurrentLinkedDeque<>();
                }
                if (!this.stealingEvents && this.pendingEvents != null) {
                    // Setting the flag to null before the replay means the copies posted below are
                    // handled normally instead of falling into the handlers' stealing branches.
                    this.stealingEvents = null;

                    // Stealing has ended: re-post every queued event to this subscriber.
                    synchronized(this) {
                        try {
                            while(true) {
                                // Events are polled in deque order. onVideoInfo adds its events at
                                // the head, so those are replayed ahead of events queued with add.
                                Event event = (Event)this.pendingEvents.poll();
                                if (event == null) {
                                    // On the first empty poll the deque is dropped, so the next
                                    // stealing period starts with a new one.
                                    this.pendingEvents.clear();
                                    this.pendingEvents = null;
                                    break;
                                }

                                // A new Event is posted instead of the queued one. copyEvent tags
                                // copies whose message was empty with PriorPlay, and the
                                // second-frame branch of onVideoInfo checks that tag.
                                Event copyEvent = this.copyEvent(event);
                                if (Logger2.debugEnabled) {
                                    Logger2.logWithCaller("SmallVideoPlayerTAG", "Resend player event: " + event.type);
                                }
                                this.playerContext.getEventBus().post(copyEvent, this);

                            }
                        }
                        catch (Exception e) {
                            // If a post throws, the loop stops and the remaining events stay in
                            // pendingEvents, while stealingEvents is already null.
                            Logger2.logWithCaller("SmallVideoPlayerTAG", "Get Error From send event!");
                        }
                    }
                }
            }
        }
    }

    /**
     * Used only after a cast to PlayerManager.PlayerRegistry. The forwarding paths check it for
     * null first, and destroy3 clears it.
     */
    public PlayerCallback listener;

    /**
     * Owns the player, its views and its event bus. Many methods treat null here as nothing to do,
     * and destroy3 sets it to null.
     */
    public PlayerContext playerContext;

    /**
     * Set by internalPlay from PlayerUtils.isShortVideo. When true, internalPlay turns looper play
     * off regardless of autoPlayAllowed.
     */
    public boolean isShortVideo;

    /**
     * Turns danmaku on for a non-zero screen state and off for state 0, unless the local config
     * key enableSmallmodeDanmaku holds the string 0. A missing key counts as enabled, because only
     * an exact 0 skips the update. Called when the danmaku plugin is created and on screen mode
     * changes.
     */
    public final void updateSmallModeDanmaku(int screenState) {
        ConfigStore localConfig = ConfigHolder.instance.localConfig;
        localConfig.load();
        String flag = (String) localConfig.values.get("enableSmallmodeDanmaku");
        if (!"0".equals(flag)) {
            if (screenState != 0) {
                PlayerUtils.setDanmakuEnabled(this.playerContext, true);
            } else {
                PlayerUtils.setDanmakuEnabled(this.playerContext, false);
            }
        }
    }

    /**
     * Fills the vvSource play parameter from the current page's spm-cnt tracker property, but only
     * when the parameter is empty or holds the literal text null. internalPlay calls it for
     * navthenplay starts, where the player's own PlayVideoInfo is patched rather than the incoming
     * one.
     */
    public void fillVvSource() {
        PlayerContext currentContext = this.playerContext;
        if (currentContext != null && currentContext.getPlayer() != null) {
            try {
                PlayVideoInfo playVideoInfo = this.playerContext.getPlayer().getPlayVideoInfo();
                if (playVideoInfo != null && (TextUtils.isEmpty((String) playVideoInfo.stringParams.get("vvSource")) || "null".equals((String) playVideoInfo.stringParams.get("vvSource")))) {
                    // The property comes from the default analytics tracker's page properties for
                    // the context's activity. Any exception in this chain is printed, and the info
                    // keeps its earlier state.
                    String vvSource = (String) UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this.playerContext.getActivity()).get("spm-cnt");
                    if (vvSource != null) {
                        playVideoInfo.stringParams.put("vvSource", vvSource);
                    } else {
                        // A null tracker value removes the key instead of storing null, so later
                        // checks see an empty value.
                        playVideoInfo.stringParams.remove("vvSource");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts playback for a retry. stop3, destroy3 (which clears every main-handler callback)
     * and the real-video-start handler remove it from mainHandler.
     */
    public static class RetryRunnable implements Runnable {
        /**
         * A weak reference, so a queued retry does not keep a discarded player reachable. run does
         * nothing once the player has been collected.
         */
        public WeakReference<SmallVideoPlayer> playerRef;
        /**
         * Info to replay on retry. When non-null, it is stamped with playFrom retryPlay before any
         * replay.
         */
        public PlayVideoInfo pendingInfo;
        
        /**
         * Raised after a retry starts playback; stop3 and destroy3 lower it.
         */
        public boolean retrying;

        public RetryRunnable(SmallVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void run() {
            Log.e("SmallVideoPlayerTAG", "RetryRunnable, retry run.");
            SmallVideoPlayer player = this.playerRef != null ? this.playerRef.get() : null;
            if (player != null) {
                PlayerLog.logPlay("VideoPlayer retry play.");
                // Read before stop3 runs, because stop3 sets currentVid to null.
                String playingVid = player.currentVid;
                player.stop3();
                if (this.pendingInfo != null) {
                    this.pendingInfo.stringParams.put("playFrom", "retryPlay");
                    // Replays only when the pending info is for the video that was playing. A
                    // pending info for another vid, or with an empty vid, leaves playback stopped.
                    if (!TextUtils.isEmpty(this.pendingInfo.vid) && this.pendingInfo.vid.equals(playingVid)) {
                        player.internalPlay(this.pendingInfo);
                        this.retrying = true;
                        return;
                    }
                    return;
                }
                // Reached only when pendingInfo is null. internalPlay then logs and returns at its
                // null check, and retrying is still set afterwards.
                player.internalPlay(this.pendingInfo);
                this.retrying = true;
            }
        }
    }

    /**
     * Marker type for the listener field. Each use in this class casts it to
     * PlayerManager.PlayerRegistry, so a value assigned there has to be one.
     */
    public interface PlayerCallback {
    }

    /**
     * Copied from SmallVideoUtils.debugEnabled at class load; it only gates extra logging and hash
     * lookups.
     */
    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;
    
    /**
     * Number of surface updates let through before the cover may move. The constructor reads it
     * from a config key whose prefix depends on feature switch 3.1, with a default of 2.
     */
    public final int secondFrameThreshold;
    /**
     * Set by player info what 1024 in onVideoInfo and cleared by internalPlay. Cover removal in
     * onSurfaceTextureUpdated waits for it.
     */
    public boolean hasSecondFrame;
    /**
     * Counts surface updates up to secondFrameThreshold. internalPlay resets it, as does a size
     * change or destruction of the surface.
     */
    public int frameCount;
    /**
     * When true, pause, resume, play and stop calls go to ThreadRunner instead of running on the
     * calling thread. It is fixed at construction from ConfigHolder.
     */
    public boolean runOnWorker;
    public boolean initialized = false;
    /**
     * Set after a transition_release_player event has destroyed this player.
     */
    public boolean transitionRelease = false;
    /**
     * While true, destroy3 returns without doing anything. A transition_set_notstopflag event sets
     * it and transition_release_player clears it.
     */
    public boolean keepAlive = false;
    /**
     * Handler on the main looper. destroy3 removes every callback and message queued on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wraps player operations. Its looperPlay flag decides whether setVoice runs as a scheduled
     * task, and internalPlay sets that flag for each play.
     */
    public PlayerOperator playerSetup;
    /**
     * True once a surface update passes the frame threshold; it is reset whenever counting
     * restarts.
     */
    public boolean frameReady;
    public RetryRunnable retryRunnable;
    /**
     * Consulted only for non-short videos: looper play is requested when auto play is not allowed.
     */
    public boolean autoPlayAllowed;
    /**
     * Stream chosen by the last quality change. internalPlay reuses it to rebuild MaterialTiming
     * when the same vid plays again, and clears it for a different vid.
     */
    public StreamInfo bitstreamInfo;
    /**
     * Set once the cover has been removed for the current play, and reset by internalPlay. The
     * player-start event is forwarded only after it is set.
     */
    public boolean coverMoved;
    public Boolean stealingEvents;
    /**
     * Events held back while stealing. setEventStealing(true) creates it, and it is dropped after
     * the replay.
     */
    public ConcurrentLinkedDeque<Event> pendingEvents;
    public FollowHelper statsCollector;
    /**
     * When non-null at a video-size change, the change is treated as a preplay and the holder goes
     * to PlayerUtils.setPlayerMode. The handler then clears it.
     */
    public VideoSizeHolder videoSizeHolder;
    /**
     * Created lazily by getLiveController; destroy3 releases it and sets it to null.
     */
    public LiveController liveController;

    /**
     * Builds player creation params for the feed with type 1 and playerSource 3.1. It sets play
     * mode 2 when navThenPlay is true, and adds the is_short_video extra when the preload config
     * flag isPrePlayUt is on (default 1).
     */
    public static VideoParams createSourceBuilder(Context context, boolean navThenPlay) {
        VideoParams builder = PlayerUtils2.createParams(context);

        builder.type = 1;
        builder.extras.putString("playerSource", "3.1");
        if (navThenPlay) {
            builder.playMode = 2;
        }
        TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        if (config.getBoolean(config.getNamespace(), "isPrePlayUt", "1")) {
            builder.extras.putString("is_short_video", "1");
        }
        return builder;
    }

    /**
     * Reads the config-driven switches once: async player operation, worker-thread execution and
     * the frame threshold. The threshold key is axpFrameCountInterval when feature 3.1 is enabled,
     * otherwise opFrameCountInterval, with a default of 2.
     */
    public SmallVideoPlayer() {
        ConfigHolder configHolder = ConfigHolder.instance;
        this.playerSetup = new PlayerOperator(configHolder.isAsyncPlayerOperation());
        // One retry runnable is created per player and reused for every retry, so stop3 can cancel
        // it by reference.
        this.retryRunnable = new RetryRunnable(this);
        this.helper = new HelperState();
        this.statsCollector = new FollowHelper();
        if (Logger2.debugEnabled) {
            hashCode();
        }
        this.runOnWorker = configHolder.isRunOnWorker();
        TransitionConfig transitionConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append(FeatureSwitch.isEnabled("3.1") ? "axp" : "op");
        sb.append("FrameCountInterval");
        this.secondFrameThreshold = transitionConfig.getInt(sb.toString(), 2);
    }

    /**
     * Returns the first child of the player container, or null when there is no context, no
     * container or no child.
     */
    public View getPlayerView() {
        if (this.playerContext == null) {
            return null;
        }
        ViewGroup container = this.playerContext.getPlayerContainerView();
        if (container == null || container.getChildCount() <= 0) {
            return null;
        }
        return container.getChildAt(0);
    }

    /**
     * Shows or hides the video by setting alpha 1 or 0 on the video view's grandparent, not on the
     * video view itself. Nothing happens if that ancestor is missing or is not a View.
     */
    public void setVideoViewAlpha(boolean visible) {
        if (this.playerContext == null || this.playerContext.getVideoView() == null) {
            return;
        }
        ViewParent optionsAreaViewGroup = this.playerContext.getVideoView().getParent();
        if (optionsAreaViewGroup != null) {
            ViewParent optionsAreaPF = optionsAreaViewGroup.getParent();
            if (optionsAreaPF != null && (optionsAreaPF instanceof View)) {
                ((View)optionsAreaPF).setAlpha(visible ? 1.0F : 0.0F);
            }
        }
    }

    public View getPlayerContainer() {
        if (this.playerContext != null) {
            return this.playerContext.getPlayerContainerView();
        }
        return null;
    }

    /**
     * Reads the sticky control-visibility notification. When none has been posted, or its data is
     * null, the controls count as shown; otherwise the data is read as a Boolean.
     */
    public final boolean isControlShown() {
        Event response = this.playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (response != null) {
            Object data = response.data;
            if (data != null) {
                return ((Boolean)response.data).booleanValue();
            }
        }
        return true;
    }

    /**
     * Reads isHorizontalVideo from the current PlayVideoInfo, defaulting to false when there is no
     * player or info. The screen-mode handler uses it to decide whether to reset the video mode.
     */
    public boolean isHorizontalVideo() {
        Player player = this.getPlayer();
        boolean isHorizontal = false;
        if (player != null) {
            PlayVideoInfo playVideoInfo = player.getPlayVideoInfo();
            if (playVideoInfo != null) {
                isHorizontal = playVideoInfo.getBoolean("isHorizontalVideo", false);
            }
        }
        return isHorizontal;
    }

    /**
     * Pauses unless there is no player, the player state is 4 or 9, or the context value
     * isInTinyWindowMode is TRUE. stop3 calls it before stopping.
     */
    public void pause2() {
        if (this.playerContext != null && this.playerContext.getPlayer() != null && this.playerContext.getPlayer().getCurrentState() != 4
                && this.playerContext.getPlayer().getCurrentState() != 9) {
            if (Boolean.TRUE.equals(this.playerContext.get("isInTinyWindowMode"))) {
                return;
            }
            PlayerLog.logInitPlayer("VideoPlayer pause");
            if (!this.runOnWorker) {
                this.playerContext.getPlayer().pause();
            } else {
                // The worker task re-checks the context and player, because destroy3 may set the
                // context to null before the task runs.
                ThreadTask task = ThreadRunner.getInstance();
                Runnable pauseTask = new Runnable() {
                    @Override
                    public void run() {
                        if (SmallVideoPlayer.this.playerContext != null && SmallVideoPlayer.this.playerContext.getPlayer() != null) {
                            SmallVideoPlayer.this.playerContext.getPlayer().pause();
                        }
                    }
                };
                ((ThreadRunner) task).execute(pauseTask, 2, 0);
            }
        }
    }

    /**
     * Copies type, data and channel into a new Event; the data reference is shared, not
     * duplicated. An empty message becomes PriorPlay, which lets the second-frame branch of
     * onVideoInfo tell replayed events from fresh ones.
     */
    public final Event copyEvent(Event e) {
        Event newEvent = new Event(e.type);
        if (TextUtils.isEmpty(e.message)) {
            newEvent.message = "PriorPlay";
        } else {
            newEvent.message = e.message;
        }
        newEvent.data = e.data;
        newEvent.channel = e.channel;
        return newEvent;
    }

    /**
     * In looper play, enabling voice is scheduled as an immediate CPU task carrying the operator,
     * player and voice value; otherwise the player is called directly. With no player there is no
     * call.
     */
    public void setVoice(int voice) {
        if (!(this.playerContext == null || this.playerContext.getPlayer() == null)) {
            PlayerOperator operator = this.playerSetup;
            Player player = this.playerContext.getPlayer();
            if (operator.looperPlay) {
                TaskScheduler.runTask("svf_player_op", "svf_player_op_enableVoice", TaskType.CPU, Priority.IMMEDIATE,
                        new VoiceEnableTask(operator, player, voice));
            } else {
                player.enableVoice(voice);
            }
        }
    }

    /**
     * Creates the controller lazily, with this player as listener and the main handler, so callers
     * share one instance until destroy3 releases it.
     */
    public final LiveController getLiveController() {
        if (this.liveController == null) {
            this.liveController = new LiveController(this.playerContext, this, this.mainHandler);
        }
        return this.liveController;
    }

    /**
     * Clears stopRequested, so a following stop3 runs synchronously unless runOnWorker is set. It
     * then makes the video visible again and starts the player.
     */
    public void resume() {
        if (DEBUG) {
            hashCode();
        }
        this.stopRequested = false;
        if (this.playerContext != null && this.playerContext.getPlayer() != null) {
            PlayerLog.logInitPlayer("VideoPlayer resume");
            this.setVideoViewAlpha(true);
            if (this.runOnWorker) {
                ThreadTask task = ThreadRunner.getInstance();
                Runnable resumeTask = new Runnable() {
                    @Override
                    public void run() {
                        if (SmallVideoPlayer.this.playerContext != null && SmallVideoPlayer.this.playerContext.getPlayer() != null) {
                            SmallVideoPlayer.this.playerContext.getPlayer().start();
                        }
                    }
                };
                ((ThreadRunner) task).execute(resumeTask, 2, 0);
            } else {
                this.playerContext.getPlayer().start();
            }
        }
    }

    /* 当前视频已播完（收到 completion），重播时清除 */
    public boolean completed;
    public boolean ended;
    /* 本视频播完的次数，重播时清零 */
    public int loopCount;
    /* 一次 vv 已开始且尚未结束 */
    public boolean vvStarted;
    public boolean stopRequested;
    /**
     * Lets only the first video-info or bitstream failure of a play reach onPlayFailed.
     * internalPlay and a direct replay clear it.
     */
    public boolean playErrorHandled;

    /**
     * Cancels a pending retry. If a player exists, it then forgets the current vid and stream,
     * pauses and stops. playState and the live controller are reset even when there is no player.
     */
    public void stop3() {
        if (DEBUG) {
            hashCode();
        }
        PlayerLog.logInitPlayer("VideoPlayer stop");
        this.retryRunnable.retrying = false;
        this.mainHandler.removeCallbacks(this.retryRunnable);
        if (this.playerContext != null && this.playerContext.getPlayer() != null) {
            // Clearing currentVid means a following internalPlay of the same vid is not skipped by
            // its shared-video check.
            this.currentVid = null;
            this.bitstreamInfo = null;
            this.pause2();
            // Stop goes to the worker when runOnWorker is set or a stop was requested; pause2 has
            // already been issued by then.
            if (this.runOnWorker || this.stopRequested) {
                ThreadTask task = ThreadRunner.getInstance();
                Runnable stopTask = new Runnable() {
                    @Override
                    public void run() {
                        if (SmallVideoPlayer.this.playerContext != null && SmallVideoPlayer.this.playerContext.getPlayer() != null) {
                            SmallVideoPlayer.this.playerContext.getPlayer().stop();
                        }
                    }
                };
                ((ThreadRunner) task).execute(stopTask, 2, 0);
            } else {
                this.playerContext.getPlayer().stop();
            }
        }
        this.playState = 0;
        if (this.liveController != null) {
            this.liveController.reset();
        }
    }

    /**
     * Tears the player down unless keepAlive is set. In order, it clears ids and queued handler
     * work, posts the activity-destroy event, drops six context services and detaches the
     * container view. It then stops, unhooks the callback, releases and destroys the player,
     * unregisters from the bus, and drops the listener, context and live controller. synchronized
     * keeps two destroys from interleaving.
     */
    public synchronized void destroy3() {
        if (DEBUG) {
            hashCode();
        }
        if (!this.keepAlive) {
            PlayerLog.logInitPlayer("VideoPlayer destroy");
            this.currentVid = null;
            this.playState = 0;
            this.mainHandler.removeCallbacksAndMessages((Object) null);
            this.retryRunnable.retrying = false;
            if (this.playerContext != null) {
                if (this.playerContext.getEventBus() != null) {
                    // Posted while the player and context are still in place.
                    this.playerContext.getEventBus().post(new Event("kubus://activity/notification/on_activity_destroy"));
                }
                // Setting a service to null may throw NullPointerException; that exception is
                // swallowed so teardown continues.
                try {
                    this.playerContext.setServices("feed_player_speed_service", null);
                    this.playerContext.setServices("download_manager", null);
                    this.playerContext.setServices("user_operation_manager", null);
                    this.playerContext.setServices("feed_follow_guide_service", null);
                    this.playerContext.setServices("svf_series_video_service", null);
                    this.playerContext.setServices("svf_full_immr_plugin_service", null);
                } catch (NullPointerException e) {
                }
                if (this.playerContext.getPlayer() != null) {
                    // The container is removed from its parent before the player is stopped and
                    // destroyed.
                    View container = this.getPlayerContainer();
                    if (container != null && container.getParent() != null) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                    this.playerContext.getPlayer().stop();
                    this.playerContext.getPlayer().setPlayerCallback(null);
                    this.playerContext.getPlayer().release();
                    this.playerContext.getPlayer().destroy();
                }
                if (this.playerContext.getEventBus() != null && this.playerContext.getEventBus().isRegistered(this)) {
                    this.playerContext.getEventBus().unregister(this);
                }
            }
            this.listener = null;
            this.initialized = false;
            this.playerContext = null;
            if (this.liveController != null) {
                this.liveController.release();
                this.liveController = null;
            }
        }
    }

    /**
     * Matches a vid against the live id first, then the current vid exactly, then a numeric form.
     * For example, with currentVid 12345 and a non-digit vid that SmallVideoUtils.decodeIdToLong
     * turns into 12345, the third check returns true. Empty input never matches.
     */
    public boolean isCurrentVideo(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        LiveController controller = this.liveController;
        if (controller != null && !TextUtils.isEmpty(controller.currentLiveId) && controller.currentLiveId.equals(vid)) {
            return true;
        }
        if (vid.equals(this.currentVid)) {
            return true;
        }
        if (!TextUtils.isEmpty(this.currentVid) && TextUtils.isDigitsOnly(this.currentVid) && !TextUtils.isDigitsOnly(vid)) {
            String numericVid = String.valueOf(SmallVideoUtils.decodeIdToLong(vid));
            if (this.currentVid.equals(numericVid)) {
                return true;
            }
        }
        return false;
    }

    public Player getPlayer() {
        if (this.playerContext != null) {
            return this.playerContext.getPlayer();
        }
        return null;
    }

    /**
     * Returns -1 when there is no player, otherwise the player's own state code.
     */
    public int getPlayerState() {
        if (this.playerContext == null || this.playerContext.getPlayer() == null) {
            return -1;
        }
        return this.playerContext.getPlayer().getCurrentState();
    }

    /**
     * Prepares the info and starts playback. It resets the preloader's preplay task, skips a
     * shared video that is already current, and tags page, source and report info. Then it records
     * currentVid, chooses looper play, rebuilds MaterialTiming from a cached stream and resets
     * frame and cover state. Finally it ends event stealing, stamps the start time, routes live
     * play through the LiveController and calls playVideo. Nothing after the player check runs
     * without a player.
     */
    public void internalPlay(PlayVideoInfo info) {
        // Cleared first, so an earlier stop request no longer forces stop3 onto the worker.
        this.stopRequested = false;
        if (info == null) {
            Log.e("SmallVideoPlayerTAG", "internalPlay, info is null.");
            return;
        }
        PreloadManager preloadManager = PreloadManager.getInstance();
        if (preloadManager.prePlayTask != null) {
            preloadManager.prePlayTask.reset();
        }
        // For the same vid, the method returns early only if PlayerManager marks it as shared. Any
        // other vid invalidates the cached stream, so bitstreamInfo is reused only when the same
        // video plays again.
        if (this.currentVid != null && this.currentVid.equals(info.vid)) {
            if (PlayerManager.registry.isSharedVideo(info.vid)) {
                return;
            }
        } else {
            this.bitstreamInfo = null;
        }
        this.isShortVideo = PlayerUtils.isShortVideo(info);
        if (!(this.playerContext == null || this.playerContext.getPlayer() == null)) {
            boolean immersionMode = FullImmrFlowPlugin.isInFullListMode(this.playerContext);
            // For navthenplay, the player's existing PlayVideoInfo is tagged and vvSource is
            // filled. Otherwise the incoming info is tagged, including report info.
            if (info.getBoolean("navthenplay", false)) {
                PlayerUtils.attachPageInfo(this.playerContext.getPlayer().getPlayVideoInfo(), this.playerContext.getActivity());
                PlayerUtils.attachSourceInfo(this.playerContext.getPlayer().getPlayVideoInfo(), this.playerContext.getActivity());
                this.fillVvSource();
            } else {
                PlayerUtils.attachPageInfo(info, this.playerContext.getActivity());
                PlayerUtils.attachSourceInfo(info, this.playerContext.getActivity());
                PlayerUtils.attachReportInfo(info, this.playerContext.getActivity());
            }
            if (immersionMode) {
                NetworkUtils.putExtra(info, "playFrom", "fullImmrFlowPlay");
            }
            if (PlayerUtils.isForceFullScreen(this.playerContext)) {
                NetworkUtils.putExtra(info, "forceFullScreen", "1");
            }
            if ((this.playerContext != null && "1".equals(this.playerContext.get("forceImmersionFlow")))) {
                NetworkUtils.putExtra(info, "forceImmersionFlow", "1");
            }
            this.currentVid = info.vid;
            this.playerContext.getPlayer().setExtraParam("playPriority", 100);
            // pvSpmUrl is copied into the context extras only once; later plays keep the first
            // value.
            if (!this.playerContext.getExtras().containsKey("pvSpmUrl")) {
                this.playerContext.getExtras().putString("pvSpmUrl", info.stringParams.get("pvSpmUrl"));
            }
            if (DEBUG) {
                hashCode();
            }
            PlayerOperator operator = this.playerSetup;
            boolean loopPlay;
            // Short videos never loop here; other videos loop when auto play is not allowed. For
            // example, a non-short video with autoPlayAllowed false gets looper play true.
            if (!this.isShortVideo) {
                loopPlay = !this.autoPlayAllowed;
            } else {
                loopPlay = false;
            }
            operator.setLooperPlay(this.playerContext, loopPlay);
            // With a cached stream, MaterialTiming is rebuilt from its duration, type name and
            // segments, each segment becoming an UpsSegment of its video millis and url. playUrl
            // is cleared.
            if (this.bitstreamInfo != null) {
                List<StreamSegment> upsSegmentsList = this.bitstreamInfo.segments;
                List<MaterialTiming.UpsSegment> upsSegments = new ArrayList<>();
                if (!(upsSegmentsList == null || upsSegmentsList.isEmpty())) {
                    for (StreamSegment streamSegment : upsSegmentsList) {
                        upsSegments.add(new MaterialTiming.UpsSegment(streamSegment.videoMillis, streamSegment.url));
                    }
                }
                StreamInfo bitstream = this.bitstreamInfo;
                String streamType = bitstream.streamTypeName;
                info.materialTiming = new MaterialTiming(bitstream.duration, streamType, "none", upsSegments, false, null);
                info.playUrl = null;
                // streamType is written only for a non-empty type name. requestQuality is set only
                // when SmallVideoUtils reports the resolved index as valid.
                if (!TextUtils.isEmpty(streamType)) {
                    if (this.bitstreamInfo.streamTypeName != null) {
                        info.stringParams.put("streamType", this.bitstreamInfo.streamTypeName);
                    } else {
                        info.stringParams.remove("streamType");
                    }
                    int streamBitType = SmallVideoUtils.resolveDefaultIndex(MediaMap.getQualityType(this.bitstreamInfo.streamTypeName), this.bitstreamInfo.streamTypeName);
                    if (SmallVideoUtils.isValidIndex(streamBitType)) {
                        info.requestQuality = streamBitType;
                    }
                }
            }
            info.stringParams.put("danmakuBusinessScene", "danmakuSmallVideo");
            // Frame counting and cover state restart for every play, so onSurfaceTextureUpdated
            // waits for frames of the new video.
            this.frameReady = false;
            this.frameCount = 0;
            this.coverMoved = false;
            this.hasSecondFrame = false;
            // Ends any event stealing and replays the queued events before the new play begins.
            this.setEventStealing(false);
            PlayerManager registry = PlayerManager.registry;
            MaterialTiming timing = info.materialTiming;
            // For a shared video, any MaterialTiming with a payload is dropped, together with the
            // play url.
            if (!(timing == null || timing.payload == null || !registry.isSharedVideo(info.vid))) {
                info.materialTiming = null;
                info.playUrl = null;
            }
            this.playErrorHandled = false;
            // videoPlayTime is stamped only when absent, using -1 as the absent marker, so an
            // earlier start time is kept. onVideoInfo subtracts it to compute feelingLatency.
            if (info.getDouble("videoPlayTime", -1.0d) == -1.0d) {
                double currentTime = System.currentTimeMillis();
                info.doubleParams.put("videoPlayTime", currentTime);
            }
            // Play type 4 goes through the LiveController. Unless the info came from live control,
            // a new non-empty live id stops the current live, records the info, schedules a
            // LiveTask and reports state -1. An info with the same live id changes nothing. The
            // play continues only if the info already has a play url.
            if (info.playType == 4) {
                if (!info.getBoolean("isFromLiveControl", false)) {
                    LiveController controller = getLiveController();
                    synchronized(controller) {
                        if (!TextUtils.isEmpty(info.liveId) && !info.liveId.equals(controller.currentLiveId)) {
                            controller.stopLive(controller.currentLiveId);
                            if (controller.session == null) {
                                controller.session = new LiveSession(controller);
                            }
                            controller.playVideoInfo = info;
                            LiveSession liveSession = controller.session;
                            String vid = info.liveId;
                            String liveParams = info.stringParams.get("liveParams");
                            if (!TextUtils.isEmpty(vid)) {
                                TaskScheduler.execute(new LiveTask(liveSession, vid, liveParams));
                            }
                            controller.currentLiveId = vid;
                            controller.updateState(-1);
                        }
                    }
                } else {
                    // An info marked isFromLiveControl is not dispatched again here; the flag is
                    // cleared so that the next play of the same info is dispatched.
                    info.boolParams.put("isFromLiveControl", Boolean.FALSE);
                }
                if (TextUtils.isEmpty(info.playUrl)) {
                    return;
                }
            } else {
                // Any other play type resets the live controller, creating it if needed.
                this.getLiveController().reset();
            }
            // In worker mode, playVideo is posted with the same info, and the task re-checks the
            // context first.
            if (!this.runOnWorker) {
                this.playerContext.getPlayer().playVideo(info);
            } else {
                ThreadTask task = ThreadRunner.getInstance();
                Runnable playTask = new Runnable() {
                    @Override
                    public void run() {
                        if (SmallVideoPlayer.this.playerContext != null && SmallVideoPlayer.this.playerContext.getPlayer() != null) {
                            SmallVideoPlayer.this.playerContext.getPlayer().playVideo(info);
                        }
                    }
                };
                ((ThreadRunner) task).execute(playTask, 2, 0);
            }
            // Records in the context whether this play came from full-list mode and whether the
            // activity has a tiny window, then marks the startup stage player_go_play_end.
            this.playerContext.put("playFromFullImmrFlow", immersionMode ? "1" : "0");
            PlayerContext currentContext = this.playerContext;
            currentContext.put("hasInTinyWindow", PlayerManager.registry.hasTinyWindow(currentContext.getActivity()));
            StartUpMonitor.getInstance().recordStage(this.playerContext.getActivity(), "player_go_play_end");
            PlayerLog.logPlay("VideoPlayer player real playvideo, is preload : " + info.getBoolean("isPreplay", false) + ", info is " + info);
        }
    }

    /**
     * Despite its name, it handles ten event types: vv start and end, cached vv-end args, screen
     * off and on, view animator exit, screen mode change, video-info and bitstream-list failures,
     * and buffering change. While stealing, each one is queued instead. Buffering change falls
     * through to the default branch and is ignored.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start", "kubus://analytics/notification/on_vv_end", "kubus://player/event/on_player_view_animator_exit_end", "kubus://player/notification/on_screen_mode_changed", "kubus://player/notification/on_buffering_change", "kubus://player/notification/on_get_video_info_failed", "kubus://zenlaFen/notification/time_closure_screen_off", "kubus://zenlaFen/notification/time_closure_screen_on", "kubus://player/notification/on_get_bitstream_list_failed", "kubus://analytics/notification/update_cache_vv_end_args"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        if (event != null && event.type != null) {
            Boolean stealing = this.stealingEvents;
            // The event is queued only when the deque exists; otherwise it is handled at once even
            // though stealing is on.
            if (stealing != null && stealing) {
                ConcurrentLinkedDeque<Event> deque = this.pendingEvents;
                if (deque != null) {
                    deque.add(event);
                    return;
                }
            }
            String type = event.type;
            switch (type) {
                case "kubus://zenlaFen/notification/time_closure_screen_off": {
                    if (this.listener != null) {
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            PlayerManager.PlayerListener playerListener = registry.manager.listener;
                            if (playerListener != null) {
                                playerListener.onScreenOff();
                            }
                        }
                    }
                    break;
                }
                // Ignored when the current video player is forced full screen or this is not the
                // current player. Mode 1 enters full screen, mode 0 leaves it, and any other mode
                // only refreshes the system UI.
                case "kubus://player/notification/on_screen_mode_changed": {
                    if (this.listener != null) {
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        SmallVideoPlayer current = registry.manager.currentVideoPlayer;
                        if (current != null && PlayerUtils.isForceFullScreen(current.playerContext) || !PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            break;
                        }
                        SmallVideoPlayer activePlayer = registry.manager.getActivePlayer();
                        int screenMode = (Integer) event.data;
                        if (screenMode != 0) {
                            if (screenMode == 1) {
                                PlayerManager manager = registry.manager;
                                manager.isFullScreen = true;
                                if (activePlayer != null) {
                                    // On a large screen, mode 1 keeps a non-full-screen layout:
                                    // isFullScreen goes back to false and the layout is adjusted
                                    // with fullScreen false.
                                    boolean fullScreen = !PlayerUtils.isLargeScreen(manager.activity);
                                    if (!fullScreen) {
                                        registry.manager.isFullScreen = false;
                                    }
                                    PlayerUtils.updateFullScreen(activePlayer, fullScreen, SmallVideoUtils.getScreenMode(registry.manager.activity));
                                    PlayerManager.PlayerListener playerListener = registry.manager.listener;
                                    Object fullScreenConfig = playerListener != null ? playerListener.getFullScreenConfig() : null;
                                    PlayerManager currentManager = registry.manager;
                                    PlayerUtils.adjustLayout(fullScreen, currentManager.activity, activePlayer, currentManager.layoutContainer, true, fullScreenConfig);
                                    // After entering full screen, a vertical video gets
                                    // PlayerUtils.resetVideoMode with mode 0.
                                    if (!activePlayer.isHorizontalVideo()) {
                                        PlayerUtils.resetVideoMode(activePlayer, 0);
                                    }
                                }
                                PlayerManager.PlayerListener playerListener = registry.manager.listener;
                                if (playerListener != null) {
                                    playerListener.onFullScreenChanged(true);
                                }
                            }
                        } else {
                            registry.manager.isFullScreen = false;
                            if (activePlayer != null) {
                                PlayerUtils.setFullScreenFlag(activePlayer.playerContext, false);
                                PlayerUtils.updateFullScreen(activePlayer, false, SmallVideoUtils.getScreenMode(registry.manager.activity));
                                PlayerManager manager = registry.manager;
                                PlayerUtils.adjustLayout(false, manager.activity, activePlayer, manager.layoutContainer, true, null);
                            }
                            PlayerManager.PlayerListener playerListener = registry.manager.listener;
                            if (playerListener != null) {
                                playerListener.onFullScreenChanged(false);
                            }
                        }
                        // System UI follows isFullScreen on non-large screens. For example, after
                        // mode 0 isFullScreen is false, so updateSystemUi receives true.
                        Activity activity = registry.manager.activity;
                        if (activity != null && !PlayerUtils.isLargeScreen(activity)) {
                            PlayerManager manager = registry.manager;
                            SmallVideoUtils.updateSystemUi(manager.activity, !manager.isFullScreen);
                        }
                    }
                    break;
                }
                // Ad videos are ignored. Otherwise only the first failure per play reaches
                // onPlayFailed, except that password videos report every failure.
                case "kubus://player/notification/on_get_bitstream_list_failed":
                case "kubus://player/notification/on_get_video_info_failed": {
                    PlayVideoInfo info = this.playerContext.getPlayer().getPlayVideoInfo();
                    if (info != null && info.getBoolean("isSmallVideoAD", false)) {
                        return;
                    }
                    boolean isPasswordVideo = info != null ? info.getBoolean("isPasswordVideo", false) : false;
                    if (this.playErrorHandled && !isPasswordVideo) {
                        return;
                    }
                    this.playErrorHandled = true;
                    GoPlayException error;
                    // Bitstream-list failures carry the exception as event data. Video-info
                    // failures carry a Map with the exception under go_play_exception.
                    if ("kubus://player/notification/on_get_bitstream_list_failed".equals(event.type)) {
                        error = (GoPlayException) event.data;
                    } else {
                        error = (GoPlayException) ((Map) event.data).get("go_play_exception");
                    }
                    // If the failure's video info holds a different playInfo object from the
                    // player's current one, the failure is for a different request: the flag is
                    // reset and the event dropped.
                    if (this.playerContext.getPlayer().getVideoInfo() != null && error != null && error.videoInfo != null
                            && this.playerContext.getPlayer().getVideoInfo().playInfo != error.videoInfo.playInfo) {
                        this.playErrorHandled = false;
                        break;
                    }
                    try {
                        if (this.listener != null) {
                            ((PlayerManager.PlayerRegistry) this.listener).onPlayFailed(this, error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // vv start and vv end update vvStarted and report codes 1 and 2 to the manager's
                // VvReporter. Cached vv-end args report code 3 with their map.
                case "kubus://analytics/notification/on_vv_start": {
                    this.vvStarted = true;
                    if (this.listener != null) {
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            PlayerManager.VvCallback vvCallback = registry.manager.vvCallback;
                            if (vvCallback != null) {
                                ((VvReporter) vvCallback).onVvEvent(1, null);
                            }
                        }
                    }
                    break;
                }
                case "kubus://analytics/notification/on_vv_end": {
                    this.vvStarted = false;
                    if (this.listener != null) {
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            PlayerManager.VvCallback vvCallback = registry.manager.vvCallback;
                            if (vvCallback != null) {
                                ((VvReporter) vvCallback).onVvEvent(2, null);
                            }
                        }
                    }
                    break;
                }
                case "kubus://analytics/notification/update_cache_vv_end_args": {
                    if (this.listener != null) {
                        Object data = event.data;
                        // Only Map data is forwarded.
                        if (data instanceof Map) {
                            Map vvArgs = (Map) data;
                            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                            if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                                PlayerManager.VvCallback vvCallback = registry.manager.vvCallback;
                                if (vvCallback != null) {
                                    ((VvReporter) vvCallback).onVvEvent(3, vvArgs);
                                }
                            }
                        }
                    }
                    break;
                }
                case "kubus://zenlaFen/notification/time_closure_screen_on": {
                    if (this.listener != null) {
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            PlayerManager.PlayerListener playerListener = registry.manager.listener;
                            if (playerListener != null) {
                                playerListener.onScreenOn();
                            }
                        }
                    }
                    break;
                }
                case "kubus://player/event/on_player_view_animator_exit_end": {
                    if (this.listener != null) {
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            PlayerManager.PlayerListener playerListener = registry.manager.listener;
                            if (playerListener != null) {
                                playerListener.onViewAnimatorExitEnd();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Once the danmaku_holder plugin is created, applies the danmaku setting for the current
     * screen state.
     */
    @Subscribe(eventType = "kubus://player/notification/on_plugin_created", priority = 1, threadMode = ThreadMode.POSTING)
    public void onLazyPluginsCreateFinish(Event event) {
        if (event == null) {
            return;
        }
        if ("danmaku_holder".equals(event.message)) {
            this.updateSmallModeDanmaku(ModeManager.getCurrentScreenState(this.playerContext));
        }
    }

    /**
     * Forwards the series-video event unchanged to the manager's listener when this is the current
     * player.
     */
    @Subscribe(eventType = "kubus://smallvideo/has_series_video", priority = 1)
    public void onSeriesVideoEvent(Event event) {
        if (this.listener != null) {
            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
            if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                PlayerManager.PlayerListener listener = registry.manager.listener;
                if (listener != null) {
                    listener.onSeriesVideo(event);
                }
            }
        }
    }

    /**
     * After plugins are created, adds a PluginEndCallback interceptor to PlayerImpl players, then
     * records the player_load_plugin_end startup stage.
     */
    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 1, threadMode = ThreadMode.POSTING)
    public void intercept(Event event) {
        Player player = this.playerContext.getPlayer();
        if (player != null && (player instanceof PlayerImpl)) {
            ((PlayerImpl) player).interceptors.add(new PluginEndCallback((PlayerImpl) player));
        }
        StartUpMonitor.getInstance().recordStage(this.playerContext.getActivity(), "player_load_plugin_end");
    }

    /**
     * Answers a request by writing into the event itself: event.data becomes the listener's
     * follow-and-like data, or null when the manager has no listener. It does this whether or not
     * this is the current player.
     */
    @Subscribe(eventType = "kubus://player/notification/get_follow_and_like_data", priority = 1)
    public void getFollowAndLikeData(Event event) {
        if (event != null && this.listener != null) {
            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
            PlayerManager.PlayerListener playerState = registry.manager.listener;
            if (playerState != null) {
                event.data = playerState.getFollowAndLikeData();
            } else {
                event.data = null;
            }
        }
    }

    /**
     * On the main thread, forwards container query, show and hide events and fans red packet
     * events when this is the current player.
     */
    @Subscribe(eventType = {"kubus://VIC.Event.Container.QueryShowSvContainerEvent", "kubus://VIC.Event.Container.DidShowSvContainerEvent", "kubus://VIC.Event.Container.DidHideShowSvContainerEvent", "kubus://VIC.Event.Container.ShowFansRedPacketEvent"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onInteractiveEvent(Event event) {
        if (event != null && event.type != null) {
            if (this.listener == null) {
                return;
            }
            if ("kubus://VIC.Event.Container.QueryShowSvContainerEvent".equals(event.type)) {
                PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                    PlayerManager.PlayerListener listener = registry.manager.listener;
                    if (listener != null) {
                        listener.onQuerySvContainer();
                    }
                }
            } else if ("kubus://VIC.Event.Container.DidShowSvContainerEvent".equals(event.type)) {
                PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                    PlayerManager.PlayerListener playerListener = registry.manager.listener;
                    if (playerListener != null) {
                        playerListener.onSvContainerShown();
                    }
                }
            } else if ("kubus://VIC.Event.Container.DidHideShowSvContainerEvent".equals(event.type)) {
                PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                    PlayerManager.PlayerListener playerListener = registry.manager.listener;
                    if (playerListener != null) {
                        playerListener.onSvContainerHidden();
                    }
                }
            } else if ("kubus://VIC.Event.Container.ShowFansRedPacketEvent".equals(event.type)) {
                Player player = this.getPlayer();
                if (!(event.data == null || player == null)) {
                    PlayVideoInfo videoInfo = player.getPlayVideoInfo();
                    // The dedupe key is the hash code of the event data, stored in the video's
                    // stringParams under fansRedPacketHash, so a repeat with equal data for the
                    // same info is dropped.
                    String flag = String.valueOf(event.data.hashCode());
                    // The same red packet has already been shown for this video.
                    if (flag.equals((String) videoInfo.stringParams.get("fansRedPacketHash"))) {
                        return;
                    }
                    videoInfo.stringParams.put("fansRedPacketHash", flag);
                }
                // Without data or a player the dedupe is skipped and the event is forwarded.
                PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                    PlayerManager.PlayerListener playerListener = registry.manager.listener;
                    if (playerListener != null) {
                        playerListener.onShowFansRedPacket(event);
                    }
                }
            }
        }
    }

    /**
     * Nothing is done here; frame counting starts from the reset in internalPlay.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    /**
     * A new surface size restarts frame counting, so the cover waits for fresh frames at the new
     * size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.frameReady = false;
        this.frameCount = 0;
    }

    /**
     * Returning false tells the TextureView not to release the SurfaceTexture itself. Counting is
     * reset as it is for a size change.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.frameReady = false;
        this.frameCount = 0;
        return false;
    }

    /**
     * Counts frames and removes the cover at most once per play. Traced with a threshold of 2: the
     * first two updates raise frameCount to 1 and 2 and keep frameReady false. From the third
     * update on, the cover is removed once hasSecondFrame is set and a listener exists, and
     * coverMoved then stops further checks.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        boolean removeFromFgTexture = true;
        this.frameReady = true;
        if (!this.coverMoved) {
            // Let a few frames pass before the cover is moved away.
            if (this.frameCount < this.secondFrameThreshold) {
                this.frameCount++;
                this.frameReady = false;
                return;
            }
            if (!this.coverMoved && this.hasSecondFrame && this.listener != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logWithCaller("SmallVideoPlayerTAG", "Move cover with secondframe");
                }
                this.coverMoved = true;
                ((PlayerManager.PlayerRegistry) this.listener).removeCover(this);
                // For a live player, the controller is told state 1 when the cover is removed.
                if (PlayerUtils.isLivePlayer(this.getPlayer()) && this.liveController != null) {
                    this.liveController.updateState(1);
                }
                // In full-list mode, the full immersion cover is hidden too, through the event
                // bus.
                if (FullImmrFlowPlugin.isInFullListMode(this.playerContext)) {
                    MiscUtils.postEvent("kubus://player/notification/hide_full_immr_cover", this.playerContext.getEventBus());
                }
            } else {
                removeFromFgTexture = false;
            }
            if (removeFromFgTexture && Logger2.debugEnabled) {
                Logger2.logWithCaller("SmallVideoPlayerTAG", "Remove from texture update");
            }
        }
    }

    /**
     * Keeps the player alive through destroy3 calls until a transition release arrives.
     */
    @Subscribe(eventType = {"transition_set_notstopflag"})
    public void setNotStopFlag(Event event) {
        this.keepAlive = true;
    }

    /**
     * keepAlive is cleared first so destroy3 really tears down; transitionRelease is set
     * afterwards to record it.
     */
    @Subscribe(eventType = {"transition_release_player"})
    public void setTransitionReleasePlayer(Event event) {
        this.keepAlive = false;
        this.destroy3();
        this.transitionRelease = true;
    }

    /**
     * Bitstream success events are queued while stealing. Otherwise each one notifies the listener
     * with registry.progressOf(this) when this is current, and always calls onVideoInfoReady with
     * the current vid.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_retry_bitstream_success", "kubus://player/notification/on_get_bitstream_list_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void subscriber2(Event event) {
        if (event != null) {
            if (this.stealingEvents != null && this.stealingEvents.booleanValue() && this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
            if (event.type.equals("kubus://player/notification/on_retry_bitstream_success")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onRetryBitstreamSuccess(registry.progressOf(this));
                        }
                    }
                }
                PlayerManager.registry.onVideoInfoReady(this.currentVid, this);
            } else if (event.type.equals("kubus://player/notification/on_get_bitstream_list_success")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onGetBitstreamListSuccess(registry.progressOf(this));
                        }
                    }
                }
                PlayerManager.registry.onVideoInfoReady(this.currentVid, this);
            }
        }
    }

    @Subscribe(eventType = {"kubus://audio/request/response_lock_play_change"})
    public void onAudioModeDidChange(Event event) {
        // Only Boolean data is accepted; the value is forwarded as the new audio mode when this is
        // current.
        if (event == null || event.data == null || !(event.data instanceof Boolean)) {
            return;
        }
        boolean request = ((Boolean)event.data).booleanValue();
        if (this.listener != null) {
            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
            if (PlayerManager.isCurrentPlayer(registry.manager, this) && registry.manager.listener != null) {
                registry.manager.listener.onAudioModeChanged(request);
            }
        }
    }

    /**
     * Main-thread handler for player lifecycle and UI events. Every type here is queued while
     * stealing; otherwise the branches below handle it.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_error",
            "kubus://player/notification/on_new_request", "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_player_pause", "kubus://player/notification/on_player_start",
            "kubus://player/notification/on_quality_change_success", "kubus://player/notification/set_play_speed",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://player/notification/on_get_youku_video_info_success",
            "kubus://player/notification/on_player_release", "kubus://danmaku/notification/danmaku_btn_state_update",
            "kubus://player/notification/on_video_size_change", "kubus://player/notification/on_player_replay",
            "kubus://dlna/notification/request_dlna_show_small",
            "kubus://dlna/notification/request_dlna_show_fullscreen",
            "kubus://player/notification/on_quality_smooth_change_fail", "kubus://pay/request/pay_page_show",
            "kubus://player/request/follow_and_like_request_remote_like_state_change",
            "kubus://player/notification/follow_and_like_follow_avatar_click",
            "kubus://player/notification/full_immr_flow_block_scroll",
            "kubus://player/notification/tiny_window_force_vvend"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void subscriber(Event event) {
        if (event != null) {
            if (this.stealingEvents != null && this.stealingEvents.booleanValue() && this.pendingEvents != null) {
                if (Logger2.debugEnabled && "kubus://player/notification/on_real_video_start".equals(event.type)) {
                    Log.e("SmallVideoPlayerTAG", "Get real play but steal is prior play!");
                }
                this.pendingEvents.add(event);
                return;
            }

            if (event.type.equals("kubus://player/notification/set_play_speed")) {
                if (!(event.data instanceof Double)) {
                    return;
                }
                if (this.listener != null) {
                    double speed = (Double) event.data;
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.debugEnabled) {
                        Log.e("SmallVideoPlayerManager", "onSetpPlaySpeed, subsciber.hash = " + hashCode());
                    }
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onPlaySpeedChanged(speed);
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_real_video_start")) {
                // Real start cancels any pending retry.
                this.mainHandler.removeCallbacks(this.retryRunnable);
                if (DEBUG) {
                    Log.e("SmallVideoPlayerTAG", "Really play " + hashCode());
                }
                StartUpMonitor.getInstance().recordStage(this.playerContext.getActivity(), "player_video_play");
                StartUpMonitor monitor = StartUpMonitor.getInstance();
                Activity activity = this.playerContext.getActivity();
                String vid = this.currentVid;
                // The startup session is found by the track id in the activity's intent, and the
                // vid is recorded in its video info only the first time.
                String uuid = StartUpMonitor.getTrackIdFromIntent(activity);
                StartUpMonitor.StartUpSession session = null;
                if (monitor.enabled && !TextUtils.isEmpty(uuid)) {
                    session = monitor.sessions.get(uuid);
                }
                if (session != null) {
                    if (session.videoInfo == null) {
                        session.videoInfo = new ConcurrentHashMap<>();
                    }
                    Map<String, String> videoInfo = session.videoInfo;
                    if (!(videoInfo == null || TextUtils.isEmpty("vid") || TextUtils.isEmpty(vid))) {
                        if (!videoInfo.containsKey("vid")) {
                            videoInfo.put("vid", vid);
                        }
                    }
                }
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.debugEnabled) {
                        Log.e("SmallVideoPlayerManager", "onRealVideoStart, subsciber.hash = " + hashCode());
                    }
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener listener = registry.manager.listener;
                        if (listener != null) {
                            listener.onRealVideoStart();
                        }
                    }
                    // In instant play, the cover is removed on real start instead of waiting for
                    // frames.
                    if (PlayerHelper.isInstantPlay(this.playerContext)) {
                        ((PlayerManager.PlayerRegistry) this.listener).removeCover(this);
                    }
                }
                PlayerUtils.postGlobalEvent("kubus://player/notification/follow_and_like_data_change", null);
            } else if (event.type.equals("kubus://player/notification/on_player_error")) {
                // Error data is a Map holding Integer what and extra codes.
                Map fromError = (Map) event.data;
                Integer what = (Integer) fromError.get("what");
                Integer extra = (Integer) fromError.get("extra");
                Log.e("SmallVideoPlayerTAG", "ON_PLAYER_ERROR 播放器错误! what: " + what + " extra: " + extra);
                if (this.listener != null) {
                    int whatValue = what;
                    int extraValue = extra;
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.debugEnabled) {
                        MiscUtils.appendAndLog(new StringBuilder("onPlayerError, subsciber.hash = ").append(hashCode())
                                .append(", what = ").append(whatValue).append(", extra = "), extraValue,
                                "SmallVideoPlayerManager");
                    }
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager manager = registry.manager;
                        // The ErrorHandler is looked up by the identity hash of the current video
                        // player's activity.
                        ErrorHandler handler = manager.controllers.get(System.identityHashCode(manager.currentVideoPlayer.playerContext.getActivity()));
                        if (handler != null) {
                            handler.handle();
                        }
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onPlayerError(whatValue, extraValue);
                        }
                        // Play state is reset on the manager before a toast is chosen. what 3002
                        // with extra 15401, 15501 or 15502 gets a dedicated fixed toast, and any
                        // other error gets the common tip unless the current player is live.
                        registry.manager.resetPlayState();
                        if (whatValue == 3002 && (extraValue == 15401 || extraValue == 15501 || extraValue == 15502)) {
                            ShortVideoUtils.showToast("非常抱歉，您的音频播放出现问题，可尝试重启应用进行修复");
                        } else if (registry.manager.currentVideoPlayer == null || !PlayerUtils.isLivePlayer(registry.manager.currentVideoPlayer.getPlayer())) {
                            ShortVideoUtils.showToastRes(R.string.svf_play_error_common_tips);
                        }
                    }
                }
                // For live players the controller gets state -2. BufferFlags.liveErrorOccurred is
                // raised when what is in the listed set and extra lies between 16001 and 16007.
                // For example, what 1007 with extra 16003 raises it, and what 1007 with extra
                // 16008 does not.
                if (PlayerUtils.isLivePlayer(this.getPlayer())) {
                    getLiveController().updateState(-2);
                    int whatValue = what;
                    int extraValue = extra;
                    boolean isLiveError = false;
                    if ((whatValue == 503 || whatValue == 1002 || whatValue == 1023 || whatValue == 2205 || whatValue == 3002 || whatValue == 70000 || whatValue == 1110 || whatValue == 1111 || whatValue == 2004 || whatValue == 2005 || whatValue == 2200 || whatValue == 2201 || whatValue == 16005 || whatValue == 16006 || ((whatValue >= 1005 && whatValue <= 1010) || whatValue == 30000 || whatValue == 30001)) && ((extraValue > 16000 && extraValue < 16008))) {
                        isLiveError = true;
                    }
                    if (isLiveError) {
                        BufferFlags.liveErrorOccurred = true;
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_new_request")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.debugEnabled) {
                        Log.e("SmallVideoPlayerManager", "onNewRequest, subsciber.hash = " + hashCode());
                    }
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onNewRequest();
                        }
                    }
                    // A new vid resets the tracker with the player's duration, position 0 and one
                    // eighth of the average video bitrate (800000 gives 100000). The same vid sets
                    // the position to the duration.
                    ProgressTracker tracker = registry.progressTracker;
                    if (tracker != null) {
                        Player player = registry.manager.getPlayer();
                        String playingVid = player.getPlayVideoInfo().vid;
                        if (!TextUtils.isEmpty(playingVid)) {
                            if (!playingVid.equals(tracker.vid)) {
                                tracker.duration = player.getDuration();
                                tracker.position = 0;
                                tracker.vid = playingVid;
                                tracker.bitrate = (int) (player.getAvgVideoBitrate() / 8.0);
                            } else {
                                tracker.position = tracker.duration;
                            }
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_player_destroy")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onPlayerDestroy();
                        }
                    }
                }
                // Destroy also resets the live controller, whether or not this is the current
                // player.
                if (this.liveController != null) {
                    this.liveController.reset();
                }
            } else if (event.type.equals("kubus://player/notification/on_player_pause")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.debugEnabled) {
                        Log.e("SmallVideoPlayerManager", "onPlayerPause, subsciber.hash = " + hashCode());
                    }
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onPlayerPause();
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_player_start")) {
                // Start is forwarded only after the cover has moved, so a start before the first
                // frames are shown is not reported.
                if (this.listener != null && this.coverMoved) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onPlayerStart();
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_player_completion")) {
                // Completion sets both end flags, counts the loop and sets the tracker position to
                // the full duration.
                this.completed = true;
                this.ended = true;
                this.loopCount++;
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onVideoEnd();
                        }
                    }
                    ProgressTracker tracker = registry.progressTracker;
                    if (tracker != null) {
                        registry.manager.getPlayer();
                        tracker.position = tracker.duration;
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_player_release")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onPlayerRelease();
                        }
                        // After the release callback, onReleaseHandled runs when
                        // PlayerUtils.shouldHandleRelease accepts this player.
                        if (PlayerUtils.shouldHandleRelease(this) && registry.manager.listener != null) {
                            registry.manager.listener.onReleaseHandled();
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_quality_change_success")) {
                if (this.playerContext != null && this.playerContext.getPlayer() != null && this.playerContext.getPlayer().getVideoInfo() != null) {
                    // The stream now in use is cached for replays. Its format code goes to
                    // BufferQualityState, followed by a BufferQualityTask, only when it differs
                    // from the stored code.
                    this.bitstreamInfo = this.playerContext.getPlayer().getVideoInfo().currentStream;
                    if (this.bitstreamInfo != null && this.bitstreamInfo.streamType != -1) {
                        BufferQualityState state = BufferQualityState.getInstance();
                        int code = QualityCodeMapper.toFormatCode(this.bitstreamInfo.streamType);
                        if (state.current().get() != code) {
                            state.quality.set(code);
                            TaskScheduler.execute(new BufferQualityTask(state, code));
                        }
                    }
                }
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onQualityChangeSuccess();
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_get_video_info_success")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onGetVideoInfoSuccess(registry.progressOf(this));
                        }
                    }
                }
            } else if (event.type.equals("kubus://danmaku/notification/danmaku_btn_state_update")) {
                if (event.data instanceof Map) {
                    Map info = (Map) event.data;
                    Object viewEnable = info.get("view_enable");
                    if (viewEnable == null) {
                        viewEnable = Boolean.FALSE;
                    }
                    Object viewVisibility = info.get("view_visibility");
                    if ((viewVisibility == null ? Boolean.FALSE : viewVisibility) instanceof Integer) {
                        boolean enabled = viewEnable instanceof Boolean;
                    }
                    // The danmaku button update acts only on Map data, and then calls
                    // onVideoInfoReady with the current vid.
                    PlayerManager.registry.onVideoInfoReady(this.currentVid, this);
                }
            } else if (event.type.equals("kubus://player/notification/on_get_youku_video_info_success")) {
                PlayerManager.registry.onVideoInfoReady(this.currentVid, this);
            } else if (event.type.equals("kubus://player/notification/on_video_size_change")) {
                boolean isPrePlay = false;
                if (DEBUG) {
                    Log.e("SmallVideoPlayerTAG", "On video size changed  = " + hashCode());
                }
                if (event.data != null && (event.data instanceof HashMap)) {
                    Map videoSize = (Map) event.data;
                    // Width and height default to 0 when missing or not Integer, and a zero in
                    // either skips the mode update.
                    int width = videoSize.get("width") instanceof Integer ? (Integer)videoSize.get("width") : 0;
                    int height = videoSize.get("height") instanceof Integer ? (Integer)videoSize.get("height") : 0;
                    if (width != 0 && height != 0) {
                        if (this.videoSizeHolder != null) {
                            isPrePlay = true;
                        }
                        // A size change counts as a preplay when videoSizeHolder is set, or when
                        // the play info has navPrePlay or short_video_is_fake_play equal to 1.
                        // Player mode is then set from the size, provided video info exists.
                        if (!isPrePlay && this.playerContext.getPlayer().getPlayVideoInfo() != null
                                && ("1".equals((String) this.playerContext.getPlayer().getPlayVideoInfo().stringParams.get("navPrePlay"))
                                || "1".equals((String) this.playerContext.getPlayer().getPlayVideoInfo().stringParams.get("short_video_is_fake_play")))) {
                            isPrePlay = true;
                        }
                        if (isPrePlay && this.playerContext.getPlayer().getVideoInfo() != null) {
                            if (DEBUG) {
                                Log.e("SmallVideoPlayerTAG", "ON_GET_YOUKU_VIDEO_INFO_SUCCESS SetPlayerMode  = " + hashCode());
                            }
                            PlayerUtils.setPlayerMode(this, width, height, this.videoSizeHolder);
                        }
                        // Cleared after any non-zero size, so it applies to one size change only.
                        this.videoSizeHolder = null;
                    }
                }
                // The video is made visible after every size change event.
                this.setVideoViewAlpha(true);
            } else if (event.type.equals("kubus://player/notification/on_player_replay")) {
                // A replay in state 3 of a shared video replays the same info directly and re-arms
                // failure handling. Otherwise the replay is forwarded to the listener.
                if (this.playerContext.getPlayer() == null || this.playerContext.getPlayer().getCurrentState() != 3 || this.playerContext.getPlayer().getPlayVideoInfo() == null || !PlayerManager.registry.isSharedVideo(this.playerContext.getPlayer().getPlayVideoInfo().vid)) {
                    if (this.listener != null) {
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            PlayerManager.PlayerListener playerListener = registry.manager.listener;
                            if (playerListener != null) {
                                playerListener.onPlayerReplay();
                            }
                        }
                    }
                } else {
                    this.playerContext.getPlayer().playVideo(this.playerContext.getPlayer().getPlayVideoInfo());
                    this.playErrorHandled = false;
                }
            } else if (event.type.equals("kubus://dlna/notification/request_dlna_show_small") || event.type.equals("kubus://dlna/notification/request_dlna_show_fullscreen")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onDlnaShow();
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/notification/on_quality_smooth_change_fail")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                        PlayerManager.PlayerListener playerListener = registry.manager.listener;
                        if (playerListener != null) {
                            playerListener.onQualitySmoothChangeFail();
                        }
                    }
                }
            } else if (event.type.equals("kubus://pay/request/pay_page_show")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry14 = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry14.manager, this)) {
                        PlayerManager.PlayerListener listener14 = registry14.manager.listener;
                        if (listener14 != null) {
                            listener14.onPayPageShow();
                        }
                    }
                }
            } else if (event.type.equals("kubus://player/request/follow_and_like_request_remote_like_state_change") || event.type.equals("kubus://player/notification/full_immr_flow_block_scroll")) {
                // Like-state requests and scroll blocking pass their Map data through
                // onPlayerEvent. Avatar clicks and the tiny-window vv end, handled below, pass
                // null data.
                if (this.listener != null && (event.data instanceof Map)) {
                    String type = event.type;
                    Map data = (Map) event.data;
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this) && registry.manager.listener != null) {
                        registry.manager.listener.onPlayerEvent(type, data);
                    }
                }
            } else if (event.type.equals("kubus://player/notification/follow_and_like_follow_avatar_click") || event.type.equals("kubus://player/notification/tiny_window_force_vvend")) {
                if (this.listener != null) {
                    PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                    if (PlayerManager.isCurrentPlayer(registry.manager, this) && registry.manager.listener != null) {
                        registry.manager.listener.onPlayerEvent(event.type, null);
                    }
                }
            }
        }
    }
    
    /**
     * Handles player info events with what 3200, 1024, 1003 or 1004 and ignores others. Unlike the
     * other handlers, it records second-frame state and latency before checking stealing, and it
     * queues at the head of the deque.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoInfo(Event event) {
        if (event != null) {
            if (event.data != null && (event.data instanceof Map)) {
                Map info = (Map) event.data;
                Integer what = (Integer) info.get("what");
                if (what != null && (what.intValue() == 3200 || what.intValue() == 1024 || what.intValue() == 1003 || what.intValue() == 1004)) {
                    if (what.intValue() == 1024) {
                        this.hasSecondFrame = true;
                        if (this.playerContext != null && this.playerContext.getPlayer() != null) {
                            PlayVideoInfo playVideoInfo = this.playerContext.getPlayer().getPlayVideoInfo();
                            if (playVideoInfo != null) {
                                // feelingLatency is now minus videoPlayTime: with videoPlayTime
                                // 1000 and now 1350, it stores 350. A missing or non-positive
                                // start time skips it.
                                long start = (long) playVideoInfo.getDouble("videoPlayTime", -1.0d);
                                if (start > 0) {
                                    NetworkUtils.putExtra(playVideoInfo, "feelingLatency", String.valueOf(System.currentTimeMillis() - start));
                                }
                            }
                        }
                    }
                    if (this.stealingEvents != null && this.stealingEvents.booleanValue() && this.pendingEvents != null) {
                        if (Logger2.debugEnabled && what.intValue() == 1024) {
                            Log.e("SmallVideoPlayerTAG", "Get second frame but steal is prior play!");
                        }
                        // addFirst places info events ahead of those already queued, so the replay
                        // in setEventStealing posts them first.
                        this.pendingEvents.addFirst(event);
                    } else if (what.intValue() == 3200) {
                        if (this.listener != null) {
                            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                            if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                                PlayerManager.PlayerListener listener = registry.manager.listener;
                                if (listener != null) {
                                    listener.onPlaybackInfo();
                                }
                            }
                            // what 3200 also sets the tracker position to the full duration,
                            // between the two listener calls.
                            ProgressTracker tracker = registry.progressTracker;
                            if (tracker != null) {
                                registry.manager.getPlayer();
                                tracker.position = tracker.duration;
                            }
                            PlayerManager.PlayerRegistry registry2 = (PlayerManager.PlayerRegistry) this.listener;
                            if (PlayerManager.isCurrentPlayer(registry2.manager, this)) {
                                PlayerManager.PlayerListener playerListener = registry2.manager.listener;
                                if (playerListener != null) {
                                    playerListener.onPlaybackInfoHandled();
                                }
                            }
                        }
                    } else if (what.intValue() == 1024 ) {
                        try {
                            // With stealing not active, the postSecondFrameEvent flag on (default
                            // 0) and an existing deque, a fresh 1024 event is queued instead of
                            // handled. Copies tagged PriorPlay by copyEvent pass through.
                            if (this.stealingEvents == null) {
                                TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
                                if (config.getBoolean(config.getNamespace(), "postSecondFrameEvent", "0") && this.pendingEvents != null && !"PriorPlay".equals(event.message)) {
                                    this.pendingEvents.add(event);
                                    if (Logger2.debugEnabled) {
                                        Log.e("SmallVideoPlayerTAG", "Get second frame but steal is prior play to send!");
                                    }
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("SmallVideoPlayerTAG", "Sorry! Add event error!");
                        }
                        if (DEBUG) {
                            Log.e("SmallVideoPlayerTAG", "PlayerManager.Subscriber.on_request_to_remove_video_cover...11, this.hash = " + hashCode());
                        }
                        // Otherwise the second frame makes the video visible.
                        this.setVideoViewAlpha(true);
                    } else if (what.intValue() == 1004) {
                        if (this.listener != null) {
                            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                            if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                                PlayerManager.PlayerListener playerListener = registry.manager.listener;
                                if (playerListener != null) {
                                    playerListener.onLoadingEnd();
                                }
                            }
                            if (registry.progressTracker != null) {
                                registry.manager.getPlayer();
                            }
                        }
                    } else if (what.intValue() == 1003) {
                        Object loadingTag = info.get("object");
                        // A loading start tagged newStartLoading=1 is ignored. Other loading
                        // starts notify onLoadingStart and store the current net speed record in
                        // the play info.
                        if (loadingTag != null && (loadingTag instanceof String) && "newStartLoading=1".equals((String)loadingTag)) {
                            if (Logger2.debugEnabled) {
                                Log.e("SmallVideoPlayerTAG", "Start loading do nothing!");
                                return;
                            }
                            return;
                        } else if (this.listener != null) {
                            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                            if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                                PlayerManager.PlayerListener playerListener = registry.manager.listener;
                                if (playerListener != null) {
                                    playerListener.onLoadingStart();
                                }
                                if (registry.manager.currentVideoPlayer != null && registry.manager.currentVideoPlayer.getPlayer() != null) {
                                    NetworkUtils.putNetSpeed(registry.manager.currentVideoPlayer.getPlayer().getPlayVideoInfo(), NetSpeedMonitor.getInstance().getSpeedRecord());
                                }
                            }
                            if (registry.progressTracker != null) {
                                registry.manager.getPlayer();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on a background thread. It forwards the position to the listener when this is current,
     * then samples buffering. A sample is taken once the position has moved more than 2000 ms past
     * the tracker's and the tracker is not at full duration; the position is recorded and net
     * speed is refreshed.
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onCurrentPosChange(Event event) {
        if (event == null) {
            return;
        }
        Boolean stealing = this.stealingEvents;
        if (stealing != null && stealing) {
            ConcurrentLinkedDeque<Event> deque = this.pendingEvents;
            if (deque != null) {
                deque.add(event);
                return;
            }
        }
        if (this.listener != null) {
            HashMap data = (HashMap) event.data;
            int position = 0;
            if (data != null) {
                Object value = data.get("currentPosition");
                if (value != null && value instanceof Integer) {
                    position = (Integer) value;
                }
            }
            PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
            if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                PlayerManager.PlayerListener listener = registry.manager.listener;
                if (listener != null) {
                    listener.onPositionChanged(position);
                }
            }
            ProgressTracker tracker = registry.progressTracker;
            if (tracker != null) {
                Player player = registry.manager.getPlayer();
                int lastPosition = tracker.position;
                if (lastPosition != position && lastPosition != tracker.duration && position - 2000 > lastPosition) {
                    tracker.position = position;
                    NetSpeedMonitor.getInstance().refresh();
                    // Only slow downloads, 1000 or less as reported by NetSpeedMonitor, go on to
                    // check the buffer.
                    if (NetSpeedMonitor.getInstance().getDownloadSpeed() <= 1000L) {
                        String bufferLeft = player.getPlayerInfoByKey(12);
                        try {
                            // The parsed buffer value plus 3000 must fit in the remaining duration
                            // and be at most 50000, and the last check must be within 3000 ms. For
                            // example, position 4000, duration 20000 and buffer 1500 give
                            // bufferTime 4500, and a warning_4000 extra holding 1500 is written. A
                            // non-numeric buffer value ends in the empty catch.
                            int bufferTime = Integer.parseInt(bufferLeft) + 3000;
                            if (bufferTime <= tracker.duration - position && bufferTime <= 50000 && System.currentTimeMillis() - tracker.lastCheckTime <= 3000L) {
                                tracker.lastCheckTime = System.currentTimeMillis();
                                // The imp_ key needs bufferTime under 3000 and a download speed
                                // below the tracker bitrate. Keys include the position, so each
                                // sample gets its own entry.
                                if (bufferTime < 3000 && NetSpeedMonitor.getInstance().getDownloadSpeed() < tracker.bitrate) {
                                    NetworkUtils.putExtra(player.getPlayVideoInfo(), "imp_" + position, bufferLeft);
                                } else {
                                    NetworkUtils.putExtra(player.getPlayVideoInfo(), "warning_" + position, bufferLeft);
                                }
                                if (app.core.debug.api.config.DebugConfig.enabled) {
                                    Log.e("VideoPlayNetWorkChecker", "YKDownLoad: " + NetSpeedMonitor.getInstance().getDownloadSpeed());
                                    Log.e("VideoPlayNetWorkChecker", "BufferLeft: " + bufferLeft);
                                    Log.e("VideoPlayNetWorkChecker", "VideoSpeed: " + tracker.bitrate);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/eye_protection_mode_switch", priority = 1, threadMode = ThreadMode.POSTING)
    public void onEyesProtectionModeSwitchChanged(Event event) {
        if (this.listener != null && event != null) {
            Object data = event.data;
            if (data instanceof Map) {
                int value = (Integer) ((Map) data).get("value");
                // A value above 0 means enabled; the Map must hold an Integer under the value key.
                boolean enabled = value > 0;
                PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                    PlayerManager.PlayerListener listener = registry.manager.listener;
                    if (listener != null) {
                        listener.onEyeProtectionChanged(enabled);
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_change_quality_with_external_tip", threadMode = ThreadMode.POSTING)
    public void onNotifyChangeVideoQuality(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data != null) {
                // Forwards from_quality and to_quality from the HashMap. A missing value fails
                // unboxing, and the catch prints the exception.
                try {
                    HashMap map = (HashMap) data;
                    Integer qualityMode = (Integer) map.get("quality_mode");
                    Integer fromQuality = (Integer) map.get("from_quality");
                    Integer toQuality = (Integer) map.get("to_quality");
                    if (this.listener != null) {
                        int from = fromQuality;
                        int to = toQuality;
                        PlayerManager.PlayerRegistry registry = (PlayerManager.PlayerRegistry) this.listener;
                        if (PlayerManager.isCurrentPlayer(registry.manager, this)) {
                            PlayerManager.PlayerListener listener = registry.manager.listener;
                            if (listener != null) {
                                listener.onQualityChanged(from, to);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rewrites plugin configs before plugins are created. Plugins whose name contains danmaku or
     * danmuku are enabled and activated according to the remote switch surpport_small_video_danmu
     * (default 1). On large screens, any plugin whose name contains an entry of
     * PlayerUtils.largeScreenDisabledPlugins is disabled.
     */
    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_begin", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPluginCreateBegin(Event event) {
        PlayerContext context = this.playerContext;
        if (context != null && context.getPluginManager() != null) {
            boolean danmakuEnabled = TextUtils.equals("1",
                    OrangeConfigImpl.a.a("hotspot_feed_opt", "surpport_small_video_danmu", "1"));
            HashMap pluginConfigs = context.getPluginManager().getPluginConfigs();
            if (pluginConfigs != null && pluginConfigs.size() > 0) {
                // Iterates over a copy of the entries, so a change to the map during the loop does
                // not disturb the iteration.
                for (Iterator iterator = new ArrayList<>(pluginConfigs.entrySet()).iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    PluginConfig config = (PluginConfig) entry.getValue();
                    if (config != null && !TextUtils.isEmpty(config.name)) {
                        if (config.name.contains("danmaku") || config.name.contains("danmuku")) {
                            config.enable = danmakuEnabled;
                            config.active = danmakuEnabled;
                        }
                        if (PlayerUtils.isLargeScreen(context.getContext())) {
                            String name = config.name;
                            String[] disabledPlugins = PlayerUtils.largeScreenDisabledPlugins;
                            boolean matched = false;
                            if (!TextUtils.isEmpty(name) && disabledPlugins.length != 0) {
                                for (String plugin : disabledPlugins) {
                                    if (name.contains(plugin)) {
                                        matched = true;
                                        break;
                                    }
                                }
                            }
                            if (matched) {
                                config.enable = false;
                                config.active = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For screen modes 1 and 2 with accessibility on, gives the container and video view a fixed
     * description and makes the container clickable to toggle the controls. It also shows the
     * controls after 500 ms. For any event with Integer data, danmaku is then updated for the new
     * state.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (app.core.device.api.util.DeviceUtils.isAccessibilityEnabled() && this.playerContext != null) {
            Integer data = (Integer) event.data;
            if (data != null && (data.intValue() == 1 || data.intValue() == 2)) {
                View playerContainerView = this.playerContext.getPlayerContainerView();
                View videoView = this.playerContext.getVideoView();
                if (playerContainerView != null && videoView != null) {
                    playerContainerView.setContentDescription("视频播放器，按钮");
                    videoView.setContentDescription("视频播放器，按钮");
                    playerContainerView.setFocusableInTouchMode(true);
                    playerContainerView.setClickable(true);
                    playerContainerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SmallVideoPlayer player = SmallVideoPlayer.this;
                            if (player.playerContext != null) {
                                if (player.isControlShown()) {
                                    MiscUtils.postEvent("kubus://player/request/hide_control", player.playerContext.getEventBus());
                                } else {
                                    MiscUtils.postEvent("kubus://player/request/show_control", player.playerContext.getEventBus());
                                }
                            }
                            // The description is rewritten after the toggle to match the new
                            // control visibility.
                            boolean shown = SmallVideoPlayer.this.isControlShown();
                            view.setContentDescription("视频播放器，" + (shown ? "已显示播控栏" : "已隐藏播控栏"));
                        }
                    });
                    // The delayed show_control is posted only if the context still exists when the
                    // runnable fires.
                    playerContainerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayerContext context = SmallVideoPlayer.this.playerContext;
                            if (context != null) {
                                MiscUtils.postEvent("kubus://player/request/show_control", context.getEventBus());
                            }
                        }
                    }, 500L);
                }
            }
        }
        if (this.playerContext != null && event != null) {
            Object data = event.data;
            if (data != null) {
                this.updateSmallModeDanmaku((Integer) data);
            }
        }
    }
}
