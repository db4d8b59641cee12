package com.youku.android.smallvideo.support;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.vip.info.VipUserService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import preload3.PreloadService;
import preload.axp.AxpPreloadManager;
import app.player2.Player;
import app.immersion.pullguide.FullImmrFlowPlugin;
import lib.shared.service.history.HistoryRecorder;
import pay.util.PayUtils;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import core.module.video.smallvideo.playback.LiveState;
import app.player.pip.PlayerManager;
import app.player.log.PlayerLog;
import core.module.video.smallvideo.player.FeedVipCheckCallback;
import app.shortvideo.util.PlayerScreenManager;
import app.shortvideo.util.ShortVideoUtils;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.smallvideo.player.controller.PlayerController;
import app.preload.PreloadManager;
import core.module.video.smallvideo.recm.helper.AutoRecmHelper;
import core.module.video.smallvideo.rule.ActivityHelper;
import core.module.video.smallvideo.rule.AutoPlayRule;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import core.module.video.smallvideo.util.PowerCheckHelper;
import core.module.video.smallvideo.util.PowerCheckTask;
import app.feed.util2.SmallVideoUtils;
import smallvideo.guide.ContinuousGuideHelper;
import android.text.TextUtils;
import android.util.Pair;
import app.common.helpers.MiscUtils;
import app.main.player.action.ActionInfoProvider;
import app.log3.AlarmReporter;

import cms.callback.ResponseListener;
import c.q0.g4.util.AppUtils2;
import app.core.feed.ad.track.PlayTimeRecorder;
import video.config.TransitionConfig;
import activity.stack.MainPageNav;
import app.feed.util2.ConfigHolder;
import app.feed.util2.RepeatedLoadDetector;
import app.feed.util2.SeriesUtils;
import app.core.feed.smallvideo.follow.AutoRecmCallback;
import app.main.feature.smallvideo.immersion.delegate.ImmersionDelegate;
import app.core.video.feed.immersive.impl.ImmersionDelegateImpl;
import app.login.monitor.lifecycle.ActivityMonitor;
import app.player.pip.PlayerOperator;
import app.preload.SmallVideoPreloadConfig;
import app.core.feed.smallvideo.request.FollowRecmRequest;
import shared.app.feed.support.report.PlayStatsReporter;
import app.core.feed.smallvideo.util.EyesProtectHelper;
import app.core.player.control.FeedPlayHelper;
import app.shortvideo.util.LikeEventSender;
import app.video.playback.error.GoPlayException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import androidx.fragment.app.FragmentActivity;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.log3.ParamUtils;
import lib.app.smallvideo.feed.flow.FreeFlowState;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.smallvideo.track.AdTrackReporter;
import lib.app.smallvideo.feed.util.FeedDataLoader;
import lib.app.smallvideo.feed.util.PageContainerTracker;
import app.player.pip.PipController;
import app.player.pip.TinyWindowController;
import app.core.stats.StatsReporter;
import app.util3.PlayerPreferences;
import app.core.context.holder.AppContextHolder;
import app.log3.Logger2;
import com.youku.android.smallvideo.network.Network;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import java.util.List;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import app.stats.report.NetworkUtils;
import app.player.pip.SmallVideoPlayer;
import app.base.feed.shortvideo.player.control.controller.PlayerControllerCallback;
import app.feed.util2.FeedItemUtils;
import app.base.feed.shortvideo.util.VideoSizeUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.base.live.cache.LiveInfoCache;
import app.base.media.stream.LiveInfo2;
import lib.player.sdk.stream.StreamInfo;
import app.player.helpers.PlayerStateUtils;

import app.context.AppContext;
import app.tools.log.DebugLog;
import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import android.content.IntentFilter;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.core.platform.api.config.RemoteConfig;
import app.core.feed.smallvideo.follow.guide.state.FollowGuideState;
import app.core.feed.smallvideo.network.tip.NetworkTipState;
import app.core.feed.smallvideo.play.FeedTimer;
import app.core.feed.smallvideo.play.PlayerServices;
import app.shortvideo.util.PreloadHelper;
import app.core.feed.smallvideo.play.VipStateCallbackImpl;
import app.main.feature.smallvideo.playback.log.PlayLog;
import app.core.feed.smallvideo.preload.SwipeConfig;
import app.core.feed.smallvideo.util.PayResultReceiver;
import app.core.feed.smallvideo.util.VipResultCallback;
import app.core.feed.smallvideo.util.VipStateTracker;
import c.q0.n.i.SpmHolder;
import app.player.helpers.PlayerHelper;
import com.alibaba.fastjson.JSONArray;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.support.FeedListPlayControlDelegate;
import com.youku.vip.info.entity.VipUserInfo;
import android.os.Looper;
import app.core.arch.model.Coordinate;
import ad.track.AdTracker;
import app.video.feed.ad.url.TrackingUrlBuilder;
import app.config.ConfigCenter;
import app.feed.util2.FeedCardRemovalTask;
import app.feed.util2.FeedPlayCallback;
import app.core.middleware.service.feature.FeatureSwitch;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.BidDTO;
import java.util.Collections;
import android.content.BroadcastReceiver;
import app.base.util.Logger;
import app.feed.util2.FirstPageModuleHolder;
import app.core.service.track.PlayTracker;
import app.shortvideo.util.LoadTimeRecorder;
import ext.core.feed.small.seek.preview.SeekPreviewHelper;
import app.tinywindow.AppConfigManager;
import com.youku.tinywindow.TinyWindowConfig;
import app.unic.util.CollectionUtils;
import app.core.player.settings.clarity.PlayerSettings;
import app.base.feed.smallvideo.network.NetworkStateListener;
import app.smallvideo.player.controller.PlayStatsListener;
import com.youku.player2.PlayerImpl;

/**
 * 信息流自动播放处理类
 *
 * Drives playback for a feed page. It builds the player controller when the page is created,
 * registers the player services, resumes or stops playback as the page is shown or hidden, and
 * reports exposures that were swiped past before they could play.
 */
public class FeedPlayDelegate extends BaseSmallVideoDelegate {

    /**
     * The most recently created delegate, held weakly so that a destroyed page can still be
     * collected. onPageCreate clears the earlier reference and installs its own, and
     * onFragmentDestory clears it only while it still points at this delegate, so an older page's
     * destroy never removes a newer page's entry.
     */
    public static WeakReference<FeedPlayDelegate> instance;
    /**
     * 打开debug日志
     */
    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;

    /**
     * Static, so one value is shared by all instances; onForcePause sets it. It is reset to false
     * whenever playback is resumed on show.
     */
    public static boolean forcePause = false;
    /**
     * Gate read by message 100: while false the card is played, while true the message pauses
     * playback instead. It returns to false when lastPosition no longer matches currentIndex, in
     * resetPlayState, and when the player is released.
     */
    public boolean autoPlayStarted;
    /**
     * Compared with currentIndex each time message 100 runs; a mismatch clears autoPlayStarted and
     * sets this to -2, a value no list index takes, so later messages keep seeing a mismatch until
     * a real index is stored here again. playOrPauseVideo stores the clicked costar item's tag
     * here (0 without one), and hiding the page copies it into cachedIndex.
     */
    public int lastPosition;
    /**
     * Drawer listener registered with PlayerScreenManager in onPageCreate, but only when
     * pageSelectEnabled is on; onFragmentDestory unregisters it whenever it is set.
     */
    public PlayerScreenManager.PageSelectListener listener;
    /**
     * Written by PageSelectAdapter. While true, message 100 is dropped without a retry, doPlay
     * returns before touching the player, and setVisibilityState returns before resuming.
     */
    public boolean rightDrawerOpen;
    public String playSource;
    /**
     * Time of the last exposureToPlay call; the gap between it and the next exposure or page leave
     * decides whether the earlier card is reported as left before it could play.
     */
    public long lastExposureTime;
    /**
     * Status helper built by initController; its source answers about whatever currentCard is at
     * the moment of each call. checkPlayPermission gates doPlay, resumePlayback and fake-card
     * updates, and onPlayError uses it for password dialogs and one-time tips.
     */
    public SmallVideoStatusHelper cacheHelper;
    /**
     * Built when the fragment's activity is created, with autoPlayRule; onFragmentDestory
     * unregisters it as a receiver from the context it holds.
     */
    public ActivityHelper activityHelper;
    /**
     * Created lazily by onPositionChange and onLoadDataSuccess. Its handledVids keep a follow
     * recommendation from being requested twice for one vid, and insertRecommendCard adds the vids
     * of cards inserted from a previous request to recommendIds.
     */
    public AutoRecmHelper autoRecmHelper;
    public boolean isAutoPlay;
    /**
     * Set when a resume from state 9 in fullScreenMode only re-sends resume notifications instead
     * of replaying; the next seek-bar drag clears it and reruns visibilityChecker. Player start
     * and player release also clear it.
     */
    public boolean hasRendered;
    /**
     * 页面是否当前页面有效
     */
    public boolean isPageSelected;
    /**
     * Passed, together with feedPlayListener, into the PowerCheckTask that visibilityChecker hands
     * to the VIP user service.
     */
    public PowerCheckHelper powerCheckHelper;
    /**
     * Created lazily as a FeedVipCheckCallback the first time visibilityChecker takes the VIP
     * check path, then reused for later checks.
     */
    public PowerCheckHelper.Callback feedPlayListener;
    public HistoryRecorder historyRecorder;
    /**
     * Raised by onPositionChange to the larger of its value and position/1000, so seeking back
     * never lowers it: positions 42800 then 15000 leave it at 42. onRealVideoStart resets it to 0,
     * and ad reports send it as maxTime.
     */
    public int cardPosition; // 最大播放进度（秒）
    public int cardOffset;
    public boolean pendingRefresh;
    public long lastActionTime;
    public boolean firstPlayDone;
    public boolean isInBackground;
    /**
     * The shared AutoPlayNextManager, set in onPageCreate. isAutoPlayEnabled(item) decides per
     * card whether the next video may follow; isCanAutoPlayNext seeds autoPlayEnabled and takes
     * part in the near-end decision of onPositionChange.
     */
    public AutoPlayNextManager autoPlayChecker;
    /**
     * While non-null, hasParentDelegate reports true: onPositionChange then always passes false to
     * prepareNext, and onSeriesInfoQuery leaves the query unanswered.
     */
    public FeedImmrFlowPlayDelegate immrFlowPlayDelegate;
    /**
     * Created in onPageCreate and wired to playerCallback. isPlayerReady, isSameVideoPlaying,
     * doPlay and several callbacks dereference it without a null check, so none of them may run
     * before onPageCreate.
     */
    public PlayerController playerHolder;
    /**
     * The play params handed to startPlayingVideo; the same instance as playParams, created in
     * onPageCreate. doPlay rewrites its card, seek and index fields before every start, and the
     * scroll listener sets scrollPlay on it when the list settles.
     */
    public PlayerController.PlayParams listener2;
    /**
     * The card last passed to doPlay; player callbacks forward messages to its holder and state
     * updates to the card itself. onFragmentDestoryView sets it to null, after which those
     * callbacks skip their card work.
     */
    public FeedCardActions currentCard;
    /**
     * Delay in ms before an auto play message is handled. 0 makes the resume path play directly
     * (see the visibility checker). Reset to 600 each time the page is hidden.
     */
    public int autoPlayDelay = 600;
    /**
     * Adapter position of the playing card as this delegate sees it; scroll handling compares it
     * with the visible range, and events and stats send it as playVideoPos. Index 0 marks the
     * page's first video for PlayStatsReporter and for error alarms.
     */
    public int currentIndex = 0;
    /**
     * -1 is the starting value (and with cachedIndex's -1 means "unset"); see isSlideDown in
     * onRealVideoStart. doPlay passes both into the play params as they are.
     */
    public int pendingIndex = -1;
    public boolean isFullScreen = false;
    /**
     * Set by onPageContainerReady when the first page of data has modules. visibilityChecker then
     * plays the fully visible card (at once when autoPlayDelay is 0) and clears the flag, so this
     * path runs once per data load.
     */
    public boolean isFeedVisible = false;
    //判断当前的卡片是否改变
    public boolean feedCardChanged = false;
    /**
     * NetworkAvailableCallback of this page; onActivityCreated hands it to the ActivityHelper.
     */
    public AutoPlayRule autoPlayRule = null;
    /**
     * Counts retries of message 100 while no card is fully visible. The post-increment lets the
     * counts 0, 1 and 2 through, so at most three retries 100 ms apart follow the first attempt;
     * finding a card resets it to 0.
     */
    public int autoPlayRetries = 0;
    /**
     * When true at the real start of a video, the player is paused once and the flag cleared;
     * onCancelInterceptVideoPlay clears it without pausing anything.
     */
    public boolean hasPendingCheck = false;
    /**
     * autoNext as it stood before a full-screen caller changed it through setAutoPlayNext(x,
     * true); null means nothing to restore. Releasing the full-list scroll block and
     * recoverAutoPlayNext write it back, and any change made with fromFullScreen false sets it to
     * null.
     */
    public Boolean cachedFullScreen = null;
    /**
     * True once the page was shown or a play started (markStarted). doPlay checks controller,
     * manager and activity attachment only while it is false, onDataLoadedToPlay does nothing
     * while it is false, and setVisibilityState compares it with the requested state to skip
     * repeated calls.
     */
    public boolean hasStarted = false;
    /**
     * Speed last reported by the player; onPlaySpeedChange stores 1.0 for zero or negative speeds.
     * onRealVideoStart and doPlay apply it to each new video, so a chosen speed carries over from
     * card to card.
     */
    public double playSpeed = 1.0;
    /**
     * Whether the player goes on to the next video by itself. setAutoPlayNext writes it and forces
     * it to true when feature "3.1" is off; doPlay passes it to PlayerManager.init, and
     * onPositionChange and checkAndAutoPlayNext read it.
     */
    public boolean autoNext = false;
    /**
     * 页面是否处于暂停状态
     */
    public boolean isPaused = false;
    /**
     * One flag shared by the "no more" toast of checkAndAutoPlayNext and the "next is coming"
     * toast of setNextToastVisible, so each shows at most once until doPlay clears it for the next
     * video.
     */
    public boolean hasShownNoMoreToast = false;
    /**
     * The value syncAutoPlayState hands to PlayerManager.setAutoNext. onPageCreate seeds it from
     * the auto-play manager, a new intent replaces it with the page's silent mode, and every
     * volume update sets it to false.
     */
    public boolean autoPlayEnabled = false;
    /**
     * Hiding the page copies lastPosition here; the next doPlay passes it into the play params as
     * seekToMillis and then resets it to -1, so a saved value serves one play only.
     */
    public int cachedIndex = -1;
    public boolean resumePending = false;
    /**
     * Tri-state: only Boolean.TRUE counts, so null and FALSE behave alike. TRUE sends
     * visibilityChecker through the VIP check, lets setVisibilityState resume 100 ms later when
     * delayed play is on, and on hide skips the delayed pause unless fix_stop_issue is "1".
     */
    public Boolean canAutoPlay = null;

    /**
     * Resumes playback once the keyguard is gone; retries every 500 ms while the screen is locked.
     */
    public Runnable visibilityChecker = new Runnable() {
        @Override
        public void run() {
            // "keyguard" is the keyguard system service. locked stays true when that service is
            // missing, so the checker keeps polling instead of playing; without a fragment or
            // context it is false and the resume goes ahead.
            boolean locked;
            if (fragment != null && fragment.getContext() != null) {
                KeyguardManager keyguardManager = (KeyguardManager) fragment.getContext().getSystemService("keyguard");
                locked = keyguardManager != null ? keyguardManager.inKeyguardRestrictedInputMode() : true;
            } else {
                locked = false;
            }
            if (locked) {
                if (handler != null) {
                    handler.postDelayed(visibilityChecker, 500L);
                }
            } else {
                if (handler != null) {
                    // Removes any other queued copy of this runnable, so several polling chains
                    // started while the screen was locked end in a single resume.
                    handler.removeCallbacks(visibilityChecker);
                }
                // With canAutoPlay TRUE, no child watch timeout and an item that needs a VIP
                // check, nothing plays here: the newest user info is requested and the
                // PowerCheckTask built from powerCheckHelper and feedPlayListener takes over.
                if (playerHolder != null && playerHolder.playerManager != null && Boolean.TRUE.equals(canAutoPlay) && !ShortVideoUtils.isChildWatchTimeout(fragment)
                        && PlayerUtils.needsVipCheck(playerHolder.currentItem)) {
                    PowerCheckHelper checkHelper = powerCheckHelper;
                    if (feedPlayListener == null) {
                        feedPlayListener = new FeedVipCheckCallback(FeedPlayDelegate.this);
                    }
                    PowerCheckHelper.Callback callback = feedPlayListener;
                    if (callback != null) {
                        VipUserService.Holder.instance.getUserInfoNewest("9999", new PowerCheckTask(checkHelper, callback));
                    }
                } else {
                    // True when currentIndex lies in the visible range: first 3, last 4 and index
                    // 4 give true, index 6 gives false. A layout manager other than
                    // LinearLayoutManager leaves it false.
                    boolean cardAtPosition = false;
                    int position = currentIndex;

                    RecyclerView recyclerView = fragment.getRecyclerView();
                    if (recyclerView != null) {
                        // 只处理 LinearLayoutManager 布局
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                        if (manager instanceof LinearLayoutManager) {
                            int firstVisibleItem =
                                    ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                            int lastVisibleItem =
                                    ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                            cardAtPosition =
                                    position >= firstVisibleItem && position <= lastVisibleItem;
                        }
                    }

                    // Resumes only when the card that was playing is still on screen or the list
                    // is at its top; otherwise nothing happens and isFeedVisible keeps its value.
                    if (cardAtPosition || isListAtTop()) {
                        if (DEBUG) {
                            MiscUtils.appendAndLog(MiscUtils.startBuilder("resumeVideoPlay, mPlayerContainer = ").append(currentCard)
                                    .append(", pageDataChangedInBackground = "), isFeedVisible, "FeedPlayDelegateTAG");
                        }
                        // Order of choice: a known card gets an immediate play message; otherwise
                        // freshly loaded data plays the fully visible card, directly or after
                        // autoPlayDelay; otherwise, at the list top with the fragment visible, the
                        // player is stopped unless it is pre-playing.
                        if (currentCard != null) {
                            sendDelayedPlayMessage(0, "resumeVideoPlay");
                        } else if (isFeedVisible) {
                            if (autoPlayDelay == 0) {
                                forcePlay("resumeVideoPlay");
                            } else {
                                sendDelayedPlayMessage(autoPlayDelay, "resumeVideoPlay");
                            }
                        } else if (isListAtTop()) {
                            if (fragment != null && fragment.isFragmentVisible()) {
                                Player currentPlayer = PlayerManager.instance.getPlayer();
                                PlayVideoInfo currentVideoInfo = currentPlayer != null ? currentPlayer.getCurrentVideoInfo() : null;
                                // A player started with boosterNavPrelay "1" in its extra params
                                // is pre-playing and is left running.
                                if (currentVideoInfo != null && "1".equals((String) currentVideoInfo.extraParams.get("boosterNavPrelay"))) {
                                    // 预播放中，不停止播放器
                                    if (DEBUG) {
                                        Log.e("FeedPlayDelegateTAG", "Don't stop player!");
                                    }
                                } else {
                                    stopCurrentPlayer();
                                }
                            }
                        }
                        // Cleared after every branch, so the data-loaded play runs only once per
                        // load.
                        isFeedVisible = false;
                    }
                }
            }
        }
    };

    /**
     * First visible position when the list last settled with the playing card off screen; the same
     * value goes out as position in the page_changed event.
     */
    public int lastSelectedIndex = 0;

