package com.youku.android.smallvideo.support;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.core.debug.tools.env.DebugConfig;
import app.core.feed.arch.data.DataSource;
import app.core.feed.page.data.PageArgsUtils;
import app.core.feed.remote.config.RemoteConfig;
import app.core.feed.smallvideo.callback.BaseCallback;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import app.core.feed.smallvideo.follow.guide.state.FollowGuideState;
import app.core.feed.smallvideo.network.tip.NetworkTipState;
import app.core.feed.smallvideo.play.FeedTimer;
import app.core.feed.smallvideo.play.PageSelectAdapter;
import app.shortvideo.util.PlayerScreenManager;
import app.core.feed.smallvideo.play.PlayerServices;
import app.shortvideo.util.PreloadHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.core.feed.smallvideo.play.VipStateCallbackImpl;
import app.smallvideo.player.controller.PlayerController;
import app.smallvideo.feedcard.FeedCardActions;
import app.core.feed.smallvideo.player.PlaybackRecord;
import app.player.pip.PlayerManager;
import app.core.feed.smallvideo.player.log.PlayLog;
import app.preload.PreloadManager;
import app.core.feed.smallvideo.preload.SwipeConfig;
import app.feed.util2.ConfigHolder;
import app.feed.util2.FeedUtils;
import app.core.feed.smallvideo.util.PayResultReceiver;
import app.feed.util2.PlayerUtils;
import app.feed.util2.RepeatedLoadDetector;
import app.feed.util2.SmallVideoUtils;
import app.core.feed.smallvideo.util.VipResultCallback;
import app.core.feed.smallvideo.util.VipStateTracker;
import app.log3.AlarmReporter;
import app.core.log.util.Logger2;
import app.core.nav.info.SpmHolder;
import app.player.helpers.PlayerHelper;
import app.core.startup.boot.StartupConfig;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils$SunfireAlarmType;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import com.youku.onefeed.support.FeedListPlayControlDelegate;
import com.youku.oneplayer.PlayerContext;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

import java.lang.ref.WeakReference;

/**
 * Drives playback for a feed page. It builds the player controller when the page is created,
 * registers the player services, resumes or stops playback as the page is shown or hidden, and
 * reports exposures that were swiped past before they could play.
 */
public class FeedPlayDelegate extends BaseSmallVideoDelegate {

    /**
     * Refers only to the delegate created most recently. onPageCreate clears the old reference
     * before replacing it, so anyone still holding the old WeakReference sees null.
     */
    public static WeakReference<FeedPlayDelegate> instance;

    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;

    /**
     * Static, so a single flag is shared by every delegate. It is reset to false whenever playback
     * is resumed on show.
     */
    public static boolean forcePause = false;

    public int scrollState;
    public PlayerScreenManager.PageSelectListener listener;
    public boolean rightDrawerOpen;
    public String lastExposureMessage;
    public long lastExposureTime;
    public FeedTimer feedManager;
    public BaseCallback autoPlayRule;
    public NetworkTipState networkTipState;
    public boolean resumed;
    public boolean multiTabsMode;
    public VipStateTracker vipStateTracker;
    public VipStateTracker.VipStateCallback vipStateCallback;
    public DataSource dataSource;
    public int lastPosition;
    public boolean isAutoPlay;
    public long lastActionTime;
    public boolean fullScreenMode;
    public RepeatedLoadDetector repeatedLoadDetector;
    public FeedImmrFlowPlayDelegate immersiveFlowDelegate;
    public PlayerController playerHolder;
    public PlayerController.PlayParams playParams;
    public FeedCardActions currentCard;
    /**
     * Reset to 600 each time the page is hidden.
     */
    public int autoPlayDelay = 600;
    public int visibleOffset = 0;
    public boolean autoPlayEnabled = false;
    public boolean isFeedVisible = false;
    public boolean hasStarted = false;
    public boolean feedCardChanged = false;
    public double playSpeed = 1.0;
    public boolean hasRendered = false;
    public boolean pausePlayWhenOut = false;
    public boolean autoNext = false;
    public boolean isAutoPlayRequested = false;
    /**
     * Stays -1 until the page is hidden for the first time. After that it holds lastPosition from
     * the moment of the last hide.
     */
    public int cachedIndex = -1;
    /**
     * Has three states. Only TRUE allows the delayed resume. The delayed pause on hide treats null
     * the same as false.
     */
    public Boolean canAutoPlay = null;
    public int lastSelectedIndex = 0;
    public boolean isDrawerHidden = false;

