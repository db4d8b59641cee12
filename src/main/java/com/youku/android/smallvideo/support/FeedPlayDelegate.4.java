package com.youku.android.smallvideo.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.alarm.control.AlarmSwitch;
import app.base.analytics.report.NetworkUtils;
import app.base.data.parse.common.util.DataUtils;
import app.base.feed.helper.info.ExposureHelper;
import app.base.feed.helper.log.PlayerLogHelper;
import app.base.feed.module.args.FragmentArgs;
import app.base.feed.remote.switches.TransitionConfig;
import app.base.feed.shortvideo.autoplay.AutoPlayCallback;
import app.base.feed.shortvideo.autoplay.AutoPlayTask;
import app.preload.SmallVideoPreloadConfig;
import app.base.feed.shortvideo.gate.PlayGate;
import app.base.feed.shortvideo.manager.AdapterSwitcher;
import app.player.pip.PlayerManager;
import app.player.pip.SmallVideoPlayer;
import app.base.feed.shortvideo.manager.trace.PlayTracer;
import app.base.feed.shortvideo.player.ChatMsgController;
import app.base.feed.shortvideo.player.PlayUtils;
import app.base.feed.shortvideo.player.control.container.BasePlayerContainer;
import app.base.feed.shortvideo.player.control.container.PlayerContainer;
import app.smallvideo.player.controller.PlayerController;
import app.base.feed.shortvideo.player.control.controller.PlayerControllerCallback;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.base.feed.shortvideo.stats.PanacheReporter;
import app.base.feed.shortvideo.util.AlbumUtils;
import app.feed.util2.FeedItemUtils;
import app.base.feed.shortvideo.util.PlayStateTracker;
import app.shortvideo.util.ShortVideoUtils;
import app.base.feed.shortvideo.util.SmallVideoConfig;
import app.feed.util2.SmallVideoUtils;
import app.base.feed.shortvideo.util.VideoSizeUtils;
import app.base.infra.core.env.DebugConfig;
import app.base.infra.core.task.TaskScheduler;
import app.base.live.cache.LiveInfoCache;
import app.base.media.stream.LiveInfo2;
import lib.player.sdk.stream.StreamInfo;
import app.base.platform.page.args.fields.PageArgs;
import app.base.platform.remote.config.store.RemoteConfigStore;
import app.base.play.mode.check.util.PlayerStateUtils;
import app.player2.Player;
import app.base.playerkit.track.PlayerTrack;
import app.base.ui.view.ViewUtils;
import app.debug.log.AppContext;
import app.debug.log.DebugLog;
import app.events.bus.util.EventPoster;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import com.youku.oneplayer.PlayerContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Delegate that drives feed playback: picks the card to play, sets up the shared PlayerManager
 * player, and posts start/post-start play events on the page bus.
 */
public class FeedPlayDelegate extends BaseSmallVideoDelegate {

    /**
     * Held weakly so this static does not keep the delegate and its fragment alive.
     */
    public static WeakReference<FeedPlayDelegate> instance = null;
    public static final boolean DEBUG = SmallVideoUtils.DEBUG;
    public static boolean forcePause = false;
    public ChatMsgController playInfo;
    public int lastState;
    public boolean rightDrawerOpen;
    public AutoPlayTask autoPlayTask;
    public AutoPlayNextManager autoPlayChecker;
    public PlayGate cacheHelper;
    public boolean isScrolling;
    public boolean isDragging;
    public PlayStateTracker playStateTracker;
    public ExposureHelper exposureHelper;
    public int stallCount;
    public boolean isReleased;
    public boolean isSelected;
    public FeedImmrFlowPlayDelegate immersiveFlowDelegate;
    public PlayerController playerHolder;
    public PlayerController.PlayParams listener2;
    public PlayerContainer currentCard;
    public int autoPlayDelay = 600;
    public int currentIndex = 0;
    /**
     * -1 and cachedIndex's -1 mean "unset"; doPlay passes both into the play params as they are.
     */
    public int pendingIndex = -1;
    public boolean pagePaused = false;
    public boolean hasStarted = false;
    public AutoPlayCallback autoPlayCallback = null;
    public int scrollState = 0;
    public boolean autoNext = false;
    public Boolean lastVisible = null;
    public boolean hasShownNoMoreToast = false;
    public double playSpeed = 1.0;
    public boolean isLoadingMore = false;
    public boolean feedCardChanged = false;
    public boolean isAutoPlayRequested = false;
    public int cachedIndex = -1;
    public int scrollDistance = 0;
    public AdapterSwitcher adapterSwitcher = new AdapterSwitcher(SmallVideoConfig.instance.getSwitchConfig());
    public boolean pendingResume = false;