    /**
     * Added in onViewCreated and removed in onFragmentDestoryView. Dragging tells the card and
     * marks a preloading live card as slid out; settling stops a card that left the screen,
     * reports the page change, queues a new play and tells the fully visible card that it slid in.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView attacher, int newState) {
            super.onScrollStateChanged(attacher, newState);
            // Only DRAGGING calls the card's onSlideScroll and marks the live preload; SETTLING
            // enters this branch but does neither.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (currentCard != null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    currentCard.onSlideScroll();
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 拖动开始时，标记正在预加载的直播坑位已被滑走
                    PreloadManager preloadManager = PreloadManager.getInstance();
                    // Only a preloaded item with live info and a stored live state is marked slid
                    // out, and the preload listener is told about that item and state.
                    FeedItemValue lastItem = preloadManager.lastItem;
                    if (lastItem != null && lastItem.liveInfo != null) {
                        LiveState liveState = preloadManager.lastLiveState;
                        if (liveState != null) {
                            liveState.slideOut = true;
                            PreloadManager.Listener preloadListener = preloadManager.listener;
                            if (preloadListener != null) {
                                preloadListener.onLiveItemSlideOut(lastItem, liveState);
                            }
                        }
                    }
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Stores the idle time as a string in the page's concurrent map under
                // naTsByScrollIdle, where other page components can read it.
                final GenericFragment fragment = FeedPlayDelegate.this.fragment;
                if (fragment != null) {
                    fragment.getPageContext().getConcurrentMap().put("naTsByScrollIdle", String.valueOf(System.currentTimeMillis()));
                }
                if (playerHolder != null) {
                    if (playerHolder.playerManager != null && playerHolder.playerManager.getPlayer() != null
                            && !FullImmrFlowPlugin.isInFullListMode(playerHolder.playerContext)) {
                        Player player = playerHolder.playerManager.getPlayer();
                        // 滑动停止后，判断是否还在播放
                        if (player.isPlaying() || player.getCurrentState() == 9) {
                            if (fragment != null && fragment.getRecyclerView() != null) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
                                if (linearLayoutManager != null) {
                                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                                    int last = linearLayoutManager.findLastVisibleItemPosition();
                                    // 判断当前播放位置是否还在屏幕内
                                    if (currentIndex < first || currentIndex > last) {
                                        pausePlayback(SmallVideoGlobalConfig.instance.pauseReleaseEnabled);
                                    }
                                    // Runs whether or not the card left the screen: an ad card's
                                    // play-time record is reported as unfinished (1004) and
                                    // dropped, so the next real start creates a fresh one.
                                    reportPlayEnd(false);
                                }
                            }
                        }
                    }
                }

                // Before the new card is examined, an ad card that was current gets
                // setDrawerEnabled with true; a fully visible ad card found below gets the same
                // call with false.
                if (currentCard != null && FeedUtils.hasAd(currentCard.getFeedItem())) {
                    PayUtils.setDrawerEnabled(getEventBus4(), 2, 2, true);
                }

                // notPlaying is true when currentIndex lies outside the visible range after
                // settling, e.g. index 5 with 6 and 7 visible. Without a list or layout manager it
                // stays false.
                boolean notPlaying = false;
                if (fragment != null && fragment.getRecyclerView() != null && fragment.getRecyclerView().getLayoutManager() != null) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) fragment.getRecyclerView().getLayoutManager());
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    notPlaying = currentIndex < firstVisibleItem || currentIndex > lastVisibleItem;
                }
                // The list moved to another card: page_changed carries the first visible position
                // and the player context, and the old card slides out.
                if (notPlaying) {
                    int pos = getFirstVisiblePosition();
                    EventBus eventBus = fragment.getPageContext().getEventBus();
                    HashMap<String, Object> map = new HashMap<>(2);
                    map.put("position", pos);
                    if (playerHolder != null) {
                        map.put("playerContext", playerHolder.playerContext);
                    }
                    Event event = new Event("kubus://smallvideo/page_changed");
                    event.data = map;
                    if (eventBus != null) {
                        eventBus.post(event);
                    }
                    lastSelectedIndex = pos;

                    if (currentCard != null) {
                        currentCard.onSlideOut();
                    }

                } else {
                    // The playing card is still visible: a preloaded live item with a stored live
                    // state has its source reported as changed by live id.
                    final PreloadManager manager = PreloadManager.getInstance();

                    if (manager.lastItem != null && manager.lastItem.liveInfo != null && manager.lastLiveState != null) {
                        PreloadService livePreloader = AxpPreloadManager.getInstance();
                        String liveId = manager.lastItem.liveInfo.liveId;
                        ((AxpPreloadManager) livePreloader).onSourceChanged(liveId, true);
                    }

                }

                // Marks the next start as scroll-triggered, then queues a play with no delay; a
                // pending play message is replaced, and during audio-lock play outside a child
                // fragment nothing is queued.
                if (listener2 != null) {
                    listener2.scrollPlay = true;
                }
                sendDelayedPlayMessage(0, "scrollIdle");
                // The fully visible card, if any, gets the follow-guide resume and the slide-in
                // messages, and the page bus gets an event carrying the card. The cast treats
                // every container this finder returns as a FeedCardController.
                final FeedCardActions feedCard = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
                if (feedCard != null) {
                    FeedCardController controller = (FeedCardController) feedCard;
                    VBaseHolder holder = controller.holder;
                    if (holder != null) {
                        holder.onMessage("kubus://smallvideo/resume/follow_guide", null);
                    }
                    VBaseHolder slideInHolder = controller.holder;
                    if (slideInHolder != null) {
                        slideInHolder.onMessage("kubus://smallvideo/feed_card_slide_in", null);
                    }

                    if (FeedUtils.hasAd(controller.feedItem)) {
                        PayUtils.setDrawerEnabled(getEventBus4(), 2, 2, false);
                    }

                    EventBus eventBus = fragment.getPageContext().getEventBus();
                    if (eventBus != null) {
                        Event event = new Event("kubus://smallvideo/feed_card_slide_in");
                        event.data = feedCard;
                        eventBus.post(event);
                    }
                }

                // Shows the continuous-play bottom guide in its weakly held container; a container
                // already collected is passed as null.
                ContinuousGuideHelper guideHelper = ContinuousGuideHelper.getInstance();
                WeakReference<ViewGroup> containerRef = guideHelper.bottomGuideRef;
                if (containerRef != null) {
                    guideHelper.showBottomGuide(containerRef.get());
                }
            }
        }

        // Acts only while the fragment is resumed and visible and a card is current. Moves of 5 px
        // or less are ignored: dy 12 calls onSlideScrollUp, dy -3 does nothing, dy -9 calls
        // onSlideScrollDown.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (fragment != null && fragment.isResumed() && fragment.isVisible()) {
                if (currentCard != null) {
                    if (Math.abs(dy) > 5) {
                        if (dy > 0) {
                            // 手势向上滑动
                            currentCard.onSlideScrollUp();
                        } else if (dy < 0) {
                            // 手势向下滑动
                            currentCard.onSlideScrollDown();
                        }
                    }
                }
            }
        }

    };

    /**
     * Runs on the main Looper (the delegate may be constructed off the main thread, in
     * PayUtils.registerDelegates), since its messages touch the page's views.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Looked up before the switch for every message, so it reflects the layout at the
            // moment the message runs, not when it was queued.
            FeedCardActions playerControl = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
            // playFrom travels in the message data and is copied onto the card, where doPlay reads
            // it back to choose between starting the video and only moving a shared player.
            String playFrom = msg.getData().getString("playFrom", "unknown");
            switch (msg.what) {
                // 延迟自动播放
                case 100: {
                    if (DEBUG) {
                        MiscUtils.appendAndLog(new StringBuilder().append("MSG_DELAY_AUTO_PLAY, playerControl = ").append(playerControl)
                                .append(", mRightDrawerLayer2Open = "), rightDrawerOpen, "FeedPlayDelegateTAG");
                    }
                    // With the right drawer open the request is dropped, not retried.
                    if (rightDrawerOpen) {
                        return;
                    }
                    // No card fully visible yet: the request is retried 100 ms later under the
                    // same playFrom, within the limit of autoPlayRetries.
                    if (playerControl == null) {
                        if (autoPlayRetries++ < 3) {
                            sendDelayedPlayMessage(100, playFrom);
                        }
                        return;
                    }
                    ((FeedCardController) playerControl).putExtra("playFrom", playFrom);
                    // Updates bindPosition and pendingIndex before doPlay, so the play params and
                    // the isSlideDown flag of the start event see the new position.
                    setVideoPosition(((FeedCardController) playerControl).position);
                    autoPlayRetries = 0;
                    if (lastPosition != currentIndex) {
                        autoPlayStarted = false;
                        lastPosition = -2;
                    }
                    if (!autoPlayStarted) {
                        // isAutoPlay is true only for messages carrying an obj;
                        // sendDelayedPlayMessage sets obj to null, so its messages reach doPlay
                        // with forcePlay false and the same-video check applies.
                        boolean isAutoPlay = msg.obj != null;
                        ShortVideoUtils.markNaPlayTime(fragment);
                        PlayerLog.logPlay("FeedPlayDelegate doAutoPlay");
                        doPlay(playerControl, isAutoPlay);
                        postFeedItemValue();
                    } else {
                        pausePlayback(false);
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };
  /**
   * Built from the global speed config; onRealVideoStart uses it to apply playSpeed to each new
   * player.
   */
  public PlayerOperator adapterSwitcher = new PlayerOperator(ConfigHolder.instance.getSpeedConfig());

    public boolean hasPendingPlay = false;
  public FeedPlayHelper feedPlayHelper;
  public ActivityMonitor activityMonitor;
  public boolean fullScreenMode;
  public boolean isSelected;
  /**
   * Ad play-time record of the current ad card. It is created at real start when missing and the
   * ad id is non-empty (reporting 1002), filled and reported as 1005 on pause, and reported as 6
   * or 1004 and then dropped by reportPlayEnd.
   */
  public PlayTimeRecorder dataSource;
  /**
   * Set by onPositionChange; reports divide it by 1000, so 12750 goes out as 12 seconds. Reset to
   * 0 at each real start.
   */
  public int playTime; // 当前播放进度（毫秒）
  public boolean isReported;
  public boolean isResumed;
  public boolean isReleased;
  /**
   * Repeated-load detector: onNewRequest records each new vid in it and onRealVideoStart flushes
   * it; both skip it while it is null.
   */
  public RepeatedLoadDetector bizHelper;
  /**
   * Full-screen flow delegate bound to this fragment; createImmersionDelegate creates it the first
   * time an immersive delegate is built and reuses it after that.
   */
  public FeedImmrFlowPlayDelegate immersiveFlowDelegate;
  public boolean isPlaying = false;
  /**
   * Installed on the PlayerController in onPageCreate and passed to the full-immersion service in
   * bindPlayerServices. Its callbacks mostly post kubus events on the fragment's page bus, update
   * currentCard, and keep the ad play-time record and the auto-next setting in step with the
   * video.
   */
  public PlayerManager.PlayerListener playerCallback =
      new PlayerManager.PlayerListener() {

        // markStarted also clears videoEnded; the card is moved to player state 4 and the page
        // told the player started.
        @Override
        public void onPlayerStart() {
          markStarted();
          hasRendered = false;

          if (currentCard != null) {
            currentCard.updatePlayerState(4);
          }

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_start");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        // For an ad card with a record, duration comes from the item in ms and falls back to the
        // player's duration when 0 or less; every time goes out in seconds, e.g. playTime 9400 and
        // duration 15000 give 9 and 15. The record is kept for later reports.
        @Override
        public void onPlayerPause() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_pause");
          if (eventBus != null) {
            eventBus.post(event);
          }

          if (currentCard != null && playerHolder != null) {
            if (FeedUtils.hasAd(currentCard.getFeedItem()) && dataSource != null) {
              int duration = (int) FeedUtils.getMilliSeconds(currentCard.getFeedItem());
              if (duration <= 0 && playerHolder.getPlayer() != null) {
                duration = playerHolder.getPlayer().getDuration();
              }
              dataSource.playTime = playTime / 1000;
              dataSource.stayTime = 0;
              dataSource.duration = (duration / 1000);
              dataSource.viewTime = (int) playerHolder.getWatchedSeconds();
              dataSource.maxTime = cardPosition;

              dataSource.report("1005");

              if (DEBUG) {
                Log.e(
                    "FeedPlayDelegateTAG",
                    "on video pause playTime "
                        + playTime
                        + ", duration "
                        + duration
                        + ", viewTime "
                        + playerHolder.getWatchedSeconds()
                        + ", maxTime "
                        + cardPosition);
              }
            }
          }
        }

        // Clearing the pending exposure keeps a failed card from also being reported as swiped
        // past. For index 0 the first play is recorded as failed and an alarm carries what, extra
        // and, when known, the vid.
        @Override
        public void onPlayerError(int playerErrorWhat, int playerErrorExtra) {
          clearPendingVideo();

          if (currentIndex == 0) {
            String uniqueId = PayUtils.getFragmentString(fragment, "pageUserTrackId");
            PlayStatsReporter.report(uniqueId, false);
          }

          // 播放出错
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_error");
          HashMap<String, Object> eventData = new HashMap<>(2);
          eventData.put("what", playerErrorWhat);
          eventData.put("extra", playerErrorExtra);
          event.data = eventData;

          if (eventBus != null) {
            eventBus.post(event);
          }

          if (currentIndex == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("what: ").append(playerErrorWhat).append(", extra: ").append(playerErrorExtra);
            if (currentCard != null && currentCard.getFeedItem() != null) {
              sb.append(", vid: ").append(FeedUtils.getVid(currentCard.getFeedItem()));
            }

            String bizCode = "discover-smallvideo-feed-play";
            String moduleCode = "7005";
            AlarmReporter.report(new Pair<>(bizCode, moduleCode), sb.toString(), null);

            if (DEBUG) {
              Log.e("FeedPlayDelegateTAG", "onPlayerError: " + sb.toString());
            }
          }
        }

        @Override
        public void onPlayerReplay() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_replay");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        // Besides the event, the remote switch disablePrePlayFullScreen "1" cancels a running
        // pre-play task when full screen is entered and starts pre-play again when it is left.
        @Override
        public void onScreenModeChange(boolean isFullScreen) {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_screen_mode_change");
          if (eventBus != null) {
            event.data = isFullScreen;
            eventBus.post(event);
          }

          TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
          if (config.isConfigEqual(config.getNamespace(), "disablePrePlayFullScreen", "1")) {
            if (isFullScreen) {
              // 进入全屏时，取消预播放
              PreloadManager.PrePlayTask prePlayTask = PreloadManager.getInstance().prePlayTask;
              if (prePlayTask != null) {
                prePlayTask.cancel();
              }
            } else {
              // 从全屏退出后，重新预播放
              LikeEventSender.prePlay(getPageContext());
            }
          }
        }

        // playSpeed gets 1.0 for a zero or negative speed, while the event carries the raw value:
        // speed 0 stores 1.0 and posts 0.0. Only the small-video tab with a page bus stores it in
        // the concurrent map and posts it.
        @Override
        public void onPlaySpeedChange(double speed) {
          if (speed <= 0) {
            playSpeed = 1.0d;
          } else {
            playSpeed = speed;
          }

          if (ShortVideoUtils.isSmallVideoTab(fragment) && fragment.getPageContext().getEventBus() != null) {
            fragment.getPageContext().getConcurrentMap().put("currentPlayerSpeed", playSpeed);

            Event event = new Event("kubus://smallvideo/video/set_play_speed");
            event.data = speed;
            MiscUtils.postEvent(fragment, event);
          }
        }

        @Override
        public void onVideoStateSix() {
          if (currentCard != null) {
            currentCard.updatePlayerState(6);
          }
        }

        // fullScreenMode becomes true; setVisibilityState then, with the manager in state 9, only
        // re-sends resume notifications instead of resuming.
        @Override
        public void onZenlaFenScreenOff() {
          fullScreenMode = true;
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/time_closure_screen");
          event.data = Boolean.FALSE;
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        // fullScreenMode becomes false, the same event carries TRUE, and the page moves on to the
        // next card.
        @Override
        public void onZenlaFenScreenOn() {
          fullScreenMode = false;
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/time_closure_screen");
          event.data = Boolean.TRUE;
          if (eventBus != null) {
            eventBus.post(event);
          }

          playNext(FeedPlayDelegate.this);
        }

        // The new live status goes to the current card's holder; nothing happens without one.
        @Override
        public void onLiveStatusChanged(int liveStatus) {
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getHolder();
          }
          if (vh != null) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("liveStatus", liveStatus);
            vh.onMessage("kubus://smallvideo/live_room_status_changed", map);
          }
        }

        @Override
        public void onRenderStart() {}