    /**
     * Does nothing unless the controller, its manager and the player context all exist. Each
     * service is created once on the PlayerServices object and reused, so repeated calls register
     * the same instances again under the same keys.
     */
    public final void bindPlayerServices() {
        PlayerController playerHolder = this.playerHolder;
        if (playerHolder != null) {
            PlayerManager playerManager = playerHolder.playerManager;
            if (playerManager != null && playerManager.getPlayerContext() != null) {
                PlayerContext playerContext = this.playerHolder.playerManager.getPlayerContext();

                PlayerServices speedServices = getPlayInfo();
                if (speedServices.speedService == null) {
                    speedServices.speedService = speedServices.new SpeedService();
                }
                playerContext.setServices("feed_player_speed_service", speedServices.speedService);

                PlayerServices downloadServices = getPlayInfo();
                if (downloadServices.downloadManager == null) {
                    PlayerServices.DownloadManager downloadManager = downloadServices.downloadManager = downloadServices.new DownloadManager();
                    // The callback is attached only when the download manager is first created. An
                    // existing manager keeps whatever callback it already has.
                    if (downloadServices.downloadCallback == null) {
                        downloadServices.downloadCallback = downloadServices.new DownloadCallback();
                    }
                    downloadManager.callback = downloadServices.downloadCallback;
                }
                playerContext.setServices("download_manager", downloadServices.downloadManager);

                PlayerServices operationServices = getPlayInfo();
                if (operationServices.userOperationManager == null) {
                    operationServices.userOperationManager = operationServices.new UserOperationManager();
                }
                playerContext.setServices("user_operation_manager", operationServices.userOperationManager);

                PlayerServices followServices = getPlayInfo();
                if (followServices.followGuideService == null) {
                    followServices.followGuideService = followServices.new FollowGuideService();
                }
                playerContext.setServices("feed_follow_guide_service", followServices.followGuideService);

                PlayerServices seriesServices = getPlayInfo();
                if (seriesServices.seriesVideoService == null) {
                    seriesServices.seriesVideoService = seriesServices.new SeriesVideoService();
                }
                playerContext.setServices("svf_series_video_service", seriesServices.seriesVideoService);

                PlayerServices immrServices = getPlayInfo();
                // The listener is captured only when the service is first created. Later changes
                // to playerCallback do not reach an existing service.
                PlayerManager.PlayerListener playerListener = playerCallback;
                if (immrServices.fullImmrService == null) {
                    immrServices.fullImmrService = immrServices.new FullImmrService(playerListener);
                }
                playerContext.setServices("svf_full_immr_plugin_service", immrServices.fullImmrService);
            }
        }
    }

