/*
 * Drives automatic playback of live items in a feed list as the list scrolls and as its fragment
 * becomes visible or hidden. When the fragment's view is created, scroll and child-attach
 * listeners are registered on its RecyclerView. When scrolling settles, tryAutoPlay picks the
 * playable item closest to the vertical middle of the screen, stops the current LivePlayManager
 * playback and posts a delayed AutoPlayTask that messages the chosen holder. Starting a drag
 * cancels the pending task, and items scrolled out of view stop playing. Fragment visibility
 * events start or stop the playing item, throttled to one toggle per second.
 */
package com.youku.vase.thrid.petals.live.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.helpers.base.util.LayoutHelper;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailIntentParser;
import app.player.tips.PlayTipHelper;
import app.feed.interaction.FeedConfigs;
import app.common.feedplay.support.HomePageContentDelegate;
import app.common.hotspot.config.HotspotConfig;
import app.core.device.api.util.DeviceUtils;
import core.modules.play.policy.FeedPlayPolicy;
import app.feed.player.util.FeedPlayerUtils;
import app.discover.util.DiscoverUtil;
import app.pip.state.ResponsiveIntelligence;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.v2.view.OneRecyclerView;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the list, player and helper references shared by the listeners, the event handlers and the
 * single reusable auto-play task.
 */
public class LiveFeedListPlayControlDelegate extends BasicDelegate {
    /**
     * Assigned in onViewCreated from the fragment; each listener and tryAutoPlay treat null as "no
     * list yet".
     */
    public RecyclerView recyclerView;
    /**
     * Filled lazily with the LivePlayManager singleton on the first tryAutoPlay, so it can still
     * be null before any scroll-idle.
     */
    public LivePlayManager livePlayManager;
    public HomePageContentDelegate feedHelper;
    /**
     * Time of the last visibility-driven start, used by onUserVisibleHint to ignore toggles that
     * arrive less than 1000 ms apart.
     */
    public long lastToggleTime;

    /**
     * One shared instance, so removeCallbacks(autoPlayTask) in cancelAutoPlay, onDestroy and
     * tryAutoPlay always finds whatever was posted before.
     */
    public AutoPlayTask autoPlayTask = new AutoPlayTask();

