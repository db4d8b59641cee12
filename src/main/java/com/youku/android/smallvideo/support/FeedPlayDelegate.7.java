package com.youku.android.smallvideo.support;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.stack.MainPageNav;
import app.analytics.SpmHolder;
import app.arch.page.PageContainer;
import app.common.helpers.MiscUtils;
import app.common.log.Logger;
import app.config.TransitionConfig;
import app.config.center.ConfigCenter;
import app.data.DataSource;
import app.smallvideo.autoplay.AutoPlayNextManager;
import app.feed.util2.FeedDataLoader;
import app.feed.util2.FeedUtils;
import app.feed.util2.FirstPageModuleHolder;
import app.feed.util2.PlayHandoverState;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SeriesUtils;
import app.feed.util2.SmallVideoUtils;
import app.immersion.pullguide.FullImmrFlowPlugin;
import app.page.track.PageTracker;
import app.player.pip.PlayerManager;
import app.player.pip.TinyWindowController;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.player.track.PlayTracker;
import app.player2.Player;
import app.preload.PreloadManager;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.LoadTimeRecorder;
import app.shortvideo.util.PausePlaybackTask;
import app.shortvideo.util.PlayerScreenManager;
import app.shortvideo.util.PreloadHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.smallvideo.play.CardPlayChecker;
import app.smallvideo.player.controller.PlayerController;
import app.smallvideo.receiver.ActivityHelper;
import app.smallvideo.recm.AutoRecmHelper;
import app.smallvideo.seek.SeekPreviewHelper;
import app.tinywindow.AppConfigManager;
import pay.util.PayUtils;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.support.FeedImmrFlowPlayDelegate;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.tinywindow.TinyWindowConfig;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 信息流自动播放处理类
 */
public class FeedPlayDelegate extends BaseSmallVideoDelegate {

    /**
     * Static handle to the live delegate; onFragmentDestory clears the referent and then nulls the
     * field, so later readers see no delegate at all.
     */
    public static WeakReference<FeedPlayDelegate> instance;

    /**
     * 打开debug日志
     */
    public static final boolean   DEBUG                     = SmallVideoUtils.debugEnabled;

    public PlayerScreenManager.PageSelectListener pageSelectListener;

    public AutoRecmHelper            autoRecmHelper;

    public LoadTimeRecorder          loadTimeRecorder;

    public CardPlayChecker           cardPlayChecker;

    public SmallVideoStatusHelper    statusHelper;

    public boolean                   isAttached;

    /**
     * 信息流数据加载器
     */
    public FeedDataLoader            feedDataLoader;

    public FeedDataLoader.Listener   feedPlayListener;

    public DataSource                dataSource;

    /**
     * 页面是否处于暂停状态
     */
    public boolean                   isPaused;

    /**
     * 页面暂停的时间
     */
    public long                      pauseTime;

    /**
     * 页面是否当前页面有效
     */
    public boolean                   isPageSelected;

    /**
     * 页面暂停时播放器是否处于状态 9
     */
    public boolean                   wasPaused;

    public AutoPlayNextManager       autoPlayChecker;

    public FeedImmrFlowPlayDelegate  immersiveFlowDelegate;

    public PlayerController          playerHolder;

    public PlayerController.PlayParams playParams;

    public FeedCardActions           currentCard;

    public int                       currentIndex              = 0;

    public boolean                   autoPlayEnabled           = false;

    /**
     * 首屏数据是否已加载
     */
    public boolean                   firstPageLoaded           = false;

    public boolean                   hasStarted                = false;

    public ActivityHelper            activityHelper            = null;

    public int                       autoPlayRetries           = 0;

    public boolean                   autoNext                  = false;

    public Boolean                   cachedFullScreen          = null;

    public boolean                   isLoadingFeed             = false;

    public int                       cachedIndex               = -1;

    public boolean                   playIntercepted           = false;

    public Boolean                   lastPageSelected          = null;