    public void doPlay(PlayerContainer playerContainer, boolean forcePlay) {
        // Before the first start, play only when a controller and manager exist and the manager is
        // attached to this fragment's activity. Once hasStarted is true these checks are skipped.
        if (!hasStarted) {
            if (playerHolder == null) {
                return;
            }
            if (playerHolder.manager == null) {
                return;
            }
            if (fragment == null || !playerHolder.manager.isAttachedTo(fragment.getActivity())) {
                return;
            }
        }
        if (PlayUtils.isPageHidden(fragment)) {
            return;
        }
        if (PlayUtils.isPageBlocked(fragment)) {
            return;
        }
        FeedItemValue feedItemValue = playerContainer.getFeedItemValue();
        // A card is playable only when it is a valid video and its data has no disablePlayNotice
        // entry. A card that fails pauses playback instead.
        boolean feedValidChecked = FeedItemUtils.isValidVideo(feedItemValue)
                && !(feedItemValue != null && DataUtils.getValue(feedItemValue.getData(), "disablePlayNotice") != null);
        if (!feedValidChecked) {
            if (DebugLog.enabled) {
                Log.e("FeedPlayDelegateTAG", "doPlay: video info is not completed, will not play this card!");
            }
            pausePlayback(false);
            return;
        }
        // Replaying the card already playing is skipped unless forced or the player is shared.
        if (isSameVideoPlaying(playerContainer) && !forcePlay && !PlayerStateUtils.isSharedPlayer(playerHolder.manager.getPlayerContext())) {
            return;
        }
        if (rightDrawerOpen) {
            return;
        }
        if (DebugLog.enabled) {
            String message = "doPlay, playerContainer = " + playerContainer + ", forcePlay = " + forcePlay;
        }
        cancelTouchEvent();
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("album_id", AlbumUtils.getAlbumId(playerContainer.getFeedItemValue()));
        reportParams.put("source_from", getSourceFrom());
        reportParams.put("pv-spm-url", getSpmUrl());
        playerContainer.setReportParams(reportParams);
        // Play params are filled from fragment args and delegate state before the player is set
        // up. currentCard becomes this container here, even if the play is later refused.
        listener2.seekToSeconds = FragmentArgs.getSeekToSeconds(fragment);
        listener2.accurateStart = "1".equals(FragmentArgs.getString(fragment, "accurateStart", "0"));
        listener2.seekToMillis = cachedIndex;
        listener2.containerController = playerContainer;
        currentCard = playerContainer;
        listener2.pageName = getPageName();
        getPlayScene();
        listener2.itemCount = pendingIndex;
        listener2.itemIndex = currentIndex;
        FeedItemUtils.getVideoId(feedItemValue);
        hasShownNoMoreToast = false;
        // autoNext is read once here and used for this player init.
        boolean initAutoNext = autoNext;
        PlayTracer.begin("FeedPlayDelegate initPlayer");
        PlayerController controller = this.playerHolder;
        GenericFragment pageFragment = fragment;
        PlayerController.PlayParams params = this.listener2;
        String sourceFrom = getSourceFrom();
        double speed = playSpeed;
        // When the controller is not visible, player init is skipped but doPlay goes on. It stops
        // at the video player check below if no player exists.
        if (!controller.isVisible()) {
            if (SmallVideoUtils.DEBUG) {
                Log.e("PlayerControllerTAG", "initPlayer, isVisible is false.");
            }
        } else {
            PlayTracer.begin("PlayerController init player, source_from : " + sourceFrom);
            controller.sourceFrom = sourceFrom;
            PlayerManager.instance.init(pageFragment.getActivity(), true, initAutoNext);
            PlayerContext context = (controller.manager = PlayerManager.instance).getPlayerContext();
            controller.playerContext = context;
            if (context != null) {
                context.put("feedPageMode", pageFragment.getPageContext().getBundle().getString("pageMode"));
                controller.playerContext.put("forceFullScreen", FragmentArgs.getArg(pageFragment, "forceFullScreen"));
                controller.playerContext.put("forceImmersionFlow", FragmentArgs.getArg(pageFragment, "forceImmersionFlow"));
                PlayerManager manager = controller.manager;
                // Restore the landscape state the current activity was playing in
                synchronized (manager) {
                    Activity activity = manager.currentActivity;
                    if (activity != null && activity.getResources() != null
                            && manager.currentActivity.getResources().getConfiguration() != null) {
                        if (ShortVideoUtils.isForceLandscape(manager.getPlayerContext())) {
                            // Configuration orientation 2 is ORIENTATION_LANDSCAPE. When the
                            // activity is already landscape, no orientation request is made; a
                            // landscape Configuration is handed to the manager directly instead.
                            if (manager.currentActivity.getResources().getConfiguration().orientation != 2) {
                                manager.currentActivity.setRequestedOrientation(2);
                            } else {
                                Configuration configuration = new Configuration();
                                configuration.orientation = 2;
                                manager.onConfigurationChanged(manager.currentActivity, configuration);
                            }
                        } else {
                            Boolean isFullscreen;
                            // The fullscreen state is keyed by the activity's hashCode and removed
                            // once read, so a saved landscape state is restored at most once.
                            if (manager.fullscreenStates.containsKey(manager.currentActivity.hashCode())) {
                                isFullscreen = manager.fullscreenStates.get(manager.currentActivity.hashCode());
                                manager.fullscreenStates.remove(Integer.valueOf(manager.currentActivity.hashCode()));
                            } else {
                                isFullscreen = null;
                            }
                            if (PlayerManager.DEBUG) {
                                String message = "recoverLandscapePlaying, start recover mCurrentActivity.hash  = "
                                        + manager.currentActivity.hashCode() + ", isFullscreen = " + isFullscreen;
                            }
                            if (isFullscreen != null && isFullscreen) {
                                RemoteConfigStore configStore = SmallVideoConfig.instance.remoteConfig;
                                configStore.load();
                                // With checkActivityPipState set to "1", the activity's live
                                // configuration is marked portrait (1) before the landscape change
                                // is delivered.
                                if ("1".equals((String) configStore.values.get("checkActivityPipState"))) {
                                    manager.currentActivity.getResources().getConfiguration().orientation = 1;
                                }
                                View decorView = ViewUtils.getDecorView(manager.currentActivity);
                                if (decorView != null) {
                                    // The fullscreen container is emptied before the landscape
                                    // change is delivered.
                                    DebugModule.clearChildren((ViewGroup) decorView.findViewById(R.id.player_view_full_screen_container));
                                }
                                Configuration configuration = new Configuration();
                                configuration.orientation = 2;
                                manager.onConfigurationChanged(manager.currentActivity, configuration);
                            }
                        }
                    }
                }
                if (controller.manager.getVideoPlayer() != null) {
                    controller.manager.getVideoPlayer().getPlayerConfig().autoRotate = false;
                    controller.manager.getPlayerContext().getExtras().putString("analytics_vv_plugin_config", "dl_use");
                    controller.speedHelper.applySpeed(controller.manager.getVideoPlayer(), speed);
                    controller.fragment = pageFragment;
                    ScreenArgsData screenArgs = FragmentArgs.getScreenArgs(pageFragment);
                    if (screenArgs != null) {
                        controller.videoWidth = screenArgs.getWidth(pageFragment);
                        controller.videoHeight = screenArgs.getHeight(pageFragment);
                        controller.rootViewHeight = screenArgs.getRootViewHeight(pageFragment);
                    }
                    // Space left below the video. Example: rootViewHeight 2000 and a computed
                    // video height of 1200 give bottomSpace 800. Without screen args it uses
                    // whatever sizes the controller already held.
                    controller.bottomSpace = controller.rootViewHeight
                            - VideoSizeUtils.getVideoHeight(pageFragment.getContext(), controller.videoWidth, controller.videoHeight);
                    if (params != null) {
                        controller.extra = params.extra;
                        controller.container = params.containerController;
                    } else {
                        Context appContext = AppContext.context;
                        DisplayMetrics metrics;
                        if (appContext == null) {
                            metrics = null;
                        } else {
                            WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
                            metrics = new DisplayMetrics();
                            windowManager.getDefaultDisplay().getRealMetrics(metrics);
                        }
                        if (metrics != null) {
                            controller.videoWidth = metrics.widthPixels;
                            controller.videoHeight = metrics.heightPixels;
                        }
                    }
                    // Only filled when empty, so a track id set earlier is kept.
                    if (TextUtils.isEmpty(controller.userTrackId)) {
                        controller.userTrackId = PageArgs.getString(pageFragment, "pageUserTrackId");
                    }
                    PlayerManager playerManager = controller.manager;
                    playerManager.playerListener = controller.playerListener;
                    playerManager.controllerCallback = new PlayerControllerCallback(controller);
                    PlayerLogHelper.attach(controller.playerContext);
                }
            }
        }
        boolean debug = DEBUG;
        if (debug) {
            boolean logEnabled = DebugLog.enabled;
        }
        onPlayerInit();
        setupPlayer();
        if (currentCard != null) {
            getPlayInfo().container = currentCard;
        }
        // Nothing below runs without a video player: no gate check, no events, no play call.
        if (PlayerManager.instance.getVideoPlayer() == null) {
            return;
        }
        if (PlayUtils.isLiveItem(playerContainer.getFeedItemValue())) {
            UpsStreamDTO upsStreamDTO = FeedItemUtils.getUpsStream(feedItemValue);
            String streamUrl = (upsStreamDTO != null && !TextUtils.isEmpty(upsStreamDTO.cdnUrl)) ? upsStreamDTO.cdnUrl : null;
            // A live item with no CDN url takes its size from the cached live info. Player and
            // upsStream are created when absent. horizontal is width > height, so 1920x1080 is
            // true and 1080x1080 is false.
            if (TextUtils.isEmpty(streamUrl) && feedItemValue != null) {
                String vid = FeedItemUtils.getVideoId(feedItemValue);
                LiveInfo2 info2 = LiveInfoCache.Holder.INSTANCE.get(vid);
                if (info2 != null && info2.getStreamInfo() != null) {
                    StreamInfo streamInfo = info2.getStreamInfo();
                    if (feedItemValue.player == null) {
                        feedItemValue.player = new PlayerDTO();
                    }
                    if (feedItemValue.player.upsStream == null) {
                        feedItemValue.player.upsStream = new UpsStreamDTO();
                    }
                    int height = feedItemValue.player.upsStream.height = streamInfo.height;
                    feedItemValue.player.upsStream.width = streamInfo.width;
                    feedItemValue.player.upsStream.horizontal = feedItemValue.player.upsStream.width > height;
                }
            }
        }
        if (cacheHelper != null) {
            if (!cacheHelper.allowPlay(true)) {
                return;
            }
        }
        boolean canAutoPlay = checkAutoPlayAllowed(true);
        if (debug) FeedItemUtils.debugVideo(playerContainer.getVideoId());
        // A refused auto play only notifies; playback below still goes ahead.
        if (!canAutoPlay) {
            onAutoPlayDisallowed();
        }
        // doPlay order: the player is set up first and the method returns if no video player
        // exists; start_play is posted before play and post_start_play after it.
        EventBus eventBus = fragment.getPageContext().getEventBus();
        Event startPlay = new Event("kubus://smallvideo/video/start_play");
        HashMap<String, Integer> data = new HashMap<>();
        data.put("playVideoPos", currentIndex);
        startPlay.data = data;
        if (eventBus != null) {
            eventBus.post(startPlay);
        }
        PlayTracer.mark("FeedPlayDelegate shouldPlay true");
        if (!PlayUtils.isLiveItem(playerContainer.getFeedItemValue())) {
            // The play position is saved only for non-live items past the first card.
            if (currentIndex > 0) {
                FragmentArgs.savePlayPosition(fragment, currentIndex);
            }
        }
        if (currentIndex == 0) {
            PanacheReporter stayRecorder = PanacheReporter.get(PageArgs.getString(fragment, "pageUserTrackId"));
            // playStartTime -1 marks "not yet reported", so VideoBeginPlay is sent once. Setting
            // the time in the same call closes the gate.
            if (stayRecorder != null && stayRecorder.playStartTime == -1L) {
                PanacheReporter.report(stayRecorder, stayRecorder.playStartTime = System.currentTimeMillis(), "VideoBeginPlay", null);
            }
        } else {
            PanacheReporter stayRecorder = PanacheReporter.get(PageArgs.getString(fragment, "pageUserTrackId"));
            // The first play on a later card reports VideoFirstSkipPlay. Zeroing both fields makes
            // playStartTime < 0 false, so it is reported only once.
            if (stayRecorder != null && stayRecorder.playStartTime < 0L && stayRecorder.skipTime <= 0L) {
                stayRecorder.playStartTime = 0L;
                stayRecorder.skipTime = 0L;
                PanacheReporter.report(stayRecorder, System.currentTimeMillis(), "VideoFirstSkipPlay", null);
            }
        }
        String playfrom = playerContainer.getExtra("playFrom", "unknown");
        PlayerController info = this.playerHolder;
        PlayerController.PlayParams playParams = this.listener2;
        if (info.isVisible()) {
            // A shared player is not restarted, except for resumeVideoPlay and vipStateChanged.
            // Only its source container view is moved to this card.
            if (info.manager != null && PlayerStateUtils.isSharedPlayer(info.manager.getPlayerContext())
                    && !"resumeVideoPlay".equals(playfrom) && !"vipStateChanged".equals(playfrom)) {
                if (info.container != null) {
                    PlayerManager.instance.sourceContainerView = info.container.getContainerView();
                    if (info.manager != null && info.manager.getPlayerContext() != null && info.manager.getPlayerContext().getEventBus() != null) {
                        Event event = new Event();
                        event.type = "kubus://player/event/update_player_view_source_container";
                        HashMap<Object, Object> map = new HashMap<>();
                        map.put("sourcePlayerViewContainer", info.container.getContainerView());
                        event.data = map;
                        info.manager.getPlayerContext().getEventBus().post(event);
                    }
                }
            } else {
                info.play(feedItemValue, playParams, playfrom);
            }
        }

        // One-shot flag: the manual list selection is tagged on this play only, then cleared.
        if (feedCardChanged) {
            NetworkUtils.putExtra(this.playerHolder.getPlayer().getVideoInfo(), "manualListSelect", "1");
            feedCardChanged = false;
        }

        // cachedIndex, passed as seekToMillis above, applies to a single doPlay and is reset here
        // along with the stall count.
        cachedIndex = -1;
        stallCount = 0;
        HashMap<String, Object> playdata = new HashMap<>();
        playdata.put("playVideoPos", currentIndex);
        // The request flag goes out with this play's event and is then cleared, so it never
        // carries over to the next play.
        playdata.put("isNetworkAvailablePlay", isAutoPlayRequested);
        if (playerHolder != null) {
            playdata.put("playerContext", playerHolder.playerContext);
        }
        EventBus postPlay = fragment.getPageContext().getEventBus();
        Event postVideoPlay = new Event("kubus://smallvideo/video/post_start_play");
        postVideoPlay.data = playdata;
        if (postPlay != null) {
            postPlay.post(postVideoPlay);
        }
        isAutoPlayRequested = false;
        if (autoPlayChecker != null) {
            SmallVideoUtils.checkFragment(fragment);
            if (autoPlayChecker.shouldAutoPlayNext(playerContainer.getVideoId())) {
                setAutoPlayNext(true, false);
            }
        }
    }

