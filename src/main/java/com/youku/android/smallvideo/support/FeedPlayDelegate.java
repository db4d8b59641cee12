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

import core.helpers.builder.append.StringLogger;
import core.module.livepreload.LivePreloader;
import preload.axp.AxpPreloadManager;
import app.player2.Player;
import app.immersion.pullguide.FullImmrFlowPlugin;
import core.module.video.history.item.HistoryRecorder;
import pay.util.PayUtils;
import core.module.video.smallvideo.config.SmallVideoGlobalConfig;
import core.module.video.smallvideo.guide.GuideController;
import core.module.video.smallvideo.playback.LiveState;
import core.module.video.smallvideo.playback.MaterialResult;
import app.player.pip.PlayerManager;
import core.module.video.smallvideo.playback.log.PlayerLog;
import core.module.video.smallvideo.player.FeedVipCheckCallback;
import core.module.video.smallvideo.player.PlayStateObserver;
import app.shortvideo.util.PlayerScreenManager;
import app.shortvideo.util.ShortVideoUtils;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.smallvideo.player.controller.PlayerController;
import app.preload.PreloadManager;
import core.module.video.smallvideo.recm.helper.AutoRecmHelper;
import core.module.video.smallvideo.report.PlayReporter;
import core.module.video.smallvideo.rule.ActivityHelper;
import core.module.video.smallvideo.rule.AutoPlayRule;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import core.module.video.smallvideo.util.PowerCheckHelper;
import core.module.video.smallvideo.util.PowerCheckTask;
import core.module.video.smallvideo.util.RemoteConfigHolder;
import app.feed.util2.SmallVideoUtils;
import smallvideo.guide.ContinuousGuideHelper;

public class FeedPlayDelegate extends BaseSmallVideoDelegate {

    /**
     * A weak reference, so this static field does not keep the delegate or its fragment alive.
     */
    public static WeakReference<FeedPlayDelegate> instance;
    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;

    public static boolean forcePause = false;
    public boolean autoPlayStarted;
    public PlayStateObserver playStateObserver;
    public int lastPosition;
    public PlayerScreenManager.PageSelectListener listener;
    public boolean rightDrawerOpen;
    public String playSource;
    public long lastExposureTime;
    public GuideController guideController;
    public SmallVideoStatusHelper cacheHelper;
    public ActivityHelper activityHelper;
    public AutoRecmHelper autoRecmHelper;
    public PlayReporter playReporter;
    public boolean isAutoPlay;
    public boolean hasRendered;
    public boolean isPageSelected;
    public PowerCheckHelper powerCheckHelper;
    public PowerCheckHelper.Callback feedPlayListener;
    public HistoryRecorder historyRecorder;
    public int cardPosition;
    public int cardOffset;
    public boolean pendingRefresh;
    public long lastActionTime;
    public boolean firstPlayDone;
    public boolean isInBackground;
    public AutoPlayNextManager autoPlayChecker;
    public FeedImmrFlowPlayDelegate immrFlowPlayDelegate;
    public PlayerController playerHolder;
    public PlayerController.PlayParams listener2;
    public FeedCardActions currentCard;
    /**
     * Delay in ms before an auto play message is handled. 0 makes the resume path play directly
     * (see the visibility checker).
     */
    public int autoPlayDelay = 600;
    public int currentIndex = 0;
    public int pendingIndex = -1;
    public boolean isFullScreen = false;
    public boolean isFeedVisible = false;
    public boolean feedCardChanged = false;
    public AutoPlayRule autoPlayRule = null;
    public int autoPlayRetries = 0;
    public boolean hasPendingCheck = false;
    public Boolean cachedFullScreen = null;
    public boolean hasStarted = false;
    public double playSpeed = 1.0;
    public boolean autoNext = false;
    public boolean isPaused = false;
    public boolean hasShownNoMoreToast = false;
    public boolean autoPlayEnabled = false;
    public int cachedIndex = -1;
    public boolean resumePending = false;
    public Boolean canAutoPlay = null;