    public boolean                   seriesTransitionPlay      = false;

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestory(Event event) {
        if (activityHelper != null && activityHelper.context != null) {
            activityHelper.context.unregisterReceiver(activityHelper);
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }

        if (feedDataLoader != null) {
            Activity activity = fragment.getActivity();
            BroadcastReceiver receiver = feedDataLoader.receiver;
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        }
        if (pageSelectListener != null) {
            PlayerScreenManager.Holder.INSTANCE.unregisterListener(2, 2, (PageContext) fragment.getPageContext(), pageSelectListener);
        }
        if (instance != null) {
            instance.clear();
        }
        instance = null;
        if (playerHolder != null) {
            playerHolder.playerContext = null;
        }
        if (ShortVideoUtils.containerRef != null) {
            ShortVideoUtils.containerRef.clear();
        }
        exposureToPlay(null);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy_view")
    public void onFragmentDestoryView(Event event) {
        currentCard = null;
        if (fragment.getRecyclerView() != null) {
            this.fragment.getRecyclerView().removeOnScrollListener(scrollListener);
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }
    }

    /**
     * The pause time and flag are recorded before the detached check, so they are set even when
     * the fragment is already detached and the rest is skipped.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void onFragmentPause(Event event) {
        if (Logger.debug) {
            fragment.isDetached();
        }
        postEventToBus(event);
        pauseTime = System.currentTimeMillis();
        isPaused = true;

        if (fragment == null || fragment.isDetached()) {
            return;
        }
        boolean isPlaying;
        // isPlaying is true only when the player holds this card's URL and is in state 6; any
        // other state with the same URL also clears the tiny-window activity.
        if (playerHolder != null && playerHolder.playerManager != null && currentCard != null && playerHolder.playerManager.isPlayingUrl(currentCard.getUrl())) {
            isPlaying = (playerHolder.playerManager.getState() == 6);
            if (!isPlaying) {
                TinyWindowController.getInstance().setCurrentActivity(null);
            }
        } else {
            isPlaying = false;
        }
        // This branch requires shouldPauseOnOut, an activity that is not finishing, a player that
        // is not ready and a current video that is not playable; every other case takes the else
        // path, which pauses through PausePlaybackTask and reports play end.
        if (shouldPauseOnOut()
                && (fragment == null || fragment.getActivity() == null || !fragment.getActivity().isFinishing())
                && !isPlayerReady() && !isCurrentVideoPlayable()) {
            // Window focus loss is sent only when the activity is on the main navigation stack or
            // the delegate is attached.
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
            runWhenActivityReady(null, Boolean.TRUE);
            PlayerUtils.sendEvent("kubus://activity/notification/on_activity_pause", null);
            PlayerUtils.sendEvent("kubus://screen/notification/orientation_disable", null);
            if (fragment != null && fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
                // 如果要回收了，直接补上Fake事件
                makeUpFakeCardEvent();
            }
        } else {
            if (isPlaying) {
                // The activity pause event goes out here only if this card was actually playing.
                PlayerUtils.sendEvent("kubus://activity/notification/on_activity_pause", null);
            }
            runWhenActivityReady(new PausePlaybackTask(this, isPlaying), Boolean.FALSE);
            reportPlayEnd(false);
        }
        // Exceptions from the tiny-window config are swallowed so they cannot stop pause handling;
        // only the gesture window type is marked hidden.
        try {
            if (AppConfigManager.getInstance().enabled) {
                TinyWindowConfig config = AppConfigManager.getInstance().config;
                if (config != null && config.type == TinyWindowConfig.TINYWINDOW_TYPE.GESTUREWINDOW) {
                    AppConfigManager.getInstance().setShown(false);
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onFragmentResume(Event event) {
        postEventToBus(event);
        // A pauseTime of 0 means no pause is pending; onPageBizSelected resets it the same way.
        pauseTime = 0L;
        isPaused = false;
    }

    /**
     * 用于处理fragment的stop事件
     * @param event
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_stop")
    public void onFragmentStop(Event event) {
        // Stop handling runs only when shouldPauseOnOut is false.
        if (shouldPauseOnOut()) {
            return;
        }

        Player player = PlayerManager.registry.getPlayer();
        // The cover is shown only when no player is in state 9, no tiny window is playing, the
        // player is not ready, the card has an image URL and no series transition is running;
        // without an image URL the cover would be empty.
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
            // In full-list mode the player takes a relative step: target 7 with current position 4
            // posts 3. A negative current position falls through to scrolling the list instead.
            if (playerHolder != null && FullImmrFlowPlugin.isInFullListMode(playerHolder.playerContext)) {
                int currentPosition = this.getCurrentPosition();
                if (currentPosition >= 0) {
                    Event nextEvent = new Event("kubus://player/notification/full_immr_flow_play_next");
                    nextEvent.data = pos - currentPosition;
                    playerHolder.playerContext.getEventBus().post(nextEvent);
                    return;
                }
            }

            if (fragment != null && fragment.getRecyclerView() != null) {
                RecyclerView.LayoutManager lm = fragment.getRecyclerView().getLayoutManager();
                // An offset of 0 places the target item at the top edge.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, 0);
                } else {
                    fragment.getRecyclerView().scrollToPosition(pos);
                }
            }
            // The play message has a delay of 0 and is sent after the scroll request.
            sendDelayedPlayMessage(0, "fullScreenSeries");
            FeedItemValue feedItem = getFeedItemAt(pos);
            // A target that is not playable switches the screen mode to 0.
            if (feedItem != null && !PlayerUtils.isPlayableItem(feedItem)) {
                PlayerContext context = PlayerManager.registry.getPlayerContext();
                if (context != null) {
                    ModeManager.changeScreenMode(context, 0);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/on_intercept_video_play")
    public void onInterceptVideoPlay(Event event) {
        // The flag is set even when no player exists; the pause is issued only from state 6.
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
        if (SeriesUtils.isSeriesVideoEnabled(fragment)) {
            if (cardPlayChecker != null && currentCard != null) {
                SmallVideoUtils.onFeedDataLoaded(fragment);
                updateAutoPlay(cardPlayChecker.shouldAutoPlay(currentCard.getItemData()), false);
            }
        }
        String utParamUrl = ((SpmHolder) null).params.get("utparam-url");
        // abTest stays an empty string when parsing fails, and the UI-thread task uses that value.
        String abTest = "";
        try {
            abTest = JSON.parseObject(utParamUrl).getString("yk_abtest");
            ((PageTracker) null).updatePageProperty(fragment, "nobel_ids", abTest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalAbTest = abTest;
        fragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PageContainer pageContainer = fragment.getPageContainer();
                // event.data is cast to Map without a check, so this event must carry a Map.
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
                    // Errors in onFirstPageLoaded are caught so the load time below is still
                    // recorded.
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

    @Subscribe(eventType = {"kubus://smallvideo/user_login", "kubus://smallvideo/user_logout"})
    public void onLogin(Event event) {
        // Login and logout only flag the loader for refresh; nothing reloads here.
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

        if (recyclerView.getAdapter() != null) {
            // Index 0 and out-of-range indexes are not restored.
            if (currentIndex > 0 && currentIndex < recyclerView.getAdapter().getItemCount()) {
                recyclerView.scrollToPosition(currentIndex);
            }
        }
        if (event.data instanceof Boolean && hasStarted) {
            if (playerHolder != null && playerHolder.getPlayer() != null && playerHolder.getPlayer().isPlaying()) {
                PlayerContext playerContext = playerHolder.playerContext;
                View playerContainer = playerContext != null ? playerContext.getPlayerContainerView() : null;
                if (playerContainer != null && playerContainer.getParent() != null) {
                    final ViewGroup container = (ViewGroup) playerContainer.getParent();
                    // If the player container's parent leaves the window, playback is stopped and
                    // restarted. The work is posted to the UI handler rather than run inside the
                    // detach callback.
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
                    container.addOnAttachStateChangeListener(detachListener);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/on_new_intent")
    public void onNewIntent(Event event) {
        // Silent mode is read again on every new intent and then pushed to the auto-play state.
        autoPlayEnabled = PayUtils.isSilentMode(fragment);
        syncAutoPlayState();
    }

    @Subscribe(eventType = "kubus://smallvideo/fragment_biz_selected")
    public void onPageBizSelected(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data instanceof Map) {
                Map map = (Map) data;
                // A missing isSelected leaves the selection unchanged; a non-Boolean value would
                // fail the cast.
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
        // A missing or non-Integer position gives -1, which never equals a valid currentIndex, so
        // the current card slides out. currentIndex itself is not updated here.
        int newIndex;
        Object data;
        Object position;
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
                // isSelected is unboxed without a null check, so the event must always include it.
                boolean selected = (Boolean) ((Map) data).get("isSelected");
                isPageSelected = selected;
                if (!selected) {
                    if (fragment != null && fragment.getPageContext() != null) {
                        SeekPreviewHelper.dismiss(fragment.getPageContext().getEventBus());
                    }
                    // During an active play handover the player is left alone and only the cover
                    // is shown; otherwise the page leaves, and playback stops only when
                    // shouldPauseOnOut is false.
                    if (!PlayHandoverState.instance.isActive()) {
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
                // The value is recorded after handling, so the code above still sees the previous
                // lastPageSelected.
                lastPageSelected = selected;
            }
        }
    }

    /**
     * Runs on a background thread. The clarity switch defaults to "1" when the config key is
     * absent.
     */
    @Subscribe(eventType = "kubus://smallvideo/quality_change_success", threadMode = ThreadMode.BACKGROUND)
    public void onQualityChangeSuccess(Event event) {
        TransitionConfig config = ConfigCenter.getTransitionConfig();
        if (config.getBoolean(config.store, "enableSaveFeedClarity", "1")) {
            // The page's pending preload is cancelled before any retry is posted.
            PreloadManager.getInstance().cancelPreload(PreloadHelper.getPreloadKey(fragment));
            if (playerHolder != null) {
                if (FullImmrFlowPlugin.isInFullListMode(playerHolder.playerContext)) {
                    if (playerHolder.playerContext.getEventBus() != null) {
                        // 沉浸式打开
                        MiscUtils.postEvent("kubus://player/notification/full_immr_flow_retry_preplay", playerHolder.playerContext.getEventBus());
                    }
                } else {
                    LikeEventSender.send(this.getPageEventBus());
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/real_card_date_update")
    public void onRealCardDataUpdate(Event event) {
        if (currentCard != null) {
            FeedItemValue value = currentCard.getFeedItem();
            // The player view is attached again to the current card's refreshed item.
            playerHolder.attachPlayerView(value);
        }
    }

    @Subscribe(eventType = "kubus://smallvideo/replay_ad")
    public void onReplayAd(Event event) {
        doReplay(null);
    }

    @Subscribe(eventType = "kubus://smallvideo/on_resume_video_play")
    public void onResumeVideoPlay(Event event) {
        // In child watch timeout or split screen, the resume request is dropped.
        if (ShortVideoUtils.isChildWatchTimeout(fragment) || ShortVideoUtils.isChildInSplitScreen(fragment)) {
            return;
        }

        Player player = getPlayerHelper();
        if (player != null) {
            // State 9 resumes the existing player, other states restart the current card, and with
            // no player a first play is forced.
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

    @Subscribe(eventType = "kubus://smallvideo/video/same_style_event_scroll_play")
    public void onSameStyleScrollPlay(Event event) {
        // The previous card slides out before the immediate play message is queued.
        onPageChanged(event);
        sendDelayedPlayMessage(0, "sameStyleScrollPlay");
    }

    @Subscribe(eventType = "kubus://smallvideo/series_video_transition_play")
    public void onSeriesVideoTransitionPlay(Event event) {
        seriesTransitionPlay = true;
    }

    /**
     * Subscribed to the dismiss type, but both hide and dismiss are told apart by event.type
     * below.
     */
    @Subscribe(eventType = "kubus://on_speed_dialog_dissmiss/event:/")
    public void onSpeedDialogShowOrHide(Event event) {
        if (fragment == null || fragment.getPageContext() == null) {
            return;
        }

        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }

        if (TextUtils.equals("kubus://on_speed_dialog_hide/event:/", event.type)) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            Event hideEvent = new Event("kubus://hide_player_controller/event:/");
            if (eventBus != null) {
                eventBus.post(hideEvent);
            }
            checkDebugFlag();
        } else if (TextUtils.equals("kubus://on_speed_dialog_dissmiss/event:/", event.type)) {
            // Dismiss handling needs a visible fragment and a player manager.
            if (fragment == null || !fragment.isFragmentVisible()) {
                return;
            }

            if (playerHolder == null || playerHolder.playerManager == null) {
                return;
            }
            FeedCardActions card = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
            if (card != null) {
                // The fully visible card must be a FeedCardController for this cast.
                FeedCardController target = (FeedCardController) card;
                if (target.feedItem != null) {
                    PlayerContext context = playerHolder.playerManager.getPlayerContext();
                    boolean isPaused = context != null && context.getPlayer() != null
                            && context.getPlayer().getCurrentState() == 9;
                    // The controller is shown again only while the player is in state 9, with the
                    // card's feed item as data.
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
}