    /**
     * Returns false when there is no card. A live card counts as playable whatever the player
     * state is. Any other card needs an active player.
     */
    public final boolean isCurrentVideoPlayable() {
        FeedCardActions card = currentCard;
        if (card != null) {
            if (!FeedUtils.hasLive(card.getFeedItem())) {
                PlayerManager manager = playerHolder.playerManager;
                if (manager == null || !PlayerUtils.isPlayerActive(manager.getPlayer())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True only when the controller's context exists and is in audio-lock play. stopPlay relies on
     * this to leave the player untouched.
     */
    public final boolean isPlayerReady() {
        return isPlayerContextValid(playerHolder.playerContext);
    }

    public final boolean isPlayerContextValid(PlayerContext playerContext) {
        return playerContext != null && PlayerHelper.isAudioLockPlay(playerContext);
    }

    public final boolean isListAtTop() {
        RecyclerView recyclerView = fragment.getRecyclerView();
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Uses <= 0 because findFirstVisibleItemPosition returns -1 when nothing is visible, and
        // that case also counts as the top. Any layout manager that is not linear returns false.
        return layoutManager != null && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() <= 0;
    }

    /**
     * The tip state is marked once per NetworkTipState. The toast is guarded by a static flag, so
     * it shows at most once per process. Always returns true.
     */
    public final boolean showWifiWarning() {
        NetworkTipState tipState = networkTipState;
        if (!tipState.shown) {
            tipState.shown = true;
            if (!FeedListPlayControlDelegate.wifiToastShown) {
                FeedListPlayControlDelegate.wifiToastShown = true;
                ShortVideoUtils.showToast("\u5f53\u524d\u4e3a\u975eWiFi\u73af\u5883\uff0c\u8bf7\u6ce8\u610f\u6d41\u91cf\u6d88\u8017");
            }
        }
        return true;
    }

    public final boolean shouldPauseOnOut() {
        return forcePause || pausePlayWhenOut;
    }

    /**
     * Returns true when there is no fragment. It also returns true when the global current player
     * lacks a context, activity or player, or when that player's activity differs from this
     * fragment's. A true result makes a show rerun the visibility check instead of resuming in
     * place.
     */
    public final boolean isActivityChanged() {
        if (fragment == null) {
            return true;
        }
        PlayerContext playerContext = PlayerManager.current.getPlayerContext();
        if (playerContext != null && playerContext.getActivity() != null && playerContext.getPlayer() != null) {
            return playerContext.getActivity() != fragment.getActivity();
        }
        return true;
    }

    public final boolean isSameVideoPlaying(FeedCardActions feedCardActions) {
        // Holders are compared by identity, not equality. The player must also be visible, report
        // the same vid, and be playing.
        if (feedCardActions != null && currentCard != null && feedCardActions.getVid() != null
                && feedCardActions.getVid().equals(currentCard.getVid())
                && feedCardActions.getHolder() != null && currentCard.getHolder() != null
                && feedCardActions.getHolder() == currentCard.getHolder()
                && playerHolder.playerManager != null && PlayerUtils.isPageVisible(fragment)
                && playerHolder.playerManager.getPlayer() != null
                && playerHolder.playerManager.getPlayer().getVideoInfo() != null
                && feedCardActions.getVid().equals(playerHolder.playerManager.getPlayer().getVideoInfo().vid)
                && playerHolder.playerManager.getPlayer().isPlaying()) {
            if (DEBUG) {
                Log.e("FeedPlayDelegateTAG", "isSameVidPlaying: true ");
            }
            return true;
        }
        return false;
    }

    /**
     * Posts an extra exposure event for fake video cards when the remote switch is on.
     */
    public final void makeUpFakeCardEvent() {
        try {
            ConfigStore configStore = ConfigHolder.INSTANCE.configStore;
            configStore.ensureLoaded();
            // Any value other than exactly "1", including a missing key, turns this off.
            if (!"1".equals((String) configStore.values.get("enableFakeCardExposure"))) {
                return;
            }
            if (ShortVideoUtils.isFakePlayExtend(getCurrentFeedItem())) {
                GenericFragment currentFragment = fragment;
                if (currentFragment != null && currentFragment.getPageContext() != null) {
                    EventBus eventBus = fragment.getPageContext().getEventBus();
                    if (eventBus != null) {
                        eventBus.post(new Event("kubus://smallvideo/make_up_fake_card_analytics"));
                    }
                    PlayerController holder = this.playerHolder;
                    if (holder != null) {
                        ShortVideoUtils.handlePlayerStart(holder.playerManager);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed here and only logged when debugging.
            if (Logger2.debugEnabled) {
                Logger2.logError("FeedPlayDelegateTAG", MiscUtils.buildErrorMessage(e, MiscUtils.startBuilder("makeUpFakeCardEvent exception=")));
            }
        }
    }

    public void checkDebugFlag() {
        boolean debug = DEBUG;
    }

    @Override
    public void onPageCreate() {
        networkTipState = NetworkTipState.INSTANCE;
        feedManager = new FeedTimer();

        PlayerController controller = new PlayerController();
        playerHolder = controller;
        controller.fragment = fragment;
        controller.listener = playerCallback;

        (playParams = new PlayerController.PlayParams()).pageName = getPageId();
        playParams.sourceTag = getChannelId();

        autoPlayRule = new NetworkAvailableCallback(this);
        autoPlayEnabled = PageArgsUtils.isEnabled(fragment);

        initController();

        pageContext.getContext();
        StartupConfig.init();

        if (SmallVideoGlobalConfig.INSTANCE.pageSelectEnabled) {
            if (listener == null) {
                listener = new PageSelectAdapter(this);
            }
            // Registered only when page select is enabled. An existing listener is reused.
            PlayerScreenManager.Holder.INSTANCE.register(2, 2, (PageContext) fragment.getPageContext(), listener);
        }

        // The old reference is cleared first, so a delegate from an earlier page can no longer be
        // reached through the static field.
        WeakReference<FeedPlayDelegate> previous = instance;
        if (previous != null) {
            previous.clear();
        }
        instance = new WeakReference<>(this);

        // keeps the VIP state up to date after payment broadcasts
        VipStateTracker tracker = new VipStateTracker();
        vipStateTracker = tracker;
        tracker.adapter = new VipStateTracker.VipStateAdapter() {};
        Activity activity = fragment.getActivity();
        if (tracker.receiver == null) {
            tracker.receiver = new PayResultReceiver(tracker);
            IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.H5_PAY", "com.youku.action.TICKET_EXCHANGE_SUCCESS",
                    "com.youku.action.VOD_PAY_SUCCESS");
            // Registered on this activity, so any unregister has to use the same activity.
            activity.registerReceiver(tracker.receiver, filter);
        }

        pausePlayWhenOut = SmallVideoGlobalConfig.INSTANCE.pausePlayWhenOut;
        if (SmallVideoUtils.debugEnabled) {
            MiscUtils.appendAndLog(MiscUtils.startBuilder("onPageCreate, mIsPausePlayWhenOut = "), pausePlayWhenOut, "FeedPlayDelegateTAG");
        }

        // True only for the exact argument "1". A missing argument means false.
        multiTabsMode = "1".equals(PageArgsUtils.getArgument(fragment, "multiTabsMode"));
        repeatedLoadDetector = new RepeatedLoadDetector();
    }

    /**
     * visible=true resumes and visible=false stops. The order matters. The 1000 ms guard runs
     * first. The VIP snapshot is taken even for repeated calls. hasStarted changes only after the
     * split-screen check.
     */
    public final void setVisibilityState(boolean visible, boolean force) {
        // a start right after an auto play start is ignored
        if (visible && isAutoPlay && System.currentTimeMillis() - lastActionTime < 1000L) {
            return;
        }

        VipStateTracker tracker = vipStateTracker;
        if (!visible) {
            tracker.stopped = true;
            VipUserInfo info = VipUserService.Holder.INSTANCE.getVipUserInfo();
            // Takes a VIP snapshot on every hide. When there is no user info, the user counts as
            // non-VIP.
            tracker.isVip = info != null ? info.isVip() : false;
        } else {
            tracker.stopped = false;
        }

        // An unchanged state is skipped unless forced. When there is no current card, the call is
        // always processed.
        if (!force && hasStarted == visible && currentCard != null) {
            return;
        }

        if (ShortVideoUtils.isChildInSplitScreen(fragment)) {
            return;
        }

        // Set before the fragment-visible and drawer checks. A show refused by those checks still
        // counts as started, so the next show that is not forced returns early.
        hasStarted = visible;

        PlayerController holder = this.playerHolder;
        if (holder != null) {
            holder.visible = visible;
            if (visible) {
                holder.startTime = System.currentTimeMillis();
            }
        }

        boolean delayPlayEnabled = ConfigHolder.INSTANCE.isDelayPlayEnabled();

        if (visible) {
            isDrawerHidden = false;

            if (!fragment.isVisible()) {
                PlayLog.d("Fragment not visible!");
                return;
            }
            if (rightDrawerOpen) {
                PlayLog.d("RightDrawerLayer2Open!");
                return;
            }

            // refresh the feed when the page comes back after more than an hour
            boolean refreshed = false;
            FeedTimer timer = feedManager;
            // 3600000 ms is one hour. lastRefreshTime is stamped on hide, so the hour counts from
            // the last hide. If the refresh layout is missing or disabled, the code falls through
            // to resuming.
            if (timer != null && System.currentTimeMillis() - timer.lastRefreshTime > 3600000) {
                GenericFragment currentFragment = fragment;
                if (currentFragment != null && currentFragment.getRefreshLayout() != null
                        && fragment.getRefreshLayout().isEnableRefresh()) {
                    fragment.getRefreshLayout().autoRefresh();
                    refreshed = true;
                }
            }

            // A refresh replaces the resume for this call.
            if (!refreshed) {
                if (isActivityChanged()) {
                    visibilityChecker.run();
                } else {
                    PlayerController resumeHolder = this.playerHolder;
                    if (resumeHolder != null) {
                        PlayerManager manager = resumeHolder.playerManager;
                        // In state 9 with full-screen mode, this branch posts the resume and
                        // page-changed events and rechecks VIP instead of resuming. forcePause and
                        // fullScreenMode keep their values here.
                        if (manager != null && manager.getState() == 9 && fullScreenMode) {
                            PlayerUtils.postKubusEvent("kubus://activity/notification/on_activity_resume", null);

                            EventBus bus = fragment.getPageContext().getEventBus();
                            Event event = new Event("kubus://smallvideo/state_page_changed");
                            if (bus != null) {
                                bus.post(event);
                            }
                            hasRendered = true;

                            VipStateTracker stateTracker = vipStateTracker;
                            if (vipStateCallback == null) {
                                vipStateCallback = new VipStateCallbackImpl(this);
                            }
                            VipStateTracker.VipStateCallback callback = vipStateCallback;
                            if (callback != null) {
                                VipUserService.Holder.INSTANCE.checkVipInfo("9999", new VipResultCallback(stateTracker, callback));
                            }
                            return;
                        }
                    }

                    // The resume is delayed by 100 ms only when canAutoPlay is TRUE and a handler
                    // exists. Otherwise it resumes at once. Both paths clear forcePause and
                    // fullScreenMode only after resuming.
                    if (delayPlayEnabled) {
                        Boolean autoPlay = this.canAutoPlay;
                        if (autoPlay != null && autoPlay) {
                            Handler delayHandler = this.handler;
                            if (delayHandler != null) {
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resumePlayback();
                                        FeedPlayDelegate.forcePause = false;
                                        FeedPlayDelegate.this.fullScreenMode = false;
                                    }
                                }, 100L);
                                return;
                            }
                        }
                    }

                    resumePlayback();
                    forcePause = false;
                    fullScreenMode = false;
                }
            }
        } else {
            // Called first so that an exposure still inside the swipe window is reported as a
            // leave before the teardown below.
            exposureToPlay(null);

            PlayerController stopHolder = this.playerHolder;
            if (stopHolder != null) {
                stopHolder.stopped = Boolean.TRUE;
            }

            Handler stopHandler = this.handler;
            if (stopHandler != null) {
                if (stopHandler.hasMessages(100)) {
                    this.handler.removeMessages(100);
                }
                // This also drops a delayed resume that an earlier show may have posted. The
                // delayed pause below is posted after this clear, so it survives.
                this.handler.removeCallbacksAndMessages(null);
            }

            PlayerController screenHolder = this.playerHolder;
            if (screenHolder != null) {
                PlayerManager manager = screenHolder.playerManager;
                if (manager != null) {
                    ShortVideoUtils.setKeepScreenOn(false, manager.getPlayerContext());
                }
            }

            // The preload key comes from this fragment, so only this page's preload is cancelled.
            PreloadManager.getInstance().cancelPreload(PreloadHelper.getPreloadKey(fragment));

            autoPlayDelay = 600;

            if (delayPlayEnabled) {
                Handler delayHandler = this.handler;
                if (delayHandler != null) {
                    // Runs 100 ms after the hide. Audio play in a child fragment, with no follow
                    // guide showing, is paused and its vv ended. Otherwise the pause happens only
                    // if the page still counts as visible, and only when "fix_stop_issue" is "1"
                    // or canAutoPlay is not TRUE.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayerContext playerContext = PlayerManager.current.getPlayerContext();
                            boolean audioPlay = isPlayerContextValid(playerContext);
                            boolean childFragment = ShortVideoUtils.isChildFragmentEnabled(fragment);
                            boolean guideShowing = FollowGuideState.Holder.INSTANCE.showing;
                            if (childFragment && audioPlay && !guideShowing) {
                                pausePlayback(false);
                                forceEndVv();
                            } else if (PlayerUtils.isPageVisible(fragment)) {
                                ConfigStore configStore = ConfigHolder.INSTANCE.configStore;
                                configStore.ensureLoaded();
                                boolean fixStopIssue = "1".equals((String) configStore.values.get("fix_stop_issue"));
                                if (fixStopIssue || !Boolean.TRUE.equals(canAutoPlay)) {
                                    // When pausePlayWhenOut or forcePause is set, the code calls
                                    // pausePlayback(true) and leaves the vv running. Otherwise it
                                    // pauses with false and ends the vv.
                                    if (!shouldPauseOnOut()) {
                                        pausePlayback(false);
                                        forceEndVv();
                                    } else {
                                        pausePlayback(true);
                                    }
                                }
                            }
                        }
                    }, 100L);
                }
            }

            // Remembers the position at hide time.
            cachedIndex = lastPosition;

            FeedTimer timer = feedManager;
            if (timer != null) {
                // This stamp is what the one-hour refresh check on the next show measures from.
                timer.lastRefreshTime = System.currentTimeMillis();
            }

            PlayerController syncHolder = this.playerHolder;
            if (syncHolder != null) {
                PlayerManager manager = syncHolder.playerManager;
                if (manager != null) {
                    synchronized (manager) {}
                }
            }

            RepeatedLoadDetector detector = repeatedLoadDetector;
            if (detector != null) {
                detector.checkRepeatedLoad();
                if (DebugConfig.isDebug()) {
                    detector.loadHistory.size();
                }
                // Reports only when the history reaches the threshold. The history is cleared on
                // every hide, so counts never carry over from one visible period to the next.
                if (detector.loadHistory.size() >= detector.countThreshold) {
                    StringBuilder log = MiscUtils.startBuilder("loadingCount : ");
                    log.append(detector.loadHistory.size());
                    log.append(" , ");
                    JSONArray itemArray = new JSONArray();
                    for (RepeatedLoadDetector.LoadRecord record : detector.loadHistory) {
                        if (record != null) {
                            JSONObject itemJson = new JSONObject();
                            itemJson.put("vid", record.vid);
                            itemJson.put("recordTime", Long.valueOf(record.recordTime));
                            itemJson.put("position", Integer.valueOf(record.position));
                            itemArray.add(itemJson);
                        }
                    }
                    log.append(itemArray.toJSONString());
                    log.append(" , ");

                    if (!TextUtils.isEmpty(null)) {
                        log.append((String) null);
                        log.append(" , ");
                    }

                    String lastControlUrl = SpmHolder.values.get("spm-url");
                    // The spm url is added only when one is present.
                    if (lastControlUrl != null) {
                        log.append(", LastControl_spm_url: ");
                        log.append(lastControlUrl);
                    }
                    String message = log.toString();
                    DebugConfig.isDebug();
                    ShortVideoUtils.reportSunfireAlarm(SmallVideoAppAlarmUtils$SunfireAlarmType.REPEATEDLY_PLAY_LOADING, message, null);
                }
                detector.loadHistory.clear();
                detector.current = null;
            }
        }
    }