    /**
     * Resumes playback once the keyguard is gone; retries every 500 ms while the screen is locked.
     */
    public Runnable visibilityChecker = new Runnable() {
        @Override
        public void run() {
            boolean locked;
            if (fragment != null && fragment.getContext() != null) {
                KeyguardManager keyguardManager = (KeyguardManager) fragment.getContext().getSystemService("keyguard");
                // A missing KeyguardManager counts as locked, so the check keeps retrying instead
                // of resuming playback.
                locked = keyguardManager != null ? keyguardManager.inKeyguardRestrictedInputMode() : true;
            } else {
                // Without a fragment or context the screen counts as unlocked and the resume path
                // runs at once.
                locked = false;
            }
            if (locked) {
                if (handler != null) {
                    // There is no retry limit: this re-posts itself every 500 ms for as long as
                    // the keyguard stays up.
                    handler.postDelayed(visibilityChecker, 500L);
                }
            } else {
                if (handler != null) {
                    // Drops any other queued copy of this runnable so the resume logic runs only
                    // once per unlock.
                    handler.removeCallbacks(visibilityChecker);
                }
                if (playerHolder != null && playerHolder.playerManager != null && canAutoPlay && !isPlaybackBlocked()
                        && PlayerUtils.needsVipCheck(playerHolder.playerManager.getCurrentItem())) {
                    PowerCheckHelper checkHelper = powerCheckHelper;
                    // The callback is created once and reused for later VIP checks on this
                    // delegate.
                    if (feedPlayListener == null) {
                        feedPlayListener = new FeedVipCheckCallback(FeedPlayDelegate.this);
                    }
                    PowerCheckHelper.Callback callback = feedPlayListener;
                    if (callback != null) {
                        VipUserService.Holder.instance.checkVip("9999", new PowerCheckTask(checkHelper, callback));
                    }
                } else {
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
                            // Both bounds are inclusive. When nothing is laid out,
                            // findFirst/LastVisibleItemPosition return -1, so a non-negative index
                            // never matches.
                            cardAtPosition =
                                    position >= firstVisibleItem && position <= lastVisibleItem;
                        }
                    }

                    // If the card is neither visible nor the list at top, nothing is resumed and
                    // isFeedVisible keeps its value.
                    if (cardAtPosition || isListAtTop()) {
                        if (DEBUG) {
                            StringLogger.appendAndLog(StringLogger.newBuilder("resumeVideoPlay, mPlayerContainer = ").append(currentCard)
                                    .append(", pageDataChangedInBackground = "), isFeedVisible, "FeedPlayDelegateTAG");
                        }
                        if (currentCard != null) {
                            // A card that is already bound resumes with no delay.
                            sendDelayedPlayMessage(0, "resumeVideoPlay");
                        } else if (isFeedVisible) {
                            // A delay of 0 plays synchronously instead of going through the
                            // handler.
                            if (autoPlayDelay == 0) {
                                forcePlay("resumeVideoPlay");
                            } else {
                                sendDelayedPlayMessage(autoPlayDelay, "resumeVideoPlay");
                            }
                        } else if (isListAtTop()) {
                            if (genericFragment != null && genericFragment.isFragmentVisible()) {
                                Player currentPlayer = PlayerManager.instance.getPlayer();
                                PlayVideoInfo currentVideoInfo = currentPlayer != null ? currentPlayer.getCurrentVideoInfo() : null;
                                // A "1" boosterNavPrelay flag marks a pre-play in progress, so the
                                // player is left running.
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
                        // Cleared only after one of the resume branches above has run.
                        isFeedVisible = false;
                    }
                }
            }
        }
    };