        // isFloat picks the show event, otherwise the hide event; the error code travels in the
        // map.
        @Override
        public void onLivePayError(boolean isFloat, int code) {
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getHolder();
          }
          if (vh != null) {
            String event =
                isFloat
                    ? "kubus://smallvideo/live_show_pay_error"
                    : "kubus://smallvideo/live_hide_pay_error";
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", code);
            vh.onMessage(event, map);
          }
        }

        // The current card supplies action info when it implements ActionInfoProvider; otherwise
        // the player gets null.
        @Override
        public ActionInfoProvider getActionInfoProvider() {
          if (currentCard instanceof ActionInfoProvider) {
            return (ActionInfoProvider) currentCard;
          }
          return null;
        }

        // Needs a card with a holder and a player manager, else null. A page bundle
        // forceImmersionFlow "1" wins with a fixed config (full screen on, no recommend request);
        // otherwise the item's fullScreenImmrFlow config must set fullScreenEnable, and
        // isNewImmersion picks the implementation. Each branch that returns a delegate first makes
        // sure immersiveFlowDelegate exists.
        @Override
        public ImmersionDelegate createImmersionDelegate() {
          if (currentCard != null && currentCard.getHolder() != null) {
            if (playerHolder.playerManager == null) {
              return null;
            }

            ComponentItem item = currentCard.getItem();
            if ("1".equals(PayUtils.getBundleString(item.getPageContext(), "forceImmersionFlow"))) {
              JSONObject immrConfig = new JSONObject();
              immrConfig.put("fullScreenEnable", Boolean.TRUE);
              immrConfig.put("requestRecommendData", Boolean.FALSE);
              if (immersiveFlowDelegate == null) {
                immersiveFlowDelegate = newImmrFlowDelegate();
                immersiveFlowDelegate.setDelegatedContainer(fragment);
              }
              return new ImmersionDelegate(
                  currentCard.getItem().getPageContext().getFragment(),
                  playerHolder.playerManager.getPlayer(),
                  item,
                  immrConfig);
            }

            JSONObject itemProps = item.getProperty().getData();
            if (itemProps == null) {
              return null;
            }

            JSONObject fullScreenConfig = itemProps.getJSONObject("fullScreenImmrFlow");
            if (fullScreenConfig != null && fullScreenConfig.getBooleanValue("fullScreenEnable")) {
              // 构建一个全屏Flow页面的PlayerDelegate
              if (immersiveFlowDelegate == null) {
                immersiveFlowDelegate = newImmrFlowDelegate();
                immersiveFlowDelegate.setDelegatedContainer(fragment);
              }
              if (ShortVideoUtils.isNewImmersion(item.getPageContext())) {
                return new ImmersionDelegateImpl(
                    currentCard.getItem().getPageContext().getFragment(),
                    playerHolder.playerManager.getPlayer(),
                    item,
                    fullScreenConfig);
              } else {
                return new ImmersionDelegate(
                    currentCard.getItem().getPageContext().getFragment(),
                    playerHolder.playerManager.getPlayer(),
                    item,
                    fullScreenConfig);
              }
            }
          }

          return null;
        }

        // Block-scroll true turns auto next off through setAutoPlayNext(false, true), which saves
        // the earlier autoNext in cachedFullScreen if it changed; false restores that value when
        // one was saved. tiny_window_force_vvend ends the current vv; any other notification goes
        // to the card holder.
        @Override
        public void onPlayerNotification(String event, Map<String, Object> map) {
          switch (event) {
            case "kubus://player/notification/full_immr_flow_block_scroll":
              {
                if (map == null) {
                  return;
                }

                boolean disableScroll = Boolean.TRUE.equals(map.get("disableScroll"));
                if (disableScroll) {
                  setAutoPlayNext(false, true);
                } else {
                  // 解除滚动限制，回到禁用前的效果
                  if (cachedFullScreen != null) {
                    setAutoPlayNext(cachedFullScreen, false);
                  }
                }
                break;
              }
            case "kubus://player/notification/tiny_window_force_vvend":
              {
                forceEndVv();
                break;
              }
            default:
              {
                if (currentCard != null && currentCard.getHolder() != null) {
                  currentCard.getHolder().onMessage(event, map);
                }
                break;
              }
          }
        }

        // Only for a linked container outside full screen; the instanceof test also filters a null
        // holder.
        @Override
        public void onContainerShown() {
          if (ShortVideoUtils.isLinkedContainer(fragment)
              && !ModeManager.isFullScreen(PlayerManager.instance.getPlayerContext())) {
            VBaseHolder vh = null;
            if (currentCard != null) {
              vh = currentCard.getHolder();
            }
            if (vh instanceof VBaseHolder) {
              vh.onMessage("kubus://VIC.Event.Container.DidShowSvContainerEvent", null);
            }
          }
        }

        @Override
        public void onQueryContainer() {
          if (!ShortVideoUtils.isLinkedContainer(fragment)) {
            return;
          }

          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getHolder();
          }
          if (vh instanceof VBaseHolder) {
            vh.onMessage("kubus://VIC.Event.Container.QueryShowSvContainerEvent", null);
          }
        }

        // Nothing happens without a card. Otherwise the card goes to state 9, the page is told,
        // the timed auto play next is dropped, and the holder gets the card's url as vid.
        @Override
        public void onShowVipPanel() {
          if (currentCard != null) {
            currentCard.updatePlayerState(9);
            EventBus eventBus = fragment.getPageContext().getEventBus();
            if (eventBus != null) {
              MiscUtils.postEvent("kubus://smallvideo/on_show_vip_panel", eventBus);
            }

            onVipPanelShown();
            if (currentCard.getHolder() != null) {
              HashMap<String, Object> map = new HashMap<>();
              map.put("vid", currentCard.getUrl());
              currentCard.getHolder().onMessage("kubus://smallvideo/on_show_vip_panel", map);
            }
          }
        }

        @Override
        public void onFansRedPacket(Event event) {
          if (!ShortVideoUtils.isLinkedContainer(fragment)) {
            return;
          }
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getHolder();
          }
          if (vh instanceof VBaseHolder) {
            vh.onMessage("kubus://VIC.Event.Container.ShowFansRedPacketEvent", (Map) event.data);
          }
        }

        // Copies the incoming map so that adding showId does not change the caller's map.
        @Override
        public void onUpsInfoSuccess(HashMap<String, Object> map) {
          HashMap<String, Object> attachedMap = new HashMap<>(map);
          PlayerContext playerContext = playerHolder.playerContext;
          if (playerContext != null && playerContext.getPlayer() != null) {
            PayInfo payInfo = playerHolder.playerContext.getPlayer().getMediaInfo().getPayInfo();
            if (payInfo != null) {
              attachedMap.put("showId", payInfo.showEncodeId);
            }
          }

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/on_player_ups_info_request_success");
          event.data = attachedMap;
          if (eventBus != null) {
            eventBus.post(event);
          }

          if (playerHolder != null) {
            PlayerContext playerContext1 = playerHolder.playerContext;
            if (playerContext1 != null && playerContext1.getPlayer() != null) {
              PayInfo payInfo = playerContext1.getPlayer().getMediaInfo().getPayInfo();
              if (payInfo != null && payInfo.trialDetail != null) {
                // For a time-based trial, trialStr wins; otherwise minutes = time/60, so 150 s
                // gives a 2-minute tip while 45 s gives 0 and no toast.
                if ("time".equalsIgnoreCase(payInfo.trialDetail.type)) {
                  String tip = "";

                  if (!TextUtils.isEmpty(payInfo.trialDetail.trialStr)) {
                    tip = payInfo.trialDetail.trialStr;
                  } else {
                    int minuteToSee = payInfo.trialDetail.time / 60;
                    if (minuteToSee > 0) {
                      tip = String.format(Locale.US, "本片可试看%d分钟", minuteToSee);
                    }
                  }

                  if (!TextUtils.isEmpty(tip)) {
                    ShortVideoUtils.showToast(tip);
                  }
                }
              }
            }
          }
        }

        @Override
        public void onPlayerDestroy() {
          onPlayerReleased();
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_destroy");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onAudioModeChanged(boolean isAudioMode) {
          if (playerHolder != null && fragment.getPageContext() != null) {
            EventBus bus = fragment.getPageContext().getEventBus();
            Event event = new Event("kubus://smallvideo/player/on_audio_mode_changed");
            event.data = isAudioMode;
            if (bus != null) {
              bus.post(event);
            }
          }
        }

        // Clears the pending exposure and marks the page started, so this card is no longer
        // reported as swiped past unplayed.
        @Override
        public void onRealVideoStart() {
          clearPendingVideo();
          markStarted();

          if (currentIndex == 0) {
            String uniqueId = PayUtils.getFragmentString(fragment, "pageUserTrackId");
            PlayStatsReporter.report(uniqueId, true);
          }

          // 可续播的卡片同样视为自动连播
          boolean autoNextEnabled = autoNext;
          // Auto next also turns on for a card whose item is a list holder with a selected entry
          // (index not -1); with autoNext false and a plain item it stays false. Without a card
          // autoNext is passed as it is.
          if (currentCard != null) {
            ComponentItem item = currentCard.getItem();
            if (!autoNextEnabled
                && (!(item instanceof ComponentListHolder) || ((ComponentListHolder) item).getCurrentIndex() == -1)) {
              autoNextEnabled = false;
            } else {
              autoNextEnabled = true;
            }
          }
          PlayerManager.instance.setAutoNext(autoNextEnabled);

          ViewGroup view;
          // The status helper's card is replaced with currentCard before onVideoStart runs on it.
          if (currentCard != null && currentCard.getContainerView() != null) {
            view = currentCard.getContainerView();
            (getStatusHelper().currentCard = currentCard).onVideoStart();
          } else {
            view = null;
          }

          if (playerHolder.getPlayer() != null) {
            adapterSwitcher.setPlaySpeed(playerHolder.getPlayer(), playSpeed);

            // A start that arrives while an intercept is pending is paused at once and the flag
            // cleared.
            if (hasPendingCheck) {
              playerHolder.getPlayer().pause();
              hasPendingCheck = false;
            }
          }

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_real_video_start");
          HashMap<String, Object> map = new HashMap<>(3);
          map.put("playVideoPos", currentIndex);
          // Compares the previous bind position with the current index: pendingIndex 1 and index 2
          // give true; the starting -1 also gives true for index 0.
          map.put("isSlideDown", pendingIndex < currentIndex);
          if (view != null) {
            map.put("containerView", view);
          }
          event.data = map;

          if (eventBus != null) {
            eventBus.post(event);
          }

          if (currentCard != null && currentCard.getHolder() != null) {
            currentCard.getHolder().onMessage("kubus://smallvideo/video/on_real_video_start", null);
          }

          // Progress trackers restart for the new video; onPositionChange rebuilds them.
          cardPosition = 0;
          playTime = 0;

          if (currentCard != null) {
            FeedItemValue value = currentCard.getFeedItem();
            if (FeedUtils.hasAd(value)) {
              // While a record exists no new one is made, so the 1002 report and start time belong
              // to the first start after the last reportPlayEnd.
              if (dataSource == null) {
                String adId = FeedUtils.getAdItem(value).getAdId();
                if (!TextUtils.isEmpty(adId)) {
                  dataSource = new PlayTimeRecorder(adId);
                  dataSource.startTime = dataSource.formatTime(System.currentTimeMillis());
                  dataSource.report("1002");
                }
              }
              if (DEBUG) {
                Log.e("FeedPlayDelegateTAG", "on video auto play");
              }
            }
          }

          if (fragment != null) {
            if (fragment.getActivity() != null && ShortVideoUtils.isSmallVideoTab(fragment)) {
              if (!ShortVideoUtils.isSubPage(fragment)) {

                // Eye protection applies only on the small-video tab outside sub-pages, with mode
                // 1 in child page mode and 0 otherwise.
                if (EyesProtectHelper.getInstance().enabled) {
                  EyesProtectHelper.getInstance().apply(fragment.getActivity(), (ShortVideoUtils.isChildPageMode(fragment.getActivity()) ? 1 : 0));
                }
                if (currentCard != null && currentCard.getHolder() != null) {
                  currentCard
                      .getHolder()
                      .onMessage(
                          "kubus://smallvideo/smallvideo/eyes_protect_mode_did_change", null);
                }
              }
            }
          }

          // Pending entries of the repeated-load detector are flushed once the video really
          // starts.
          if (bizHelper != null) {
            bizHelper.flush();
          }
        }

        @Override
        public void onPlayerLoadingChanged(boolean isLoading) {}

        // A video that stopped because its trial ended shows a toast and stops the player instead
        // of moving on; any other end, or a missing player, goes to the next card. videoEnded is
        // set only after playNext returns.
        @Override
        public void onVideoEnd() {
          isPlaying = false;

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event videoEndEvent = new Event("kubus://smallvideo/video/on_video_end");
          if (eventBus != null) {
            eventBus.post(videoEndEvent);
          }

          if (playerHolder != null && playerHolder.getPlayer() != null) {
            if (PlayerUtils.isTrialEnded(playerHolder.getPlayer())) {
              ShortVideoUtils.showToast("试看结束 本视频仅限会员观看");
              onTrialEnd(null);
            } else {
              playNext(FeedPlayDelegate.this);
            }
          } else {
            playNext(FeedPlayDelegate.this);
          }

          setVideoEnded(true);
        }

        @Override
        public void onLoopPlay() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_player_loop_play");
          if (eventBus != null) {
            eventBus.post(event);
          }
          if (currentCard != null) {
            currentCard.onLoopPlayStart();
          }
        }

        @Override
        public void onForcePause() {
          forcePause = true;
        }

        // The card's player position goes to 0 and the weak-network check is posted before the
        // stats event.
        @Override
        public void onWeakNetwork() {
          if (currentCard != null) {
            currentCard.updatePlayerPosition(0);
          }
          Event weakNetEvent = new Event("kubus://smallvideo/video/weaknet_work_check");
          EventBus bus = getEventBus4();
          if (bus != null) {
            bus.post(weakNetEvent);
          }

          HashMap<String, String> params = new HashMap<>();
          params.put("pageUserTrackId", PayUtils.getFragmentString(fragment, "pageUserTrackId"));
          Player player = playerHolder != null ? playerHolder.getPlayer() : null;
          if (player != null) {
            int playDuration = player.getCurrentPosition();
            PlayVideoInfo info = player.getPlayVideoInfo();
            // hasStarted is "0" while the position is less than 500 ms past the start point, "1"
            // after that and "-1" without video info: start point 0 with position 320 gives "0",
            // with 900 gives "1". Without a player every value is "-1" and hasPlayer "0".
            params.put(
                "hasStarted",
                info != null ? (playDuration < player.getPlayVideoInfo().startPoint + 500 ? "0" : "1") : "-1");
            params.put("playDuration", String.valueOf(playDuration));
            params.put("playPointer", info != null ? String.valueOf(player.getPlayVideoInfo().startPoint) : "0");
            params.put("vid", info != null ? String.valueOf(player.getPlayVideoInfo().vid) : "0");
            params.put("hasPlayer", "1");
          } else {
            params.put("hasStarted", "-1");
            params.put("playDuration", "-1");
            params.put("playPointer", "-1");
            params.put("vid", "-1");
            params.put("hasPlayer", "0");
          }
          StatsReporter.sendCustomEvent(
              "weaknet",
              19999,
              "smallvideo_loading",
              params.get("playDuration"),
              params.get("hasStarted"),
              params);
        }

        @Override
        public void onPlayError(GoPlayException e, boolean shouldDelayPlayingNext) {
          // Clears the pending exposure, as onPlayerError does.
          clearPendingVideo();

          if (cacheHelper != null) {
            boolean hasFollow = false;
            if (currentCard != null) {
              hasFollow = PlayerUtils.canFollow(currentCard.getFeedItem());
            }
            final boolean showFollow = !SmallVideoUtils.isPersonalPage(fragment) && hasFollow;
            SmallVideoStatusHelper rule = cacheHelper;
            PlayerController holder = playerHolder;
            // This panel and tip handling runs only when the status helper is set. -2003 shows a tip
            // before the same panel that -2002 shows; the remaining codes show a tip only.
            // showFollow needs a followable card outside the personal page.
            if (e != null) {
              int code = e.code;
              if (code == -2002) {
                rule.showPasswordDialog(holder, showFollow);
                rule.setOrientationEnabled(holder, false);
              } else if (code == -2003) {
                rule.showToastOnce("\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                rule.showPasswordDialog(holder, showFollow);
                rule.setOrientationEnabled(holder, false);
              } else if (code == -2004 || code == -2005 || code == -2001) {
                rule.showToastOnce(code == -2004
                    ? "\u8fd9\u4e2a\u89c6\u9891\u9700\u8981\u5173\u6ce8\u4f5c\u8005\u624d\u80fd\u89c2\u770b"
                    : "\u79c1\u5bc6\u89c6\u9891");
              }
            }
          }

          // The queued play message is removed and the play state reset, so a later play request
          // can start this card again from scratch.
          if (handler.hasMessages(100)) {
            handler.removeMessages(100);
          }

          resetPlayState(true);

          // The toast shows only when the next play is not delayed and there is a message; a
          // message containing what or extra gets the common resource tip instead of its raw text.
          if (!shouldDelayPlayingNext && !TextUtils.isEmpty(e.errorMsg)) {
            // 错误信息包含"what"或"extra"时显示默认提示
            if (e.errorMsg.contains("what") || e.errorMsg.contains("extra")) {
              ShortVideoUtils.showToastRes(R.string.svf_play_error_common_tips);
            } else {
              ShortVideoUtils.showToast(e.errorMsg);
            }
          }
        }

        @Override
        public void onRestoreScreen() {
          VBaseHolder vh = null;
          if (currentCard != null) {
            vh = currentCard.getHolder();
          }
          if (vh != null) {
            vh.onMessage("kubus://smallvideo/video/restore_screen", null);
          }
        }

        @Override
        public void onPositionChange(int position) {
          // Duration prefers the item's milliseconds and falls back to the player manager when the
          // item gives 0 or less.
          int duration = -1;
          if (currentCard != null) {
            duration = (int) FeedUtils.getMilliSeconds(currentCard.getFeedItem());
          }
          if (duration <= 0) {
            duration = PlayerManager.instance.getDuration();
          }
          long watchTime = playerHolder != null ? PlayerUtils.getWatchTime(playerHolder.playerManager.getPlayer()) : 0L;

          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event positionEvent = new Event("kubus://smallvideo/video/on_position_change");
          HashMap<String, Object> eventData = new HashMap<>(2);
          eventData.put("progress", position);
          eventData.put("watchTime", (int) watchTime);
          eventData.put("duration", duration);
          positionEvent.data = eventData;
          if (eventBus != null) {
            eventBus.post(positionEvent);
          }

          // True when 5 s or less remain: duration 60000 and position 55500 leave 4500, so near
          // end.
          boolean nearEnd = (long) duration - position <= 5000L;
          ComponentItem cardItem = currentCard != null ? currentCard.getItem() : null;
          boolean hasContinuePlay = false;
          // True when the card is a list holder with a selected entry that is not its last one.
          if (cardItem instanceof ComponentListHolder) {
            ComponentListHolder cacheAware = (ComponentListHolder) cardItem;
            hasContinuePlay = cacheAware.getCurrentIndex() != -1 && !cacheAware.isLast();
          }

          // Near the end with auto next or more entries, prepareNext tells the player whether to
          // continue by itself: a parent delegate, an ad or an interactive card give false; an
          // open series panel or comment makes no call; a finished series gives false; more
          // entries give true; otherwise true only when the checker allows auto next, the list can
          // scroll down and the page is not live. This runs on every position update in those last
          // 5 s.
          if (nearEnd && (autoNext || hasContinuePlay)) {
            if (hasParentDelegate()) {
              prepareNext(false);
            } else if ((currentCard != null && FeedUtils.hasAd(currentCard.getFeedItem()))) {
              prepareNext(false);
            } else if ((currentCard != null
                && FeedUtils.isInteractive(currentCard.getFeedItem()))) {
              prepareNext(false);
            } else {
              boolean isLive = PlayerUtils.isLive(fragment);
              if (!SeriesUtils.isSeriesPanelOpen(fragment)
                  && !PayUtils.isCommentOpen(fragment)) {
                if (PlayerUtils.isSeriesFinished(fragment)) {
                  prepareNext(false);
                } else if (hasContinuePlay) {
                  prepareNext(true);
                } else {
                  // canScrollVertically(1) is true while there is content below; an exception
                  // counts as no content.
                  final boolean filter =
                      autoPlayChecker != null && autoPlayChecker.isCanAutoPlayNext();
                  boolean filter1 = false;
                  try {
                    if (fragment != null
                        && fragment.getRecyclerView() != null
                        && fragment.getRecyclerView().canScrollVertically(1)) {
                      filter1 = true;
                    }
                  } catch (Exception ex) {
                    filter1 = false;
                  }

                  if (filter && filter1 && !isLive) {
                    prepareNext(true);
                  } else {
                    prepareNext(false);
                  }
                }
              }
            }
          }

          // 关注自动推荐逻辑：判断是否需要展示关注自动推荐卡片
          if (autoRecmHelper == null) {
            // Follow recommendation: a card flagged in its autoRecm data asks once per vid for a
            // recommendation after it has played long enough.
            autoRecmHelper = new AutoRecmHelper();
          }
          if (currentCard != null
              && currentCard.getItem() != null) {
            ComponentItem item = currentCard.getItem();
            AutoRecmHelper helper = autoRecmHelper;
            JSONObject autoRecm;
            boolean isFollowRec;
            // isFollowRec comes from the item's autoRecm object; without that object nothing is
            // requested.
            if (item != null && item.getProperty() != null && item.getProperty().data != null
                && item.getProperty().data.containsKey("autoRecm")
                && (autoRecm = item.getProperty().data.getJSONObject("autoRecm")) != null) {
              isFollowRec = autoRecm.getBooleanValue("isFollowRec");
            } else {
              isFollowRec = false;
            }
            if (isFollowRec) {
              String vid = FeedUtils.getVid(item);
              // A vid triggers at most once: it is skipped when empty, already handled or
              // excluded.
              boolean shouldTrigger = !TextUtils.isEmpty(vid)
                  && !helper.handledVids.contains(vid)
                  && !helper.excludedVids.contains(vid);
              if (shouldTrigger) {
                JSONObject triggerConfig;
                int triggerTime;
                if (item != null && item.getProperty() != null && item.getProperty().data != null
                    && (triggerConfig = item.getProperty().data.getJSONObject("autoRecm")) != null) {
                  // triggerTimeSec in ms: 8 gives 8000, so the request waits until position passes
                  // 8000. A missing config gives 0, which triggers on the first position above 0.
                  triggerTime = triggerConfig.getIntValue("triggerTimeSec") * 1000;
                } else {
                  triggerTime = 0;
                }
                if (position > triggerTime) {
                  if (item != null && item.getProperty() != null) {
                    // svFollowExtend must exist in the item's extend or, failing that, in the
                    // module's extend; without either no request is sent.
                    boolean hasFollowExtend = true;
                    Map<String, String> itemExtend = ((FeedItemValue) item.getProperty()).extend;
                    if (itemExtend == null || !itemExtend.containsKey("svFollowExtend")) {
                      hasFollowExtend = false;
                      if (item.getModule() != null
                          && item.getModule().getProperty() instanceof BasicModuleValue) {
                        Map<String, String> moduleExtend =
                            ((BasicModuleValue) item.getModule().getProperty()).extend;
                        if (moduleExtend != null && moduleExtend.containsKey("svFollowExtend")) {
                          hasFollowExtend = true;
                        }
                      }
                    }
                    // Callback and request are created once per helper and reused; the request is
                    // rebound to this item and its extend params reset each time.
                    if (hasFollowExtend) {
                      if (helper.callback == null) {
                        helper.callback = new AutoRecmCallback(helper);
                      }
                      ResponseListener callback = helper.callback;
                      PageHost pageContainer = item.getPageContext().getPageContainer();
                      if (helper.request == null) {
                        helper.request = new FollowRecmRequest(pageContainer);
                      }
                      FollowRecmRequest request = helper.request;
                      request.item = item;
                      request.extendParams = null;
                      // Extend params are parsed from the item's JSON string first, and from the
                      // module's only when the item gave none.
                      Map<String, String> extend = ((FeedItemValue) item.getProperty()).extend;
                      if (extend != null && extend.containsKey("svFollowExtend")) {
                        String json = extend.get("svFollowExtend");
                        if (!TextUtils.isEmpty(json)) {
                          request.extendParams = JSON.parseObject(json);
                        }
                      }
                      if (request.extendParams == null) {
                        Map<String, String> moduleExtend =
                            ((BasicModuleValue) item.getModule().getProperty()).extend;
                        if (moduleExtend != null && moduleExtend.containsKey("svFollowExtend")) {
                          String json = moduleExtend.get("svFollowExtend");
                          if (!TextUtils.isEmpty(json)) {
                            request.extendParams = JSON.parseObject(json);
                          }
                        }
                      }
                      HashMap requestParams = MiscUtils.mapOf("followed_vid", vid);
                      item.getPageContext().getPageContainer().request(request.build(requestParams), callback);
                    }
                  }
                  // The vid is marked once the trigger time passes, whether or not a request went
                  // out, so each vid is tried at most once.
                  helper.handledVids.add(vid);
                }
              }
            }
          }

          cardPosition = Math.max(cardPosition, position / 1000);
          playTime = position;
        }

        @Override
        public void onNewRequest() {
          markStarted();

          // A vid different from the last one flushes the detector and records vid and index under
          // the requests lock; repeated requests for the same vid add nothing.
          RepeatedLoadDetector detector = bizHelper;
          if (detector != null && currentCard != null) {
            String vid = FeedUtils.getVid(currentCard.getFeedItem());
            int position = currentIndex;
            if (!TextUtils.isEmpty(vid) && !vid.equals(detector.lastVid)) {
              detector.flush();
              synchronized (detector.requests) {
                detector.requests.add(new RepeatedLoadDetector.Request(vid, position, null));
              }
              detector.lastVid = vid;
            }
          }

          if (currentCard != null) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            FeedItemValue itemValue = currentCard.getFeedItem();
            Event event = new Event("kubus://smallvideo/video_new_request");
            final HashMap<String, Object> map = new HashMap<>();
            map.put("itemValue", itemValue);
            event.data = map;
            if (eventBus != null) {
              eventBus.post(event);
            }
          }
        }

        // The quality and animator callbacks below only relay to the page bus, and only when the
        // bus exists.
        @Override
        public void onQualityChangeFailed() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/quality_change_failed");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onQualityChangeSuccess() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/quality_change_success");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onViewAnimatorExitEnd() {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/player/view_animator_exit_end");
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onNotifyQualityChange(int fromQuality, int toQuality) {
          EventBus eventBus = fragment.getPageContext().getEventBus();
          if (eventBus != null) {
            Event event = new Event("kubus://smallvideo/on_notify_quality_change");
            HashMap<String, Object> map = new HashMap<>();
            map.put("fromQuality", fromQuality);
            map.put("toQuality", toQuality);
            event.data = map;
            eventBus.post(event);
          }
        }

        // loopPlayFlag "1" on the controller records that the video looped; the event carries the
        // index.
        @Override
        public void onLoopPlayStart() {
          playerHolder.loopPlayFlag = "1";
          EventBus eventBus = fragment.getPageContext().getEventBus();
          Event event = new Event("kubus://smallvideo/video/on_loop_play_start");
          final HashMap<String, Object> map = new HashMap<>(1);
          map.put("playVideoPos", currentIndex);
          event.data = map;
          if (eventBus != null) {
            eventBus.post(event);
          }
        }

        @Override
        public void onUpdateScreenState() {
          if (ShortVideoUtils.isLinkedContainer(fragment)
              && !ModeManager.isFullScreen(PlayerManager.instance.getPlayerContext())) {
            VBaseHolder vh = null;
            if (currentCard != null) {
              vh = currentCard.getHolder();
            }
            if (vh instanceof VBaseHolder) {
              vh.onMessage("kubus://VIC.Event.Container.DidHideShowSvContainerEvent", null);
            }
          }
        }

        // Answers on the player's bus with seriesVideoType 1 and the item's series horizontal
        // title, or "" without series data. With a parent delegate this page stays silent.
        @Override
        public void onSeriesInfoQuery(Event event) {
          if (hasParentDelegate()) {
            return;
          }

          BasicItemValue itemValue = getCurrentFeedItem();
          HashMap<String, Object> eventData = new HashMap<>();
          eventData.put("seriesVideoType", 1);
          eventData.put("seriesVideoFlag", itemValue != null && itemValue.series != null ? itemValue.series.horizontalTitle : "");

          PlayerContext context = PlayerManager.instance.getPlayerContext();
          if (context != null) {
            context.getEventBus().response(event, eventData);
          }
        }

        @Override
        public void onMapUpdated(HashMap<String, Object> map) {}

        @Override
        public void onPreloadDone() {}

        // The event is posted only when the player has video info carrying ups info.
        @Override
        public void onUpsInfoLoaded(HashMap<String, Object> map) {
          boolean notFullScreen = false;
          if (playerHolder != null) {
            Player player = playerHolder.getPlayer();
            if (player != null) {
              SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
              if (sdkVideoInfo != null
                  && sdkVideoInfo.getUpsInfo() != null) {
                notFullScreen = true;
              }
            }
          }
          if (notFullScreen) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            Event event = new Event("kubus://smallvideo/on_player_ups_info_loaded");
            if (eventBus != null) {
              eventBus.post(event);
            }
          }
        }
      };

    private static final String TAG = "FeedPlayDelegateTAG";
    /**
     * The what value of the only message the handler acts on; sendDelayedPlayMessage queues it,
     * and onPlayError and page hiding remove it.
     */
    private static final int MSG_SET_DATA_SOURCE = 100;

    /**
     * In full-list mode the player flow plays the next item through its own bus; otherwise the
     * list itself moves from its first visible card.
     */
    public final void playNextVideo(boolean playInFullList) {
        if (playInFullList) {
            Event event = new Event("kubus://player/notification/full_immr_flow_play_next");
            event.data = Boolean.TRUE;
            playerHolder.playerManager.getPlayerContext().getEventBus().post(event);
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
            if (manager != null) {
                int index = manager.findFirstVisibleItemPosition();
                // In feed mode mini-play items are skipped: from index 3, with 4 mini-play and 5
                // not, index becomes 4 and the list scrolls to 5. With no item after, nothing
                // happens and lastAction is not written.
                if (PlayerUtils.isInFeedMode(playerHolder.playerManager.getPlayerContext())) {
                    FeedItemValue item = getFeedItemAt(index + 1);
                    while (FeedUtils.isMiniPlayEnabled(item)) {
                        index++;
                        item = getFeedItemAt(index + 1);
                    }
                    if (item == null) {
                        return;
                    }
                }
                // A list holder not yet on its last entry advances inside its own small-screen
                // list instead of scrolling the page.
                ComponentItem container = getItemNodeAt(index);
                if (container instanceof ComponentListHolder) {
                    ComponentListHolder holderContainer = (ComponentListHolder) container;
                    if (!holderContainer.isLastItem()) {
                        adjustSmallScreenContainer(holderContainer);
                    } else {
                        fragment.getRecyclerView().smoothScrollToPosition(index + 1);
                    }
                } else {
                    fragment.getRecyclerView().smoothScrollToPosition(index + 1);
                }
            }
        }
        // lastAction "2" is written on every path that reaches here, including the full-list one.
        playerHolder.lastAction = "2";
    }

    /**
     * True on Wi-Fi, or once free flow was seen: the first non-Wi-Fi check with free flow stores
     * freeFlowAllowed in the shared FreeFlowState, and from then on every page skips the network
     * check.
     */
    public boolean checkAutoPlayAllowed(boolean needToast) {
        boolean result = true;
        FreeFlowState state = FreeFlowState.INSTANCE;
        if (!state.freeFlowAllowed && !Network.Type.WIFI.equals(PayUtils.getNetworkType(AppContextHolder.context))) {
            if (PayUtils.isFreeFlow()) {
                state.freeFlowAllowed = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Adapter position of the card last given to setVideoPosition; also stored in the page bundle
     * as videoPos.
     */
    public int bindPosition = 0;
    public int skipCount = 0;
    public FeedDataLoader feedDataLoader;
    public boolean isFirstPlay;
    public boolean isFragmentVisible;
    public boolean pendingAutoPlay = false;

    public final void setVideoPosition(int bindPosition) {
        // The same position changes nothing, so pendingIndex keeps the older value. Otherwise a
        // move from 2 to 3 leaves pendingIndex 2 and bindPosition 3.
        if (bindPosition == this.bindPosition) return;
        pendingIndex = this.bindPosition;
        this.bindPosition = bindPosition;

        if (!(fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getBundle() == null)) {
            fragment.getPageContext().getBundle().putInt("videoPos", bindPosition);
        }
    }
    public boolean isAttached;
    public boolean isLoadingFeed = false;

    private static final int MSG_AUTO_PLAY_NEXT = 103;

    /**
     * Enabling queues message 103 five seconds later; disabling removes any queued one. Calls made
     * while handler is unset are ignored.
     */
    public final void setAutoPlayTimer(boolean enable) {
        if (handler == null) {
            return;
        }
        if (enable) {
            handler.sendEmptyMessageDelayed(MSG_AUTO_PLAY_NEXT, 5000);
        } else {
            handler.removeMessages(MSG_AUTO_PLAY_NEXT);
        }
    }

    /**
     * Send auto play message to delay.
     */
    public final void sendDelayedPlayMessage(int delay, String action) {
        // Audio-lock play blocks queued plays, except in child fragments.
        boolean isFloatWindow = ShortVideoUtils.isChildFragment(fragment);
        if (isPlayerReady() && !isFloatWindow) {
            return;
        }
        ShortVideoUtils.markNaPlayTime(fragment);
        // Removing first keeps a single pending play, so the latest delay and playFrom win. Even a
        // delay of 0 runs only after the current main-thread work.
        handler.removeMessages(MSG_SET_DATA_SOURCE);
        Message msg = handler.obtainMessage(MSG_SET_DATA_SOURCE);
        msg.obj = null;
        msg.getData().putString("playFrom", action);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Only index 1 with modules leads to a play; the tracker remembers the page host first.
     * Exceptions from the play are printed and swallowed. The event data must be a Map.
     */
    public final void onPageContainerReady(Event itemScrollEvent) {
        PageHost pageHost = fragment.getPageContainer();
        Object dataIndex = ((Map) itemScrollEvent.data).get("index");
        if (dataIndex != null && dataIndex instanceof Integer) {
            int dataId = ((Integer) dataIndex).intValue();
            if (dataId == 1) {
                if (pageHost.getModules() != null && !pageHost.getModules().isEmpty()) {
                    // 有数据可以播放
                    isFeedVisible = true;
                    if (PageContainerTracker.instance == null) {
                        PageContainerTracker.instance = new PageContainerTracker();
                    }
                    PageContainerTracker.instance.attach(pageHost);

                    try {
                        onDataLoadedToPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the page has started and is selected; both flags come from other
     * lifecycle events.
     */
    public final void onDataLoadedToPlay() {
        if (!hasStarted || !isPageSelected) {
            if (Logger2.debugEnabled) {
                Logger2.logDebug(TAG, "Databack can't play for the page is visiable: " + hasStarted + " or isSelected: " + isPageSelected);
            }
            return;
        }

        final FeedCardActions dataSourceLoaded = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (dataSourceLoaded != null) {
            FeedCardController controller = (FeedCardController) dataSourceLoaded;
            // A fake-play card without a cover image is reported as showFailed; the param map is
            // cleared and returned to its pool right after, so it must not be kept.
            if (ShortVideoUtils.isFakePlayExtend(controller.getFeedItem())
                    && TextUtils.isEmpty(FeedUtils.getImageUrl(controller.getFeedItem()))) {
                HashMap<String, String> paramsFakeItemShow = ParamUtils.createParamMap();
                paramsFakeItemShow.put("vid", controller.getUrl());
                paramsFakeItemShow.put("scheme_uri", PayUtils.getFragmentString(fragment, "scheme_uri"));
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("pv-spm-url", ShortVideoUtils.getSpmUrl(fragment));
                reportParams.put("pageUserTrackId", PayUtils.getFragmentString(fragment, "pageUserTrackId"));
                reportParams.put("instationType", PayUtils.getFragmentString(fragment, "instationType"));
                reportParams.putAll(paramsFakeItemShow);
                StatsReporter.sendCustomEvent(AdTrackReporter.getPageName(fragment), 19999,
                        "smallvideo-cover-image",
                        "fakeCardPlay",
                        "showFailed", reportParams);
                paramsFakeItemShow.clear();
                ParamUtils.pool.recycle(paramsFakeItemShow);
            }
        }

        if (DEBUG) Log.e(TAG, "dataLoadedToPlay, mPlayerContainer = " + currentCard);

        // The fully visible card is told it slid in half a second later, whether or not it ends up
        // playing.
        fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dataSourceLoaded != null) {
                    dataSourceLoaded.onSlideIn();
                }
            }
        }, 500);

        // If this card is already playing, only its position and auto-next setting are refreshed
        // and the vid recorded; the video is not restarted.
        if (isSameVideoPlaying(dataSourceLoaded)) {
            // 如可播放的是同一个视频, 则只设置 position, 不执行播放动作
            if (((FeedCardController) dataSourceLoaded).position >= 0
                    && bindPosition != ((FeedCardController) dataSourceLoaded).position) {
                setVideoPosition(((FeedCardController) dataSourceLoaded).position);
            }

            // 重置自动播放开关
            if (autoPlayChecker != null) {
                setAutoPlayNext(autoPlayChecker.isAutoPlayEnabled(((FeedCardController) dataSourceLoaded).item), false);
            }
            // 记录播放的此条视频
            PlayerUtils.recordSameVid(((FeedCardController) dataSourceLoaded).item, fragment);

            if (DEBUG) {
                Log.e(TAG, "dataLoadedToPlay, same vid playing, return.");
            }
            return;
        }

        // With checkLoadSuccessPlayRight on (default "1"), a player already on this card's id is
        // left alone.
        TransitionConfig preloadConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
        if (preloadConfig.getBoolean(preloadConfig.getNamespace(), "checkLoadSuccessPlayRight", "1")
                && dataSourceLoaded != null) {
            if (playerHolder != null && playerHolder.playerManager != null) {
                boolean alreadyPlaying = playerHolder.playerManager.isPlayingVid(((FeedCardController) dataSourceLoaded).cardId);
                if (alreadyPlaying) {
                    return;
                }
            }
        }

        // 停止当前播放
        if (playerHolder != null && playerHolder.playerManager != null && playerHolder.playerManager.getPlayer() != null) {
            // A player that is playing is stopped and the timed auto play next dropped before the
            // card is forced to play.
            if (playerHolder.playerManager.getPlayer().isPlaying()) {
                stopCurrentPlayer();
                setAutoPlayTimer(false);
            }
        }

        EventBus eventBus = fragment.getPageContext().getEventBus();
        Event event = new Event("kubus://smallvideo/data_loaded_to_play");
        if (eventBus != null) {
            eventBus.post(event);
        }

        forcePlay("dataLoaded");
    }

    /**
     * Called when a video ends to choose between the next card and a replay. The checks run in a
     * fixed order: timer close, page pause, feed mode or picture-in-picture, ad card, missing
     * card, open panels, disabled auto next, audio lock, series pages, full screen, and last the
     * plain feed.
     */
    public static void checkAndAutoPlayNext(FeedPlayDelegate weakFeedDelegate) {
        // Timer-close mode 1 stops here unless the delay mode is 4.
        int autoNextMode = PlayerPreferences.getIntWithDefault("time_closure_delay_mode", 0);
        boolean timerMode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0) == 1 && autoNextMode != 4;
        // 定时关闭模式下, 不自动播放下一个
        if (timerMode) {
            return;
        }
        // isPaused is set on fragment pause and cleared on resume.
        if (weakFeedDelegate.isPaused) {
            return;
        }
        boolean inFullListMode = false;
        // 是否列表播放
        if (weakFeedDelegate.playerHolder != null && weakFeedDelegate.playerHolder.playerManager != null) {
            PlayerManager playerManager = weakFeedDelegate.playerHolder.playerManager;
            inFullListMode = FullImmrFlowPlugin.isInFullListMode(playerManager.getPlayerContext());
            // Feed mode and picture-in-picture always move to the next card.
            if (PlayerUtils.isInFeedMode(playerManager.getPlayerContext()) || PipController.isInPip(weakFeedDelegate.fragment.getActivity())) {
                weakFeedDelegate.playNextVideo(inFullListMode);
                return;
            }
        }
        // 广告
        if (weakFeedDelegate.currentCard != null && FeedUtils.hasAd(weakFeedDelegate.currentCard.getFeedItem())) {
            // Ad cards handle the end of their own video.
            weakFeedDelegate.currentCard.onVideoEnd();
            return;
        }
        if (weakFeedDelegate.currentCard == null) {
            if (DEBUG) Logger2.logDebug(TAG, "checkAndAutoPlayNext->mPlayerContainer is null");
            weakFeedDelegate.doReplay("nonPlayerContainer");
            return;
        }

        boolean detailMode = PlayerUtils.isInDetailMode(weakFeedDelegate.fragment);
        // 选集面板展开 重复播放当前视频
        if (SeriesUtils.isSeriesPanelOpen(weakFeedDelegate.fragment)) {
            if (DEBUG) Logger2.logDebug(TAG, "isPanelOpen is true");
            weakFeedDelegate.doReplay("seriesPanel");
            return;
        }
        // 评论展开 重复播放当前视频
        if (PayUtils.isCommentOpen(weakFeedDelegate.fragment)) {
            if (DEBUG) Logger2.logDebug(TAG, "isCommentOpen is true");
            weakFeedDelegate.doReplay("commentPanel");
            return;
        }

        // childFragmentEnabled means a child fragment whose activity is not in the main navigation
        // stack. Outside that case, with autoNext off, a list holder not at its last entry still
        // advances inside itself; every other card replays.
        boolean childFragmentEnabled = weakFeedDelegate.fragment != null && !MainPageNav.containsActivity(weakFeedDelegate.fragment.getActivity()) && ShortVideoUtils.isChildFragment(weakFeedDelegate.fragment);
        if (!childFragmentEnabled && !weakFeedDelegate.autoNext) {
            // 当前可见卡片不可用时切到下一个
            LinearLayoutManager layoutManager = (LinearLayoutManager) weakFeedDelegate.fragment.getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                int playIndex = layoutManager.findFirstVisibleItemPosition();
                ComponentItem itemNode = weakFeedDelegate.getItemNodeAt(playIndex);
                if (itemNode instanceof ComponentListHolder) {
                    ComponentListHolder adjustContainer = (ComponentListHolder) itemNode;
                    if (!adjustContainer.isLastItem()) {
                        weakFeedDelegate.playNextVideo(inFullListMode);
                        return;
                    }
                }
            }
            weakFeedDelegate.doReplay("disableAutoPlayNext");
            return;
        }
        // Audio-lock play replays.
        if (weakFeedDelegate.isPlayerReady()) {
            weakFeedDelegate.doReplay("lockPlaying");
            return;
        }

        // Series pages with auto next move on; with the registry enabled, no following item shows
        // the "no more" toast, and a real item outside full-list mode gets a play message 500 ms
        // later through DelayedPlayNext. Without auto next the toast shows once (not in detail
        // mode) and the video replays.
        if (SeriesUtils.isSeriesVideoEnabled(weakFeedDelegate.fragment)) {
            boolean isAutoPlayNext = FeedUtils.shouldAutoPlayNext(weakFeedDelegate.fragment);
            if (isAutoPlayNext) {
                LinearLayoutManager playLayoutManager = (LinearLayoutManager) weakFeedDelegate.fragment.getRecyclerView().getLayoutManager();
                int playIndex = playLayoutManager.findFirstVisibleItemPosition();
                weakFeedDelegate.playNextVideo(inFullListMode);

                LikeEventSender.sendPlayNext(weakFeedDelegate.fragment.getPageContext().getEventBus());

                FeedItemValue value = weakFeedDelegate.getFeedItemAt(playIndex + 1);
                if (PlayerManager.registry.enabled) {
                    if (value == null) {
                        ShortVideoUtils.showToast("没有更多了");
                        return;
                    }
                    if (!PlayerUtils.isFakeItem(value) && !inFullListMode) {
                        if (weakFeedDelegate.fragment != null && weakFeedDelegate.fragment.getPageContext() != null && weakFeedDelegate.fragment.getPageContext().getUIHandler() != null) {
                            weakFeedDelegate.fragment.getPageContext().getUIHandler().postDelayed(new DelayedPlayNext(weakFeedDelegate), 500);
                        }
                    }
                }
            } else {
                if (!detailMode) {
                    if (!weakFeedDelegate.hasShownNoMoreToast) {
                        ShortVideoUtils.showToast("没有更多了");
                        weakFeedDelegate.hasShownNoMoreToast = true;
                    }
                }
                weakFeedDelegate.doReplay("seriesNoMore");
            }
            return;
        }
        // Full screen outside full-list mode replays.
        if (!inFullListMode && PlayerUtils.isFullScreen(weakFeedDelegate.fragment)) {
            // 全屏时重复播放当前视频
            weakFeedDelegate.doReplay("inFullScreen");
            return;
        }
        ComponentItem node = weakFeedDelegate.currentCard == null ? null : weakFeedDelegate.currentCard.getItem();
        boolean isAutoPlayNext = false;

        if (weakFeedDelegate.autoPlayChecker != null) {
            isAutoPlayNext = weakFeedDelegate.autoPlayChecker.isAutoPlayEnabled(node);
        }
        // 列表还能继续向下滚动时才播放下一个
        boolean hasMoreVideo = false;
        try {
            hasMoreVideo = weakFeedDelegate.fragment != null && weakFeedDelegate.fragment.getRecyclerView() != null && weakFeedDelegate.fragment.getRecyclerView().canScrollVertically(1);
        } catch (Exception e) {
            if (DEBUG) Logger2.logDebug(TAG, "checkAndAutoPlayNext->canScrollVertically error, e=" + e.getMessage());
        }

        boolean playNext = false;
        // playNext here is true in detail mode outside feed mode, and it keeps the page from
        // moving on.
        if (detailMode) {
            PlayerController weakReference = weakFeedDelegate.playerHolder;

            PlayerManager playerManager = weakReference != null ? weakReference.playerManager : null;
            boolean isInFeedMode = playerManager != null && PlayerUtils.isInFeedMode(playerManager.getPlayerContext());
            if (!isInFeedMode) {
                playNext = true;
            }
        }
        // Moves on only when the card allows auto next, content exists below and playNext is
        // false; otherwise it replays, with the "no more" toast when auto next was allowed.
        if (isAutoPlayNext && hasMoreVideo && !playNext) {
            weakFeedDelegate.playNextVideo(inFullListMode);
        } else {
            if (isAutoPlayNext && !playNext) {
                ShortVideoUtils.showToast("没有更多了");
            }
            weakFeedDelegate.doReplay("feedNoMore");
        }
    }

    /**
     * 插入卡片
     *
     * @return 0 成功, -1 插入位置无效, -2 创建组件失败, -3 无卡片数据
     */
    public static int insertRecommendCard(FeedPlayDelegate weakDelegate, ComponentItem componentNode,
                                          int position,
                                          Node pcDownloadCard,
                                          boolean isFromPrev) {
        // A missing card node returns -3 before anything is built.
        if (pcDownloadCard == null) {
            return -3;
        }
        ModuleCreateInfo createInfo = new ModuleCreateInfo(componentNode.getPageContext());
        createInfo.type = pcDownloadCard.getType();
        createInfo.node = pcDownloadCard;

        IModule module = componentNode.getModule();
        // The new component goes right after the anchor plus position: anchor index 4 and position
        // 0 give 5.
        int insertIndex = componentNode.getCoordinate().positionIndex + position + 1;
        ModuleComponent v;
        try {
            v = module.createComponent(createInfo);
        } catch (Exception e) {
            Logger2.logError(TAG, "insertRecommendCard: error " + e.getMessage(), e);
            return -2;
        }
        // With isFromPrev, the new component's vids are added to recommendIds right after
        // creation, before the range check below.
        if (isFromPrev) {
            List items = v.getItems();
            if (items != null && !items.isEmpty()) {
                for (ComponentItem cI : (List<ComponentItem>) items) {
                    if (cI != null) {
                        String vid = FeedUtils.getItemVidValue(cI);
                        if (!TextUtils.isEmpty(vid)) {
                            if (weakDelegate.autoRecmHelper != null) {
                                weakDelegate.autoRecmHelper.recommendIds.add(vid);
                            }
                        }
                    }
                }
            }
        }

        List comList = module.getComponents();
        if (comList == null) {
            return -1;
        }
        int max = comList.size();
        // Valid range is 1 to size: with 6 components, 6 appends and 0 or 7 return -1.
        if (insertIndex <= 0 || insertIndex > max) {
            return -1;
        }
        module.addComponent(insertIndex, v, true);
        LikeEventSender.notifyComponentInserted(weakDelegate.getEventBus4());
        return 0;
    }

    /**
     * Only an ad card with a record reports. A finished video sends playTime and maxTime equal to
     * the duration in seconds with complete flag 1 and code 6; an unfinished one sends
     * playTime/1000 and cardPosition with code 1004.
     */
    public final void reportPlayEnd(boolean isEnd) {
        if (currentCard != null && playerHolder != null && FeedUtils.hasAd(currentCard.getFeedItem()) && dataSource != null) {
            int duration = (int) FeedUtils.getMilliSeconds(currentCard.getFeedItem());
            if (duration <= 0 && playerHolder.getPlayer() != null) {
                duration = playerHolder.getPlayer().getDuration();
            }

            dataSource.playTime = isEnd ? duration / 1000 : playTime / 1000;
            dataSource.completeFlag = isEnd ? 1 : 0;
            dataSource.duration = duration / 1000;
            dataSource.viewTime = (int) playerHolder.getWatchedSeconds();
            dataSource.maxTime = isEnd ? dataSource.duration : cardPosition;
            if (isEnd) {
                // 播完
                dataSource.report("6");
            } else {
                // 未播完
                dataSource.report("1004");
            }

            if (DEBUG) {
                Logger2.logDebug(TAG, "on video end complete " + isEnd
                        + ", playTime " + playTime
                        + ", duration " + duration
                        + ", viewTime " + playerHolder.getWatchedSeconds()
                        + ", maxTime " + cardPosition);
            }
        }
        // The record is dropped even when nothing was reported.
        dataSource = null;
    }

    /**
     * While true, pausePlayback and playCurrentIfReady leave the cover hidden; showing the page
     * clears it.
     */
    public boolean isDrawerHidden = false;

    /**
     * When the activity is the tiny window's current one or is in picture-in-picture, the work
     * waits 700 ms; then the callback runs only if the registry no longer allows this activity and
     * it is not in picture-in-picture, otherwise a non-null flag goes into both pauseOnExit
     * fields. Elsewhere the callback runs at once; a null callback is allowed.
     */
    public final void runWhenActivityReady(final Runnable callback, final Boolean closePipOnActivityResumed) {
        if (fragment != null && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {
            TinyWindowController tinyWindowController = TinyWindowController.getInstance();
            FragmentActivity activity = fragment.getActivity();
            if (((activity != null && activity == tinyWindowController.currentActivityRef.get())
                    || PipController.isInPip(fragment.getActivity())) && handler != null) {
                fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment == null) {
                            return;
                        }
                        if (!PlayerManager.registry.isActivityAllowed(fragment.getActivity())
                                && !PipController.isInPip(fragment.getActivity())) {
                            if (callback != null) {
                                callback.run();
                            }
                        } else if (closePipOnActivityResumed != null) {
                            boolean pauseOnExit = TinyWindowController.getInstance().pauseOnExit = closePipOnActivityResumed;
                            PipController.getInstance().pauseOnExit = pauseOnExit;
                        }
                    }
                }, 700);
                return;
            }
        }
        if (callback != null) {
            callback.run();
        }
    }
    /**
     * Player services holder, created by the first getPlayInfo with the card current at that
     * moment.
     */
    public PlayerServices playInfo;
    public int lastState;
    public boolean isScrolling;
    public boolean isDragging;
    public int stallCount;
    public boolean pagePaused = false;
    public int scrollState = 0;
    public Boolean lastVisible = null;
    public boolean isLoadingMore = false;
    public boolean isAutoPlayRequested = false;
    public int scrollDistance = 0;
    public boolean pendingResume = false;

    public void doPlay(FeedCardActions playerContainer, boolean forcePlay) {
        // Before the first start the controller, its manager and the manager's attachment to this
        // activity are required; after that these checks are skipped.
        if (!hasStarted) {
            if (playerHolder == null) {
                return;
            }
            if (playerHolder.playerManager == null) {
                return;
            }
            if (fragment == null || !playerHolder.playerManager.isAttachedTo(fragment.getActivity())) {
                return;
            }
        }
        // A hidden page or an expired child watch time plays nothing.
        if (!PlayerUtils.isPageVisible(fragment)) {
            return;
        }
        if (ShortVideoUtils.isChildWatchTimeout(fragment)) {
            return;
        }
        FeedItemValue feedItemValue = playerContainer.getFeedItem();
        // A card without a playable source, or with disablePlayNotice in its data, is not played;
        // playback is paused instead.
        boolean feedValidChecked = FeedUtils.hasPlayableSource(feedItemValue)
                && !(feedItemValue != null && feedItemValue.getData() != null && feedItemValue.getData().get("disablePlayNotice") != null);
        if (!feedValidChecked) {
            if (DebugLog.enabled) {
                Log.e("FeedPlayDelegateTAG", "doPlay: video info is not completed, will not play this card!");
            }
            pausePlayback(false);
            return;
        }
        // A card whose video is already playing is left alone unless the play is forced or the
        // player is shared.
        if (isSameVideoPlaying(playerContainer) && !forcePlay && !PlayerStateUtils.isSharedPlayer(playerHolder.playerManager.getPlayerContext())) {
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
        reportParams.put("album_id", FeedItemUtils.getAlbumSeriesId(playerContainer.getFeedItem()));
        reportParams.put("source_from", getPageType());
        reportParams.put("pv-spm-url", ShortVideoUtils.getSpmUrl(fragment));
        playerContainer.updateUtData(reportParams);
        // Play params for this start: start point and accurate-start flag from the fragment,
        // cachedIndex as seekToMillis, the card, the page name, pendingIndex as itemCount and
        // currentIndex as itemIndex.
        listener2.seekToSeconds = PayUtils.getStartPoint(fragment);
        listener2.accurateStart = "1".equals(PayUtils.getFragmentStringOrDefault(fragment, "accurateStart", "0"));
        listener2.seekToMillis = cachedIndex;
        listener2.containerController = playerContainer;
        currentCard = playerContainer;
        listener2.pageName = getPageName();
        getPlayScene();
        listener2.itemCount = pendingIndex;
        listener2.itemIndex = currentIndex;
        FeedUtils.getVid(feedItemValue);
        hasShownNoMoreToast = false;
        boolean initAutoNext = autoNext;
        PlayLog.d("FeedPlayDelegate initPlayer");
        PlayerController controller = this.playerHolder;
        GenericFragment pageFragment = fragment;
        PlayerController.PlayParams params = this.listener2;
        String sourceFrom = getPageType();
        double speed = playSpeed;
        // Player setup below runs only while the controller is visible; otherwise it is skipped
        // and the rest of doPlay uses whatever manager state exists.
        if (!controller.visible) {
            if (SmallVideoUtils.DEBUG) {
                Log.e("PlayerControllerTAG", "initPlayer, isVisible is false.");
            }
        } else {
            PlayLog.d("PlayerController init player, source_from : " + sourceFrom);
            controller.sourceFrom = sourceFrom;
            // init receives autoNext as it stood when doPlay began.
            PlayerManager.instance.init(pageFragment.getActivity(), true, initAutoNext);
            PlayerContext context = (controller.playerManager = PlayerManager.instance).getPlayerContext();
            controller.playerContext = context;
            if (context != null) {
                // Page flags travel into the player context, where forced full screen and
                // immersion flow are read.
                context.put("feedPageMode", pageFragment.getPageContext().getBundle().getString("pageMode"));
                controller.playerContext.put("forceFullScreen", PayUtils.getFragmentString(pageFragment, "forceFullScreen"));
                controller.playerContext.put("forceImmersionFlow", PayUtils.getFragmentString(pageFragment, "forceImmersionFlow"));
                PlayerManager manager = controller.playerManager;
                // Restore the landscape state the current activity was playing in
                synchronized (manager) {
                    Activity activity = manager.currentActivity;
                    if (activity != null && activity.getResources() != null
                            && manager.currentActivity.getResources().getConfiguration() != null) {
                        // Under the manager lock: in forced full screen, orientation 2 is
                        // requested when the activity is not landscape, otherwise a landscape
                        // configuration change is replayed to the manager.
                        if (PlayerUtils.isForceFullScreen(manager.getPlayerContext())) {
                            if (manager.currentActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                manager.currentActivity.setRequestedOrientation(2);
                            } else {
                                Configuration configuration = new Configuration();
                                configuration.orientation = 2;
                                manager.onConfigurationChanged(manager.currentActivity, configuration);
                            }
                        } else {
                            Boolean isFullscreen;
                            // The full-screen state saved for this activity's hash is read once
                            // and removed.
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
                            // A saved full-screen state is restored: with checkActivityPipState
                            // "1" the configuration is first set to portrait, the full-screen
                            // container is emptied, then a landscape change is replayed.
                            if (isFullscreen != null && isFullscreen) {
                                ConfigStore configStore = ConfigHolder.INSTANCE.configStore;
                                configStore.ensureLoaded();
                                if ("1".equals((String) configStore.values.get("checkActivityPipState"))) {
                                    manager.currentActivity.getResources().getConfiguration().orientation = 1;
                                }
                                View decorView = manager.currentActivity.getWindow() != null ? manager.currentActivity.getWindow().getDecorView() : null;
                                if (decorView != null) {
                                    ViewGroup fullScreenContainer = (ViewGroup) decorView.findViewById(R.id.player_view_full_screen_container);
                                    if (fullScreenContainer != null) {
                                        fullScreenContainer.removeAllViews();
                                    }
                                }
                                Configuration configuration = new Configuration();
                                configuration.orientation = 2;
                                manager.onConfigurationChanged(manager.currentActivity, configuration);
                            }
                        }
                    }
                }
                if (controller.playerManager.getPlayerContext() != null) {
                    // Auto rotation is turned off and the page's speed applied before sizes are
                    // worked out.
                    controller.playerManager.getPlayerContext().getPlayerConfig().autoRotate = false;
                    controller.playerManager.getPlayerContext().getExtras().putString("analytics_vv_plugin_config", "dl_use");
                    controller.speedHelper.applySpeed(controller.playerManager.getPlayerContext(), speed);
                    controller.fragment = pageFragment;
                    ScreenArgsData screenArgs = getScreenSize();
                    if (screenArgs != null) {
                        controller.videoWidth = screenArgs.getWidth(pageFragment);
                        controller.videoHeight = screenArgs.getHeight(pageFragment);
                        controller.rootViewHeight = screenArgs.getRootViewHeight(pageFragment);
                    }
                    // Space under the video: root height minus the video height computed for the
                    // width and height, e.g. root 2000 and video 1200 leave 800.
                    controller.bottomSpace = controller.rootViewHeight
                            - VideoSizeUtils.getVideoHeight(pageFragment.getContext(), controller.videoWidth, controller.videoHeight);
                    // Without play params, the display's real metrics size the video.
                    if (params != null) {
                        controller.extra = params.extra;
                        controller.feedContainer = params.containerController;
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
                    // userTrackId is taken from the fragment only while empty, so the first value
                    // stays.
                    if (TextUtils.isEmpty(controller.userTrackId)) {
                        controller.userTrackId = PayUtils.getFragmentString(pageFragment, "pageUserTrackId");
                    }
                    PlayerManager playerManager = controller.playerManager;
                    // The controller's timer and a callback wrapping the controller are attached
                    // to the manager.
                    playerManager.listener = controller.timer;
                    playerManager.controllerCallback = new PlayerControllerCallback(controller);
                    PlayerLog.logInitPlayer("FeedPlayDelegate init player, source_from : " + controller.sourceFrom);
                }
            }
        }
        boolean debug = DEBUG;
        if (debug) {
            boolean logEnabled = DebugLog.enabled;
        }
        // Services are bound and the play params handed over before the start, so the player can
        // reach them as it starts.
        bindPlayerServices();
        setupPlayer();
        if (currentCard != null) {
            getPlayInfo().container = currentCard;
        }
        // Without a player context nothing below runs, including the start and its events.
        if (PlayerManager.instance.getPlayerContext() == null) {
            return;
        }
        // A live card without a CDN url takes its stream size from the live info cache: 1920 by
        // 1080 gives horizontal true, 720 by 1280 false.
        if (FeedUtils.hasLive(playerContainer.getFeedItem())) {
            UpsStreamDTO upsStreamDTO = FeedUtils.getUpsStream(feedItemValue);
            String streamUrl = (upsStreamDTO != null && !TextUtils.isEmpty(upsStreamDTO.cdnUrl)) ? upsStreamDTO.cdnUrl : null;
            if (TextUtils.isEmpty(streamUrl) && feedItemValue != null) {
                String vid = FeedUtils.getVid(feedItemValue);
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
        // A denial by the status helper ends doPlay before any start event.
        if (cacheHelper != null) {
            if (!cacheHelper.checkPlayPermission(true)) {
                return;
            }
        }
        // When auto play is not allowed the Wi-Fi warning shows, but the play still goes ahead.
        boolean canAutoPlay = checkAutoPlayAllowed(true);
        if (debug) Log.d("FeedPlayDelegateTAG", "doPlay vid = " + playerContainer.getUrl());
        if (!canAutoPlay) {
            showWifiWarning();
        }
        EventBus eventBus = fragment.getPageContext().getEventBus();
        Event startPlay = new Event("kubus://smallvideo/video/start_play");
        HashMap<String, Integer> data = new HashMap<>();
        data.put("playVideoPos", currentIndex);
        startPlay.data = data;
        if (eventBus != null) {
            eventBus.post(startPlay);
        }
        PlayLog.d("FeedPlayDelegate shouldPlay true");
        // playPosition is stored in the fragment for non-live cards past index 0.
        if (!FeedUtils.hasLive(playerContainer.getFeedItem())) {
            if (currentIndex > 0) {
                PayUtils.putFragmentString(fragment, "playPosition", String.valueOf(currentIndex));
            }
        }
        // Index 0 records VideoBeginPlay once, while playStartTime is still -1. Later indexes
        // record VideoFirstSkipPlay once: both times are set to 0, so the condition fails
        // afterwards.
        if (currentIndex == 0) {
            PlayStatsReporter stayRecorder = PlayStatsReporter.get(PayUtils.getFragmentString(fragment, "pageUserTrackId"));
            if (stayRecorder != null && stayRecorder.playStartTime == -1L) {
                PlayStatsReporter.recordEvent(stayRecorder, stayRecorder.playStartTime = System.currentTimeMillis(), "VideoBeginPlay", null);
            }
        } else {
            PlayStatsReporter stayRecorder = PlayStatsReporter.get(PayUtils.getFragmentString(fragment, "pageUserTrackId"));
            if (stayRecorder != null && stayRecorder.playStartTime < 0L && stayRecorder.skipTime <= 0L) {
                stayRecorder.playStartTime = 0L;
                stayRecorder.skipTime = 0L;
                PlayStatsReporter.recordEvent(stayRecorder, System.currentTimeMillis(), "VideoFirstSkipPlay", null);
            }
        }
        String playfrom = playerContainer.getExtraOrDefault("playFrom", "unknown");
        PlayerController info = this.playerHolder;
        PlayerController.PlayParams playParams = this.listener2;
        // Only a visible controller starts anything: with a shared player only the card's
        // container becomes the player view's new source, except for resumeVideoPlay and
        // vipStateChanged, which start normally.
        if (info.visible) {
            if (info.playerManager != null && PlayerStateUtils.isSharedPlayer(info.playerManager.getPlayerContext())
                    && !"resumeVideoPlay".equals(playfrom) && !"vipStateChanged".equals(playfrom)) {
                if (info.feedContainer != null) {
                    PlayerManager.instance.sourceContainerView = info.feedContainer.getContainerView();
                    if (info.playerManager != null && info.playerManager.getPlayerContext() != null && info.playerManager.getPlayerContext().getEventBus() != null) {
                        Event event = new Event();
                        event.type = "kubus://player/event/update_player_view_source_container";
                        HashMap<Object, Object> map = new HashMap<>();
                        map.put("sourcePlayerViewContainer", info.feedContainer.getContainerView());
                        event.data = map;
                        info.playerManager.getPlayerContext().getEventBus().post(event);
                    }
                }
            } else {
                info.startPlayingVideo(feedItemValue, playParams, playfrom);
            }
        }

        // Consumes the flag set by onFeedCardChange.
        if (feedCardChanged) {
            NetworkUtils.putExtra(this.playerHolder.getPlayer().getVideoInfo(), "manualListSelect", "1");
            feedCardChanged = false;
        }

        // cachedIndex serves a single play; stallCount restarts for the new video.
        cachedIndex = -1;
        stallCount = 0;
        HashMap<String, Object> playdata = new HashMap<>();
        playdata.put("playVideoPos", currentIndex);
        // isAutoPlayRequested is set by the network callback and consumed here after being sent in
        // the event.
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
        // Auto next is turned on when the card allows it; doPlay never turns it off.
        if (autoPlayChecker != null) {
            if (autoPlayChecker.isAutoPlayEnabled(playerContainer.getItem())) {
                setAutoPlayNext(true, false);
            }
        }
    }

    /**
     * Needs a player; otherwise only a debug error is logged. Under the manager lock the current
     * small-video player replays and its completed, ended and loop-count state is reset. A
     * non-empty reason with config "3.1" enabled raises an alarm; onReplayAd passes null and
     * raises none.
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
            synchronized (manager) {
                SmallVideoPlayer player = manager.currentVideoPlayer;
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

            if (!TextUtils.isEmpty(resureReason)) {
                String common_alarm_control_timeway = "3.1";
                if (ConfigCenter.getInstance().isEnabled(common_alarm_control_timeway)) {
                    ShortVideoUtils.reportSunfireAlarm(SmallVideoAppAlarmUtils.SunfireAlarmType.LOOP_PLAY_BY_AXP_REPLAY, resureReason, null);
                }
            }
        } else {
            if (SmallVideoUtils.DEBUG) {
                DebugLog.error("FeedPlayDelegateTAG", "doReplay: try replay failed ");
            }
        }
    }

    /**
     * Plays the fully visible card of the recycler view, bypassing the same-video skip.
     * With none found, a play message is queued with 0 delay.
     */
    public void forcePlay(String reason) {
        // Unlike message 100, this calls doPlay with forcePlay true, so a card already playing is
        // started again; the card's position is stored first.
        final FeedCardActions controller = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (DEBUG) {
            Log.e("FeedPlayDelegateTAG", "forcePlay, playerContainer = " + controller);
        }
        if (controller != null) {
            FeedCardController container = (FeedCardController) controller;
            container.putExtra("playFrom", reason);
            setVideoPosition(container.position);
            ShortVideoUtils.markNaPlayTime(fragment);
            PlayLog.d("FeedPlayDelegate doAutoPlay");
            doPlay(controller, true);
            postFeedItemValue();
        } else {
            sendDelayedPlayMessage(0, reason);
        }
    }

    public void forceEndVv() {
        // The controller's tracker is flushed and the player's player_track property, when it is a
        // PlayTracker, is force-ended; any throwable is only printed.
        if (playerHolder != null) {
            if (playerHolder.getTracker() != null)
                playerHolder.getTracker().flush();
            try {
                Player player = playerHolder.getPlayer();
                if (player != null) {
                    Object obj = player.getProperty("player_track");
                    if (obj instanceof PlayTracker) {
                        PlayTracker track = (PlayTracker) obj;
                        track.forceEnd();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        PlayerManager manager = PlayerManager.instance;
        if (manager != null) {
            // The force-end event goes off the main thread only when the current player's vv has
            // started and asyncForceEndVV is on (always on with the debug config); otherwise it is
            // posted on the calling thread.
            if (manager.currentVideoPlayer != null && manager.currentVideoPlayer.getPlayer() != null ? manager.currentVideoPlayer.vvStarted : false) {
                TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
                boolean asyncForceEndVV = DebugConfig.isEnabled() ? true : config.getBoolean(config.getNamespace(), "asyncForceEndVV", "0");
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
     * -1 when there is no list or the layout manager is not linear.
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
     * The page name, key, position and source are refreshed on every call, but the card stays the
     * one current at creation.
     */
    public PlayerServices getPlayInfo() {
        if (playInfo == null) {
            playInfo = new PlayerServices(fragment, currentCard);
        }
        playInfo.pageName = getPageName();
        playInfo.pageKey = getPageKey();
        // First visible position plus one, as a string: 2 gives "3", -1 gives "0".
        playInfo.position = getFirstVisiblePosition() + 1 + "";
        playInfo.sourceFrom = getPageType();
        return playInfo;
    }

    /**
     * Shares hasShownNoMoreToast with checkAndAutoPlayNext. true shows the "next is coming" toast
     * once; false hides the player's top tip only if a toast was shown and then clears the flag.
     */
    public final void setNextToastVisible(boolean visible) {
        if (visible) {
            if (!hasShownNoMoreToast) {
                if (DEBUG) {
                    boolean logEnabled = DebugLog.enabled;
                }
                ShortVideoUtils.showToast("即将播放下一个");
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
     * Uses the controller's player context, or the manager's when the controller has none; without
     * either nothing is sent.
     */
    public void cancelTouchEvent() {
        if (playerHolder == null) {
            return;
        }
        PlayerContext playerContext = playerHolder.playerContext;
        if (playerContext == null) {
            if (playerHolder.playerManager == null) {
                return;
            } else {
                playerContext = playerHolder.playerManager.getPlayerContext();
            }
        }
        if (playerContext != null) {
            EventBus eventBus = playerContext.getEventBus();
            if (eventBus != null) {
                MiscUtils.postEvent("kubus://player/notification/request/on_touch_event_cancel", eventBus);
            }
        }

    }
    /**
     * Message of the last card exposure; cleared when a play starts or fails and set to null when
     * the page is left.
     */
    public String lastExposureMessage;
    /**
     * lastRefreshTime is stored when the page hides; showing the page more than an hour later
     * triggers an automatic refresh.
     */
    public FeedTimer feedManager;
    /**
     * Shared tip state; its shown flag keeps the Wi-Fi warning to one per shared state.
     */
    public NetworkTipState networkTipState;
    public boolean resumed;
    public boolean multiTabsMode;
    /**
     * Created in onPageCreate with a pay-result receiver; hiding the page stops it and snapshots
     * the user's VIP state.
     */
    public VipStateTracker vipStateTracker;
    public VipStateTracker.VipStateCallback vipStateCallback;
    /**
     * Checked and emptied each time the page hides.
     */
    public RepeatedLoadDetector repeatedLoadDetector;
    public PlayerController.PlayParams playParams;
    public int visibleOffset = 0;
    /**
     * Copied from the global config in onPageCreate; shouldPauseOnOut reads it.
     */
    public boolean pausePlayWhenOut = false;

    /**
     * Registers six services from getPlayInfo in the player context under fixed keys. Each service
     * is created once per holder but registered again on every call, and the manager's context
     * must exist, so doPlay calls this after the player init.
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
                PlayerManager.PlayerListener playerListener = playerCallback;
                if (immrServices.fullImmrService == null) {
                    immrServices.fullImmrService = immrServices.new FullImmrService(playerListener);
                }
                playerContext.setServices("svf_full_immr_plugin_service", immrServices.fullImmrService);
            }
        }
    }

    /**
     * No card gives false; a live card gives true without asking the player; any other card needs
     * an active player on the manager.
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
     * True only for audio-lock play; callers then skip queued plays, stops and replays.
     */
    public final boolean isPlayerReady() {
        return isPlayerContextValid(playerHolder.playerContext);
    }

    public final boolean isPlayerContextValid(PlayerContext playerContext) {
        return playerContext != null && PlayerHelper.isAudioLockPlay(playerContext);
    }

    /**
     * True when the first visible position is 0 or less, which also covers an empty list reporting
     * -1.
     */
    public final boolean isListAtTop() {
        RecyclerView recyclerView = fragment.getRecyclerView();
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager != null && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() <= 0;
    }

    /**
     * Two flags gate the toast: the shared tip state and the static wifiToastShown of
     * FeedListPlayControlDelegate, so across pages it shows at most once. Always returns true.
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
     * True without a fragment or a complete current player context; otherwise true when the player
     * belongs to another activity. setVisibilityState then reruns the visibility checker instead
     * of resuming.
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

    /**
     * True only when the card has the same url and the same holder instance as currentCard, the
     * page is visible, and the player is playing a video whose vid equals that url.
     */
    public final boolean isSameVideoPlaying(FeedCardActions feedCardActions) {
        if (feedCardActions != null && currentCard != null && feedCardActions.getUrl() != null
                && feedCardActions.getUrl().equals(currentCard.getUrl())
                && feedCardActions.getHolder() != null && currentCard.getHolder() != null
                && feedCardActions.getHolder() == currentCard.getHolder()
                && playerHolder.playerManager != null && PlayerUtils.isPageVisible(fragment)
                && playerHolder.playerManager.getPlayer() != null
                && playerHolder.playerManager.getPlayer().getVideoInfo() != null
                && feedCardActions.getUrl().equals(playerHolder.playerManager.getPlayer().getVideoInfo().getVid())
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
            // Runs only when the remote switch enableFakeCardExposure is "1"; exceptions are
            // logged in debug builds only.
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
                        // For a fake-play card, the player manager's start handling runs after the
                        // analytics event.
                        ShortVideoUtils.handlePlayerStart(holder.playerManager);
                    }
                }
            }
        } catch (Exception e) {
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

        // The controller is built and given playerCallback before anything that may start a play.
        PlayerController controller = new PlayerController();
        playerHolder = controller;
        controller.fragment = fragment;
        controller.listener = playerCallback;

        (playParams = new PlayerController.PlayParams()).pageName = getPageId();
        playParams.sourceTag = getChannelId();
        listener2 = playParams;

        // Network callback rule for this page; the ActivityHelper built on activity creation
        // receives it.
        autoPlayRule = new NetworkAvailableCallback(this);
        // autoPlayEnabled starts from the shared manager's setting.
        autoPlayEnabled = (autoPlayChecker = AutoPlayNextManager.INSTANCE).isCanAutoPlayNext();

        // initController builds the status helper; doPlay and resumePlayback read it.
        initController();


        // The drawer listener is registered only when pageSelectEnabled is on.
        if (SmallVideoGlobalConfig.INSTANCE.pageSelectEnabled) {
            if (listener == null) {
                listener = new PageSelectAdapter(this);
            }
            PlayerScreenManager.Holder.INSTANCE.register(2, 2, (PageContext) fragment.getPageContext(), listener);
        }

        // The previous page's weak reference is cleared before this delegate replaces it.
        WeakReference<FeedPlayDelegate> previous = instance;
        if (previous != null) {
            previous.clear();
        }
        instance = new WeakReference<>(this);

        // keeps the VIP state up to date after payment broadcasts
        VipStateTracker tracker = new VipStateTracker();
        // The tracker's receiver listens for three pay broadcasts; it is registered once per
        // tracker and unregistered in onFragmentDestory.
        vipStateTracker = tracker;
        tracker.adapter = new VipStateTracker.VipStateAdapter() {};
        Activity activity = fragment.getActivity();
        if (tracker.receiver == null) {
            tracker.receiver = new PayResultReceiver(tracker);
            IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.H5_PAY", "com.youku.action.TICKET_EXCHANGE_SUCCESS",
                    "com.youku.action.VOD_PAY_SUCCESS");
            activity.registerReceiver(tracker.receiver, filter);
        }

        pausePlayWhenOut = SmallVideoGlobalConfig.INSTANCE.pausePlayWhenOut;
        if (SmallVideoUtils.debugEnabled) {
            MiscUtils.appendAndLog(MiscUtils.startBuilder("onPageCreate, mIsPausePlayWhenOut = "), pausePlayWhenOut, "FeedPlayDelegateTAG");
        }

        // multiTabsMode is "1" in the fragment's arguments; a fresh repeated-load detector starts
        // for this page.
        multiTabsMode = "1".equals(PayUtils.getFragmentString(fragment, "multiTabsMode"));
        repeatedLoadDetector = new RepeatedLoadDetector();
    }

    public final void setVisibilityState(boolean visible, boolean force) {
        // a start right after an auto play start is ignored
        if (visible && isAutoPlay && System.currentTimeMillis() - lastActionTime < 1000L) {
            return;
        }

        // Hiding stops the VIP tracker and snapshots whether the user is VIP; showing restarts it.
        VipStateTracker tracker = vipStateTracker;
        if (!visible) {
            tracker.stopped = true;
            VipUserInfo info = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
            tracker.isVip = info != null ? info.isVip() : false;
        } else {
            tracker.stopped = false;
        }

        // Repeated calls with the same state are ignored while a card exists, unless forced.
        if (!force && hasStarted == visible && currentCard != null) {
            return;
        }

        // A child page in split screen keeps its state untouched.
        if (ShortVideoUtils.isChildInSplitScreen(fragment)) {
            return;
        }

        // hasStarted follows visibility from here on, even if the show path below returns early.
        hasStarted = visible;

        PlayerController holder = this.playerHolder;
        if (holder != null) {
            holder.visible = visible;
            if (visible) {
                holder.startTime = System.currentTimeMillis();
            }
        }

        // Remote switch for the 100 ms delayed resume and delayed pause below.
        boolean delayPlayEnabled = ConfigHolder.INSTANCE.isDelayPlayEnabled();

        if (visible) {
            isDrawerHidden = false;

            // A fragment that is not visible, or an open right drawer, ends the show path with
            // hasStarted already true.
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
            // Over an hour (3600000 ms) since the page was last hidden triggers an automatic
            // refresh when allowed, and the refresh replaces any resume here.
            FeedTimer timer = feedManager;
            if (timer != null && System.currentTimeMillis() - timer.lastRefreshTime > 3600000) {
                GenericFragment currentFragment = fragment;
                if (currentFragment != null && currentFragment.getRefreshLayout() != null
                        && fragment.getRefreshLayout().isEnableRefresh()) {
                    fragment.getRefreshLayout().autoRefresh();
                    refreshed = true;
                }
            }

            if (!refreshed) {
                // With the player in another activity the visibility checker decides what to play.
                if (isActivityChanged()) {
                    visibilityChecker.run();
                } else {
                    PlayerController resumeHolder = this.playerHolder;
                    if (resumeHolder != null) {
                        PlayerManager manager = resumeHolder.playerManager;
                        // A player in state 9 with fullScreenMode only gets resume notifications
                        // and a VIP refresh; resumePlayback does not run.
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
                                VipUserService.Holder.INSTANCE.getUserInfoNewest("9999", new VipResultCallback(stateTracker, callback));
                            }
                            return;
                        }
                    }

                    // With delayed play on and canAutoPlay TRUE, the resume and the reset of
                    // forcePause and fullScreenMode happen 100 ms later.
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
            // Leaving the page counts as leaving the exposed card, so a quick leave is reported.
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
                // Every queued message and runnable goes, including visibility checker retries and
                // play messages.
                this.handler.removeCallbacksAndMessages(null);
            }

            PlayerController screenHolder = this.playerHolder;
            if (screenHolder != null) {
                PlayerManager manager = screenHolder.playerManager;
                if (manager != null) {
                    ShortVideoUtils.setKeepScreenOn(false, manager.getPlayerContext());
                }
            }

            // The page's preload is cancelled and the next resume's delay goes back to 600 ms.
            PreloadManager.getInstance().cancelPreload(PreloadHelper.getPreloadKey(fragment));

            autoPlayDelay = 600;

            // The delayed decision sees the state 100 ms after hiding: a child fragment in
            // audio-lock play with no follow guide stops and ends its vv; otherwise, if the page
            // still counts as visible and fix_stop_issue is "1" or canAutoPlay is not TRUE, it
            // stops fully or, with pause-on-out, only pauses.
            if (delayPlayEnabled) {
                Handler delayHandler = this.handler;
                if (delayHandler != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayerContext playerContext = PlayerManager.current.getPlayerContext();
                            boolean audioPlay = isPlayerContextValid(playerContext);
                            boolean childFragment = ShortVideoUtils.isChildFragment(fragment);
                            boolean guideShowing = FollowGuideState.Holder.INSTANCE.showing;
                            if (childFragment && audioPlay && !guideShowing) {
                                pausePlayback(false);
                                forceEndVv();
                            } else if (PlayerUtils.isPageVisible(fragment)) {
                                ConfigStore configStore = ConfigHolder.INSTANCE.configStore;
                                configStore.ensureLoaded();
                                boolean fixStopIssue = "1".equals((String) configStore.values.get("fix_stop_issue"));
                                if (fixStopIssue || !Boolean.TRUE.equals(canAutoPlay)) {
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

            // The current lastPosition is saved for the next doPlay.
            cachedIndex = lastPosition;

            FeedTimer timer = feedManager;
            if (timer != null) {
                // Stored so the next show can tell how long the page was away.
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
                // Recent loads at or above countThreshold raise an alarm listing each record's
                // key, time and count as JSON plus the last spm-url; the history is emptied on
                // every hide, reported or not.
                detector.checkRepeatedLoad();
                if (DebugConfig.isDebug()) {
                    detector.loadHistory.size();
                }
                if (detector.loadHistory.size() >= detector.countThreshold) {
                    StringBuilder log = MiscUtils.startBuilder("loadingCount : ");
                    log.append(detector.loadHistory.size());
                    log.append(" , ");
                    JSONArray itemArray = new JSONArray();
                    for (RepeatedLoadDetector.LoadRecord record : detector.loadHistory) {
                        if (record != null) {
                            JSONObject itemJson = new JSONObject();
                            itemJson.put("vid", record.key);
                            itemJson.put("recordTime", Long.valueOf(record.timestamp));
                            itemJson.put("position", Integer.valueOf(record.count));
                            itemArray.add(itemJson);
                        }
                    }
                    log.append(itemArray.toJSONString());
                    log.append(" , ");

                    if (!TextUtils.isEmpty(null)) {
                        log.append((String) null);
                        log.append(" , ");
                    }

                    String lastControlUrl = SpmHolder.params.get("spm-url");
                    if (lastControlUrl != null) {
                        log.append(", LastControl_spm_url: ");
                        log.append(lastControlUrl);
                    }
                    String message = log.toString();
                    DebugConfig.isDebug();
                    ShortVideoUtils.reportSunfireAlarm(SmallVideoAppAlarmUtils.SunfireAlarmType.REPEATEDLY_PLAY_LOADING, message, null);
                }
                detector.loadHistory.clear();
                detector.current = null;
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/card_has_exposure", threadMode = ThreadMode.BACKGROUND)
    public void exposureToPlay(Event event) {
        String log = "No Log";
        // A null event means the page was left. A pending exposure left sooner than userSwipeTime
        // (800 ms by default) is reported with "_leave_" and the play log buffer.
        if (event == null) {
            if (lastExposureMessage != null) {
                long elapsed = System.currentTimeMillis() - lastExposureTime;
                TransitionConfig config = SwipeConfig.Holder.INSTANCE;
                if (elapsed < config.getInt(config.getNamespace(), "userSwipeTime", 800)) {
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
            // A different exposure arriving within userSwipeTime reports the previous one with
            // "_swipe_": exposure at 0 ms, next at 500 ms with a new message is reported; the same
            // message is not.
            String lastMessage = lastExposureMessage;
            if (lastMessage != null && !lastMessage.equals(event.message)) {
                long elapsed = System.currentTimeMillis() - lastExposureTime;
                TransitionConfig config = SwipeConfig.Holder.INSTANCE;
                if (elapsed < config.getInt(config.getNamespace(), "userSwipeTime", 800)) {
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
        // Time and message are always recorded; a leave stores a null message, so nothing is
        // pending afterwards.
        lastExposureTime = System.currentTimeMillis();
        lastExposureMessage = event != null ? event.message : null;
    }

    /**
     * Forwards a lifecycle event to the player's bus when the controller, manager, context and bus
     * all exist.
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

    public final void stopPlay(boolean paused) {
        PlayerController holder = this.playerHolder;
        if (holder != null && holder.playerManager != null) {
            // During audio-lock play nothing changes at all, including the cover and card state.
            if (isPlayerReady()) {
                return;
            }
            // paused with the manager in state 9 resumes, preparing a replay first when the video
            // needs one, and ends the retry of the current player; otherwise the fake-card event
            // is made up, the player released and the vv ended.
            if (paused && this.playerHolder.playerManager.getState() == 9) {
                if (PlayerUtils.isReplayRequired(this.playerHolder.playerManager.getVideoInfo())) {
                    PlayerController replayHolder = this.playerHolder;
                    PlayerUtils.prepareReplay(replayHolder.playerManager.getPlayerContext(), replayHolder.currentItem);
                }
                this.playerHolder.playerManager.resume();
                SmallVideoPlayer.RetryRunnable record = this.playerHolder.playerManager.currentVideoPlayer != null ? this.playerHolder.playerManager.currentVideoPlayer.retryRunnable : null;
                if (record != null) {
                    record.retrying = false;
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
            // The cover shows unless enableShowCoverViewWhenStopPlayer is "0" and the video is not
            // playable; the card then goes to state 9.
            if (!"0".equals((String) configStore.values.get("enableShowCoverViewWhenStopPlayer")) || isCurrentVideoPlayable()) {
                showCoverView();
            }
            currentCard.updatePlayerState(9);
        }
    }

    public static WeakReference<FeedPlayDelegate> sInstance;
    public static boolean sInitialized = false;
    public boolean isActivityChanged;
    public int savedPosition;
    public int savedOffset;

    public void pausePlayback(boolean causeDirectly) {
        boolean debug = DEBUG;
        if (playerHolder != null && playerHolder.playerManager != null) {
            // causeDirectly on a started page whose video is not playable only pauses the manager;
            // every other case stops the player. The timed auto play next is dropped either way.
            if (causeDirectly && hasStarted && !isCurrentVideoPlayable()) {
                playerHolder.playerManager.pause();
            } else {
                stopCurrentPlayer();
            }
            setAutoPlayTimer(false);
        }
        if (currentCard != null) {
            if (!isDrawerHidden) {
                currentCard.showCoverImage();
            }
            currentCard.updatePlayerState(9);
        }
    }

    public final void adjustSmallScreenContainer(ComponentListHolder holder) {
        RecyclerView.ViewHolder vh = getCurrentHolder();
        if (vh != null) {
            SvPlayerContainerWrapperLayout smallScreenContainer = (SvPlayerContainerWrapperLayout) vh.itemView.findViewById(R.id.svf_costar_view_small_screen_container);
            if (smallScreenContainer != null) {
                int count = holder.getCurrentIndex();
                // Scrolls the card's small-screen list to the entry after the holder's selected
                // one: index 2 goes to 3.
                smallScreenContainer.smoothScrollToPosition(count + 1);
            }
        }
    }

    @Subscribe(eventType = "kubus://shortvideofeed/insert_cache_card", threadMode = ThreadMode.BACKGROUND)
    public void insertShortVideoCacheCard(Event event) {
        // The weak-network event is posted unless the message is noUtInfo; a null event still
        // posts it.
        if (event == null || !"noUtInfo".equals(event.message)) {
            Event weakNetEvent = new Event("kubus://shortvideofeed/weaknet_ut_info", "weaknet_happen");
            EventBus bus = getEventBus4();
            if (bus != null) {
                bus.post(weakNetEvent);
            }
        }
        // A real event with a current card also reports fake_card_insert_failed with errCode
        // local_feeds_empty. requireNonNull throws if ConfigCenter has no instance.
        if (event != null && currentCard != null) {
            Objects.requireNonNull(ConfigCenter.getInstance());
            Event failedEvent = new Event("kubus://shortvideofeed/weaknet_ut_info", "fake_card_insert_failed");
            failedEvent.data = MiscUtils.mapOf("errCode", "local_feeds_empty");
            EventBus bus = getEventBus4();
            if (bus != null) {
                bus.post(failedEvent);
            }
        }
    }

    @Subscribe(eventType = "kubus://shortvideofeed/insert_follow_recommend_card", threadMode = ThreadMode.MAIN)
    public void insertShortVideoFollowCard(Event event) {
        if (event == null || event.data == null || currentCard == null) {
            return;
        }
        Node node = (Node) ((HashMap<String, Object>) event.data).get("node");
        ComponentItem item = currentCard.getItem();

        if (node != null && node.getChildren() != null
                && item != null
                && playerHolder != null) {
            Coordinate coordinate = item.getCoordinate();

            if (coordinate != null && item.getCoordinate() != null
                    && coordinate.moduleIndex == item.getCoordinate().moduleIndex
                    && coordinate.index == item.getCoordinate().index) {
                // The page UI is locked before the insert is queued on the DOM thread;
                // FollowCardTask unlocks it after inserting.
                EventBus bus = getEventBus4();
                if (bus != null) {
                    Event lockUiEvent = new Event("kubus://smallvideo/lock_all_ui_op");
                    lockUiEvent.data = true;
                    bus.post(lockUiEvent);
                }

                item.getPageContext().runOnDomThread(new FollowCardTask(this, node, item));
            }
        }
    }

    /**
     * Nothing counts as pending exposure any more, and the play log buffer is emptied.
     */
    public void clearPendingVideo() {
        lastExposureMessage = null;
        PlayLog.clearBuffer();
    }

    /**
     * Needs the controller's player context, which doPlay sets, plus a card with an item.
     */
    public final void postFeedItemValue() {
        PlayerContext playerContext;
        if (playerHolder != null && (playerContext = playerHolder.playerContext) != null && currentCard != null) {
            FeedItemValue value = currentCard.getFeedItem();
            if (value != null) {
                EventBus bus = playerContext.getEventBus();
                if (bus != null) {
                    Event event = new Event("kubus://smallvideofeed/data/FeedItemValue");
                    event.data = value;
                    bus.post(event);
                }
            }
        }
    }

    /**
     * Skipped while the child watch time has expired or the page is a split-screen child.
     */
    public final void releasePlayer() {
        if (!ShortVideoUtils.isChildWatchTimeout(fragment) && !ShortVideoUtils.isChildInSplitScreen(fragment)) {
            PlayerManager.instance.stopPlayer();
        }
    }

    public final void resumePlayback() {
        resume:
        {
            // The stop-and-restart path below runs only for a visible page with pause-on-out on;
            // everything else only reruns the visibility checker.
            if (!isPageHidden() && shouldPauseOnOut()) {
                PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
                boolean stopPlayer = true;
                if (playerContext != null) {
                    playerContext.getActivityCallbackManager().onWindowFocusChanged(true);
                }

                // Without a status helper permission counts as given.
                boolean hasPermission = !(cacheHelper != null) || cacheHelper.checkPlayPermission(false);
                // When the params' card and the player's current video info both have urls,
                // permission becomes whether they match, replacing the helper's answer.
                if (hasPermission && (listener2 != null && listener2.containerController != null)
                        && (listener2.containerController.getUrl() != null)
                        && (PlayerManager.instance.getPlayer() != null)
                        && (PlayerManager.instance.getPlayer().getCurrentVideoInfo() != null)) {
                    hasPermission = listener2.containerController.getUrl().equals(PlayerManager.instance.getPlayer().getCurrentVideoInfo().url);
                }
                HashMap<String, Object> params;
                // In full-screen mode with permission the request carries no params; otherwise
                // value carries the permission.
                if (fullScreenMode && hasPermission) {
                    params = null;
                } else {
                    params = new HashMap<>();
                    params.put("value", hasPermission);
                }
                PlayerUtils.sendEvent("kubus://player/request/request_player_resume_play_change", params);

                boolean isPlayable = false;
                if (playerHolder != null && playerHolder.playerManager != null) {
                    PlayerManager pm = playerHolder.playerManager;
                    isPlayable = PlayerUtils.isPlayable(pm.getVideoInfo());
                }
                // The activity-resume notification goes out unless feature "3.1" is on and the
                // video info is playable.
                if (!FeatureSwitch.isEnabled("3.1") || !isPlayable) {
                    PlayerUtils.sendEvent("kubus://activity/notification/on_activity_resume", null);
                }

                LikeEventSender.syncLikeState(getEventBus4());
                PlayerContext currentContext = PlayerManager.instance.getPlayerContext();
                // Orientation is re-enabled only outside audio-lock play, in a live activity whose
                // player extras say enableOrientation "true".
                if (currentContext != null && !isPlayerContextValid(currentContext)
                        && currentContext.getActivity() != null
                        && !currentContext.getActivity().isFinishing()
                        && "true".equals(currentContext.getExtras().getString("enableOrientation"))) {
                    PlayerUtils.sendEvent("kubus://screen/notification/orientation_enable", null);
                }

                // Without controller or manager, or with the manager in state 3, the checker
                // simply reruns.
                boolean runDirectly = true;
                if (playerHolder != null
                        && playerHolder.playerManager != null
                        && playerHolder.playerManager.getState() != 3) {
                    runDirectly = false;
                }
                if (runDirectly) {
                    visibilityChecker.run();
                } else {
                    // With permission and the manager not in state 8, a player that is neither
                    // playable by card nor by video info is kept as it is and nothing restarts.
                    if (hasPermission) {
                        if (playerHolder != null
                                && playerHolder.playerManager != null
                                && playerHolder.playerManager.getState() != 8) {
                            stopPlayer = false;
                        }
                        if (!stopPlayer && !isCurrentVideoPlayable() && !isPlayable) {
                            break resume;
                        }
                    }
                    // Otherwise the player is stopped and the checker reruns to start the card
                    // again.
                    if (playerContext != null && playerContext.getPlayer() != null) {
                        playerContext.getPlayer().stop();
                    }
                    visibilityChecker.run();
                }
            } else {
                visibilityChecker.run();
            }
        }

        // The card in the play params is always notified, whichever path ran.
        if (listener2 != null) {
            if (listener2.containerController != null) {
                PlayerUtils.notifyItem(listener2.containerController.getItem(), fragment);
            }
        }
    }

    public final void setAutoPlayNext(boolean canAutoPlayNext, boolean fromFullScreen) {
        // The checker and the saved preference take the new value before the feature check.
        if (autoPlayChecker != null) {
            autoPlayChecker.canAutoPlayNext = canAutoPlayNext;
            ShortVideoUtils.putBooleanPref("key_can_auto_play_next_video", canAutoPlayNext);
        }

        // With feature "3.1" off autoNext is forced to true and cachedFullScreen is left
        // untouched.
        if (!FeatureSwitch.isEnabled("3.1")) {
            autoNext = true;
            return;
        }

        // Only a change acts: autoNext true with (false, true) saves true in cachedFullScreen and
        // sets autoNext false; a later (true, false) sets it back and clears the cache.
        if (autoNext != canAutoPlayNext) {
            if (fromFullScreen) {
                cachedFullScreen = autoNext;
            } else {
                cachedFullScreen = null;
            }
            autoNext = canAutoPlayNext;
            RecyclerView.ViewHolder holder = getCurrentHolder();
            if (holder != null) {
                try {
                    int position = holder.getAdapterPosition();
                    ComponentItem item = getItemNodeAt(position);
                    // A list holder with a selected entry always suspends the manager, whatever
                    // autoNext became.
                    if (item instanceof ComponentListHolder) {
                        ComponentListHolder listHolder = (ComponentListHolder) item;
                        int selectedPosition = listHolder.getCurrentIndex();
                        if (selectedPosition != -1) {
                            PlayerManager.instance.setSuspended(true);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Otherwise the manager's suspended setting follows autoNext.
            PlayerManager.instance.setSuspended(autoNext);
        }
    }

    @Subscribe(eventType = {
            "kubus://smallvideo/video/action_like_click",
            "kubus://smallvideo/follow_uploader"
    }, threadMode = ThreadMode.MAIN)
    public void notifyFollowAndLikeDataChange(Event event) {
        PlayerUtils.sendEvent("kubus://player/notification/follow_and_like_data_change", null);
    }

    public void syncAutoPlayState() {
        if (playerHolder != null && playerHolder.playerManager != null) {
            PlayerManager pm = playerHolder.playerManager;
            boolean keepPlaying = autoPlayEnabled;
            // keepPlaying is handed to the manager under the manager's own lock, so code that locks
            // the same manager sees it at once.
            synchronized (pm) {
                pm.setAutoNext(keepPlaying);
            }
        }
    }

    /**
     * The helper needs the activity, so it is built only after the activity exists.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_activity_created")
    public void onActivityCreated(Event event) {
        activityHelper = new ActivityHelper(fragment.getActivity(), autoPlayRule);
    }

    @Subscribe(eventType = "kubus://smallvideo/auto_pay_success")
    public void onAutoPayStateChange(Event event) {
        if (event == null) {
            return;
        }

        Player player = PlayerManager.instance.getPlayer();
        if (player == null) {
            return;
        }

        int state = player.getCurrentState();
        // States 6 and 9 are left alone, as is a hidden fragment.
        if (state == 6 || state == 9) {
            return;
        }

        if (!fragment.isVisible()) {
            return;
        }

        player.setVideoInfo(player.getCurrentVideoInfo()); // 重新触发一下播放
    }

    @Subscribe(eventType = "kubus://smallvideo/on_cancel_intercept_video_play")
    public void onCancelInterceptVideoPlay(Event event) {
        hasPendingCheck = false;
        Player player = getPlayerHelper();

        if (player == null) {
            return;
        }
        int state = player.getCurrentState();
        // A player in state 9 is released; any other state gets a fresh play request.
        if (state == 9) {
            releasePlayer();
        } else {
            sendDelayedPlayMessage(0, "cancelIntercept");
        }
    }

    /**
     * Only an exit carrying a reason shows the page again, and without forcing.
     */
    @Subscribe(eventType = "kubus://smallvideo/on_exit_multi_window_mode")
    public void onExitMultiWindowMode(Event event) {
        if (event != null && event.data != null && event.data instanceof Map<?, ?>) {
            if (((Map<?, ?>) event.data).get("reason") != null) {
                setVisibilityState(true, false);
            }
        }
    }

    /**
     * Set by the first fake-card play event; later ones are ignored for the life of this delegate.
     */
    public boolean fakeCardPlayed;

    @Subscribe(eventType = "kubus://fake_card_play/event:/")
    public void onFakeCardPlay(final Event event) {
        if (fragment != null) {
            if (fakeCardPlayed) { // 如果播放过，那么就不需要在引入相关的界面了。
                return;
            }
            fakeCardPlayed = true;
            // With fakeDirectlyPlay on (default "1") the play runs at once on the main thread and
            // is posted to the UI thread from any other thread; with it off it is always posted.
            if (SmallVideoPreloadConfig.Holder.INSTANCE.getBoolean("SmallVideoNavPreplay", "fakeDirectlyPlay", "1")) {
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper == Looper.myLooper()) {
                    onPageContainerReady(event);
                } else {
                    fragment.getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onPageContainerReady(event);
                        }
                    });
                }
            } else {
                fragment.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onPageContainerReady(event);
                    }
                });
            }

        }
    }

    @Subscribe(eventType = "kubus://smallvideo/feed_card_change", threadMode = ThreadMode.MAIN)
    public void onFeedCardChange(Event event) {
        onPageChanged(event);
        // The next doPlay tags its video as chosen by hand, and a play request is queued.
        feedCardChanged = true;
        sendDelayedPlayMessage(0, "feedCardChanged");
        FeedItemValue value = null;
        if (event != null && event.data instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) event.data;
            if (data.get("FeedItemValue") instanceof FeedItemValue) {
                value = (FeedItemValue) data.get("FeedItemValue");

            }
            // On a player page not forced to full screen, a real (non-fake) item switches the
            // player to screen mode 0.
            if (PlayerUtils.isPlayerPage(fragment)
                    && playerHolder != null
                    && !PlayerUtils.isForceFullScreen(playerHolder.playerContext)) {
                if (value != null && !PlayerUtils.isFakePlay(value)) {
                    PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
                    if (playerContext != null) {
                        ModeManager.changeScreenMode(playerContext, 0);
                    }
                }
            }
        }
    }


    @Subscribe(eventType = {"kubus://dislike/event:/", "kubus://delete/event:/"})
    public void onFeedRemoveCard(Event event) {
        if (event == null || event.data == null) {
            return;
        }

        if (!(event.data instanceof ComponentItem)) {
            return;
        }

        ComponentItem item = (ComponentItem) event.data;
        ModuleComponent component = item.getComponent();
        FeedItemValue fv = FeedUtils.getFeedValue(item);

        // A dislike of an ad with a dmpid in its extra JSON sends feedback, and a native ad with a
        // conversion url also reports a conversion with __ACTION__ 4; errors are only printed.
        if ("kubus://dislike/event:/".equals(event.type)) {
            BidDTO ad = fv == null ? null : fv.ucad;
            if (ad != null) {
                String extra = FeedUtils.getUcExtra(fv);
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject json = JSON.parseObject(extra);
                        if (json != null) {
                            String dmpId = json.getString("dmpid");
                            String adid = ad.adid;
                            if (!TextUtils.isEmpty(dmpId) && !TextUtils.isEmpty(adid)) {
                                AdTracker.reportFeedback(adid, dmpId);
                            }

                            if (ad.mNative != null) {
                                String conv_url = fv.ucad.mNative.conv_url;
                                if (conv_url != null) {
                                    HashMap<String, String> data = new HashMap<>(2);
                                    data.put("ad_dsp_src", ad.mNative.content == null ? "" : ad.mNative.content.dsp);
                                    data.put("action", "feedback");
                                    String creativeid = fv.ucad.adid;

                                    TrackingUrlBuilder urlBuilder = new TrackingUrlBuilder();
                                    List<String> urls = Collections.singletonList(conv_url);
                                    Map<String, String> params = new HashMap<>();
                                    params.put("__ACTION__", "4");
                                    conv_url = urlBuilder.build(urls, null, null, null, null, params);
                                    AdTracker.trackConversion(creativeid, conv_url, data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (component == null) {
            return;
        }

        // Type 12252 is removed even without feed data; other components need it.
        if (component.getType() != 12252 && fv == null) {
            return;
        }

        int index = component.getCoordinate().index;
        RecyclerView stream = fragment.getRecyclerView();
        FeedPlayCallback callback = new CardRemovedCallback(this, index);

        if (stream != null) {
            Coordinate coordinate = component.getCoordinate();
            if (coordinate != null) {
                // Playback stops before the card goes away.
                pausePlayback(false);
                if (component.getType() != 12252) {
                    if (FeedUtils.hasAd(fv)) {
                        AdTrackReporter.trackClick(null, fragment, fv, index, "more_uninterest");
                    } else {
                        HashMap properties = new HashMap<>();
                        // The report spm is the channel id plus the one-based feed position: index
                        // 2 gives feed_3.
                        String channelId = getChannelId() + ".feed_" + (index + 1) + ".more_uninterest";
                        properties.put("spm", channelId);

                        ReportExtend reportExtend = FeedUtils.getReportExtend(fv);
                        if (reportExtend != null && !TextUtils.isEmpty(reportExtend.scm)) {
                            properties.put("scm", reportExtend.scm);
                        }
                        if (reportExtend != null && !TextUtils.isEmpty(reportExtend.trackInfo)) {
                            properties.put("track_info", reportExtend.trackInfo);
                        }
                        AdTrackReporter.fillAdParams(fv, properties);

                        properties.put("album_id", FeedItemUtils.getAlbumSeriesId(fv));
                        properties.put("source_from", AdTrackReporter.getSourceFrom(getPageType()));
                        String pageName = getPageName();
                        properties.put("pv-spm-url", pageName);
                        properties.put("vvreason", AdTrackReporter.getVvReason(pageName));
                        properties.put("instationType", PayUtils.getFragmentString(fragment, "instationType"));
                        properties.put("IsPausePlayWhenOut", SmallVideoGlobalConfig.config.isPausePlayWhenOut());
                        StatsReporter.report(
                                getPageId(),
                                "more_uninterest",
                                properties);
                    }
                }

                RecyclerView.ViewHolder holder = null;
                // Only a card attached to the list is removed: the holder must match both
                // moduleIndex and index of the component.
                for (int i = 0, count = stream.getChildCount(); i < count; ++i) {
                    RecyclerView.ViewHolder child = stream.getChildViewHolder(stream.getChildAt(i));
                    if (child instanceof VBaseHolder) {
                        Object data = ((VBaseHolder) child).getData();
                        if (data instanceof ComponentItem) {
                            Coordinate sub = ((ComponentItem) data).getCoordinate();
                            if (sub != null && sub.moduleIndex == coordinate.moduleIndex && sub.index == coordinate.index) {
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose("FeedCardUpdateHelper", "removeFeedCard: removing holder coordinate: " + sub);
                                }
                                holder = child;
                            }
                        }
                    }
                }

                // The item animator is turned off and the removal runs on the DOM thread with
                // CardRemovedCallback.
                if (holder != null) {
                    stream.setItemAnimator(null);

                    if (component.getPageContext() != null) {
                        component.getPageContext().runOnDomThread(new FeedCardRemovalTask(component, callback));
                    }
                }
            }
        }
    }

    public PlayerScreenManager.PageSelectListener pageSelectListener;

    public LoadTimeRecorder          loadTimeRecorder;

    public AutoPlayNextManager       cardPlayChecker;

    public SmallVideoStatusHelper    statusHelper;

    /**
     * 页面暂停的时间
     */
    public long                      pauseTime;

    /**
     * 页面暂停时播放器是否处于状态 9
     */
    public boolean                   wasPaused;

    /**
     * 首屏数据是否已加载
     */
    public boolean                   firstPageLoaded           = false;

    /**
     * Set when a play is intercepted; the pause happens only from state 6.
     */
    public boolean                   playIntercepted           = false;

    public Boolean                   lastPageSelected          = null;

    /**
     * Set by a series transition play; while true, stopping the fragment leaves the cover hidden.
     */
    public boolean                   seriesTransitionPlay      = false;

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestory(Event event) {
        if (activityHelper != null && activityHelper.context != null) {
            activityHelper.context.unregisterReceiver(activityHelper);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (feedDataLoader != null) {
            Activity activity = fragment.getActivity();
            BroadcastReceiver receiver = feedDataLoader.receiver;
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        }
        if (vipStateTracker != null && vipStateTracker.receiver != null) {
            fragment.getActivity().unregisterReceiver(vipStateTracker.receiver);
            vipStateTracker.receiver = null;
        }
        if (listener != null) {
            PlayerScreenManager.Holder.INSTANCE.unregisterListener(2, 2, (PageContext) fragment.getPageContext(), listener);
        }
        // Only this delegate's own entry is cleared, never a newer page's.
        if (instance != null && instance.get() == this) {
            instance.clear();
            instance = null;
        }
        if (playerHolder != null) {
            playerHolder.playerContext = null;
        }
        if (ShortVideoUtils.containerRef != null) {
            ShortVideoUtils.containerRef.clear();
        }
        // A final null exposure reports a card left too quickly.
        exposureToPlay(null);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy_view")
    public void onFragmentDestoryView(Event event) {
        // Removes the scroll listener added in onViewCreated and every queued message and
        // runnable, so nothing plays into a destroyed view.
        currentCard = null;
        if (fragment.getRecyclerView() != null) {
            this.fragment.getRecyclerView().removeOnScrollListener(scrollListener);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void onFragmentPause(Event event) {
        if (Logger.debug) {
            fragment.isDetached();
        }
        postToPlayer(event);
        pauseTime = System.currentTimeMillis();
        // isPaused keeps checkAndAutoPlayNext from acting while the fragment is paused.
        isPaused = true;

        if (fragment == null || fragment.isDetached()) {
            return;
        }
        boolean isPlaying;
        // isPlaying is true only when the manager plays this card's url in state 6; any other
        // state clears the tiny window's current activity.
        if (playerHolder != null && playerHolder.playerManager != null && currentCard != null && playerHolder.playerManager.isPlayingVid(currentCard.getUrl())) {
            isPlaying = (playerHolder.playerManager.getState() == 6);
            if (!isPlaying) {
                TinyWindowController.getInstance().setCurrentActivity(null);
            }
        } else {
            isPlaying = false;
        }
        // With pause-on-out, an activity not finishing, no audio lock and an unplayable video, the
        // player only loses focus and gets pause notifications.
        if (shouldPauseOnOut()
                && (fragment == null || fragment.getActivity() == null || !fragment.getActivity().isFinishing())
                && !isPlayerReady() && !isCurrentVideoPlayable()) {
            if (MainPageNav.containsActivity(fragment.getActivity()) || isAttached) {
                PlayerContext context = PlayerManager.registry.getPlayerContext();
                if (context != null) {
                    context.getActivityCallbackManager().onWindowFocusChanged(false);
                }
            }
            if (playerHolder != null && playerHolder.playerManager != null) {
                Player player = playerHolder.playerManager.getPlayer();
                if (player != null) {
                    wasPaused = player.getCurrentState() == 9;
                }
            }
            // A null callback means only the pauseOnExit flags may be set, to TRUE.
            runWhenActivityReady(null, Boolean.TRUE);
            PlayerUtils.sendEvent("kubus://activity/notification/on_activity_pause", null);
            PlayerUtils.sendEvent("kubus://screen/notification/orientation_disable", null);
            if (fragment != null && fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
                // 如果要回收了，直接补上Fake事件
                makeUpFakeCardEvent();
            }
        } else {
            if (isPlaying) {
                PlayerUtils.sendEvent("kubus://activity/notification/on_activity_pause", null);
            }
            // Otherwise playback pauses once the activity is ready, with isPlaying as
            // causeDirectly, and an ad card's play-time record is closed.
            runWhenActivityReady(new PausePlaybackTask(this, isPlaying), Boolean.FALSE);
            reportPlayEnd(false);
        }
        // A gesture tiny window is hidden on pause; any exception is ignored.
        try {
            if (AppConfigManager.getInstance().enabled) {
                TinyWindowConfig config = AppConfigManager.getInstance().config;
                if (config != null && config.type == TinyWindowConfig.TINYWINDOW_TYPE.GESTUREWINDOW) {
                    AppConfigManager.getInstance().showTinyWindow(false, false);
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Clears the pause time and isPaused so auto play next works again.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onFragmentResume(Event event) {
        postToPlayer(event);
        pauseTime = 0L;
        isPaused = false;
    }

    /**
     * 用于处理fragment的stop事件
     * @param event
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_stop")
    public void onFragmentStop(Event event) {
        // With pause-on-out the player keeps its frame and no cover is shown.
        if (shouldPauseOnOut()) {
            return;
        }

        Player player = PlayerManager.registry.getPlayer();
        // The cover shows only when the player is missing or not in state 9, no tiny window plays,
        // no audio lock, the card has a cover url and no series transition is running.
        if ((player == null || player.getCurrentState() != 9) && currentCard != null
                && !PlayerUtils.isTinyWindowPlaying(PlayerManager.registry.getPlayerContext())
                && !isPlayerReady() && !TextUtils.isEmpty(FeedUtils.getImageUrl(currentCard.getFeedItem())) && !seriesTransitionPlay) {
            currentCard.showCoverImage();
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/fullscreen_series_video_click")
    public void onFullScreenSeriesVideoClick(Event event) {
        if (event != null && event.data instanceof Integer && SeriesUtils.isSeriesVideoEnabled(fragment)) {
            int pos = (Integer) event.data;
            // In full-list mode the player flow jumps by the offset: tapped position 7 from
            // current 5 sends 2.
            if (playerHolder != null && FullImmrFlowPlugin.isInFullListMode(playerHolder.playerContext)) {
                int currentPosition = this.getCurrentPosition2();
                if (currentPosition >= 0) {
                    Event nextEvent = new Event("kubus://player/notification/full_immr_flow_play_next");
                    nextEvent.data = pos - currentPosition;
                    playerHolder.playerContext.getEventBus().post(nextEvent);
                    return;
                }
            }

            // Otherwise the list jumps to the tapped position with offset 0 and a play is queued.
            if (fragment != null && fragment.getRecyclerView() != null) {
                RecyclerView.LayoutManager lm = fragment.getRecyclerView().getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, 0);
                } else {
                    fragment.getRecyclerView().scrollToPosition(pos);
                }
            }
            sendDelayedPlayMessage(0, "fullScreenSeries");
            FeedItemValue feedItem = getFeedItemAt(pos);
            // A tapped item that is not playable switches the player to screen mode 0.
            if (feedItem != null && !PlayerUtils.isPlayableItem(feedItem)) {
                PlayerContext context = PlayerManager.registry.getPlayerContext();
                if (context != null) {
                    ModeManager.changeScreenMode(context, 0);
                }
            }
        }
    }

    /**
     * Marks the intercept and pauses a player in state 6.
     */
    @Subscribe(eventType = "kubus://smallvideo/on_intercept_video_play")
    public void onInterceptVideoPlay(Event event) {
        playIntercepted = true;

        Player player = getPlayerHelper();
        if (player == null) {
            return;
        }
        if (player.getCurrentState() == 6) {
            PlayerManager.registry.pause();
        }
    }

    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_load_data_success")
    public void onLoadDataSuccess(final Event event) {
        if (fragment == null) {
            return;
        }
        // Series pages refresh the auto-next setting from the current card.
        if (SeriesUtils.isSeriesVideoEnabled(fragment)) {
            if (autoPlayChecker != null && currentCard != null) {
                setAutoPlayNext(autoPlayChecker.isAutoPlayEnabled(currentCard.getItem()), false);
            }
        }
        String utParamUrl = ((SpmHolder) null).params.get("utparam-url");
        String abTest = "";
        try {
            abTest = JSON.parseObject(utParamUrl).getString("yk_abtest");
            com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(fragment.getActivity(), Collections.singletonMap("nobel_ids", abTest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalAbTest = abTest;
        // Runs on the UI thread: index 1 with modules marks the first page loaded, records it,
        // plays the visible card and stores the load time.
        fragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PageHost pageContainer = fragment.getPageContainer();
                Object index = ((Map) event.data).get("index");
                if (autoRecmHelper == null) {
                    autoRecmHelper = new AutoRecmHelper();
                }
                // 首屏数据加载完成
                if (index != null && index instanceof Integer && ((Integer) index).intValue() == 1
                        && pageContainer.getModules() != null && !pageContainer.getModules().isEmpty()) {
                    firstPageLoaded = true;
                    if (FirstPageModuleHolder.instance == null) {
                        FirstPageModuleHolder.instance = new FirstPageModuleHolder();
                    }
                    FirstPageModuleHolder.instance.record(pageContainer);
                    try {
                        onFirstPageLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loadTimeRecorder != null) {
                        loadTimeRecorder.loadTime = System.currentTimeMillis();
                    }
                    if (playerHolder.getPlayer() != null) {
                        ((PlayTracker) null).putExtra(playerHolder.getPlayer().getVideoInfo(), "yk_abtest", finalAbTest);
                    }
                }
            }
        });
    }

    /**
     * Login or logout makes the data loader refresh.
     */
    @Subscribe(eventType = {"kubus://smallvideo/user_login", "kubus://smallvideo/user_logout"})
    public void onLogin(Event event) {
        if (feedDataLoader != null) {
            feedDataLoader.needsRefresh = true;
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/on_page_multi_window_mode_changed", threadMode = ThreadMode.MAIN)
    public void onMultiWindowModeChanged(Event event) {
        RecyclerView recyclerView = this.fragment.getRecyclerView();
        if (recyclerView == null) {
            return;
        }

        // The list returns to currentIndex when it is above 0 and still in range.
        if (recyclerView.getAdapter() != null) {
            if (currentIndex > 0 && currentIndex < recyclerView.getAdapter().getItemCount()) {
                recyclerView.scrollToPosition(currentIndex);
            }
        }
        // A Boolean event while the page has started and a video plays watches the player
        // container's parent: if it leaves the window within 1 s, the player is stopped and the
        // card played again.
        if (event.data instanceof Boolean && hasStarted) {
            if (playerHolder != null && playerHolder.getPlayer() != null && playerHolder.getPlayer().isPlaying()) {
                PlayerContext playerContext = playerHolder.playerContext;
                View playerContainer = playerContext != null ? playerContext.getPlayerContainerView() : null;
                if (playerContainer != null && playerContainer.getParent() != null) {
                    final ViewGroup container = (ViewGroup) playerContainer.getParent();
                    final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            fragment.getPageContext().getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    stopCurrentPlayer();
                                    forcePlay("exitMultiWindowMode");
                                }
                            });
                        }

                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }
                    };

                    // 一秒后不再监听播放器容器的移除
                    fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.removeOnAttachStateChangeListener(detachListener);
                        }
                    }, 1000L);
                    // The listener is added after the 1 s removal is scheduled; both run on the UI
                    // handler.
                    container.addOnAttachStateChangeListener(detachListener);
                }
            }
        }
    }

    /**
     * Silent mode of the new intent decides whether the manager auto-plays next.
     */
    @Subscribe(eventType = "kubus://fragment/on_new_intent")
    public void onNewIntent(Event event) {
        autoPlayEnabled = PayUtils.isSilentMode(fragment);
        syncAutoPlayState();
    }

    @Subscribe(eventType = "kubus://smallvideo/fragment_biz_selected")
    public void onPageBizSelected(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data instanceof Map) {
                Map map = (Map) data;
                // An event without isSelected changes nothing; a selected page clears its pause
                // time.
                if (map.get("isSelected") == null) {
                    return;
                }
                isPageSelected = (Boolean) map.get("isSelected");
                if (isPageSelected) {
                    pauseTime = 0L;
                }
            }
        }
    }

    /**
     * 当page变化时
     */
    public final void onPageChanged(Event event) {
        int newIndex;
        Object data;
        Object position;
        // A missing or non-integer position gives -1, which never equals a real index, so the card
        // always slides out then.
        if (event != null && (data = event.data) != null && data instanceof Map
                && (position = ((Map) data).get("position")) != null && position instanceof Integer) {
            newIndex = (Integer) position;
        } else {
            newIndex = -1;
        }
        if (newIndex != currentIndex) {
            if (currentCard != null) {
                currentCard.onSlideOut();
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_page_selected")
    public void onPageSelected(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data instanceof Map) {
                boolean selected = (Boolean) ((Map) data).get("isSelected");
                isPageSelected = selected;
                // Leaving the page hides the seek preview. A non-shared player either stops fully
                // or, with pause-on-out, only pauses; a shared player keeps running and the card
                // shows its cover.
                if (!selected) {
                    if (fragment != null && fragment.getPageContext() != null) {
                        SeekPreviewHelper.hide(fragment.getPageContext().getEventBus());
                    }
                    if (!PlayerStateUtils.isSharedPlayer(PlayerManager.instance.getPlayerContext())) {
                        if (!shouldPauseOnOut()) {
                            onPageLeave(false);
                            stopPlayback();
                        } else {
                            onPageLeave(true);
                        }
                    } else {
                        if (currentCard != null) {
                            currentCard.showCoverImage();
                        }
                    }
                }
                lastPageSelected = selected;
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/quality_change_success", threadMode = ThreadMode.BACKGROUND)
    public void onQualityChangeSuccess(Event event) {
        TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        // With enableSaveFeedClarity on (default "1"), the preload is cancelled after a quality
        // change; full-list mode retries its pre-play, otherwise LikeEventSender.send runs on the
        // page bus.
        if (config.getBoolean(config.getNamespace(), "enableSaveFeedClarity", "1")) {
            PreloadManager.getInstance().cancelPreload(PreloadHelper.getPreloadKey(fragment));
            if (playerHolder != null) {
                if (FullImmrFlowPlugin.isInFullListMode(playerHolder.playerContext)) {
                    if (playerHolder.playerContext.getEventBus() != null) {
                        // 沉浸式打开
                        MiscUtils.postEvent("kubus://player/notification/full_immr_flow_retry_preplay", playerHolder.playerContext.getEventBus());
                    }
                } else {
                    LikeEventSender.send(this.getEventBus4());
                }
            }
        }
    }

    /**
     * The current card's updated item is attached to the player view again.
     */
    @Subscribe(eventType = "kubus://smallvideo/real_card_date_update")
    public void onRealCardDataUpdate(Event event) {
        if (currentCard != null) {
            FeedItemValue value = currentCard.getFeedItem();
            playerHolder.attachPlayerView(value);
        }
    }

    /**
     * Replays without a reason, so no alarm is raised.
     */
    @Subscribe(eventType = "kubus://smallvideo/replay_ad")
    public void onReplayAd(Event event) {
        doReplay(null);
    }

    @Subscribe(eventType = "kubus://smallvideo/on_resume_video_play")
    public void onResumeVideoPlay(Event event) {
        if (ShortVideoUtils.isChildWatchTimeout(fragment) || ShortVideoUtils.isChildInSplitScreen(fragment)) {
            return;
        }

        Player player = getPlayerHelper();
        if (player != null) {
            // A player in state 9 resumes; any other state replays the current card; without a
            // player the fully visible card plays as first play.
            if (player.getCurrentState() == 9) {
                PlayerManager.registry.resume();
            } else {
                if (currentCard != null) {
                    doPlay(currentCard, true);
                }
            }
        } else {
            forcePlay("firstPlay");
        }
    }

    /**
     * The old card slides out if the position differs, then a play is queued.
     */
    @Subscribe(eventType = "kubus://smallvideo/video/same_style_event_scroll_play")
    public void onSameStyleScrollPlay(Event event) {
        onPageChanged(event);
        sendDelayedPlayMessage(0, "sameStyleScrollPlay");
    }

    @Subscribe(eventType = "kubus://smallvideo/series_video_transition_play")
    public void onSeriesVideoTransitionPlay(Event event) {
        seriesTransitionPlay = true;
    }

    @Subscribe(eventType = "kubus://on_speed_dialog_dissmiss/event:/")
    public void onSpeedDialogShowOrHide(Event event) {
        if (fragment == null || fragment.getPageContext() == null) {
            return;
        }

        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }

        // A hide event hides the player controller. A dismiss on a visible page with a fully
        // visible card and a player in state 9 shows the controller for that card's item.
        if (TextUtils.equals("kubus://on_speed_dialog_hide/event:/", event.type)) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            Event hideEvent = new Event("kubus://hide_player_controller/event:/");
            if (eventBus != null) {
                eventBus.post(hideEvent);
            }
            checkDebugFlag();
        } else if (TextUtils.equals("kubus://on_speed_dialog_dissmiss/event:/", event.type)) {
            if (fragment == null || !fragment.isFragmentVisible()) {
                return;
            }

            if (playerHolder == null || playerHolder.playerManager == null) {
                return;
            }
            FeedCardActions card = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
            if (card != null) {
                FeedCardController target = (FeedCardController) card;
                if (target.feedItem != null) {
                    PlayerContext context = playerHolder.playerManager.getPlayerContext();
                    boolean isPaused = context != null && context.getPlayer() != null
                            && context.getPlayer().getCurrentState() == 9;
                    if (isPaused && fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
                        EventBus eventBus = fragment.getPageContext().getEventBus();
                        FeedItemValue feedItem = target.feedItem;
                        Event showEvent = new Event("kubus://show_or_hide_player_controller/event:/");
                        showEvent.data = feedItem;
                        eventBus.post(showEvent);
                    }
                }
            }
        }
    }

    public int playDelay = 600;
    public int lastPlayIndex = -1;

    public boolean pausedByUser = false;

    public final void stopCurrentPlayer() {
        boolean handled = false;
        if (playerHolder != null) {
            if (playerHolder.playerManager != null) {
                playerHolder.playerManager.stopPlayer();
                handled = true;
            }
            // Stops through the controller's manager and resets its context's play state; the
            // singleton manager is used only when the controller is missing or has no manager.
            PlayerUtils.resetPlayerState(playerHolder.playerContext, playerHolder.currentItem);
            if (handled) {
                return;
            }
        }
        PlayerManager.instance.stopPlayer();
    }

    @Subscribe(eventType = {"kubus://on_start_tracking_seek_bar/event:/", "kubus://on_stop_tracking_seek_bar/event:/"})
    public void onStartOrStopTrackingSeekBar(Event event) {
        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        // The end of a seek is tracked with the current index's item and the holder told; a seek
        // start reruns the visibility checker once after a resume that only re-sent notifications.
        if (TextUtils.equals("kubus://on_stop_tracking_seek_bar/event:/", event.type)
            && event.data instanceof Map) {
            AdTrackReporter.trackSeek((HashMap) event.data, fragment, getFeedItemAt(currentIndex), currentIndex, "seek", "seek_",
                getPageType(), ShortVideoUtils.getPvSpmUrl(fragment));
            VBaseHolder holder = getCurrentHolder();
            if (holder != null) {
                holder.onMessage("kubus://smallvideo/seek/seek_end", null);
            }
        }
        if (TextUtils.equals("kubus://on_start_tracking_seek_bar/event:/", event.type)) {
            if (hasRendered) {
                hasRendered = false;
                visibilityChecker.run();
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/follow_change")
    public void onUserFollowChanged(Event event) {
        if (event == null || event.data == null || !(event.data instanceof Map) || ((Map) event.data).get("isFollow") == null) {
            return;
        }

        final Player player = PlayerManager.instance.getPlayer();
        // Following the author while the player is in neither state 6 nor 9 forces the page
        // visible again, which restarts play.
        if (player != null &&
                player.getCurrentState() != 6 &&
                player.getCurrentState() != 9) {
            boolean isFollow = (boolean) ((Map) event.data).get("isFollow");
            if (isFollow && fragment != null && fragment.isFragmentVisible()) {
                setVisibilityState(true, true);
            }

        }
    }

    /**
     * The visible-to-user hint is applied without forcing.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onUserVisibleHint(Event event) {
        if (event == null) return;
        boolean visible = (boolean) ((Map) event.data).get("isVisibleToUser");
        setVisibilityState(visible, false);
    }

    /**
     * Marks the player's card as updated when the updated item has the current video's id.
     */
    @Subscribe(eventType = "kubus://smallvideo/video_list_card_update")
    public void onVideoListCardUpdate(Event event) {
        ComponentItem item = (ComponentItem) event.data;
        if (playerHolder != null && playerHolder.playerManager != null && playerHolder.playerManager.getPlayer() != null
            && playerHolder.playerManager.getPlayer().getCurrentVideoInfo() != null) {
            String currentVideoId = playerHolder.playerManager.getPlayer().getCurrentVideoInfo().vid;
            if (TextUtils.equals(FeedUtils.getVideoId(item), currentVideoId)) {
                PlayerManager.instance.markCardUpdated(true);
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/video/video_list_scroll_play_event")
    public void onVideoListScrollPlay(Event event) {
        sendDelayedPlayMessage(0, "videoListScrollPlay");
    }

    @Override
    public void onViewCreated(Event event) {
        super.onViewCreated(event);
        // The scroll listener is added here and removed in onFragmentDestoryView; auto next is
        // then set from the checker's page-wide default.
        if (fragment != null && fragment.getRecyclerView() != null) {
            fragment.getRecyclerView().addOnScrollListener(scrollListener);
        }
        ViewGroup listRoot = (ViewGroup) fragment.getRootView().findViewById(R.id.svf_feed_list_root);
        if (autoPlayChecker != null) {
            SmallVideoUtils.isPlayerPlaying(fragment);
            setAutoPlayNext(autoPlayChecker.isAutoPlayEnabled(null), false);
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/video/play_or_pause")
    public void playOrPauseVideo(Event event) {
        if (event.data == null || !(event.data instanceof View) || playerHolder == null) {
            return;
        }

        View clickedView = (View) event.data;
        int clickViewId = clickedView.getId();
        FeedCardActions targetCard = null;
        // The card comes from the clicked view's tag, falling back to the current card; the costar
        // tag sets lastPosition, else 0.
        if (clickedView.getTag() != null && clickedView.getTag() instanceof FeedCardActions) {
            targetCard = (FeedCardActions) clickedView.getTag();
        }
        if (targetCard == null) {
            targetCard = currentCard;
        }

        if (clickedView.getTag(R.id.svf_layout_costar_item) != null
            && clickedView.getTag(R.id.svf_layout_costar_item) instanceof Integer) {
            lastPosition = (int) clickedView.getTag(R.id.svf_layout_costar_item);
        } else {
            lastPosition = 0;
        }
        // Only the three costar container ids act on the click.
        if (clickViewId == R.id.svf_costar_view_small_screen_container
            || clickViewId == R.id.svf_layout_costar_item
            || clickViewId == R.id.svf_inner_costar_view_small_screen_container) {
            if (playerHolder != null && targetCard != null) {
                targetCard.putExtra("playFrom", "playOrPause");
                // Another card's item is played at once.
                if (playerHolder.currentItem == null || !playerHolder.isCurrentItem(targetCard.getFeedItem())) {
                    PlayLog.logPlay("FeedPlayDelegate playOrPause");
                    doPlay(targetCard, true);
                } else {
                    // For the same item: a page not started drops the timer; state 6 resumes;
                    // state 9 releases the player; any other state queues a play.
                    if (playerHolder.isCurrentItem(targetCard.getFeedItem())) {
                        if (!hasStarted) {
                            setAutoPlayTimer(false);
                        } else {
                            int state = playerHolder.playerManager.getState();
                            if (state == 6) {
                                playerHolder.playerManager.resume();
                                setAutoPlayTimer(false);
                            } else if (state == 9) {
                                releasePlayer();
                            } else {
                                sendDelayedPlayMessage(0, "playOrPause");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the cover only when the thumbnail for the card's orientation exists and the drawer is
     * not hidden.
     */
    public final void playCurrentIfReady() {
        FeedItemValue feedItem;
        if (currentCard != null
            && (!FeedUtils.isHorizontal((feedItem = currentCard.getFeedItem())) ? !TextUtils.isEmpty(FeedUtils.getThumbnail(feedItem))
            : !TextUtils.isEmpty(FeedUtils.getHorizontalThumbnail(feedItem))) && !isDrawerHidden) {
            currentCard.showCoverImage();
        }
    }

    /**
     * Restores with fromFullScreen false, which also clears the cache.
     */
    @Subscribe(eventType = "kubus://smallvideo/recover_play_next_video", threadMode = ThreadMode.BACKGROUND)
    public void recoverAutoPlayNext(Event event) {
        if (event == null || cachedFullScreen == null) {
            return;
        }
        setAutoPlayNext(cachedFullScreen, false);
    }

    /**
     * Applies with fromFullScreen true, so a changed value saves the old one in cachedFullScreen.
     */
    @Subscribe(eventType = "kubus://smallvideo/update_play_next_video", threadMode = ThreadMode.BACKGROUND)
    public void updateAutoPlayNext(Event event) {
        if (event == null || !(event.data instanceof Boolean)) {
            return;
        }
        setAutoPlayNext((Boolean) event.data, true);
    }

    @Subscribe(eventType = "kubus://fake_card_update/event:/", priority = 2)
    public void updateFakeCardPlay(Event event) {
        if (playerHolder != null && playerHolder.playerManager != null) {
            // The container reloads its data and the controller's item becomes the real one; the
            // player is told of the replacement.
            if (playerHolder.feedContainer != null) {
                playerHolder.feedContainer.refreshData();
                playerHolder.currentItem = playerHolder.feedContainer.getFeedItem();
                // tell the player that the fake item has been replaced
                PlayerManager playerManager = playerHolder.playerManager;
                if (playerManager != null && playerManager.getPlayerContext() != null
                    && playerManager.getPlayerContext().getEventBus() != null) {
                    EventBus eventBus = playerManager.getPlayerContext().getEventBus();
                    FeedItemValue itemValue = playerHolder.currentItem;
                    Event updatedEvent = new Event("kubus://player/request/on_fake_item_updated");
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("itemValue", itemValue);
                    updatedEvent.data = data;
                    if (eventBus != null) {
                        eventBus.post(updatedEvent);
                    }
                }
            }
            // A denied permission puts the container in state 11 and stops playback.
            if (cacheHelper != null && !cacheHelper.checkPlayPermission(true)) {
                if (playerHolder.feedContainer != null) {
                    playerHolder.feedContainer.updatePlayerState(11);
                }
                pausePlayback(false);
            }
        }
        // FakeCardUpdate is recorded once, while startTime is -1.
        PlayStatsReporter reporter = PlayStatsReporter.get(PayUtils.getFragmentString(fragment, "pageUserTrackId"));
        if (reporter != null && reporter.startTime == -1L) {
            reporter.startTime = System.currentTimeMillis();
            PlayStatsReporter.recordEvent(reporter, reporter.startTime, "FakeCardUpdate", null);
        }
        postFeedItemValue();
    }

    @Subscribe(eventType = "kubus://fake_card_update_ut_success/event:/", priority = 1)
    public void updateFakeCardUTSuccess(Event event) {
        if (playerHolder == null || playerHolder.playerManager == null) {
            return;
        }
        PlayerManager playerManager = playerHolder.playerManager;
        boolean handled = false;
        SmallVideoPlayer wrapper = playerManager.getSmallVideoPlayer();
        PlayerContext context;
        // Acts when the manager has a small-video player and the context has a bus; handled is set
        // even if the player check below fails.
        if (wrapper != null && (context = playerManager.getPlayerContext()) != null && context.getEventBus() != null) {
            if (context.getPlayer() != null) {
                int currentState = context.getPlayer().getCurrentState();
                // A fake play in state 6 or 4 is resumed and its stats restarted; needSendUT also
                // sends a player start and the start stat, otherwise the video is marked as not
                // pre-playing.
                if (ShortVideoUtils.markFakePlayIfNeeded(context.getPlayer().getCurrentVideoInfo())
                    && (currentState == 6 || currentState == 4)) {
                    PlayVideoInfo info = wrapper.getPlayer().getCurrentVideoInfo();
                    if (info != null) {
                        PlayerUtils.buildPlayParams(info, PlayerSettings.getDefaultQuality(), false, false, 1, -1, false, "0", null);
                    }
                    wrapper.resume();
                    if (playerManager.stateListener != null) {
                        ShortVideoUtils.onFakeCardPlay(playerManager.getPlayerContext());
                        ((PlayStatsListener) playerManager.stateListener).onStatsEvent(4, null);
                    }
                    PlayVideoInfo currentInfo = context.getPlayer().getCurrentVideoInfo();
                    if (currentInfo != null && currentInfo.getBooleanExtra("needSendUT", false)) {
                        context.getEventBus().post(new Event("kubus://player/notification/on_player_start"));
                        Player player = context.getPlayer();
                        if (player != null && player instanceof PlayerImpl) {
                            app.player2.PlayStateListener listener = player.getPlayerStats();
                            if (listener != null) {
                                if (DebugLog.enabled) {
                                    DebugLog.log("NEED_SEND_UT", "Fake card VPM with onStart");
                                }
                                listener.onStart();
                            }
                        }
                    } else {
                        context.getPlayer().getCurrentVideoInfo().extras.put("short_video_is_preplay", "0");
                    }
                }
            }
            handled = true;
        }
        // Auto start is set when nothing is playing yet and the card has a valid source.
        if (handled && currentCard != null && playerHolder != null && playerHolder.playerManager != null) {
            FeedItemValue feedItem = currentCard.getFeedItem();
            PlayerUtils.setPlayerAutoStart(playerHolder.playerManager.getPlayerContext(),
                !SmallVideoUtils.isPlayerPlaying(fragment)
                    && PlayerUtils.hasValidSource(feedItem));
        }
    }

    /**
     * The container reloads and the controller's item follows it before the item is posted.
     */
    @Subscribe(eventType = "kubus://update_video_list_selected_item/event:/", priority = 2)
    public void updateVideoListSelectedItem(Event event) {
        if (playerHolder != null && playerHolder.playerManager != null) {
            if (playerHolder.feedContainer != null) {
                playerHolder.feedContainer.reloadData();
                playerHolder.currentItem = playerHolder.feedContainer.getFeedItem();
            }
        }
        postFeedItemValue();
    }

    @Subscribe(eventType = "kubus://smallvideo/fragment/on_responsive_layout")
    public void onResponsiveLayout(Event event) {
    }

    @Subscribe(eventType = "kubus://smallvideo/update_volume")
    public void updateVolume(Event event) {
        if (event.data != null && event.data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) event.data;
            Integer maxVolume = (Integer) map.get("maxVolume");
            Integer currentVolume = (Integer) map.get("currentVolume");
            if (maxVolume != null && currentVolume != null) {
                if (currentCard != null) {
                    currentCard.updateVolumeProgress(maxVolume, currentVolume);
                }
            }
        }
        // Every volume update also turns auto next off in the manager.
        autoPlayEnabled = false;
        syncAutoPlayState();
    }

    @Override
    public void initController() {
        // The source reads currentCard on every call, so the helper always judges the card now
        // current.
        cacheHelper = new SmallVideoStatusHelper(new SmallVideoStatusHelper.VideoStatusSource() {

            @Override
            public int getCode() {
                if (currentCard != null
                    && currentCard.getFeedItem() != null
                    && currentCard.getFeedItem().player != null
                    && currentCard.getFeedItem().player.upsStream != null) {
                    return currentCard.getFeedItem().player.upsStream.uploadSource;
                }
                return 0;
            }

            @Override
            public boolean isRestricted() {
                if (currentCard != null) {
                    Node i = currentCard.getFeedItem();
                    if (i != null
                        && i.getData() != null
                        && i.getData().get("disablePlayNotice") != null) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public String getPrivacy() {
                if (currentCard != null && currentCard.getFeedItem() != null) {
                    return currentCard.getFeedItem().shareState;
                }
                return null;
            }

            @Override
            public String getStatus() {
                if (currentCard != null) {
                    FeedItemValue feedItem = currentCard.getFeedItem();
                    if (feedItem != null) {
                        return feedItem.videoStatus;
                    }
                }
                return null;
            }

            @Override
            public boolean isFriend() {
                if (currentCard != null) {
                    FeedItemValue value = currentCard.getFeedItem();
                    if (value != null && value.follow != null) {
                        return value.follow.isFollowed;
                    }
                }
                return false;
            }

            @Override
            public boolean isOwnVideo() {
                if (currentCard != null) {
                    FeedItemValue value = currentCard.getFeedItem();
                    if (value != null && value.uploader != null) {
                        return SmallVideoUtils.isCurrentUser(value.uploader.getId());
                    }
                }
                return false;
            }

            @Override
            public boolean isFollowingAuthor() {
                if (currentCard != null) {
                    FeedItemValue value = currentCard.getFeedItem();
                    if (value != null && value.follow != null) {
                        return value.follow.isFollow;
                    }
                }
                return false;
            }

            @Override
            public Activity getActivity() {
                return FeedPlayDelegate.this.fragment == null
                    ? null
                    : FeedPlayDelegate.this.fragment.getActivity();
            }

            @Override
            public Player getPlayer() {
                // With a controller, its manager is dereferenced directly.
                if (playerHolder != null) {
                    return playerHolder.playerManager.getPlayer();
                }
                return null;
            }
        });
    }

    public static class NetworkAvailableCallback extends NetworkStateListener {
        public WeakReference<FeedPlayDelegate> delegateRef;

        public NetworkAvailableCallback(FeedPlayDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onNetworkState(NetworkState networkState) {
            FeedPlayDelegate delegate = null;
            if (delegateRef != null) {
                delegate = delegateRef.get();
            }
            // Acts only while the fragment is resumed and visible and the network became
            // available.
            if (delegate != null && delegate.fragment != null && delegate.fragment.isResumed()
                && delegate.fragment.isFragmentVisible()) {
                if (networkState.available) {
                    // Without a required warning, auto play not allowed only shows the Wi-Fi
                    // warning.
                    if (!networkState.needWarning && !delegate.checkAutoPlayAllowed(false)) {
                        delegate.showWifiWarning();
                        return;
                    }
                    if (delegate.currentCard != null && delegate.playerHolder != null) {
                        PlayLog.logPlay("FeedPlayDelegate networkAvailable to play");
                        // Otherwise the current card replays forced, marked as network-triggered,
                        // and reloads its icon.
                        delegate.isAutoPlayRequested = true;
                        delegate.currentCard.putExtra("playFrom", "networkAvailable");
                        delegate.doPlay(delegate.currentCard, true);
                        delegate.currentCard.reloadUserIcon();
                        delegate.currentCard.onNetworkAvailable();
                    }

                }
            }
        }
    }

    /**
     * The full-screen flow delegate of this page: it reports the card this page is playing.
     */
    public final FeedImmrFlowPlayDelegate newImmrFlowDelegate() {
        return new FeedImmrFlowPlayDelegate() {
            @Override
            public int getCurrentPosition() {
                return currentIndex;
            }

            @Override
            public ComponentItem getCurrentItem() {
                return getItemNodeAt(currentIndex);
            }
        };
    }

    /** The first play of this page happened: doPlay skips its first-start checks from now on. */
    public final void markStarted() {
        hasStarted = true;
        videoEnded = false;
    }

    public final com.youku.arch.v2.core.IContext getPageContext() {
        return fragment != null ? fragment.getPageContext() : null;
    }

    /** Plays the next card of delegate's page, in the full-list flow when the player is in it. */
    public static void playNext(FeedPlayDelegate delegate) {
        if (delegate == null || delegate.playerHolder == null || delegate.playerHolder.playerManager == null) {
            return;
        }
        delegate.playNextVideo(FullImmrFlowPlugin.isInFullListMode(delegate.playerHolder.playerContext));
    }

    /** The VIP panel covers the video: the timed auto play next is dropped. */
    public void onVipPanelShown() {
        setAutoPlayTimer(false);
    }

    /** The player was destroyed: nothing plays on this page any more. */
    public void onPlayerReleased() {
        isPlaying = false;
        autoPlayStarted = false;
        hasRendered = false;
    }

    public final SmallVideoStatusHelper getStatusHelper() {
        return cacheHelper;
    }

    /** The free trial of the video ended: the player stops and the card keeps its cover. */
    public void onTrialEnd(Object data) {
        stopCurrentPlayer();
    }

    /** True once the current video played to its end; a new start clears it. */
    public boolean videoEnded;

    public final void setVideoEnded(boolean ended) {
        videoEnded = ended;
    }

    /**
     * Lets the next play message start the card again; with resetPlayer the player's own play
     * state is reset too.
     */
    public final void resetPlayState(boolean resetPlayer) {
        // -2 differs from every index, so the next play message sees a position change.
        autoPlayStarted = false;
        lastPosition = -2;
        if (resetPlayer && playerHolder != null && playerHolder.playerManager != null) {
            playerHolder.playerManager.resetPlayState();
        }
    }

    /** An immersive-flow delegate drives this page; it plays the series and answers for it. */
    public final boolean hasParentDelegate() {
        return immrFlowPlayDelegate != null;
    }

    /** Near the end of a video: whether the player goes on to the next one by itself. */
    public final void prepareNext(boolean playNext) {
        // Writes the manager's auto-next flag on every call.
        PlayerManager.instance.setAutoNext(playNext);
    }

    /** The scene the play is reported under: the page's source. */
    public final String getPlayScene() {
        return getPageType();
    }

    /** Hands the page's play params and fragment to the controller before a play. */
    public final void setupPlayer() {
        if (playerHolder != null) {
            playerHolder.fragment = fragment;
            playerHolder.playParams = listener2;
        }
    }

    public final String getPageKey() {
        return AdTrackReporter.getPageKey(fragment);
    }

    public final void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public final void showCoverView() {
        if (currentCard != null) {
            currentCard.showCoverImage();
        }
    }

    public final boolean isPageHidden() {
        return !PlayerUtils.isPageVisible(fragment);
    }

    /**
     * The page stops being the selected one: the card slides out. With keepPlayer the player is
     * only paused (it is kept for the page's return); otherwise the caller stops it.
     */
    public final void onPageLeave(boolean keepPlayer) {
        if (currentCard != null) {
            currentCard.onSlideOut();
        }
        if (keepPlayer && playerHolder != null && playerHolder.playerManager != null) {
            playerHolder.playerManager.pause();
        }
    }

    public final void stopPlayback() {
        stopPlay(false);
    }

    /** The first page of data arrived: the visible card plays once the page allows it. */
    public final void onFirstPageLoaded() {
        onDataLoadedToPlay();
    }

    /**
     * Run a moment after the list scrolled to the next series card: asks for that card to play.
     * The page is held weakly.
     */
    public static class DelayedPlayNext implements Runnable {
        public final WeakReference<FeedPlayDelegate> delegateRef;

        public DelayedPlayNext(FeedPlayDelegate delegate) {
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            FeedPlayDelegate delegate = delegateRef.get();
            if (delegate != null && delegate.fragment != null) {
                delegate.sendDelayedPlayMessage(0, "delayedPlayNext");
            }
        }
    }

    /**
     * Inserts the follow recommendation card (node) after the card item on the page's DOM
     * thread, then unlocks the page's UI that the page locked before queueing it.
     */
    public static class FollowCardTask implements Runnable {
        public final WeakReference<FeedPlayDelegate> delegateRef;
        public final Node node;
        public final ComponentItem item;

        public FollowCardTask(FeedPlayDelegate delegate, Node node, ComponentItem item) {
            this.delegateRef = new WeakReference<>(delegate);
            this.node = node;
            this.item = item;
        }

        @Override
        public void run() {
            FeedPlayDelegate delegate = delegateRef.get();
            if (delegate == null) {
                return;
            }
            // The card goes right after the item; the UI is unlocked whatever the insert returned.
            insertRecommendCard(delegate, item, 0, node, false);
            EventBus bus = delegate.getEventBus4();
            if (bus != null) {
                Event unlockUiEvent = new Event("kubus://smallvideo/lock_all_ui_op");
                unlockUiEvent.data = false;
                bus.post(unlockUiEvent);
            }
        }
    }

    /**
     * Pauses the page's playback once its activity is ready; wasPlaying says whether the card
     * was playing when the page was paused.
     */
    public static class PausePlaybackTask implements Runnable {
        public final WeakReference<FeedPlayDelegate> delegateRef;
        public final boolean wasPlaying;

        public PausePlaybackTask(FeedPlayDelegate delegate, boolean wasPlaying) {
            this.delegateRef = new WeakReference<>(delegate);
            this.wasPlaying = wasPlaying;
        }

        @Override
        public void run() {
            FeedPlayDelegate delegate = delegateRef.get();
            if (delegate != null) {
                // wasPlaying becomes causeDirectly.
                delegate.pausePlayback(wasPlaying);
            }
        }
    }

    /**
     * Follows the page's right drawer (layer 2): while it rests open, queued play messages are
     * dropped.
     */
    public static class PageSelectAdapter implements PlayerScreenManager.PageSelectListener {
        public final WeakReference<FeedPlayDelegate> delegateRef;

        public PageSelectAdapter(FeedPlayDelegate delegate) {
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onDrawerStateChanged(boolean isOpen) {
            FeedPlayDelegate delegate = delegateRef.get();
            if (delegate != null) {
                // Read by message 100, doPlay and setVisibilityState.
                delegate.rightDrawerOpen = isOpen;
            }
        }
    }

    /** Handed to FeedCardRemovalTask: the page and the position of the card being removed. */
    public static class CardRemovedCallback implements FeedPlayCallback {
        /**
         * The delegate is held strongly while the removal task holds this callback.
         */
        public final FeedPlayDelegate delegate;
        public final int position;

        public CardRemovedCallback(FeedPlayDelegate delegate, int position) {
            this.delegate = delegate;
            this.position = position;
        }
    }
}
