package com.youku.android.smallvideo.support;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import lib.app.arch.component.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.log3.ParamUtils;
import lib.app.host.common.page.params.ConfigReader;
import app.immersion.pullguide.FullImmrFlowPlugin;
import pay.util.PayUtils;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.preload.SmallVideoPreloadConfig;
import lib.app.smallvideo.feed.delegate.DelayedPlayNext;
import app.shortvideo.util.LikeEventSender;
import lib.app.smallvideo.feed.delegate.PlayConfigHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.smallvideo.player.controller.PlayerController;
import lib.app.smallvideo.feed.flow.ActivityHelper;
import lib.app.smallvideo.feed.flow.AutoPlayRule;
import lib.app.smallvideo.feed.flow.FreeFlowState;
import lib.app.smallvideo.feed.module.card.ComponentListHolder;
import lib.app.smallvideo.feed.recommend.AutoRecmHelper;
import lib.app.smallvideo.feed.stats.AdTrackReporter;
import app.player.smallvideo.SmallVideoStatusHelper;
import lib.app.smallvideo.feed.util.FeedDataLoader;
import app.feed.util2.FeedUtils;
import lib.app.smallvideo.feed.util.PageContainerTracker;
import app.feed.util2.PlayerUtils;
import lib.app.smallvideo.feed.util.ScrollTracker;
import app.feed.util2.SeriesUtils;
import app.feed.util2.SmallVideoUtils;
import app.player.pip.PipController;
import app.player.pip.PlayerManager;
import app.player.pip.TinyWindowController;
import activity.stack.MainPageNav;
import lib.app.smallvideo.remote.config.TransitionConfig;
import lib.app.smallvideo.report.play.PlayEndReport;
import app.core.stats.StatsReporter;
import app.util3.PlayerPreferences;
import lib.base.util.AppContextHolder;
import lib.base.util.Logger2;
import com.youku.android.smallvideo.network.Network;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedPlayDelegate extends BaseSmallVideoDelegate {

    private static final String TAG = "FeedPlayDelegateTAG";
    public static final boolean DEBUG = SmallVideoUtils.debugEnabled;
    private static final int MSG_SET_DATA_SOURCE = 100;

    public ActivityHelper activityHelper = null;

    public PlayConfigHelper feedManager;

    public final void playNextVideo(boolean playInFullList) {
        if (playInFullList) {
            Event event = new Event("kubus://player/notification/full_immr_flow_play_next");
            event.data = Boolean.TRUE;
            playerHolder.playerManager.getPlayerContext().getEventBus().post(event);
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
            if (manager != null) {
                int index = manager.findFirstVisibleItemPosition();
                if (PlayerUtils.isInFeedMode(playerHolder.playerManager.getPlayerContext())) {
                    FeedItemValue item = getFeedItemAt(index + 1);
                    // Skips consecutive mini-play items so index ends just before the first one
                    // that isn't, e.g. first visible 3 with items 4 and 5 skipped scrolls to 6.
                    while (FeedUtils.isMiniPlayEnabled(item)) {
                        index++;
                        item = getFeedItemAt(index + 1);
                    }
                    if (item == null) {
                        return;
                    }
                }
                // Uses the index after skipping, so availability is checked on the card just
                // before the scroll target.
                ComponentItem container = getItemNodeAt(index);
                if (container instanceof ComponentListHolder) {
                    ComponentListHolder holderContainer = (ComponentListHolder) container;
                    if (!holderContainer.isAvailable()) {
                        adjustSmallScreenContainer(holderContainer);
                    } else {
                        fragment.getRecyclerView().smoothScrollToPosition(index + 1);
                    }
                } else {
                    fragment.getRecyclerView().smoothScrollToPosition(index + 1);
                }
            }
        }
        playerHolder.lastAction = "2";
    }

    public boolean checkAutoPlayAllowed(boolean needToast) {
        boolean result = true;
        FreeFlowState state = FreeFlowState.INSTANCE;
        // Off Wi-Fi, an active free flow latches freeFlowAllowed on the shared state, so later
        // checks skip the network query. The result is false only off Wi-Fi without free flow.
        if (!state.freeFlowAllowed && !Network.Type.WIFI.equals(PayUtils.getNetworkType(AppContextHolder.context))) {
            if (PayUtils.isFreeFlow()) {
                state.freeFlowAllowed = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public PlayerController playerHolder;

    public FeedCardActions currentCard;

    public int autoPlayDelay = 600;

    public int bindPosition = 0;
    public int pendingIndex = -1;
    public int skipCount = 0;

    public AutoPlayNextManager autoPlayChecker;
    public AutoRecmHelper autoRecmHelper;
    public AutoPlayRule autoPlayRule;
    public FeedDataLoader feedDataLoader;
    public boolean isFirstPlay;
    public boolean isFragmentVisible;
    public ScrollTracker scrollTracker;
    public FeedImmrFlowPlayDelegate immrFlowPlayDelegate;
    public boolean pendingAutoPlay = false;

    public final void setVideoPosition(int bindPosition) {
        if (bindPosition == this.bindPosition) return;
        // pendingIndex keeps the previous position. Same-position calls change nothing.
        pendingIndex = this.bindPosition;
        this.bindPosition = bindPosition;

        // The bundle is written only when fragment, page context and bundle all exist.
        if (!(fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getBundle() == null)) {
            fragment.getPageContext().getBundle().putInt("videoPos", bindPosition);
        }
    }

    public boolean isFeedVisible = false;
    public boolean hasStarted = false;
    public boolean isAttached;
    public SmallVideoStatusHelper cacheHelper;
    public boolean isPaused;
    public boolean isPageSelected;
    public boolean autoNext = false;
    public PlayEndReport dataSource;
    public int playTime;
    public boolean isLoadingFeed = false;

    private static final int MSG_AUTO_PLAY_NEXT = 103;

    public final void setAutoPlayTimer(boolean enable) {
        if (handler == null) {
            return;
        }
        if (enable) {
            // Does not remove an earlier message, so enabling twice queues two deliveries.
            // Disabling removes all pending ones.
            handler.sendEmptyMessageDelayed(MSG_AUTO_PLAY_NEXT, 5000);
        } else {
            handler.removeMessages(MSG_AUTO_PLAY_NEXT);
        }
    }

    public boolean autoPlayStarted = false;

    public boolean hasShownNoMoreToast = false;

    /**
     * Send auto play message to delay.
     */
    public final void sendDelayedPlayMessage(int delay, String action) {
        // Returns without scheduling when the player is ready, unless the child fragment is
        // enabled.
        boolean isFloatWindow = ShortVideoUtils.isChildFragmentEnabled(fragment);
        if (isPlayerReady() && !isFloatWindow) {
            return;
        }
        ShortVideoUtils.markNaPlayTime(fragment);
        // Drops any pending message first so only the latest action is delivered as "playFrom".
        handler.removeMessages(MSG_SET_DATA_SOURCE);
        Message msg = handler.obtainMessage(MSG_SET_DATA_SOURCE);
        msg.obj = null;
        msg.getData().putString("playFrom", action);
        handler.sendMessageDelayed(msg, delay);
    }

    public int cardPosition;

    public final void onPageContainerReady(Event itemScrollEvent) {
        PageHost pageHost = fragment.getPageContainer();
        // Only index 1 with a non-empty module list triggers playback. The tracker is created
        // lazily and shared.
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

                    // Errors from starting playback are printed and not propagated to the event
                    // sender.
                    try {
                        onDataLoadedToPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void onDataLoadedToPlay() {
        // Playback waits until the page has started and is selected. Both flags are required.
        if (!hasStarted || !isPageSelected) {
            if (Logger2.enabled) {
                Logger2.logDebug(TAG, "Databack can't play for the page is visiable: " + hasStarted + " or isSelected: " + isPageSelected);
            }
            return;
        }

        final FeedCardActions dataSourceLoaded = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (dataSourceLoaded != null) {
            FeedCardController controller = (FeedCardController) dataSourceLoaded;
            if (ShortVideoUtils.isFakePlayExtend(controller.getFeedItem())
                    && TextUtils.isEmpty(FeedUtils.getImageUrl(controller.getFeedItem()))) {
                HashMap<String, String> paramsFakeItemShow = ParamUtils.createParamMap();
                paramsFakeItemShow.put("vid", controller.getVid());
                paramsFakeItemShow.put("scheme_uri", ConfigReader.getConfigValue(fragment, "scheme_uri"));
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("pv-spm-url", ShortVideoUtils.getSpmUrl(fragment));
                reportParams.put("pageUserTrackId", ConfigReader.getConfigValue(fragment, "pageUserTrackId"));
                reportParams.put("instationType", PayUtils.getPageArgument(fragment, "instationType"));
                // Copies the entries, so clearing and recycling the pooled map afterwards does not
                // alter the report.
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

        // Posted before the same-video check, so onSlideIn fires 500 ms later even when playback
        // is not restarted.
        fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dataSourceLoaded != null) {
                    dataSourceLoaded.onSlideIn();
                }
            }
        }, 500);

        if (isSameVideoPlaying(dataSourceLoaded)) {
            // 如可播放的是同一个视频, 则只设置 position, 不执行播放动作
            if (((FeedCardController) dataSourceLoaded).position >= 0
                    && bindPosition != ((FeedCardController) dataSourceLoaded).position) {
                setVideoPosition(((FeedCardController) dataSourceLoaded).position);
            }

            // 重置自动播放开关
            if (autoPlayChecker != null) {
                SmallVideoUtils.checkPage(fragment);
                setAutoPlayNext(autoPlayChecker.isAutoPlayEnabled(((FeedCardController) dataSourceLoaded).item), false);
            }
            // 记录播放的此条视频
            PlayerUtils.recordSameVid(((FeedCardController) dataSourceLoaded).item, fragment);

            if (DEBUG) {
                Log.e(TAG, "dataLoadedToPlay, same vid playing, return.");
            }
            return;
        }

        // Remote switch, on by default. When on, a card already playing under its cardId is left
        // alone instead of being restarted.
        TransitionConfig preloadConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
        if (preloadConfig.getConfig(preloadConfig.getConfigSource(), "checkLoadSuccessPlayRight", "1")
                && dataSourceLoaded != null) {
            if (playerHolder != null && playerHolder.playerManager != null) {
                boolean alreadyPlaying = playerHolder.playerManager.isAlreadyPlaying(((FeedCardController) dataSourceLoaded).cardId);
                if (alreadyPlaying) {
                    return;
                }
            }
        }

        // 停止当前播放
        if (playerHolder != null && playerHolder.playerManager != null && playerHolder.playerManager.getPlayer() != null) {
            if (playerHolder.playerManager.getPlayer().isPlaying()) {
                stopCurrentPlayer();
                setAutoPlayTimer(false);
            }
        }

        // Notifies listeners before forcePlay starts the new video.
        EventBus eventBus = fragment.getPageContext().getEventBus();
        Event event = new Event("kubus://smallvideo/data_loaded_to_play");
        if (eventBus != null) {
            eventBus.post(event);
        }

        forcePlay("dataLoaded");
    }

    /**
     * Checks run in a fixed order and each branch returns. Timer close mode, unless the delay mode
     * is 4, and a paused delegate do nothing at all. Feed mode and picture-in-picture jump to the
     * next video before the ad and current-card checks. Panels, missing card, disabled auto next
     * and a locked player replay the current video.
     */
    public static void checkAndAutoPlayNext(FeedPlayDelegate weakFeedDelegate) {
        int autoNextMode = PlayerPreferences.getIntWithDefault("time_closure_delay_mode", 0);
        boolean timerMode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0) == 1 && autoNextMode != 4;
        // 定时关闭模式下, 不自动播放下一个
        if (timerMode) {
            return;
        }
        if (weakFeedDelegate.isPaused) {
            return;
        }
        boolean inFullListMode = false;
        // 是否列表播放
        if (weakFeedDelegate.playerHolder != null && weakFeedDelegate.playerHolder.playerManager != null) {
            PlayerManager playerManager = weakFeedDelegate.playerHolder.playerManager;
            inFullListMode = FullImmrFlowPlugin.isInFullListMode(playerManager.getPlayerContext());
            if (PlayerUtils.isInFeedMode(playerManager.getPlayerContext()) || PipController.isInPip(weakFeedDelegate.fragment.getActivity())) {
                weakFeedDelegate.playNextVideo(inFullListMode);
                return;
            }
        }
        // 广告
        if (weakFeedDelegate.currentCard != null && FeedUtils.hasAd(weakFeedDelegate.currentCard.getFeedItem())) {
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

        boolean childFragmentEnabled = weakFeedDelegate.fragment != null && !MainPageNav.containsActivity(weakFeedDelegate.fragment.getActivity()) && ShortVideoUtils.isChildFragmentEnabled(weakFeedDelegate.fragment);
        if (!childFragmentEnabled && !weakFeedDelegate.autoNext) {
            // 当前可见卡片不可用时切到下一个
            LinearLayoutManager layoutManager = (LinearLayoutManager) weakFeedDelegate.fragment.getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                int playIndex = layoutManager.findFirstVisibleItemPosition();
                ComponentItem itemNode = weakFeedDelegate.getItemNodeAt(playIndex);
                if (itemNode instanceof ComponentListHolder) {
                    ComponentListHolder adjustContainer = (ComponentListHolder) itemNode;
                    if (!adjustContainer.isAvailable()) {
                        weakFeedDelegate.playNextVideo(inFullListMode);
                        return;
                    }
                }
            }
            weakFeedDelegate.doReplay("disableAutoPlayNext");
            return;
        }
        if (weakFeedDelegate.isPlayerReady()) {
            weakFeedDelegate.doReplay("lockPlaying");
            return;
        }

        if (SeriesUtils.isSeriesVideoEnabled(weakFeedDelegate.fragment)) {
            boolean isAutoPlayNext = FeedUtils.shouldAutoPlayNext(weakFeedDelegate.fragment);
            if (isAutoPlayNext) {
                LinearLayoutManager playLayoutManager = (LinearLayoutManager) weakFeedDelegate.fragment.getRecyclerView().getLayoutManager();
                // Read before playNextVideo starts scrolling, so playIndex + 1 is the item after
                // the card that just ended.
                int playIndex = playLayoutManager.findFirstVisibleItemPosition();
                weakFeedDelegate.playNextVideo(inFullListMode);

                LikeEventSender.sendPlayNext(weakFeedDelegate.fragment.getPageContext().getEventBus());

                FeedItemValue value = weakFeedDelegate.getFeedItemAt(playIndex + 1);
                // With the registry enabled, a missing next item stops with the toast. Otherwise
                // DelayedPlayNext runs 500 ms later, except for fake items and full list mode.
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
                    // The toast appears once per delegate, while the replay happens every time.
                    if (!weakFeedDelegate.hasShownNoMoreToast) {
                        ShortVideoUtils.showToast("没有更多了");
                        weakFeedDelegate.hasShownNoMoreToast = true;
                    }
                }
                weakFeedDelegate.doReplay("seriesNoMore");
            }
            return;
        }
        if (!inFullListMode && PlayerUtils.isFullScreen(weakFeedDelegate.fragment)) {
            // 全屏时重复播放当前视频
            weakFeedDelegate.doReplay("inFullScreen");
            return;
        }
        // currentCard is non-null here because of the earlier check.
        ComponentItem node = weakFeedDelegate.currentCard == null ? null : weakFeedDelegate.currentCard.getItem();
        boolean isAutoPlayNext = false;

        if (weakFeedDelegate.autoPlayChecker != null) {
            SmallVideoUtils.checkPage(weakFeedDelegate.fragment);
            isAutoPlayNext = weakFeedDelegate.autoPlayChecker.isAutoPlayEnabled(node);
        }
        // 列表还能继续向下滚动时才播放下一个
        boolean hasMoreVideo = false;
        try {
            // canScrollVertically(1) is true while content remains below. An exception leaves
            // hasMoreVideo false, which ends in a replay.
            hasMoreVideo = weakFeedDelegate.fragment != null && weakFeedDelegate.fragment.getRecyclerView() != null && weakFeedDelegate.fragment.getRecyclerView().canScrollVertically(1);
        } catch (Exception e) {
            if (DEBUG) Logger2.logDebug(TAG, "checkAndAutoPlayNext->canScrollVertically error, e=" + e.getMessage());
        }

        boolean playNext = false;
        // In detail mode outside feed mode playNext becomes true, which blocks both the next video
        // and the toast below and ends in a replay.
        if (detailMode) {
            PlayerController weakReference = weakFeedDelegate.playerHolder;

            PlayerManager playerManager = weakReference != null ? weakReference.playerManager : null;
            boolean isInFeedMode = playerManager != null && PlayerUtils.isInFeedMode(playerManager.getPlayerContext());
            if (!isInFeedMode) {
                playNext = true;
            }
        }
        // Plays next only when auto-play is enabled and the list can still scroll down. The toast
        // is shown only when auto-play is enabled but the list has ended.
        if (isAutoPlayNext && hasMoreVideo && !playNext) {
            weakFeedDelegate.playNextVideo(inFullListMode);
        } else {
            if (isAutoPlayNext && !playNext) {
                ShortVideoUtils.showToast("没有更多了");
            }
            weakFeedDelegate.doReplay("feedNoMore");
        }
    }

    public static boolean forcePause = false;

    /**
     * 插入卡片
     *
     * @return 0 成功, -1 插入位置无效, -2 创建组件失败, -3 无卡片数据
     */
    public static int insertRecommendCard(FeedPlayDelegate weakDelegate, ComponentItem componentNode,
                                          int position,
                                          Node pcDownloadCard,
                                          boolean isFromPrev) {
        // Without card data nothing is created.
        if (pcDownloadCard == null) {
            return -3;
        }
        ModuleCreateInfo createInfo = new ModuleCreateInfo(componentNode.getPageContext());
        createInfo.type = pcDownloadCard.getType();
        createInfo.node = pcDownloadCard;

        IModule module = componentNode.getModule();
        // The new component goes directly after the anchor shifted by position, e.g. anchor at
        // component 2 with position 0 gives index 3. The valid range is 1..size, so size appends
        // at the end and index 0 (before the first component) is rejected with -1.
        int insertIndex = componentNode.getCoordinate().componentIndex + position + 1;
        ModuleComponent v;
        // A failed creation aborts before anything is inserted.
        try {
            v = module.createComponent(createInfo);
        } catch (Exception e) {
            Logger2.logError(TAG, "insertRecommendCard: error " + e.getMessage(), e);
            return -2;
        }
        // Vids are recorded before the range check, so they stay in recommendIds even when the
        // insert later returns -1.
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
        if (insertIndex <= 0 || insertIndex > max) {
            return -1;
        }
        module.addComponent(insertIndex, v, true);
        LikeEventSender.notifyComponentInserted(weakDelegate.getEventBus4());
        return 0;
    }

    public int currentIndex = 0;
    public boolean autoPlayEnabled = false;

    /**
     * Reports only for ad cards with a pending dataSource. E.g. duration 15500 ms and playTime
     * 8200 give playSeconds 8 and durationSeconds 15 when unfinished, and playSeconds 15 when
     * finished.
     */
    public final void reportPlayEnd(boolean isEnd) {
        if (currentCard != null && playerHolder != null && FeedUtils.hasAd(currentCard.getFeedItem()) && dataSource != null) {
            int duration = (int) FeedUtils.getMilliSeconds(currentCard.getFeedItem());
            // Falls back to the player's duration when the item carries none.
            if (duration <= 0 && playerHolder.getPlayer3() != null) {
                duration = playerHolder.getPlayer3().getDuration();
            }

            dataSource.playSeconds = isEnd ? duration / 1000 : playTime / 1000;
            dataSource.completeFlag = isEnd ? 1 : 0;
            dataSource.durationSeconds = duration / 1000;
            dataSource.viewSeconds = (int) playerHolder.getWatchedSeconds();
            dataSource.maxSeconds = isEnd ? dataSource.durationSeconds : cardPosition;
            if (isEnd) {
                // 播完
                dataSource.send("6");
            } else {
                // 未播完
                dataSource.send("1004");
            }

            if (DEBUG) {
                Logger2.logDebug(TAG, "on video end complete " + isEnd
                        + ", playTime " + playTime
                        + ", duration " + duration
                        + ", viewTime " + playerHolder.getWatchedSeconds()
                        + ", maxTime " + cardPosition);
            }
        }
        // Cleared on every call, so each assigned dataSource is sent at most once.
        dataSource = null;
    }

    public boolean isDrawerHidden = false;

    /**
     * When the activity owns the tiny window or is in picture-in-picture, the callback is deferred
     * 700 ms and then runs only if the registry rejects the activity and it has left
     * picture-in-picture. Otherwise the callback runs at once, also when the fragment or activity
     * is missing or finishing.
     */
    public final void runWhenActivityReady(final Runnable callback, final Boolean closePipOnActivityResumed) {
        if (fragment != null && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {
            TinyWindowController tinyWindowController = TinyWindowController.getInstance();
            FragmentActivity activity = fragment.getActivity();
            if (((activity != null && activity == tinyWindowController.activityRef.get())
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
                            // Reached instead of the callback. The same flag is written to the
                            // tiny window and then copied to the PiP controller. A null flag
                            // leaves both unchanged.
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

}