    public int lastSelectedIndex = 0;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView attacher, int newState) {
            super.onScrollStateChanged(attacher, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (currentCard != null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    currentCard.onSlideScroll();
                }
                // Only a drag marks the preloading live item as slid out. Settling alone does not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 拖动开始时，标记正在预加载的直播坑位已被滑走
                    PreloadManager preloadManager = PreloadManager.getInstance();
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
                final GenericFragment fragment = FeedPlayDelegate.this.fragment;
                if (fragment != null) {
                    // Records the wall-clock time the list came to rest in the page's shared map.
                    fragment.getPageContext().getConcurrentMap().put("naTsByScrollIdle", String.valueOf(System.currentTimeMillis()));
                }
                if (playerHolder != null) {
                    if (playerHolder.playerManager != null && playerHolder.playerManager.getPlayer() != null
                            && !FullImmrFlowPlugin.isInFullListMode(playerHolder.playerContext)) {
                        Player player = playerHolder.playerManager.getPlayer();
                        // 滑动停止后，判断是否还在播放
                        if (player.isPlaying() || player.getCurrentState() == 9) {
                            if (fragment != null && fragment.getRecyclerView() != null) {
                                // The cast assumes the RecyclerView uses a LinearLayoutManager.
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
                                if (linearLayoutManager != null) {
                                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                                    int last = linearLayoutManager.findLastVisibleItemPosition();
                                    // 判断当前播放位置是否还在屏幕内
                                    if (currentIndex < first || currentIndex > last) {
                                        pausePlayback(SmallVideoGlobalConfig.instance.pauseReleaseEnabled);
                                    }
                                    reportPlayEnd(false);
                                }
                            }
                        }
                    }
                }

                if (currentCard != null && FeedUtils.hasAd(currentCard.getFeedItem())) {
                    // Called with true for the card that was playing. The call with false for the
                    // newly settled card comes later, so that value is the one left in place when
                    // both cards carry ads.
                    PayUtils.setDrawerEnabled(getEventBus4(), 2, 2, true);
                }

                boolean notPlaying = false;
                if (fragment != null && fragment.getRecyclerView() != null && fragment.getRecyclerView().getLayoutManager() != null) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) fragment.getRecyclerView().getLayoutManager());
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Stays false when there is no RecyclerView or layout manager, which sends
                    // control to the live-preload branch.
                    notPlaying = currentIndex < firstVisibleItem || currentIndex > lastVisibleItem;
                }
                // The playing card scrolled away: announce the new first visible position,
                // remember it, and tell the old card it slid out.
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
                    // The playing card is still visible. If a live item is being preloaded, notify
                    // the preloader about its live id.
                    final PreloadManager manager = PreloadManager.getInstance();

                    if (manager.lastItem != null && manager.lastItem.liveInfo != null && manager.lastLiveState != null) {
                        LivePreloader livePreloader = AxpPreloadManager.getInstance();
                        String liveId = manager.lastItem.liveInfo.liveId;
                        ((AxpPreloadManager) livePreloader).onSourceChanged(liveId, true);
                    }

                }

                // The flag is set before the play message is queued, so the handler run for this
                // message sees it.
                if (listener2 != null) {
                    listener2.scrollPlay = true;
                }
                // Queues a play attempt even when the page change event was just posted. The
                // handler looks up the fully visible card itself.
                sendDelayedPlayMessage(0, "scrollIdle");
                final FeedCardActions feedCard = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
                if (feedCard != null) {
                    FeedCardController controller = (FeedCardController) feedCard;
                    VBaseHolder holder = controller.holder;
                    if (holder != null) {
                        holder.onMessage("kubus://smallvideo/resume/follow_guide", null);
                    }
                    // Reads the same holder field again. The two messages are delivered in this
                    // order: follow guide first, then slide in.
                    VBaseHolder slideInHolder = controller.holder;
                    if (slideInHolder != null) {
                        slideInHolder.onMessage("kubus://smallvideo/feed_card_slide_in", null);
                    }

                    // An ad card that lands fully visible gets the drawer call with false.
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

                ContinuousGuideHelper guideHelper = ContinuousGuideHelper.getInstance();
                WeakReference<ViewGroup> containerRef = guideHelper.containerRef;
                if (containerRef != null) {
                    guideHelper.showBottomGuide(containerRef.get());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (fragment != null && fragment.isResumed() && fragment.isVisible()) {
                if (currentCard != null) {
                    // Movements of 5 px or less are ignored. Positive dy means the content moved
                    // up under the finger.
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
     * Uses the Looper of the thread that constructs this delegate, so delayed play messages run on
     * that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fully visible card is looked up on every message, before what is checked.
            FeedCardActions playerControl = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
            // Senders that do not set playFrom are logged as "unknown".
            String playFrom = msg.getData().getString("playFrom", "unknown");
            switch (msg.what) {
                // 延迟自动播放
                case 100: {
                    if (DEBUG) {
                        StringLogger.appendAndLog(new StringBuilder().append("MSG_DELAY_AUTO_PLAY, playerControl = ").append(playerControl)
                                .append(", mRightDrawerLayer2Open = "), rightDrawerOpen, "FeedPlayDelegateTAG");
                    }
                    // While the right drawer is open the message is dropped without a retry.
                    if (rightDrawerOpen) {
                        return;
                    }
                    if (playerControl == null) {
                        // Post-increment allows counts 0, 1 and 2, so there are at most 3 retries
                        // 100 ms apart. After that the counter stays at 4 or more, and no retry is
                        // queued until a successful run resets it.
                        if (autoPlayRetries++ < 3) {
                            sendDelayedPlayMessage(100, playFrom);
                        }
                        return;
                    }
                    ((FeedCardController) playerControl).putExtra("playFrom", playFrom);
                    // The comparison with lastPosition below runs only after this position update.
                    setVideoPosition(((FeedCardController) playerControl).position);
                    autoPlayRetries = 0;
                    if (lastPosition != currentIndex) {
                        autoPlayStarted = false;
                        // -2 cannot equal any adapter position or RecyclerView.NO_POSITION (-1),
                        // so the next comparison also counts as a change.
                        lastPosition = -2;
                    }
                    if (!autoPlayStarted) {
                        // A non-null msg.obj marks the play as automatic.
                        boolean isAutoPlay = msg.obj != null;
                        ShortVideoUtils.markNaPlayTime(fragment);
                        PlayerLog.logPlay("FeedPlayDelegate doAutoPlay");
                        doPlay(playerControl, isAutoPlay);
                        postFeedItemValue();
                    } else {
                        // A second play message for a position that has already started pauses it
                        // instead.
                        pausePlayback(false);
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };

    public MaterialResult adapterSwitcher = new MaterialResult(RemoteConfigHolder.instance.getConfig());

    public boolean hasPendingPlay = false;

}