    /**
     * Receives card exposures from the bus on a background thread. setVisibilityState also calls
     * it directly with null on hide. A report is sent when the previous exposure is left within
     * userSwipeTime, which defaults to 800 ms. For example, exposure A at t, then B at t+500
     * reports "A_swipe_". A hide at t+500 reports "A_leave_". B at t+900 reports nothing.
     */
    @Subscribe(eventType = "kubus://smallvideo/card_has_exposure", threadMode = ThreadMode.BACKGROUND)
    public void exposureToPlay(Event event) {
        String log = "No Log";
        if (event == null) {
            if (lastExposureMessage != null) {
                long elapsed = System.currentTimeMillis() - lastExposureTime;
                RemoteConfig config = SwipeConfig.Holder.INSTANCE;
                if (elapsed < config.getInt(config.namespace, "userSwipeTime", 800)) {
                    // The captured PlayLog buffer is cleared once it is attached to a report.
                    Pair<String, String> pair = new Pair<>("feed-exposure-not-play", "7026");
                    StringBuilder builder = new StringBuilder().append(lastExposureMessage).append("_leave_");
                    StringBuilder buffer = PlayLog.buffer;
                    if (buffer != null) {
                        log = buffer.toString();
                        PlayLog.clear();
                    }
                    AlarmReporter.report(pair, builder.append(log).toString(), null);
                }
            }
            PlayLog.clear();
        } else {
            String lastMessage = lastExposureMessage;
            // Repeating the same message does not count as a swipe.
            if (lastMessage != null && !lastMessage.equals(event.message)) {
                long elapsed = System.currentTimeMillis() - lastExposureTime;
                RemoteConfig config = SwipeConfig.Holder.INSTANCE;
                if (elapsed < config.getInt(config.namespace, "userSwipeTime", 800)) {
                    Pair<String, String> pair = new Pair<>("feed-exposure-not-play", "7026");
                    StringBuilder builder = new StringBuilder().append(lastExposureMessage).append("_swipe_");
                    StringBuilder buffer = PlayLog.buffer;
                    if (buffer != null) {
                        log = buffer.toString();
                        PlayLog.clear();
                    }
                    AlarmReporter.report(pair, builder.append(log).toString(), null);
                }
            }
        }
        lastExposureTime = System.currentTimeMillis();
        // A null event clears the last message, so the next exposure after a hide is never
        // compared against the one before it.
        lastExposureMessage = event != null ? event.message : null;
    }