    /**
     * Replays the current player. The reply event is posted first, then the replay flag is set.
     */
    public final void doReplay(String resureReason) {
        if (playerHolder != null && playerHolder.getPlayer() != null) {
            if (fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
                EventBus eventBus = fragment.getPageContext().getEventBus();
                Event onReply = new Event("kubus://smallvideo/on_video_do_reply");
                if (eventBus != null) {
                    eventBus.post(onReply);
                }
            }
            this.playerHolder.replayFlag = "1";
            PlayerManager manager = PlayerManager.instance;
            // Replay and the reset of completed, loopCount and ended happen under the manager
            // lock. The flags are reset only when a player was actually replayed.
            synchronized (manager) {
                SmallVideoPlayer player = manager.smallVideoPlayer;
                if (player != null) {
                    if (SmallVideoPlayer.DEBUG) {
                        player.hashCode();
                    }
                    if (player.playerContext != null && player.playerContext.getPlayer() != null) {
                        player.playerContext.getPlayer().replay();
                        player.completed = false;
                        player.loopCount = 0;
                        player.ended = false;
                    }
                }
            }
            cancelTouchEvent();

            // The loop-play alarm is reported only when a reason is given and alarm switch "3.1"
            // is enabled.
            if (!TextUtils.isEmpty(resureReason)) {
                String common_alarm_control_timeway = "3.1";
                if (AlarmSwitch.getInstance().isEnabled(common_alarm_control_timeway)) {
                    PlayUtils.reportAlarm(SmallVideoAppAlarmUtils.SunfireAlarmType.LOOP_PLAY_BY_AXP_REPLAY, resureReason, null);
                }
            }
        } else {
            if (SmallVideoUtils.DEBUG) {
                DebugLog.error("FeedPlayDelegateTAG", "doReplay: try replay failed ");
            }
        }
    }