    @Override
    public void onFragmentDestroyClear() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("onFragmentDestroyClear", "call onFragmentDestroyClear() clear listener");
        }
        if (recyclerView != null) {
            if (this.recyclerView instanceof OneRecyclerView) {
                OneRecyclerView oneRecyclerView = (OneRecyclerView) this.recyclerView;
                List<OneRecyclerView.ScrollIdleListener> listeners = oneRecyclerView.scrollIdleListeners;
                // The idle listener is taken straight out of OneRecyclerView's scrollIdleListeners
                // list rather than through a remove method.
                if (listeners != null && this.oneScrollListener != null) {
                    listeners.remove(this.oneScrollListener);
                }
                this.recyclerView.removeOnScrollListener(recyclerScrollListener);
            } else {
                this.recyclerView.removeOnScrollListener(scrollIdleListener);
            }
            this.recyclerView.removeOnChildAttachStateChangeListener(this.childAttachListener);
        }
    }

    /**
     * 已附加到窗口的可播放 item 计数
     */
    public int attachedPlayableCount = 0;


    /**
     * Runs 150 ms after tryAutoPlay posts it. Because the list may have moved or the page may have
     * been hidden in that gap, it repeats the visibility and idle checks before asking the holder
     * to play.
     */
    public class AutoPlayTask implements Runnable {
        public VBaseHolder holder;
        public String playStyle;
        public String playTrigger;

        @Override
        public void run() {
            // A fragment that has become invisible since posting makes the task do nothing.
            if (mGenericFragment.isFragmentVisible()) {
                boolean isIdle = recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                if (!isIdle) {
                    return;
                }
                // When responsive mode is supported, no play message is sent at all.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    return;
                }
                if (holder != null) {
                    // 自动播放的item
                    HashMap<String, Object> state = new HashMap<>();
                    // 播放原因
                    state.put("vvReason", DetailIntentParser.getLianBoFeedTag(playTrigger));
                    // 播放风格
                    state.put("playStyle", playStyle);
                    // 播放触发方式
                    state.put("playTrigger", playTrigger);
                    // 是否自动播放
                    state.put("isAutoPlay", DetailIntentParser.isThreeMode(playTrigger));
                    // The holder receives a state map built from playTrigger and playStyle, the
                    // values tryAutoPlay set just before posting.
                    holder.onMessage("LIVE_FEED_PLAY_NEXT_VIDEO", state);
                }
            }
        }
    }

    /**
     * Idle callback used when the list is a OneRecyclerView. The first and last arguments are
     * ignored, which is why the event handlers can call it with -1, -1.
     */
    public OneRecyclerView.ScrollIdleListener oneScrollListener = new OneRecyclerView.ScrollIdleListener() {
        @Override
        public void onScrollIdle(RecyclerView recyclerView, int first, int last) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LiveFeedListPlayControlDelegate", "onScrollStateChanged.SCROLL_STATE_IDLE");
            }
            if (attachedPlayableCount <= 0) return;
            tryAutoPlay();
        }
    };

    /**
     * Companion to oneScrollListener for the OneRecyclerView case: it only cancels a pending
     * auto-play when the user starts dragging, since idle handling comes from the scroll-idle
     * callback.
     */
    public RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    cancelAutoPlay();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Combined listener for a plain RecyclerView. On idle it may first stop the playing item and
     * then calls tryAutoPlay; on drag it cancels any pending task; settling is ignored.
     */
    public RecyclerView.OnScrollListener scrollIdleListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("LiveFeedListPlayControlDelegate",
                                "onScrollStateChanged.SCROLL_STATE_IDLE");
                    }
                    // With no list, nothing is scanned, but execution still falls through to
                    // tryAutoPlay, which returns early because the list is null.
                    if (null == LiveFeedListPlayControlDelegate.this.recyclerView) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logError("recyclerView is null!");
                        }
                    } else if (PlayTipHelper.is3gTipShowingNow()) {// 正在播放的 item 已不可见时停止播放
                        LinearLayoutManager layoutManager =
                                DetailIntentParser.getLinearLayoutManager(LiveFeedListPlayControlDelegate.this.recyclerView);
                        if (null == layoutManager) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logError("layoutManager not instanceof WrappedLinearLayoutManager!");
                            }
                        } else {
                            // Walks every visible position looking for the playing item's view,
                            // stopping playback when that view reports no visible area.
                            int first = layoutManager.findFirstVisibleItemPosition();
                            int last = layoutManager.findLastVisibleItemPosition();
                            RecyclerView.ViewHolder holder;
                            for (int pos = first; pos <= last; ++pos) {
                                holder = HomePageContentDelegate.findViewHolder(LiveFeedListPlayControlDelegate.this.recyclerView, pos);
                                boolean isInViewport = false;
                                if (null != holder && null != holder.itemView) {
                                    Rect rect = new Rect();
                                    boolean visible =
                                            holder.itemView.getGlobalVisibleRect(rect);
                                    if (DebugConfig.isDebug()) {
                                        Logger2.logVerbose("LiveFeedListPlayControlDelegate",
                                                "find IFeedPlayView cover:" + visible +
                                                        " rect:" + rect);
                                    }
                                    // isInViewport ends up true only when getGlobalVisibleRect
                                    // returns false, meaning the view has no visible area on
                                    // screen.
                                    isInViewport = !visible;
                                }
                                if (isInViewport) {
                                    View itemView = holder.itemView;
                                    RecyclerView list = LiveFeedListPlayControlDelegate.this.recyclerView;
                                    if (list != null) {
                                        LivePlayManager manager = livePlayManager;
                                        if (manager != null) {
                                            ComponentItem current = manager.componentItem;
                                            if (current != null) {
                                                RecyclerView.ViewHolder childViewHolder = list.getChildViewHolder(itemView);
                                                if (childViewHolder instanceof VBaseHolder) {
                                                    Object data = ((VBaseHolder) childViewHolder).getData();
                                                    // Identity comparison: playback stops only if this
                                                    // holder's data is the exact ComponentItem the
                                                    // player currently holds.
                                                    if (data instanceof ComponentItem && current == data) {
                                                        stopAutoPlayVideo();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached whether or not the 3G tip branch ran, so every idle transition tries
                    // to start a new item.
                    tryAutoPlay();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    cancelAutoPlay();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each link of the fragment, page context and UI handler chain is null-checked, so this can be
     * called at any point in the lifecycle without effect if the handler is gone.
     */
    public void cancelAutoPlay() {
        if (mGenericFragment != null && mGenericFragment.getPageContext() != null && mGenericFragment.getPageContext().getUIHandler() != null) {
            mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayTask);
        }
    }

    /**
     * Chooses one holder and schedules it to play. A valid pending position wins; otherwise the
     * closest visible item to the screen middle is taken. If the choice is already playing,
     * nothing changes. If no holder is found, a not-found event is posted on the page bus.
     */
    public void tryAutoPlay() {
        if (!mGenericFragment.isFragmentVisible()) {
            return;
        }
        boolean isIdle = recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        if (!isIdle) {
            return;
        }
        // Both helpers are created on first use, so the first idle after view creation does the
        // setup.
        if (livePlayManager == null) {
            livePlayManager = LivePlayManager.getInstance();
        }
        if (feedHelper == null) {
            feedHelper = new HomePageContentDelegate(mGenericFragment);
        }
        VBaseHolder selectedHolder = null;
        // Labeled block: each break findHolder skips the rest of the search and continues at the
        // selectedHolder check, with selectedHolder either null or the pending holder.
        findHolder:
        {
            VBaseHolder centerHolder;
            if (feedHelper.layoutManager != null) {
                GenericFragment fragment = feedHelper.fragment;
                if (fragment == null || fragment.getRecyclerView() == null
                        || feedHelper.fragment.getRecyclerView().getAdapter() == null) {
                    break findHolder;
                }
                // A stale pending position past the adapter end is cleared, for example
                // pendingPosition 30 with 25 items becomes -1.
                if (feedHelper.pendingPosition >= feedHelper.fragment.getRecyclerView().getAdapter().getItemCount()) {
                    feedHelper.pendingPosition = -1;
                }
                // 优先使用指定位置的 item
                if (feedHelper.pendingPosition > 0) {
                    RecyclerView.ViewHolder pendingHolder =
                            HomePageContentDelegate.findViewHolder(feedHelper.fragment.getRecyclerView(), feedHelper.pendingPosition);
                    // The pending position is consumed here even when no VBaseHolder is found, so
                    // it is tried at most once.
                    feedHelper.pendingPosition = -1;
                    if (pendingHolder instanceof VBaseHolder) {
                        selectedHolder = (VBaseHolder) pendingHolder;
                        break findHolder;
                    }
                }
                // In simple mode the search ends with no holder, which leads to the not-found
                // event below.
                if (DeviceUtils.isSimpleMode()) {
                    break findHolder;
                }
                // Candidates run from the first fully visible position to the last partly visible
                // one.
                int first = feedHelper.layoutManager.findFirstCompletelyVisibleItemPosition();
                int last = feedHelper.layoutManager.findLastVisibleItemPosition();
                // minDistance and matched carry across iterations: a closer candidate replaces the
                // current choice only under the rules of its branch.
                int minDistance = Integer.MAX_VALUE;
                boolean matched = false;
                centerHolder = null;
                // 选出距离屏幕中线最近的 item
                for (int pos = first; pos <= last; pos++) {
                    RecyclerView.ViewHolder viewHolder =
                            HomePageContentDelegate.findViewHolder(feedHelper.fragment.getRecyclerView(), pos);
                    if (!(viewHolder instanceof VBaseHolder)) {
                        continue;
                    }
                    View itemView = viewHolder.itemView;
                    if (itemView == null) {
                        continue;
                    }
                    VBaseHolder baseHolder = (VBaseHolder) viewHolder;
                    ComponentItem item;
                    if (baseHolder.getData() instanceof ComponentItem) {
                        item = (ComponentItem) baseHolder.getData();
                    } else {
                        item = null;
                    }
                    int distance;
                    // Items whose module type is 15010 are kept only if FeedPlayPolicy marks them
                    // auto-play and they are strictly closer. For example, a first item at
                    // distance 300 is taken, then a 15010 auto-play item at 120 replaces it
                    // because 120 < 300.
                    if (item != null && item.getModule() != null && item.getModule().getType() == 15010) {
                        if (feedHelper.shouldSkip(itemView)) {
                            continue;
                        }
                        Rect rect = LayoutHelper.getViewRect(itemView);
                        if (baseHolder.getData() instanceof ComponentItem) {
                            matched = FeedPlayPolicy.isAutoPlayItem(item);
                        }
                        distance = LayoutHelper.distanceTo(rect,
                                (int) (itemView.getResources().getDisplayMetrics().heightPixels * 0.5));
                        if (distance >= minDistance || !matched) {
                            continue;
                        }
                    } else {
                        if (feedHelper.shouldSkip(viewHolder.itemView)) {
                            continue;
                        }
                        distance = LayoutHelper.distanceTo(LayoutHelper.getViewRect(itemView),
                                viewHolder.itemView.getResources().getDisplayMetrics().heightPixels / 2);
                        // Other items are skipped when farther. On an exact tie they replace the
                        // current choice only while matched is false.
                        if (distance >= minDistance && (distance != minDistance || matched)) {
                            continue;
                        }
                        if (baseHolder.getData() instanceof ComponentItem) {
                            // For these items matched is set to the inverse of the auto-play
                            // check, which then governs how the next tie is handled.
                            matched = !FeedPlayPolicy.isAutoPlayItem(item);
                        }
                    }
                    minDistance = distance;
                    centerHolder = baseHolder;
                }
            } else {
                centerHolder = null;
            }
            boolean findCenterItem = false;
            // findCenterItem marks a center item that is already playing; either way a non-null
            // center holder becomes the selection.
            if (centerHolder instanceof VBaseHolder && centerHolder.getData() instanceof ComponentItem) {
                LivePlayManager player = LivePlayManager.getInstance();
                if (player.componentItem != null
                        && player.isPlaying()
                        && (ComponentItem) centerHolder.getData() == player.componentItem) {
                    findCenterItem = true;
                }
            }
            if (findCenterItem || centerHolder instanceof VBaseHolder) {
                selectedHolder = centerHolder;
            }
        }
        if (selectedHolder != null) {
            Object data = selectedHolder.getData();
            // Selecting the item that is already loaded in the player returns here, so an idle
            // scroll never restarts the current video.
            if (data == null || !(data instanceof ComponentItem) || (ComponentItem) data == livePlayManager.componentItem) {
                return;
            }
            // 停止播放
            stopAutoPlayVideo();
            if (selectedHolder.getData() == null || !(selectedHolder.getData() instanceof ComponentItem)) {
                return;
            }
            // Auto-play proceeds only on Wi-Fi, with free-flow active, with the hotspot history
            // config enabled, or when the page bundle allows mobile auto-play.
            boolean isMobileAutoPlay =
                    FeedPlayerUtils.isWifiNetwork() || DiscoverUtil.isFreeFlowActive() || HotspotConfig.HistoryConfig.instance.isEnabled() || (mGenericFragment != null && mGenericFragment.getPageContext() != null ? FeedConfigs.isMobileAutoPlay(mGenericFragment.getPageContext().getBundle()) : false);
            if (!isMobileAutoPlay) {
                return;
            }
            if (mGenericFragment.getPageContext().getUIHandler() == null) {
                return;
            }
            // 延迟播放
            autoPlayTask.holder = selectedHolder;
            autoPlayTask.playStyle = "2";
            autoPlayTask.playTrigger = "4";
            // Any earlier pending task is dropped before re-posting, so only the latest selection
            // plays, after a 150 ms delay.
            mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayTask);
            mGenericFragment.getPageContext().getUIHandler().postDelayed(autoPlayTask, 150L);
        } else {
            IContext pageContext = mGenericFragment.getPageContext();
            if (pageContext != null) {
                // No candidate was found, so listeners on the page event bus are told that no
                // auto-play holder exists.
                Event event = new Event("kubus://feed/not_find_auto_play_holder");
                pageContext.getEventBus().post(event);
            }
        }
    }

    /**
     * True for a non-null holder whose item view type is one of 12606 to 12610. The delegate is
     * only checked for null, so passing null throws a NullPointerException.
     */
    public static boolean isPlayableHolder(LiveFeedListPlayControlDelegate delegate, RecyclerView.ViewHolder holder) {
        Objects.requireNonNull(delegate);
        return holder != null && (holder.getItemViewType() == 12606
                || holder.getItemViewType() == 12607
                || holder.getItemViewType() == 12608
                || holder.getItemViewType() == 12609
                || holder.getItemViewType() == 12610);
    }

    /**
     * Counts playable items as they attach, and stops playback when the playing item's view
     * detaches. Any exception, such as a failed cast to DefaultViewHolder or ComponentItem, is
     * swallowed and printed only in debug builds.
     */
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            try {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (!isPlayableHolder(LiveFeedListPlayControlDelegate.this, holder)) return;
                attachedPlayableCount++;
            } catch (Throwable t) {
                if (DebugConfig.isDebug()) {
                    t.printStackTrace();
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            try {
                VBaseHolder viewHolder = (DefaultViewHolder) recyclerView.getChildViewHolder(view);
                boolean isPlayable = isPlayableHolder(LiveFeedListPlayControlDelegate.this, viewHolder);
                ComponentItem item = (ComponentItem) viewHolder.getData();
                if (!isPlayable || item == null) return;
                LivePlayManager manager = livePlayManager;
                if (manager != null) {
                    // Playback stops only if the detached item is the one loaded in the player and
                    // it is actually playing.
                    if (item == manager.componentItem && manager.isPlaying()) {
                        // 离开屏幕时停止播放
                        stopAutoPlayVideo();
                    }
                }
            } catch (Throwable t) {
                if (DebugConfig.isDebug()) {
                    t.printStackTrace();
                }
            }
        }
    };

    public void onRefreshLoad() {
    }

    /**
     * Stops playback under the "feedPlay" tag; with no manager yet, nothing was started, so
     * nothing is done.
     */
    public void stopAutoPlayVideo() {
        if (this.livePlayManager != null) {
            this.livePlayManager.stopPlay("feedPlay");
        }
    }

    /**
     * Both refresh events are routed to onRefreshLoad.
     */
    @Subscribe(eventType = {"start_refresh_load", "kubus://refresh/notification/on_refresh"})
    public void startRefreshLoad(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LiveFeedListPlayControlDelegate", "receiver startRefreshLoad");
        }
        onRefreshLoad();
    }

    /**
     * After more items load, the scroll-idle path is re-run so a newly visible item can be picked.
     * Nothing plays if no playable item has been counted as attached.
     */
    @Subscribe(eventType = "FEED_LOAD_MORE_SUCCESS")
    public void feedLoadMoreSuccess(Event event) {
        if (null != oneScrollListener) {
            oneScrollListener.onScrollIdle(recyclerView, -1, -1);
        }
    }

    /**
     * Lets other components force an idle re-evaluation without the list actually scrolling.
     */
    @Subscribe(eventType = "NOTIFY_SCROLL_IDLE")
    public void notifyScrollIdle(Event event) {
        if (null != oneScrollListener) {
            oneScrollListener.onScrollIdle(recyclerView, -1, -1);
        }
    }

    /**
     * Removes a pending AutoPlayTask so it cannot run after the fragment is destroyed. This
     * assumes the page context is still present.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onDestroy(Event event) {
        if (mGenericFragment.getPageContext().getUIHandler() != null) {
            mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayTask);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LiveFeedListPlayControlDelegate", "receiver ON_FRAGMENT_DESTROY");
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void onFragmentPause(Event event) {
        mGenericFragment.isFragmentVisible();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onUserVisibleHint(Event event) {
        // Expects event.data to be a Map carrying a Boolean under "isVisibleToUser"; events
        // arriving before the player is known are ignored.
        if (event == null || livePlayManager == null) return;
        Map state = (Map) event.data;
        boolean isVisibleToUser = (Boolean) state.get("isVisibleToUser");
        // 当前播放的 item
        ComponentItem item = livePlayManager.componentItem;

        // With the duplicate-report policy on, toggles within 1000 ms are dropped, for example a
        // start at 10,000 ms blocks a toggle at 10,600 ms. A fragment that is no longer visible
        // stops a playing item and returns without forwarding visibility.
        if (FeedPlayPolicy.shouldFixDuplicateReport()) {
            if (item == null) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastToggleTime < 1000) {
                return; // 距离上一次操作不足1000ms，直接返回
            }
            IContext context = item.getPageContext();
            if (context != null) {
                GenericFragment fragment = context.getFragment();
                if (fragment != null) {
                    boolean isFragmentVisible = fragment.isFragmentVisible();
                    if (!isFragmentVisible) { // 如果用户不可见
                        if (LivePlayManager.getInstance().isPlaying()) {  // 如果在播放中的视频，就停止
                            item.onMessage("feed_video_stop", null);
                        }
                        return;
                    }
                }
            }
        }
        // The item always hears the new visibility before any start or stop decision below.
        if (null != item) { // 将可见性信息传递给 ComponentItem
            Map<String, Object> param_map = new HashMap<String, Object>();
            param_map.put("isVisibleToUser", isVisibleToUser);
            item.onMessage("fragment_visiable", param_map);
        }
        // Proceeds only when the fragment's own visibility agrees with the hint: both true starts
        // the item, and both false stops it.
        if (!(mGenericFragment.isFragmentVisible() ^ isVisibleToUser)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastToggleTime < 1000) {
                return; // 距离上一次操作不足1000ms，直接返回
            }
            if (null != item) {
                if (isVisibleToUser) {
                    // lastToggleTime is only ever updated on a start, so the one-second throttle
                    // is measured from the last start.
                    lastToggleTime = System.currentTimeMillis();
                    item.onMessage("feed_video_start", null);
                } else {
                    if (FeedPlayPolicy.shouldFixDuplicateReport()) {  //视频如果在播放就关闭
                        if (LivePlayManager.getInstance().isPlaying()) {
                            item.onMessage("feed_video_stop", null);
                        }
                    } else {  //不管有没在播放都关闭视频
                        item.onMessage("feed_video_stop", null);
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created")
    public void onViewCreated(Event event) {
        // Registration mirrors onFragmentDestroyClear. A OneRecyclerView gets the idle callback
        // plus the drag listener, while any other list gets the combined listener, and both get
        // the attach listener that maintains attachedPlayableCount.
        recyclerView = mGenericFragment.getRecyclerView();
        if (recyclerView != null) {
            if (this.recyclerView instanceof OneRecyclerView) {
                OneRecyclerView oneRecyclerView = (OneRecyclerView) this.recyclerView;
                oneRecyclerView.addScrollIdleListener(this.oneScrollListener);
                this.recyclerView.addOnScrollListener(this.recyclerScrollListener);
            } else
                recyclerView.addOnScrollListener(scrollIdleListener);
            recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LiveFeedListPlayControlDelegate", "onViewCreated add addOnScrollListener: "
                    + " to fragment: " + mGenericFragment + "  mGenericFragment.getRecyclerView() " + recyclerView);
        }
    }
}