    /**
     * The event is dropped without notice if the controller, manager, context or bus is missing.
     */
    public final void postToPlayer(Event event) {
        PlayerController holder = this.playerHolder;
        if (holder != null) {
            PlayerManager manager = holder.playerManager;
            if (manager != null && manager.getPlayerContext() != null
                    && this.playerHolder.playerManager.getPlayerContext().getEventBus() != null) {
                this.playerHolder.playerManager.getPlayerContext().getEventBus().post(event);
            }
        }
    }

    /**
     * Leaves the player untouched during audio-lock play. With paused set and state 9, the player
     * is restarted in place and its retry count reset. Any other case releases the player and ends
     * the vv.
     */
    public final void stopPlay(boolean paused) {
        PlayerController holder = this.playerHolder;
        if (holder != null && holder.playerManager != null) {
            if (isPlayerReady()) {
                return;
            }
            if (paused && this.playerHolder.playerManager.getState() == 9) {
                if (PlayerUtils.isReplayRequired(this.playerHolder.playerManager.getVideoData())) {
                    PlayerController replayHolder = this.playerHolder;
                    PlayerUtils.prepareReplay(replayHolder.playerManager.getPlayerContext(), replayHolder.currentItem);
                }
                this.playerHolder.playerManager.start();
                PlaybackRecord record = this.playerHolder.playerManager.playbackRecord;
                if (record != null) {
                    record.retryCount = 0;
                }
            } else {
                makeUpFakeCardEvent();
                releasePlayer();
                forceEndVv();
            }
            setPlaying(false);
        }
        if (currentCard != null) {
            ConfigStore configStore = ConfigHolder.INSTANCE.configStore;
            configStore.ensureLoaded();
            // The cover is hidden only when the flag is exactly "0" and the current video is not
            // playable. A missing key is not "0", so the cover is shown.
            if (!"0".equals((String) configStore.values.get("enableShowCoverViewWhenStopPlayer")) || isCurrentVideoPlayable()) {
                showCoverView();
            }
            // The card's state is set to 9 whenever a card exists, even if there is no player.
            currentCard.setPlayState(9);
        }
    }
}