    /**
     * Plays the container PlayUtils finds in the recycler view, bypassing the same-video skip.
     * With none found, a play message is queued with 0 delay.
     */
    public void forcePlay(String reason) {
        final PlayerContainer controller = PlayUtils.findPlayerContainer(fragment.getRecyclerView());
        if (DEBUG) {
            Log.e("FeedPlayDelegateTAG", "forcePlay, playerContainer = " + controller);
        }
        if (controller != null) {
            BasePlayerContainer container = (BasePlayerContainer) controller;
            // The reason is stored as playFrom, which doPlay reads to choose between moving a
            // shared player and calling play.
            container.putExtra("playFrom", reason);
            setVideoPosition(container.position);
            PlayUtils.onForcePlay(fragment);
            PlayTracer.mark("FeedPlayDelegate doAutoPlay");
            doPlay(controller, true);
            postFeedItemValue();
        } else {
            sendDelayedPlayMessage(0, reason);
        }
    }

    /**
     * Ends the current view session. Tracker data is flushed first, and failures from the
     * player_track service are only printed.
     */
    public void forceEndVv() {
        if (playerHolder != null) {
            if (playerHolder.getTracker() != null)
                playerHolder.getTracker().flush();
            try {
                Player player = playerHolder.getPlayer();
                if (player != null) {
                    Object obj = player.getService("player_track");
                    if (obj instanceof PlayerTrack) {
                        PlayerTrack track = (PlayerTrack) obj;
                        track.forceEnd();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        PlayerManager manager = PlayerManager.instance;
        if (manager != null) {
            // The end event is posted off the calling thread only when a started view session
            // exists and the config is on; debug builds always take this path.
            if (manager.smallVideoPlayer != null && manager.smallVideoPlayer.getPlayer() != null ? manager.smallVideoPlayer.vvStarted : false) {
                TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
                boolean asyncForceEndVV = DebugConfig.isEnabled() ? true : config.getBoolean(config.namespace, "asyncForceEndVV", "0");
                if (asyncForceEndVV) {
                    TaskScheduler.execute(new Runnable() {
                        @Override
                        public void run() {
                            PlayerContext context = PlayerManager.instance.getPlayerContext();
                            if (context != null) {
                                Event event = new Event("kubus://analytics/notification/on_force_vv_end");
                                event.data = null;
                                context.getEventBus().post(event);
                            }
                        }
                    });
                    // The async path returns here so the end event is not posted a second time
                    // below.
                    return;
                }
            }
            PlayerContext context = PlayerManager.instance.getPlayerContext();
            if (context != null) {
                Event event = new Event("kubus://analytics/notification/on_force_vv_end");
                event.data = null;
                context.getEventBus().post(event);
            }
        }
    }

    public final Player getPlayerHelper() {
        if (playerHolder == null) {
            return null;
        }
        return playerHolder.getPlayer();
    }

    /**
     * Returns -1 when there is no recycler view or the layout manager is not a
     * LinearLayoutManager.
     */
    public int getFirstVisiblePosition() {
        if (fragment.getRecyclerView() == null)
            return -1;
        int firstVisiblePosition = -1;
        RecyclerView.LayoutManager layoutManager = fragment.getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return firstVisiblePosition;
    }

    /**
     * Created lazily; the container is bound only at creation. Page fields are refreshed on every
     * call.
     */
    public ChatMsgController getPlayInfo() {
        if (playInfo == null) {
            playInfo = new ChatMsgController(fragment, currentCard);
        }
        playInfo.pageName = getPageName();
        playInfo.pageKey = getPageKey();
        // One-based position text: first visible 0 gives "1", and -1 (none) gives "0".
        playInfo.position = getFirstVisiblePosition() + 1 + "";
        playInfo.sourceFrom = getSourceFrom();
        return playInfo;
    }

    /**
     * Shows the toast once until hidden. Hiding posts the top-tip hide request only when the toast
     * was shown.
     */
    public final void setNextToastVisible(boolean visible) {
        if (visible) {
            if (!hasShownNoMoreToast) {
                if (DEBUG) {
                    boolean logEnabled = DebugLog.enabled;
                }
                ShortVideoUtils.showToast("即将播放下一个", -1);
                hasShownNoMoreToast = true;
            }
        } else {
            if (hasShownNoMoreToast) {
                Event event = new Event("kubus://player/request/request_toptip_hide");
                PlayerContext context = PlayerManager.instance.getPlayerContext();
                if (context != null) {
                    context.getEventBus().post(event);
                }
                hasShownNoMoreToast = false;
            }
        }
    }

    /**
     * Uses the controller's own player context, falling back to the manager's. With neither,
     * nothing is posted.
     */
    public void cancelTouchEvent() {
        if (playerHolder == null) {
            return;
        }
        PlayerContext playerContext = playerHolder.playerContext;
        if (playerContext == null) {
            if (playerHolder.manager == null) {
                return;
            } else {
                playerContext = playerHolder.manager.getPlayerContext();
            }
        }
        if (playerContext != null) {
            EventBus eventBus = playerContext.getEventBus();
            if (eventBus != null) {
                EventPoster.post("kubus://player/notification/request/on_touch_event_cancel", eventBus);
            }
        }

    }

}
