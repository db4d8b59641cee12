/*
 * Runs automatic video playback inside a feed RecyclerView. Scroll, idle and child attach or
 * detach callbacks, plus page events on the event bus, make it choose a holder through
 * HomePageContentDelegate; it then sends that holder a play_next_video message, usually after a
 * delay carried by AutoPlayRunnable. When a video completes, playNextItem finds the next playable
 * or recommended item. It then scrolls there with SmoothScrollRunnable, shows a full-screen
 * countdown or next-up overlay, or returns the player to the small screen. The shared PlayerHolder
 * instance records which delegate is active, and handleVisibilityChange claims or releases that
 * role as the page is shown or hidden. setDelegatedContainer must run before anything else because
 * it creates playerManager, which most other methods dereference.
 */
package com.youku.onefeed.support;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.status.NetworkStatusHelper;

import app.media.arch.child.ChildEvent;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.zalnorix.item.GenericItem;
import app.core.arch.model.Coordinate;
import app.logging.core.Logger2;
import app.log3.ViewUtils;
import preload.axp.AxpPreloadManager;
import app.common.data.feed.value.FeedItemValueUtils;
import app.melrovik.ups.PreloadManager;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.preload.cache.PreloadCache;
import app.velveza.cache.PreloadManagerImpl;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailIntentParser;
import app.core.switches.remote.SwitchUtil;
import app.main.feed.common.util.FeedUtils;
import app.main.cms.type.FeedTypeChecker;
import app.discover.util.DiscoverUtil;
import feed.player.capability.PlayerCapabilityUtils;
import app.common.feedbase.core.plugin.danmu.DanmuController;
import app.common.feedbase.core.rules.PageRules;
import app.common.feedbase.countdown.CountDownAnimatorListener;
import app.common.feedbase.countdown.CountDownUpdateListener;
import app.common.feedbase.image.FeedImageLoader;
import app.feed.player.util.FeedPlayerUtils;
import app.player.listener3.PlayerLifecycleListener;
import app.player.listener3.PlayerListener;
import feed.playback.controller.FactoryHolder;
import feed.playback.controller.FeedPlayerDelegate;
import feed.playback.controller.FeedPlayerInterface;
import feed.playback.controller.PlayConfigHelper;
import feed.playback.controller.PlayerHolder;
import feed.playback.controller.PlayerHolder2;
import feed.playback.controller.PlayerMarker;
import app.common.feedplay.support.ChatMsgController;
import app.common.feedplay.support.ComponentAddListener;
import app.feed.interaction.ComponentRefreshRunnable;
import app.feed.interaction.ComponentRefreshTask;
import app.common.feedplay.support.CountDownAddListener;
import app.common.feedplay.support.CountDownClickListener;
import app.feed.interaction.FeedConfigs;
import app.feed.interaction.FeedEvents;
import app.common.feedplay.support.HomePageContentDelegate;
import app.common.feedplay.support.InsertRecommendRunnable;
import app.feed.interaction.ListPlayCallback;
import app.feed.fullscreen.BackClickListener;
import app.feed.fullscreen.FullScreenController;
import app.common.feedplay.widget.fullscreen.PlayNextTipListener;
import app.common.feedplay.widget.fullscreen.ReplayClickListener;
import app.feed.fullscreen.ScrollRunnable;
import app.common.hotspot.config.HotspotConfig;
import app.common.hotspot.options.FeedPlayOptions;
import app.common.item.helper.FeedItemHelper;
import app.player2.Player;
import app.player2.stream.MaterialTiming;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerHelper;
import app.pip.state.ResponsiveIntelligence;
import app.common.settings.store.PrefsUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.v2.view.OneRecyclerView;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.feed2.view.CountDownView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayNextTipView;
import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayOverView;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import lib.core.util.ClickEntry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works as a page delegate and as a player listener at once. handleVisibilityChange and
 * onActivityReenter register it with the current player delegate, and handleVisibilityChange
 * unregisters it when the page is hidden, so player callbacks only arrive while the page is shown.
 */
public class FeedListPlayControlDelegate extends BasicDelegate implements PlayerListener, PlayerLifecycleListener, PlayerMarker {
    public static boolean sPlayEnabled;
    /** The "not on Wi-Fi" toast was shown once in this process. */
    public static boolean wifiToastShown;
    /**
     * Number of high-priority tasks still in progress, counted from HIGH_PRIORITY_TASK events.
     * autoPlay refuses to play while it is above zero, and updateHighPriorityTask never lets it
     * drop below zero.
     */
    public int highPriorityTaskCount;
    /**
     * Created lazily by getHolderHelper; read it through that getter, because it stays null until
     * the first call.
     */
    public HomePageContentDelegate holderHelper;
    /**
     * Created in setDelegatedContainer. Almost every method calls getOrCreatePlayer on it, so none
     * of them may run before the container is set.
     */
    public PlayerHolder2 playerManager;
    /**
     * Built lazily by getFullScreenPanel, using the recyclerView and activity that are current at
     * the first call.
     */
    public FullScreenController fullScreenController;
    /**
     * Reread from preferences (default true) each time the page becomes visible or an activity
     * reenter matches. In list-play mode, firePlayVideoEvent drops play requests off Wi-Fi unless
     * this is true.
     */
    public boolean noWifiAutoPlay;
    /**
     * Created by the first visible-hint event, which is handled at once. Later events reuse it to
     * run handleVisibilityChange after a 100 ms debounce.
     */
    public VisibleHintRunnable visibleHintRunnable;
    /**
     * Created lazily by getFeedConfig. Its options bundle is merged by update_config events and by
     * half-panel state changes.
     */
    public FeedPlayOptions feedConfig;
    public RecyclerView recyclerView;
    /**
     * Set to true after a scheduled scroll or a play-next retry. The next firePlayVideoEvent then
     * uses trigger "3" instead of "4" and resets the flag. While it is true, autoPlay also keeps
     * its low-device autoplay permission.
     */
    public boolean delayedPlay;
    /**
     * One map reused for every progress message. Each callback overwrites its progress and
     * duration entries instead of allocating a new map.
     */
    public Map<String, Object> progressParams;
    /**
     * The three runnables are single shared instances, so removeCallbacks can cancel whatever copy
     * is pending. Their public fields carry the parameters of the latest schedule.
     */
    public SmoothScrollRunnable smoothScrollRunnable = new SmoothScrollRunnable();
    public PlayNextRunnable playNextRunnable = new PlayNextRunnable();
    public AutoPlayRunnable autoPlayRunnable = new AutoPlayRunnable();
    /**
     * Attached only when the list is a OneRecyclerView. feedLoadMoreSuccess and notifyScrollIdle
     * also call it with first and last set to -1.
     */
    public OneRecyclerView.OnIdleListener scrollIdleListener = new OneRecyclerView.OnIdleListener() {
        @Override
        public void onIdle(RecyclerView view, int first, int last) {
            boolean debug = DebugConfig.isDebug();
            boolean playing = true;
            if (debug) {
                Logger2.debug("FeedListPlayControlDelegate", "onScrollStateChanged.SCROLL_STATE_IDLE");
            }
            FeedListPlayControlDelegate delegate = FeedListPlayControlDelegate.this;
            // With no discover-type holder attached, nothing is stopped and autoplay is not
            // attempted either.
            if (delegate.discoverHolderCount <= 0) {
                return;
            }
            if (delegate.recyclerView == null) {
                if (DebugConfig.isDebug()) {
                    Logger2.error("recyclerView is null!");
                }
            } else if (first >= 0 && last >= 0 && delegate.getPlayerController().getIItem() != null) {
                try {
                    PlayerContext context = PlayerHolder.getInstance().getPlayerContext();
                    if (context != null && context.getPlayer() != null) {
                        playing = PlayerUtils.isValidType(context.getPlayer().getCurrentState());
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                    // A failure while reading the player state counts as not playing, which skips
                    // the cleanup below.
                    playing = false;
                }
                // playing starts out true, so when there is no player context the cleanup still
                // runs.
                if (playing) {
                    if (DetailIntentParser.getLinearLayoutManager(delegate.recyclerView) == null) {
                        if (DebugConfig.isDebug()) {
                            Logger2.error("layoutManager not instanceof WrappedLinearLayoutManager!");
                        }
                    } else {
                        if (delegate.getPlayerController().getIItem().getComponent() != null) {
                            int currentIndex = delegate.getPlayerController().getCurrentIndex();
                            // The player is cleared when the playing item is outside the visible
                            // range. For example, index 3 with 5..9 visible is cleared, while
                            // index 7 is kept.
                            if (currentIndex < first || currentIndex > last) {
                                delegate.getPlayerController().clearPlayer();
                            }
                        }
                        // first doubles as the loop cursor. isPlayViewVisible returns true only
                        // when a tagged play view exists but has no on-screen rect, so this stops
                        // playback for holders whose player is fully clipped.
                        for (; first <= last; first++) {
                            RecyclerView.ViewHolder holder = HomePageContentDelegate.findViewHolder(delegate.recyclerView, first);
                            if (delegate.isPlayViewVisible(holder)) {
                                delegate.stopPlayerForView(holder.itemView);
                            }
                        }
                    }
                }
            }
            // Always runs once the discover count is positive, even when recyclerView is null.
            // autoPlay then fails its idle check and marks playback stopped.
            FeedListPlayControlDelegate.this.autoPlayDelayed(0);
        }
    };
    /**
     * Paired with scrollIdleListener on a OneRecyclerView, which handles the idle state. Only
     * state 1 (SCROLL_STATE_DRAGGING) matters here: pending plays are cancelled as soon as the
     * user starts dragging.
     */
    public RecyclerView.OnScrollListener dragScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            // State 1 is SCROLL_STATE_DRAGGING.
            if (newState == 1) {
                FeedListPlayControlDelegate.this.cancelScheduledPlay();
            }
        }
    };
    /**
     * Used for a plain RecyclerView instead of the idle and drag listeners. It cancels pending
     * plays on drag and handles idle itself; state 2 (settling) is ignored.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            // 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING.
            if (newState != 0) {
                if (newState == 1) {
                    FeedListPlayControlDelegate.this.cancelScheduledPlay();
                }
            } else {
                if (DebugConfig.isDebug()) {
                    Logger2.debug("FeedListPlayControlDelegate", "onScrollStateChanged.SCROLL_STATE_IDLE");
                }
                // In list-play mode, autoplay runs only when NetworkStatusHelper.e() is true;
                // otherwise the visible holders are only checked for clipped players.
                if (FeedListPlayControlDelegate.this.getFeedConfig().isListPlay()) {
                    if (NetworkStatusHelper.e()) {
                        FeedListPlayControlDelegate.this.autoPlayDelayed(0);
                    } else {
                        FeedListPlayControlDelegate.checkVisibleHolders(FeedListPlayControlDelegate.this);
                    }
                } else {
                    FeedListPlayControlDelegate.checkVisibleHolders(FeedListPlayControlDelegate.this);
                    FeedListPlayControlDelegate.this.autoPlayDelayed(0);
                }
            }
        }
    };
    /**
     * Number of attached holders whose view type DebugModule.isDiscoverType accepts. It rises on
     * attach and falls on detach, but never below zero. The idle listener and the header-scroll
     * handler do nothing while it is zero.
     */
    public int discoverHolderCount = 0;
    /**
     * Tracks attached discover holders. On detach it stops or releases playback; on reattach it
     * restores items that were marked as detached.
     */
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            try {
                RecyclerView.ViewHolder childViewHolder = FeedListPlayControlDelegate.this.recyclerView.getChildViewHolder(view);
                // The count rises for every attached discover-type holder, whatever its data.
                if (DebugModule.isDiscoverType(childViewHolder.getItemViewType())) {
                    FeedListPlayControlDelegate.this.discoverHolderCount++;
                }
                if (childViewHolder instanceof DefaultViewHolder) {
                    DefaultViewHolder holder = (DefaultViewHolder) childViewHolder;
                    if (holder.getData() != null && holder.getData() instanceof ComponentItem
                            && ((ComponentItem) holder.getData()).getProperty() != null
                            && ((ComponentItem) holder.getData()).getProperty() instanceof FeedItemValue) {
                        FeedItemValue property = (FeedItemValue) ((ComponentItem) holder.getData()).getProperty();
                        Map<String, String> extend = property.extend;
                        // Items released on detach carry extend key FeedDetachedFromWindow set to
                        // "1". On reattach, the holder is told it may hide its cover only when the
                        // same vid is still playing in a valid state, stop-on-detach is enabled
                        // and the type is playable.
                        if (extend != null && extend.get("FeedDetachedFromWindow") != null) {
                            Player player = PlayerHolder.getInstance().getPlayer();
                            String playingVid = DetailIntentParser.getVideoPlayId(player);
                            if (!TextUtils.isEmpty(playingVid) && playingVid.equals(FeedUtils.getVid(property)) && player != null
                                    && PlayerUtils.isValidType(player.getCurrentState())
                                    && "1".equals(property.extend.get("FeedDetachedFromWindow"))
                                    && FeedListPlayControlDelegate.this.getFeedConfig().isStopOnDetach()
                                    && FeedTypeChecker.isPlayableType(((ComponentItem) holder.getData()).getType())) {
                                holder.onMessage("kubus://feed/can_hide_cover", null);
                            }
                            // The mark is reset to "0" whether or not the cover message was sent,
                            // so each detach is handled at most once on reattach.
                            property.extend.put("FeedDetachedFromWindow", "0");
                        }
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            try {
                RecyclerView.ViewHolder childViewHolder = FeedListPlayControlDelegate.this.recyclerView.getChildViewHolder(view);
                // The rest of the detach handling applies only to discover-type holders.
                if (DebugModule.isDiscoverType(childViewHolder.getItemViewType())) {
                    FeedListPlayControlDelegate delegate = FeedListPlayControlDelegate.this;
                    int count = delegate.discoverHolderCount;
                    if (count > 0) {
                        count--;
                        delegate.discoverHolderCount = count;
                    }
                    // The player is cleared when the last discover holder leaves, or when the
                    // detached holder's view type is 14063.
                    if (delegate.discoverHolderCount == 0 || childViewHolder.getItemViewType() == 14063) {
                        FeedListPlayControlDelegate.this.playerManager.getOrCreatePlayer().clearPlayer();
                    }
                    // Without stop-on-detach, the view is stopped only when the player is not
                    // active. With it, the branch below releases the player and marks the item.
                    if (!FeedListPlayControlDelegate.this.getFeedConfig().isStopOnDetach()) {
                        if (!FeedListPlayControlDelegate.this.playerManager.getOrCreatePlayer().isActive()) {
                            FeedListPlayControlDelegate.this.stopPlayerForView(view);
                        }
                    } else {
                        // Playable types get stop_and_release with params false. The item is then
                        // marked FeedDetachedFromWindow "1" so that reattach or AutoPlayRunnable
                        // can restore it.
                        if (childViewHolder instanceof DefaultViewHolder) {
                            DefaultViewHolder holder = (DefaultViewHolder) childViewHolder;
                            if (holder.getData() != null && holder.getData() instanceof ComponentItem
                                    && ((ComponentItem) holder.getData()).getProperty() != null
                                    && ((ComponentItem) holder.getData()).getProperty() instanceof FeedItemValue) {
                                if (FeedTypeChecker.isPlayableType(((ComponentItem) holder.getData()).getType())) {
                                    HashMap<String, Object> map = new HashMap<>(1);
                                    map.put("params", Boolean.FALSE);
                                    holder.onMessage("kubus://feed/stop_and_release", map);
                                }
                                BasicItemValue property = (FeedItemValue) ((ComponentItem) holder.getData()).getProperty();
                                // extend may be null, so a map is created first; otherwise the
                                // detach mark could not be stored.
                                if (property.extend == null) {
                                    property.extend = new HashMap<>();
                                }
                                property.extend.put("FeedDetachedFromWindow", "1");
                            }
                        }
                        // In top-play mode the detached view is also stopped, in addition to the
                        // release above.
                        if (FeedListPlayControlDelegate.this.getFeedConfig().isTopPlay()) {
                            FeedListPlayControlDelegate.this.stopPlayerForView(view);
                        }
                    }
                    // A separate try block, so that a failed hide message is logged here without
                    // skipping anything already done.
                    FeedListPlayControlDelegate delegate1 = FeedListPlayControlDelegate.this;
                    try {
                        RecyclerView.ViewHolder detachedHolder = delegate1.recyclerView.getChildViewHolder(view);
                        if (detachedHolder instanceof VBaseHolder) {
                            ((VBaseHolder) detachedHolder).onMessage("kubus://feed/hide_play_over_panel", null);
                        }
                    } catch (Exception e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Posted by autoPlayDelayed for positive delays. It is separate from autoPlayRunnable, which
     * carries a specific holder.
     */
    public Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            FeedListPlayControlDelegate.this.autoPlay();
        }
    };
    /**
     * Posted by continuesFeedPlay, with a 200 ms debounce.
     */
    public Runnable continuesPlayTask = new Runnable() {
        @Override
        public void run() {
            FeedListPlayControlDelegate.this.performContinuesPlay();
        }
    };
    /**
     * True from a play-start notification until the matching stop. markPlayStopped posts a stop
     * only while it is set, and onPlayStart and onPlayerStarted post a start only while it is
     * clear, so duplicate starts and stops are suppressed.
     */
    public boolean playStartNotified = false;
    /**
     * Set by on_activity_reenter. While true, autoPlay and AutoPlayRunnable skip their visibility
     * and idle checks, and firePlayVideoEvent runs the play immediately. It is cleared when
     * handleVisibilityChange sees the page become visible, or when the transition vid does not
     * match.
     */
    public boolean activityReentering = false;

    /**
     * Returns true when entry.second has its own vid, or has a feed value whose origiItem is set
     * and which yields a vid, or has a feed value with a non-empty ad or a non-null bid. Types
     * 12005, 12008 and 12234 always return false, as do a null entry, a null item and a null
     * property.
     */
    public static boolean hasPlayableItem(FeedListPlayControlDelegate delegate, ClickEntry entry) {
        boolean playable = false;
        if (entry != null) {
            Object item = entry.second;
            if (item != null && ((ComponentItem) item).getProperty() != null && ((ComponentItem) entry.second).getType() != 12005
                    && ((ComponentItem) entry.second).getType() != 12008 && ((ComponentItem) entry.second).getType() != 12234) {
                if (TextUtils.isEmpty(FeedUtils.getVid((ComponentItem) entry.second))) {
                    FeedItemValue value = FeedItemValueUtils.getFeedItemValue((ComponentItem) entry.second);
                    if (value != null && value.origiItem != null && !TextUtils.isEmpty(FeedUtils.getVid(value))) {
                        playable = true;
                    }
                } else {
                    playable = true;
                }
                // The ad and bid check can make an item without any vid playable.
                FeedItemValue value = FeedItemValueUtils.getFeedItemValue((ComponentItem) entry.second);
                if (value != null && (!TextUtils.isEmpty(value.ad) || value.bid != null)) {
                    playable = true;
                }
            }
        }
        return playable;
    }

    /**
     * Does the same clipped-player cleanup as the idle listener, over the layout manager's visible
     * range. It runs only when player reuse is enabled, and it skips the discover-count and
     * player-state checks.
     */
    public static void checkVisibleHolders(FeedListPlayControlDelegate delegate) {
        if (delegate.recyclerView == null) {
            if (DebugConfig.isDebug()) {
                Logger2.error("recyclerView is null!");
            }
        } else if (FeedUtils.isPlayerReuseEnabled()) {
            LinearLayoutManager manager = DetailIntentParser.getLinearLayoutManager(delegate.recyclerView);
            if (manager == null) {
                if (DebugConfig.isDebug()) {
                    Logger2.error("layoutManager not instanceof WrappedLinearLayoutManager!");
                }
            } else {
                int findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = manager.findLastVisibleItemPosition();
                ComponentItem iItem = delegate.playerManager.getOrCreatePlayer().getIItem();
                // The player is cleared only when it has an item with a component, and that item's
                // index is outside the visible range.
                if (iItem != null && iItem.getComponent() != null) {
                    int currentIndex = delegate.getPlayerController().getCurrentIndex();
                    if (currentIndex < findFirstVisibleItemPosition || currentIndex > findLastVisibleItemPosition) {
                        delegate.playerManager.getOrCreatePlayer().clearPlayer();
                    }
                }
                // Each visible holder whose tagged play view is entirely off screen is stopped.
                for (; findFirstVisibleItemPosition <= findLastVisibleItemPosition; findFirstVisibleItemPosition++) {
                    RecyclerView.ViewHolder holder = HomePageContentDelegate.findViewHolder(delegate.recyclerView, findFirstVisibleItemPosition);
                    if (delegate.isPlayViewVisible(holder)) {
                        delegate.stopPlayerForView(holder.itemView);
                    }
                }
            }
        }
    }

    @Override
    public void onPlayerStarted() {
        GenericFragment mGenericFragment = this.mGenericFragment;
        if (mGenericFragment != null) {
            mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayRunnable);
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(smoothScrollRunnable);
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(playNextRunnable);
            // onPlayStart uses the same guard, so a start notification is sent at most once before
            // markPlayStopped clears the flag.
            if (!playStartNotified) {
                playStartNotified = true;
                GenericFragment fragment = this.mGenericFragment;
                if (fragment != null) {
                    FeedEvents.postNotifyPlayStart(fragment.getPageContext());
                }
            }
        }
    }

    @Override
    public void onScreenModeChanged(boolean isFullScreen) {
        if (PlayerHolder.getInstance() != null && PlayerHolder.getInstance().getPlayerContext() != null) {
            FullScreenController panel = getFullScreenPanel();
            panel.isFullScreen = isFullScreen;
            // When returning to the small screen, a visible next-up tip is hidden and playback
            // resumed.
            if (!isFullScreen) {
                View tipView = panel.nextTipView;
                if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                    panel.hideNextTip();
                    PlayerHolder.getInstance().resumePlay();
                }
                // A scroll that was deferred while in full screen runs 50 ms later, once.
                if (panel.pendingScroll) {
                    panel.pendingScroll = false;
                    panel.recyclerView.postDelayed(new ScrollRunnable(panel), 50L);
                }
            }
            // Page listeners receive the new mode in the isFullScreen entry.
            EventBus eventBus = getEventBus();
            if (eventBus != null) {
                Event event = new Event("kubus://feed/on_screen_mode_change");
                HashMap map = new HashMap<>();
                map.put("isFullScreen", isFullScreen);
                event.data = map;
                eventBus.post(event);
            }
            // Danmu is always off in full screen. In the small screen it is turned back on unless
            // the item disables it, and the player controls are reset.
            boolean danmuDisabled = FeedUtils.isDanmuDisabled(playerManager.getOrCreatePlayer().getIItem());
            if (isFullScreen) {
                FeedUtils.setDanmuEnabled(PlayerHolder.getInstance().getPlayerContext(), false);
            } else {
                if (!danmuDisabled) {
                    FeedUtils.setDanmuEnabled(PlayerHolder.getInstance().getPlayerContext(), true);
                }
                PlayerHelper.resetControl(PlayerHolder.getInstance().getPlayerContext());
            }
        }
    }

    @Subscribe(eventType = "kubus://feed/play_continues")
    public void continuesFeedPlay(Event event) {
        GenericFragment mGenericFragment = this.mGenericFragment;
        if (mGenericFragment != null) {
            mGenericFragment.getPageContext().getUIHandler().removeCallbacks(continuesPlayTask);
            this.mGenericFragment.getPageContext().getUIHandler().postDelayed(continuesPlayTask, 200L);
        } else {
            performContinuesPlay();
        }
    }

    /**
     * Picks the holder to auto-play and hands it to firePlayVideoEvent, or marks playback stopped
     * when none qualifies. mGenericFragment must be set, because it is dereferenced
     * unconditionally.
     */
    public void autoPlay() {
        boolean canPlay = false;
        // Playback needs a visible fragment, no pending high-priority task, a last smooth scroll
        // that did not land on an unplayable item, and an idle list. activityReentering overrides
        // all four.
        if (mGenericFragment.isFragmentVisible() && highPriorityTaskCount <= 0) {
            SmoothScrollRunnable smoothScrollRunnable = this.smoothScrollRunnable;
            // skipped is set when SmoothScrollRunnable found nothing playable at its target;
            // cancelScheduledPlay clears it.
            if ((smoothScrollRunnable == null || !smoothScrollRunnable.skipped) && recyclerView != null && isRecyclerIdle()) {
                canPlay = true;
            }
        }
        // Failing the checks sends a stop notification only if a start is outstanding.
        if (!canPlay && !activityReentering) {
            markPlayStopped();
            return;
        }
        // The page-map value enablePlayOnLowDevice grants low-device autoplay when it is absent or
        // true.
        Object enablePlayOnLowDevice = mGenericFragment.getPageContext().getConcurrentMap().get("enablePlayOnLowDevice");
        // On pages whose root extend sets isLowDeviceOnlyFirstAutoPlay to "1", any play that is
        // not delayed loses that permission. Only plays scheduled after a scroll or a play-next
        // keep it.
        if (!delayedPlay && (enablePlayOnLowDevice == null || enablePlayOnLowDevice instanceof Boolean && (Boolean) enablePlayOnLowDevice)
                && isLowDeviceFirstAutoPlay(mGenericFragment.getPageContainer())) {
            enablePlayOnLowDevice = Boolean.FALSE;
        }
        // Holder choice: top-play mode uses findTopPlayHolder, list-play mode uses
        // findAutoPlayHolder, and any other mode uses findPlayableHolder.
        boolean listPlay = getFeedConfig().isListPlay();
        VBaseHolder holder;
        if (getFeedConfig().isTopPlay()) {
            holder = getHolderHelper().findTopPlayHolder();
        } else if (listPlay) {
            boolean dampenList = getFeedConfig().isDampenList();
            // A dampened list waits for feedDampenState in the page bundle. This return skips
            // markPlayStopped as well.
            if (dampenList && !mGenericFragment.getPageContext().getBundle().getBoolean("feedDampenState", false)) {
                return;
            }
            holder = getHolderHelper().findAutoPlayHolder(enablePlayOnLowDevice == null
                    || enablePlayOnLowDevice instanceof Boolean && (Boolean) enablePlayOnLowDevice, dampenList);
        } else {
            holder = getHolderHelper().findPlayableHolder();
        }
        if (holder != null) {
            if (DebugConfig.isDebug()) {
                try {
                    String title = ((BasicItemValue) ((ComponentItem) holder.getData()).getProperty()).title;
                    ((BasicItemValue) ((ComponentItem) holder.getData()).getProperty()).getType();
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            // playStyle is "2". The trigger is "3" after a scheduled scroll or play-next, and "4"
            // otherwise.
            firePlayVideoEvent(holder, "2", delayedPlay ? "3" : "4");
            delayedPlay = false;
        } else {
            IContext pageContext = mGenericFragment.getPageContext();
            if (pageContext != null) {
                Event event = new Event("kubus://feed/not_find_auto_play_holder");
                pageContext.getEventBus().post(event);
            }
            markPlayStopped();
            // In list-play mode with player reuse, the player also leaves full screen.
            if (listPlay && FeedUtils.isPlayerReuseEnabled()) {
                restoreScreenMode();
            }
        }
    }

    /**
     * A delay of zero or less runs autoPlay synchronously.
     */
    public void autoPlayDelayed(int delay) {
        if (delay <= 0) {
            autoPlay();
        } else if (mGenericFragment.getPageContext().getUIHandler() != null) {
            mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayTask);
            mGenericFragment.getPageContext().getUIHandler().postDelayed(autoPlayTask, delay);
        } else {
            restoreScreenMode();
        }
    }

    @Subscribe(eventType = "FAKE_CARD_UPDATE", threadMode = ThreadMode.MAIN)
    public void fakeContentUpdateResponseReceive(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data != null && data instanceof Map) {
                Object obj = ((Map) data).get("IItem");
                if (obj != null && obj instanceof ComponentItem) {
                    ComponentItem componentItem = (ComponentItem) obj;
                    String vid = FeedUtils.getVid(componentItem);
                    String playingVid = FeedUtils.getVid(playerManager.getOrCreatePlayer().getIItem());
                    // The player delegate is given the new item object only when its vid matches
                    // the one playing.
                    if (!TextUtils.isEmpty(vid) && vid.equals(playingVid)) {
                        FeedPlayerInterface playerDelegate = playerManager.getOrCreatePlayer().delegate;
                        if (playerDelegate != null) {
                            playerDelegate.updateItem(componentItem);
                        }
                    }
                    // The danmu steps below run even when the vids differ, driven by the updated
                    // item's own setting.
                    boolean danmuDisabled = FeedUtils.isDanmuDisabled(componentItem);
                    if (!danmuDisabled && ModeManager.isSmallScreen(PlayerHolder.getInstance().getPlayerContext())) {
                        FeedUtils.setDanmuEnabled(PlayerHolder.getInstance().getPlayerContext(), true);
                    }
                    // The danmu plugin is hidden or shown according to the updated item. Nothing
                    // happens without a player delegate.
                    FeedPlayerInterface playerDelegate = playerManager.getOrCreatePlayer().delegate;
                    DanmuController danmuController;
                    if (playerDelegate != null) {
                        danmuController = playerDelegate.getDanmuPlugin();
                    } else {
                        danmuController = null;
                    }
                    // Holds only when the player delegate returned a non-null plugin.
                    if (danmuController instanceof DanmuController) {
                        PlayerContext context = PlayerHolder.getInstance().getPlayerContext();
                        if (danmuDisabled) {
                            danmuController.hideDanmu(context, "smallplayer_danmu", 24);
                        } else {
                            danmuController.showDanmu(context, "smallplayer_danmu", 40);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://feed/refresh_autorecm_mutil_video")
    public void feedFollowMultiVideoRefresh(Event event) {
        RecyclerView view = recyclerView;
        if (view != null && event != null) {
            FeedEvents.handleAutoRecmSwitch(view, (e.h.h.d_2) event.data, false);
        }
    }

    @Subscribe(eventType = "FEED_LOAD_MORE_SUCCESS")
    public void feedLoadMoreSuccess(Event event) {
        OneRecyclerView.OnIdleListener scrollIdleListener = this.scrollIdleListener;
        if (scrollIdleListener != null) {
            scrollIdleListener.onIdle(recyclerView, -1, -1);
        }
    }

    /**
     * Checks the network and the item, then schedules autoPlayRunnable for the holder. Holders
     * without ComponentItem data are ignored.
     */
    public void firePlayVideoEvent(VBaseHolder holder, String playStyle, String playTrigger) {
        if (holder.getData() != null && holder.getData() instanceof ComponentItem) {
            ComponentItem data = (ComponentItem) holder.getData();
            // List-play mode needs Wi-Fi or noWifiAutoPlay. Other modes use canAutoPlay.
            if (getFeedConfig().isListPlay()) {
                if (!FeedPlayerUtils.isWifiNetwork() && !noWifiAutoPlay) {
                    return;
                }
            } else if (!canAutoPlay()) {
                return;
            }
            boolean playNext = false;
            // Only trigger "3", the delayed play after a scroll or a play-next, can count as
            // play-next. It applies when the item allows it or the FORCE_AUTO_PLAY_NEXT option is
            // set.
            if ("3".equals(playTrigger)) {
                boolean autoPlayNext = FeedConfigs.isAutoPlayNext(data);
                boolean forceAutoPlayNext = getFeedConfig().options.getBoolean("FORCE_AUTO_PLAY_NEXT", false);
                if (DebugConfig.isDebug()) {
                    Logger2.debug("FeedListPlayControlDelegate",
                            "shouldAutoPlayNext feedConfig: " + autoPlayNext + " needForceAutoPlayNext:" + forceAutoPlayNext);
                }
                playNext = autoPlayNext || forceAutoPlayNext;
            }
            // Each play-next bumps the stored play-next count by one when the history config is
            // enabled; for example, a stored 2 becomes 3.
            if (playNext) {
                HotspotConfig historyConfig = HotspotConfig.HistoryConfig.INSTANCE;
                if (historyConfig.isEnabled()) {
                    historyConfig.setPlayNextNum(historyConfig.getPlayNextNum("sp_feed_4g_play_next_num", 0) + 1);
                }
            }
            // && binds tighter than ||, so play-next alone is enough. Trigger "4" additionally
            // needs scroll autoplay or one of the listed types, and the autoplay switch must be on
            // unless a video is playing or the page is in list-play or top-play mode.
            if (playNext || "4".equals(playTrigger) && (isScrollAutoPlay(data) || 12104 == data.getType() || 12077 == data.getType()
                    || 12078 == data.getType() || 12086 == data.getType() || 12087 == data.getType())
                    && (!SwitchUtil.isAutoPlayDisabled() || isPlaying() || getFeedConfig().isListPlay() || getFeedConfig().isTopPlay())) {
                int delay;
                // Trigger "4" defaults to 665 ms. The extend key autoPlayScrollDelay can override
                // it; for example, "300" gives 300 ms, and an unparsable value keeps 665.
                // Play-next plays use 0 ms.
                if ("4".equals(playTrigger)) {
                    String delayConfig = FeedConfigs.getExtendValue(data, "autoPlayScrollDelay");
                    delay = 665;
                    try {
                        if (!TextUtils.isEmpty(delayConfig)) {
                            delay = Integer.parseInt(delayConfig);
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    delay = 0;
                }
                if (DebugConfig.isDebug()) {
                    Logger2.debug("FeedListPlayControlDelegate",
                            "firePlayVideoEvent playStyle:" + playStyle + " playTrigger:" + playTrigger + " delay:" + delay);
                }
                // Without a UI handler nothing is scheduled.
                if (mGenericFragment.getPageContext().getUIHandler() != null) {
                    // The shared runnable is reconfigured and reposted, so a newer call replaces
                    // an older pending target.
                    AutoPlayRunnable runnable = autoPlayRunnable;
                    runnable.holder = holder;
                    runnable.playStyle = playStyle;
                    runnable.playTrigger = playTrigger;
                    mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayRunnable);
                    // During an activity reenter the play runs synchronously, with no delay.
                    if (activityReentering) {
                        autoPlayRunnable.run();
                    } else {
                        mGenericFragment.getPageContext().getUIHandler().postDelayed(autoPlayRunnable, delay);
                    }
                }
            }
        }
    }

    /**
     * Replays the idle listener over the visible range once the list has settled, but only if it
     * is idle by then.
     */
    public final void refreshVisibleItems() {
        GenericFragment mGenericFragment = this.mGenericFragment;
        if (mGenericFragment != null && recyclerView != null) {
            // Waits one item-animator move duration, or 150 ms without an animator, so positions
            // are final. This anonymous runnable is not removed by cancelScheduledPlay.
            mGenericFragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FeedListPlayControlDelegate.this.isRecyclerIdle()) {
                        FeedListPlayControlDelegate delegate = FeedListPlayControlDelegate.this;
                        if (delegate.scrollIdleListener != null && delegate.getHolderHelper().layoutManager != null) {
                            FeedListPlayControlDelegate delegate1 = FeedListPlayControlDelegate.this;
                            delegate1.scrollIdleListener.onIdle(delegate1.recyclerView,
                                    delegate1.getHolderHelper().layoutManager.findFirstVisibleItemPosition(),
                                    FeedListPlayControlDelegate.this.getHolderHelper().layoutManager.findLastVisibleItemPosition());
                        }
                    }
                }
            }, recyclerView.getItemAnimator() != null ? recyclerView.getItemAnimator().getMoveDuration() : 150L);
        }
    }

    /**
     * The controller is built once, from the recyclerView and activity current at that moment,
     * with a ListPlayCallback that points back here.
     */
    public FullScreenController getFullScreenPanel() {
        if (fullScreenController == null) {
            fullScreenController = new FullScreenController(recyclerView, mGenericFragment.getActivity(), new ListPlayCallback(this));
        }
        return fullScreenController;
    }

    @Subscribe(eventType = "kubus://feed/insert_recommend_card")
    public void insertRecommendCard(Event event) {
        RecyclerView view = recyclerView;
        if (view != null && event != null) {
            Object data = event.data;
            if (data != null) {
                HashMap map = (HashMap) data;
                Node node = (Node) map.get("node");
                ComponentItem componentItem = (ComponentItem) map.get("IItem");
                // The event data must be a HashMap holding a Node under node and a ComponentItem
                // under IItem.
                if (node != null && node.getChildren() != null && componentItem != null) {
                    Coordinate playingCoordinate = PlayerHolder.getInstance().getPlayingCoordinate();
                    // If the item is not playing, the method returns without inserting anything.
                    if (playingCoordinate != null && componentItem.getCoordinate() != null
                            && playingCoordinate.moduleIndex == componentItem.getCoordinate().moduleIndex
                            && playingCoordinate.index == componentItem.getCoordinate().index) {
                        JSONObject nodeData = node.getData();
                        JSONObject extend = null;
                        if (nodeData != null) {
                            JSONObject jsonObject = nodeData.getJSONObject("extend");
                            if (jsonObject != null) {
                                extend = jsonObject;
                            }
                        }
                        // Multi mode applies when the node's extend sets autoRecmType to "multi".
                        // Without data or extend it is single mode.
                        boolean multi;
                        if (extend == null) {
                            multi = false;
                        } else {
                            multi = TextUtils.equals("multi", extend.getString("autoRecmType"));
                        }
                        int size = node.getChildren().size();
                        for (int i = 0; i < size; i++) {
                            Node child = node.getChildren().get(i);
                            // In single mode, only the first child is passed to
                            // FeedUtils.insertRecommendNode, and the loop ends.
                            if (!multi) {
                                FeedUtils.insertRecommendNode(node, componentItem, i, child, true, null);
                                break;
                            }
                            ModuleComponent component = componentItem.getComponent();
                            List<Node> children = child.getChildren();
                            // In multi mode, each child builds one item from its first grandchild
                            // node; children without grandchildren are skipped.
                            if (children != null && children.size() > 0) {
                                Node itemNode = children.get(0);
                                ModuleCreateInfo createInfo = new ModuleCreateInfo<>(componentItem.getPageContext());
                                createInfo.type = child.getType();
                                createInfo.node = itemNode;
                                try {
                                    ComponentItem createItem = component.createItem(createInfo);
                                    if (createItem != null) {
                                        // autoRecm "0" on both items stops onPositionChanged from
                                        // requesting another recommendation for either of them.
                                        FeedConfigs.putExtendValue(componentItem, "autoRecm", "0");
                                        FeedConfigs.putExtendValue(createItem, "autoRecm", "0");
                                        FeedItemValue value = FeedItemValueUtils.findFeedItemValue(createItem);
                                        if (value != null) {
                                            // hasRecommend is also checked by onPositionChanged,
                                            // so the new card cannot start a recommendation
                                            // either.
                                            value.hasRecommend = true;
                                        }
                                        FeedConfigs.putExtendValue(componentItem, "multi", "1");
                                        FeedConfigs.putExtendValue(componentItem, "multi_original", "1");
                                        FeedConfigs.putExtendValue(createItem, "multi", "1");
                                        // New items follow the source item in order. For example,
                                        // itemIndex 2 with three children inserts at 3, 4 and 5.
                                        int position = componentItem.getCoordinate().itemIndex + i + 1;
                                        component.addItem(position, createItem, new ComponentAddListener(createItem, component, position));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // After multi inserts, InsertRecommendRunnable is posted to the item's UI
                        // handler and runs after the adds.
                        if (multi) {
                            componentItem.getPageContext().getUIHandler().post(new InsertRecommendRunnable(node, componentItem));
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Needs mGenericFragment at first use, because the helper is built from it.
     */
    public HomePageContentDelegate getHolderHelper() {
        if (holderHelper == null) {
            holderHelper = new HomePageContentDelegate(mGenericFragment);
        }
        return holderHelper;
    }

    /**
     * Shortcut to the player owned by playerManager; valid only after setDelegatedContainer.
     */
    public FeedPlayerDelegate getPlayerController() {
        return playerManager.getOrCreatePlayer();
    }

    /**
     * Returns null unless the fragment implements FactoryHolder; PlayerHolder2 then receives a
     * null factory.
     */
    public PlayerHolder2.Factory<? extends FeedPlayerDelegate> getPlayerFactory() {
        GenericFragment mGenericFragment = this.mGenericFragment;
        if (mGenericFragment instanceof FactoryHolder) {
            return ((FactoryHolder) mGenericFragment).getOneFeedPlayerFactory();
        }
        return null;
    }

    /**
     * Lazily creates default options, so callers never see null.
     */
    public FeedPlayOptions getFeedConfig() {
        if (feedConfig == null) {
            feedConfig = new FeedPlayOptions();
        }
        return feedConfig;
    }

    @Subscribe(eventType = "kubus://feed/mute_play")
    public void muteFeedPlay(Event event) {
        if (event != null) {
            FeedPlayerDelegate player = playerManager.getOrCreatePlayer();
            FeedPlayerInterface playerDelegate = playerManager.getOrCreatePlayer().delegate;
            // With no delegate, mute would be true, but the null check below skips the call.
            boolean mute = !(playerDelegate != null && playerDelegate.isMute());
            FeedPlayerInterface targetDelegate = player.delegate;
            if (targetDelegate != null) {
                targetDelegate.setMute(mute);
            }
        }
    }

    /**
     * Posts play-stop only when a start is outstanding, then clears the flag so later calls do
     * nothing.
     */
    public void markPlayStopped() {
        if (playStartNotified) {
            playStartNotified = false;
            GenericFragment mGenericFragment = this.mGenericFragment;
            if (mGenericFragment != null) {
                FeedEvents.postNotifyPlayStop(mGenericFragment.getPageContext());
            }
        }
    }

    @Subscribe(eventType = "NOTIFY_SCROLL_IDLE")
    public void notifyScrollIdle(Event event) {
        OneRecyclerView.OnIdleListener scrollIdleListener = this.scrollIdleListener;
        if (scrollIdleListener != null) {
            scrollIdleListener.onIdle(recyclerView, -1, -1);
        }
    }

    /**
     * Returns true only when the holder's view tagged feed_play_view exists and
     * getGlobalVisibleRect reports no visible part. A null holder or a missing tag returns false.
     * Callers stop playback when this returns true.
     */
    public final boolean isPlayViewVisible(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return false;
        }
        View view = holder.itemView.findViewWithTag("feed_play_view");
        if (view != null) {
            Rect rect = new Rect();
            boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
            if (DebugConfig.isDebug()) {
                Logger2.debug("FeedListPlayControlDelegate", "find IFeedPlayView cover:" + globalVisibleRect + " rect:" + rect);
            }
            // The result is negated, so a play view with any visible pixel returns false.
            return !globalVisibleRect;
        }
        return false;
    }

    @Subscribe(eventType = "on_activity_reenter")
    public void onActivityReenter(Event event) {
        activityReentering = true;
        boolean transitionMatched = false;
        if (event != null) {
            try {
                Object data = event.data;
                if (data instanceof Map) {
                    Map map = (Map) data;
                    // resultCode -1 is Activity.RESULT_OK. The returned Intent must carry a
                    // non-empty transitionVid extra.
                    if (map.get("resultCode") instanceof Integer && map.get("data") instanceof Intent) {
                        int resultCode = (Integer) map.get("resultCode");
                        String transitionVid = ((Intent) map.get("data")).getStringExtra("transitionVid");
                        // Any other result code, or a missing vid, leaves transitionMatched false.
                        if (resultCode == -1 && !TextUtils.isEmpty(transitionVid)) {
                            Object enablePlayOnLowDevice = mGenericFragment.getPageContext().getConcurrentMap()
                                    .get("enablePlayOnLowDevice");
                            if (!delayedPlay && (enablePlayOnLowDevice == null
                                    || enablePlayOnLowDevice instanceof Boolean && (Boolean) enablePlayOnLowDevice)
                                    && isLowDeviceFirstAutoPlay(mGenericFragment.getPageContainer())) {
                                enablePlayOnLowDevice = Boolean.FALSE;
                            }
                            // The holder is chosen as autoPlay would in list-play or default mode.
                            // Top-play mode is not checked here.
                            VBaseHolder holder = null;
                            if (getFeedConfig().isListPlay()) {
                                boolean dampenList = getFeedConfig().isDampenList();
                                // a dampened list only plays once its dampen state is set
                                if (!dampenList || mGenericFragment.getPageContext().getBundle()
                                        .getBoolean("feedDampenState", false)) {
                                    holder = getHolderHelper().findAutoPlayHolder(enablePlayOnLowDevice == null
                                            || enablePlayOnLowDevice instanceof Boolean && (Boolean) enablePlayOnLowDevice, dampenList);
                                }
                            } else {
                                holder = getHolderHelper().findPlayableHolder();
                            }
                            // The holder must be laid out, attached to a parent and bound to a
                            // ComponentItem.
                            if (holder != null && holder.getLayoutPosition() >= 0
                                    && holder.itemView.getParent() != null && holder.getData() != null
                                    && holder.getData() instanceof ComponentItem) {
                                ComponentItem item = (ComponentItem) holder.getData();
                                if (item != null) {
                                    // Direct-play items compare their own vid. Other items compare
                                    // the video id from their play config.
                                    if (FeedUtils.isDirectPlay(item)) {
                                        transitionMatched = transitionVid.equals(FeedUtils.getVid(item));
                                    } else {
                                        transitionMatched = transitionVid.equals(
                                                FeedItemHelper.getVideoId(PlayConfigHelper.getVideoInfo(item)));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (transitionMatched) {
            // Holds back the activity's enter transition while playback is set up; this class
            // never calls startPostponedEnterTransition.
            mGenericFragment.getActivity().postponeEnterTransition();
            PlayerHolder holder = PlayerHolder.getInstance();
            // Claims the shared player role in the same way as handleVisibilityChange does when
            // the page is shown.
            if (holder.activeDelegate != this) {
                holder.activeDelegate = null;
                holder.activeDelegate = this;
            }
            FeedPlayerInterface playerDelegate = playerManager.getOrCreatePlayer().delegate;
            if (playerDelegate != null) {
                playerDelegate.addListener(this);
            }
            // Applies the play host again with its current value, mirroring the visible branch of
            // handleVisibilityChange.
            playerManager.getOrCreatePlayer().setPlayHost(playerManager.getOrCreatePlayer().getPlayHost());
            noWifiAutoPlay = PrefsUtils.getBoolean("isNoWifiHomeShortVideoAutoPlay", true);
            // activityReentering is still true here, so autoPlay skips its visibility and idle
            // checks.
            autoPlay();
        } else {
            // With no match, the flag is cleared so later autoplay goes back to its normal checks.
            Log.e("FeedListPlayControlDelegate", "onActivityReenter: cancelTransition");
            activityReentering = false;
        }
    }

    @Subscribe(eventType = "REMOVED_FROM_FEEDBACK")
    public void onCardRemoveWithUserOpr(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data != null && data instanceof ComponentItem) {
                // This applies only when stop-on-detach is enabled.
                if (!getFeedConfig().isStopOnDetach()) {
                    return;
                }
                String playingVid = playerManager.getOrCreatePlayer().getPlayingVid();
                String removedVid = FeedUtils.getVid((ComponentItem) event.data);
                // The refresh is scheduled only while the list is idle.
                if (!TextUtils.isEmpty(playingVid) && playingVid.equals(removedVid) && isRecyclerIdle()) {
                    refreshVisibleItems();
                }
            }
        }
    }

    @Override
    public void onComplete() {
        // Forced repeat returns without markPlayStopped, because playback continues.
        // onPagePanelStateChanged sets this option while the half panel is open.
        if (getFeedConfig().options.getBoolean("FEED_OPTION_FORCE_AUTO_REPEAT_PLAY", false)) {
            FeedUtils.setAutoRepeat(true);
            return;
        }
        // FORBID_AUTO_PLAY_NEXT ends playback here.
        if (getFeedConfig().options.getBoolean("FORBID_AUTO_PLAY_NEXT", false)) {
            markPlayStopped();
            return;
        }
        // A hidden fragment never advances to the next video.
        if (!mGenericFragment.isFragmentVisible()) {
            markPlayStopped();
            return;
        }
        playNextItem(null);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed")
    public void onConfigurationChangedEvent(Event event) {
        if (ResponsiveIntelligence.isResponsiveLayout() && getFeedConfig().isTopPlay()) {
            ViewGroup view = recyclerView;
            if (view != null) {
                // The 500 ms delay lets the list finish laying out before findTopPlayHolder runs.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VBaseHolder holder = FeedListPlayControlDelegate.this.getHolderHelper().findTopPlayHolder();
                        if (holder != null) {
                            FeedListPlayControlDelegate delegate = FeedListPlayControlDelegate.this;
                            delegate.firePlayVideoEvent(holder, "2", delegate.delayedPlay ? "3" : "4");
                            FeedListPlayControlDelegate.this.delayedPlay = false;
                        }
                    }
                }, 500L);
            }
        }
    }

    @Subscribe(eventType = "ON_CURRENT_ZHAOPIAN_VIDEO_COMPLETE")
    public void onCurrentZhaoPianVideoComplete(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data instanceof ComponentItem) {
                // The scan starts from the row after the component's own index.
                int position = ((ComponentItem) data).getComponent().getCoordinate().index;
                HomePageContentDelegate helper = getHolderHelper();
                helper.updateLayoutManager();
                LinearLayoutManager layoutManager = helper.layoutManager;
                VBaseHolder holder = null;
                if (layoutManager != null) {
                    // The -1 check below only catches findLastVisibleItemPosition returning -1
                    // when nothing is laid out.
                    position++;
                    int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Candidates need a vid and scroll autoplay enabled.
                    if (position != -1 && findLastVisibleItemPosition != -1) {
                        Rect rect = new Rect();
                        for (; position <= findLastVisibleItemPosition; position++) {
                            RecyclerView.ViewHolder viewHolder = HomePageContentDelegate.findViewHolder(helper.fragment.getRecyclerView(), position);
                            if (viewHolder instanceof DefaultViewHolder) {
                                View view = HomePageContentDelegate.getHolderView(viewHolder);
                                if (view != null) {
                                    ComponentItem item = (ComponentItem) ((DefaultViewHolder) viewHolder).getData();
                                    if (!TextUtils.isEmpty(FeedUtils.getVid(item)) && FeedConfigs.isScrollAutoPlay(item)) {
                                        rect.setEmpty();
                                        if (view.getGlobalVisibleRect(rect) && rect.height() > 0) {
                                            // A fully visible holder, one whose visible height
                                            // equals its measured height and which the helper
                                            // confirms as visible, wins immediately and ends the
                                            // scan.
                                            if (rect.height() == view.getMeasuredHeight() && helper.isHolderVisible(viewHolder)) {
                                                holder = (VBaseHolder) viewHolder;
                                                break;
                                            }
                                            // Otherwise the first holder that is more than 30%
                                            // visible is kept. For example, 150 of 400 px (0.375)
                                            // qualifies, while 100 of 400 (0.25) does not.
                                            if (rect.height() * 1.0F / view.getHeight() > 0.3F && holder == null) {
                                                holder = (VBaseHolder) viewHolder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Uses the same trigger rule as autoPlay: "3" after a scheduled play, and "4"
                // otherwise.
                if (holder != null) {
                    firePlayVideoEvent(holder, "2", delayedPlay ? "3" : "4");
                    delayedPlay = false;
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onDestroy(Event event) {
        onPageDestroy(event);
        PlayerHolder holder = PlayerHolder.getInstance();
        // The role is released only if this delegate still holds it.
        if (holder.activeDelegate == this) {
            holder.activeDelegate = null;
        }
        if (this.mGenericFragment.getPageContext().getUIHandler() != null) {
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(smoothScrollRunnable);
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(playNextRunnable);
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayRunnable);
        }
        if (DebugConfig.isDebug()) {
            Logger2.debug("FeedListPlayControlDelegate", "receiver ON_FRAGMENT_DESTROY");
        }
        GenericFragment mGenericFragment = this.mGenericFragment;
        // The preload key is the fragment's identity hash, the same key that
        // handleVisibilityChange uses for preload priority.
        String fragmentId = mGenericFragment != null ? String.valueOf(System.identityHashCode(mGenericFragment)) : "";
        ((PreloadManagerImpl) PreloadManagerProvider.getInstance().getManager()).removePreloads(fragmentId);
    }

    @Override
    public void onFragmentDestroyClear() {
        if (DebugConfig.isDebug()) {
            Logger2.debug("onFragmentDestroyClear", "call onFragmentDestroyClear() clear listener");
        }
        RecyclerView view = recyclerView;
        if (view != null) {
            // A OneRecyclerView had the idle and drag listeners; a plain RecyclerView had only
            // scrollListener.
            if (view instanceof OneRecyclerView) {
                OneRecyclerView oneRecyclerView = (OneRecyclerView) view;
                OneRecyclerView.OnIdleListener scrollIdleListener = this.scrollIdleListener;
                List<OneRecyclerView.OnIdleListener> idleListeners = oneRecyclerView.idleListeners;
                if (idleListeners != null && scrollIdleListener != null) {
                    idleListeners.remove(scrollIdleListener);
                }
                recyclerView.removeOnScrollListener(dragScrollListener);
            } else {
                view.removeOnScrollListener(scrollListener);
            }
            // The child attach listener was added for both list types.
            recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void onFragmentPause(Event event) {
        // A visible fragment reloads without checking the player state.
        if (mGenericFragment.isFragmentVisible()) {
            playerManager.getOrCreatePlayer().reload();
        } else {
            Player player = playerManager.getOrCreatePlayer().getPlayer();
            if (player != null && PlayerUtils.isValidType(player.getCurrentState())) {
                playerManager.getOrCreatePlayer().reload();
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onFragmentResume(Event event) {
        PlayerContext playerContext = playerManager.getOrCreatePlayer().getPlayerContext();
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().post(new Event("kubus://activity/notification/on_activity_resume"));
        }
    }

    @Subscribe(eventType = {"DETACHED_FROM_WINDOW", "HEADER_SCROLL_PROGRESS"}, threadMode = ThreadMode.MAIN)
    public void onHeaderFragmentScrolled(Event event) {
        // Playback stops only when the playing item's page context belongs to this fragment.
        if ("DETACHED_FROM_WINDOW".equals(event.type)) {
            if (PlayerHolder.getInstance().getPlayingItem() != null && PlayerHolder.getInstance().getPlayingItem().getPageContext() != null
                    && PlayerHolder.getInstance().getPlayingItem().getPageContext().getFragment() == mGenericFragment) {
                stopFeedPlay(new Event("kubus://feed/play_stop"));
            }
        } else if ("HEADER_SCROLL_PROGRESS".equals(event.type)) {
            Object data = event.data;
            if (data instanceof Map) {
                Object progress = ((Map) data).get("progress");
                // A progress of 31 retries autoplay, and 30 does not. Non-Integer values are
                // ignored.
                if (progress instanceof Integer && ((Integer) progress).intValue() > 30) {
                    if (discoverHolderCount <= 0) {
                        return;
                    }
                    autoPlayDelayed(0);
                }
            }
        }
    }

    @Subscribe(eventType = "NOTIFY_FEED_PAGE_DESTROY")
    public void onPageDestroy(Event event) {
        FeedPlayerDelegate player = playerManager.getOrCreatePlayer();
        FeedPlayerInterface playerDelegate = player.delegate;
        if (playerDelegate != null && playerDelegate.isPlayerCreated()) {
            player.onDestroy();
        }
    }

    @Subscribe(eventType = "kubus://feed/half_panel_state_changed", threadMode = ThreadMode.MAIN)
    public void onPagePanelStateChanged(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data != null && data instanceof Map) {
                Object state = ((Map) data).get("state");
                Bundle bundle = new Bundle();
                // An explicit false is written, so closing the panel clears an earlier true.
                bundle.putBoolean("FEED_OPTION_FORCE_AUTO_REPEAT_PLAY", "open".equals(state));
                getFeedConfig().putOptions(bundle);
            }
        }
    }

    @Override
    public void onPlayStart() {
        ComponentItem iItem = playerManager.getOrCreatePlayer().getIItem();
        if (iItem != null) {
            // An empty map is sent as the message payload.
            PlayerCapabilityUtils.getMessageBus(iItem).onMessage("kubus://feed/notify_play_start", new HashMap<>());
        }
        if (!playStartNotified) {
            playStartNotified = true;
            GenericFragment mGenericFragment = this.mGenericFragment;
            if (mGenericFragment != null) {
                FeedEvents.postNotifyPlayStart(mGenericFragment.getPageContext());
            }
        }
        // This is the same danmu rule used by onScreenModeChanged and
        // fakeContentUpdateResponseReceive.
        if (!FeedUtils.isDanmuDisabled(iItem) && ModeManager.isSmallScreen(PlayerHolder.getInstance().getPlayerContext())) {
            FeedUtils.setDanmuEnabled(PlayerHolder.getInstance().getPlayerContext(), true);
        }
    }

    @Override
    public void onPositionChanged(int progress, int duration) {
        // Negative durations are ignored completely, including the recommendation check.
        if (duration < 0) {
            return;
        }
        ComponentItem iItem = playerManager.getOrCreatePlayer().getIItem();
        if (iItem != null) {
            // The same map is reused; only its two entries change on each call.
            if (progressParams == null) {
                progressParams = new HashMap<>();
            }
            progressParams.put("progress", progress);
            progressParams.put("duration", duration);
            PlayerCapabilityUtils.getMessageBus(iItem).onMessage("kubus://feed/play_progress_change", progressParams);
        }
        // Recommendation needs a page container with children. The container is stored on the
        // shared controller before any check.
        ChatMsgController chatMsgController = ChatMsgController.Instance.INSTANCE;
        PageHost pageContainer = mGenericFragment.getPageContainer();
        if (pageContainer != null && pageContainer.getChildCount() != 0) {
            chatMsgController.container = pageContainer;
            ComponentItem playingItem = PlayerHolder.getInstance().getPlayingItem();
            if (playingItem != null && playingItem.getProperty() != null) {
                try {
                    // Needs extend autoRecm "1" and a positive answer from shouldRecommend, which
                    // receives whole seconds. For example, 15999 ms of progress becomes 15.
                    if ("1".equalsIgnoreCase(FeedConfigs.getExtendValue(playingItem, "autoRecm"))
                            && chatMsgController.shouldRecommend(progress / 1000, duration / 1000, playingItem)) {
                        FeedItemValue value = FeedItemValueUtils.getFeedItemValue(playingItem);
                        // hasRecommend is set before the card is shown, so later progress
                        // callbacks for the same item skip it.
                        if (value != null && !value.hasRecommend) {
                            value.hasRecommend = true;
                            // BaseFragment pages show the card directly. Other pages request it by
                            // feed type.
                            if (playingItem.getPageContext() != null && playingItem.getPageContext().getFragment() != null
                                    && playingItem.getPageContext().getFragment() instanceof BaseFragment) {
                                chatMsgController.showRecommendCard(playingItem);
                            } else {
                                Bundle bundle = pageContainer.getPageContext().getBundle();
                                // feed_type is tried before feedType in the page bundle.
                                String feedType = null;
                                if (bundle.containsKey("feed_type")) {
                                    feedType = bundle.getString("feed_type");
                                } else if (bundle.containsKey("feedType")) {
                                    feedType = bundle.getString("feedType");
                                }
                                String context = pageContainer.getPageContext().getBundle().getString("context");
                                String bizContext = pageContainer.getPageContext().getBundle().getString("biz_context");
                                // Without a page feed type, the controller's type for the item is
                                // used, and the module extend may override context and
                                // biz_context.
                                if (TextUtils.isEmpty(feedType)) {
                                    String recommendFeedType = chatMsgController.getRecommendFeedType(playingItem);
                                    if (!TextUtils.isEmpty(recommendFeedType)) {
                                        JSONObject jsonObject = playingItem.getModule().getProperty().getData()
                                                .getJSONObject("extend");
                                        if (jsonObject.containsKey("context")) {
                                            context = jsonObject.getString("context");
                                        }
                                        if (jsonObject.containsKey("biz_context")) {
                                            bizContext = jsonObject.getString("biz_context");
                                        }
                                        feedType = recommendFeedType;
                                    } else if ("homepage".equalsIgnoreCase(chatMsgController.container.getPageContext().getPageName())) {
                                        feedType = "HOME_SINGLE_FEED";
                                    }
                                }
                                // With no feed type at all, nothing is requested, although
                                // hasRecommend stays true.
                                if (!TextUtils.isEmpty(feedType)) {
                                    chatMsgController.startRecommend(feedType, context, playingItem, bizContext);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Debug builds rethrow the error; release builds swallow it silently.
                    if (DebugConfig.isDebug()) {
                        throw e;
                    }
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "REQUEST_BIG_CRAD_FEED_PLAYING_VID")
    public void onRequestBigCardFeedPlayingVid(Event event) {
        HashMap map = new HashMap<>();
        map.put("vid", PlayerHolder.getInstance().getPlayingVid());
        if (mGenericFragment.getPageContext() != null && mGenericFragment.getPageContext().getEventBus() != null) {
            mGenericFragment.getPageContext().getEventBus().response(event, map);
        }
    }

    @Subscribe(eventType = "kubus://feed/scroll_to_position")
    public void onScrollToPosision(Event event) {
        Object data = event.data;
        if (data != null && data instanceof Map) {
            Map map = (HashMap) data;
            boolean noAnim = false;
            int position = -1;
            try {
                Object withAnim = map.get("withAnim");
                // Only a Boolean true withAnim makes the method return without doing anything; a
                // missing or non-Boolean value counts as false.
                if (withAnim != null && withAnim instanceof Boolean ? ((Boolean) withAnim).booleanValue() : noAnim) {
                    return;
                }
                Object positionValue = map.get("position");
                if (positionValue instanceof Integer) {
                    position = (Integer) positionValue;
                }
            } catch (Exception e) {
                return;
            }
            // A missing or non-Integer position stays -1 and takes the refresh branch.
            if (position >= 0) {
                RecyclerView view = recyclerView;
                if (view != null) {
                    LinearLayoutManager manager = DetailIntentParser.getLinearLayoutManager(view);
                    if (manager != null) {
                        int findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                        int findLastVisibleItemPosition = manager.findLastVisibleItemPosition();
                        for (; findFirstVisibleItemPosition <= findLastVisibleItemPosition; findFirstVisibleItemPosition++) {
                            RecyclerView.ViewHolder holder = HomePageContentDelegate.findViewHolder(recyclerView, findFirstVisibleItemPosition);
                            if (holder instanceof DefaultViewHolder) {
                                DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                                ComponentItem item = (ComponentItem) defaultViewHolder.getData();
                                // Only currently visible holders are checked. A position outside
                                // the visible range does nothing.
                                if (item != null && item.getComponent().getCoordinate().index == position) {
                                    defaultViewHolder.onMessage("kubus://feed/click_to_play", null);
                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                // refreshVisibleItems waits for the item animator before rechecking.
                refreshVisibleItems();
            }
        }
    }

    @Override
    public void onStart() {
        if (mGenericFragment != null && !getFeedConfig().isDampenList()) {
            FeedEvents.postNotifyPlayStart(mGenericFragment.getPageContext());
        }
    }

    @Override
    public void onStop() {
        markPlayStopped();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onUserVisibleHint(Event event) {
        if (event != null) {
            // The data must be a Map with a Boolean isVisibleToUser entry.
            boolean visibleToUser = (Boolean) ((Map) event.data).get("isVisibleToUser");
            // The XOR returns when the reported hint disagrees with the fragment's own visibility,
            // so only consistent events are applied.
            if (mGenericFragment.isFragmentVisible() ^ visibleToUser) {
                return;
            }
            if (this.visibleHintRunnable != null) {
                mGenericFragment.getPageContext().getUIHandler().removeCallbacks(this.visibleHintRunnable);
            }
            // For a finishing activity, or one that is gone, the change is applied immediately
            // without a delay.
            if (mGenericFragment.getActivity() != null && !mGenericFragment.getActivity().isFinishing()) {
                VisibleHintRunnable visibleHintRunnable = this.visibleHintRunnable;
                // The first hint is applied synchronously, and only the runnable is created; no
                // post takes place.
                if (visibleHintRunnable == null) {
                    this.visibleHintRunnable = new VisibleHintRunnable();
                    handleVisibilityChange(visibleToUser);
                } else {
                    // A later hint overwrites the pending value, so only the last state in a burst
                    // is applied.
                    visibleHintRunnable.visible = visibleToUser;
                    mGenericFragment.getPageContext().getUIHandler().postDelayed(this.visibleHintRunnable, 100L);
                }
            } else {
                handleVisibilityChange(visibleToUser);
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created")
    public void onViewCreated(Event event) {
        RecyclerView view = mGenericFragment.getRecyclerView();
        recyclerView = view;
        if (view != null) {
            // A OneRecyclerView reports idle through scrollIdleListener, so it only needs the drag
            // listener. A plain RecyclerView gets scrollListener.
            if (view instanceof OneRecyclerView) {
                ((OneRecyclerView) view).addIdleListener(scrollIdleListener);
                recyclerView.addOnScrollListener(dragScrollListener);
            } else {
                view.addOnScrollListener(scrollListener);
            }
            // Attach and detach tracking is added for both list types.
            recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
        }
        if (DebugConfig.isDebug()) {
            Logger2.debug("FeedListPlayControlDelegate",
                    "onViewCreated add addOnScrollListener:  to fragment: " + mGenericFragment
                            + "  mGenericFragment.getRecyclerView() " + recyclerView);
        }
    }

    @Subscribe(eventType = "ON_ZHAOPIAN_TOP_PLAY")
    public void onZhaoPianTopPlay(Event event) {
        VBaseHolder holder = getHolderHelper().findTopPlayHolder();
        if (holder != null) {
            firePlayVideoEvent(holder, "2", delayedPlay ? "3" : "4");
            delayedPlay = false;
        }
    }

    /**
     * Asks this page's player first. The shared PlayerHolder is consulted only when playerManager
     * is null.
     */
    public boolean isPlaying() {
        PlayerHolder2 playerManager = this.playerManager;
        if (playerManager != null && playerManager.getOrCreatePlayer() != null) {
            return this.playerManager.getOrCreatePlayer().isPlaying();
        }
        // This fallback is reached only before setDelegatedContainer has run.
        if (PlayerHolder.getInstance() != null) {
            return PlayerHolder.getInstance().isPlaying();
        }
        return false;
    }

    /**
     * True only when the page's root node (level 0) has data.extend.isLowDeviceOnlyFirstAutoPlay
     * set to "1".
     */
    public final boolean isLowDeviceFirstAutoPlay(PageHost pageHost) {
        if (pageHost != null) {
            Node property = pageHost.getProperty();
            // Non-root nodes never enable the rule.
            if (property != null && property.level == 0) {
                JSONObject rawJson = property.getRawJson();
                if (rawJson != null) {
                    JSONObject jsonObject = rawJson.getJSONObject("data");
                    if (jsonObject != null && jsonObject.containsKey("extend")) {
                        JSONObject extend = jsonObject.getJSONObject("extend");
                        if (extend != null && extend.containsKey("isLowDeviceOnlyFirstAutoPlay")
                                && "1".equals(extend.getString("isLowDeviceOnlyFirstAutoPlay"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Autoplay is allowed on Wi-Fi, with free flow active, or with the history config enabled.
     * Otherwise the page bundle must allow mobile autoplay.
     */
    public boolean canAutoPlay() {
        boolean wifi = FeedPlayerUtils.isWifiNetwork();
        // Only when all three are absent does the page bundle decide.
        if (!wifi && !DiscoverUtil.isFreeFlowActive() && !HotspotConfig.HistoryConfig.INSTANCE.isEnabled()) {
            GenericFragment mGenericFragment = this.mGenericFragment;
            // Without a fragment or page context, the answer is false.
            if (mGenericFragment != null && mGenericFragment.getPageContext() != null
                    ? !FeedConfigs.isMobileAutoPlay(this.mGenericFragment.getPageContext().getBundle()) : true) {
                return false;
            }
        }
        return true;
    }

    @Subscribe(eventType = "kubus://feed/remove_card_with_animation")
    public void removeFeedCard(Event event) {
        RecyclerView view = recyclerView;
        if (view != null && event != null) {
            Object data = event.data;
            if (data != null) {
                if (data instanceof ModuleComponent) {
                    ModuleComponent moduleComponent = (ModuleComponent) data;
                    Coordinate coordinate = moduleComponent.getCoordinate();
                    if (coordinate != null) {
                        // With player reuse, the shared player is paused first. It is resumed only
                        // on the recommendation path.
                        boolean reuse = FeedUtils.isPlayerReuseEnabled();
                        if (reuse && PlayerHolder.getInstance() != null) {
                            PlayerHolder.getInstance().pausePlay();
                        }
                        // A valid recommendation in the component replaces removal with an
                        // in-place update.
                        ClickEntry<ComponentItem, ClickEntry<Integer, ComponentItem>> recommendEntry = FeedEvents.findRecommendItems(moduleComponent, true);
                        // On this path nothing is removed.
                        if (FeedUtils.isValidRecommend(recommendEntry)) {
                            if (reuse && PlayerHolder.getInstance() != null) {
                                PlayerHolder.getInstance().resumePlay();
                            }
                            FeedEvents.updateMultiVideo(view, recommendEntry, true);
                        } else {
                            // Scans attached children for the card's own holder and for a
                            // neighbour at index+1.
                            int childCount = view.getChildCount();
                            ModuleComponent recommendComponent = null;
                            RecyclerView.ViewHolder holder = null;
                            for (int i = 0; i < childCount; i++) {
                                RecyclerView.ViewHolder childViewHolder = view.getChildViewHolder(view.getChildAt(i));
                                if (childViewHolder instanceof VBaseHolder) {
                                    Object holderData = ((VBaseHolder) childViewHolder).getData();
                                    if (holderData instanceof ComponentItem) {
                                        Coordinate childCoordinate = ((ComponentItem) holderData).getCoordinate();
                                        if (childCoordinate != null) {
                                            int childGroup = childCoordinate.moduleIndex;
                                            int group = coordinate.moduleIndex;
                                            // A component match needs the same moduleIndex and
                                            // index; itemIndex is not checked here.
                                            if (childGroup == group && childCoordinate.index == coordinate.index) {
                                                if (DebugConfig.isDebug()) {
                                                    Logger2.debug("FeedDelegateUpdateHelper",
                                                            "removeFeedCard: removing holder coordinate: " + childCoordinate);
                                                }
                                                holder = childViewHolder;
                                                continue;
                                            }
                                            // The neighbour card at index+1 is refreshed later
                                            // only if its component type is 12236.
                                            if (childGroup == group && childCoordinate.index == coordinate.index + 1) {
                                                if (DebugConfig.isDebug()) {
                                                    Logger2.debug("FeedDelegateUpdateHelper",
                                                            "removeFeedCard: removing recommend holder coordinate: "
                                                                    + childCoordinate);
                                                }
                                                ModuleComponent component = ((GenericItem) holderData).getComponent();
                                                // Other neighbour types are left alone.
                                                if (component.getType() == 12236) {
                                                    recommendComponent = component;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The card is removed only when its holder is attached.
                            if (holder != null) {
                                // Removing the item animator lasts beyond this call:
                                // refreshVisibleItems afterwards falls back to its 150 ms delay.
                                view.setItemAnimator(null);
                                FeedUtils.removeComponent(moduleComponent);
                            }
                            // The refresh is posted 100 ms later, after the removal.
                            if (recommendComponent != null) {
                                view.postDelayed(new ComponentRefreshRunnable(recommendComponent), 100L);
                            }
                        }
                    }
                } else if (data instanceof ComponentItem) {
                    // The item branch matches on itemIndex as well, so only that single item is
                    // removed, not the whole component.
                    ComponentItem componentItem = (ComponentItem) data;
                    Coordinate coordinate = componentItem.getCoordinate();
                    if (coordinate != null) {
                        boolean reuse = FeedUtils.isPlayerReuseEnabled();
                        if (reuse && PlayerHolder.getInstance() != null) {
                            PlayerHolder.getInstance().pausePlay();
                        }
                        // The recommendation check uses the item's component.
                        ClickEntry<ComponentItem, ClickEntry<Integer, ComponentItem>> recommendEntry = FeedEvents.findRecommendItems(componentItem.getComponent(), true);
                        if (FeedUtils.isValidRecommend(recommendEntry)) {
                            if (reuse && PlayerHolder.getInstance() != null) {
                                PlayerHolder.getInstance().resumePlay();
                            }
                            FeedEvents.updateMultiVideo(view, recommendEntry, true);
                        } else {
                            int childCount = view.getChildCount();
                            RecyclerView.ViewHolder holder = null;
                            ModuleComponent recommendComponent = null;
                            for (int i = 0; i < childCount; i++) {
                                RecyclerView.ViewHolder childViewHolder = view.getChildViewHolder(view.getChildAt(i));
                                if (childViewHolder instanceof VBaseHolder) {
                                    Object holderData = ((VBaseHolder) childViewHolder).getData();
                                    if (holderData instanceof ComponentItem) {
                                        Coordinate childCoordinate = ((ComponentItem) holderData).getCoordinate();
                                        if (childCoordinate != null) {
                                            int childGroup = childCoordinate.moduleIndex;
                                            int group = coordinate.moduleIndex;
                                            // The match also requires the same itemIndex.
                                            if (childGroup == group && (childCoordinate.index == coordinate.index
                                                    && childCoordinate.itemIndex == coordinate.itemIndex)) {
                                                if (DebugConfig.isDebug()) {
                                                    Logger2.debug("FeedDelegateUpdateHelper",
                                                            "removeFeedCard: removing holder coordinate: " + childCoordinate);
                                                }
                                                holder = childViewHolder;
                                                continue;
                                            }
                                            if (childGroup == group && childCoordinate.index == coordinate.index + 1) {
                                                if (DebugConfig.isDebug()) {
                                                    Logger2.debug("FeedDelegateUpdateHelper",
                                                            "removeFeedCard: removing recommend holder coordinate: "
                                                                    + childCoordinate);
                                                }
                                                ModuleComponent component = ((GenericItem) holderData).getComponent();
                                                if (component.getType() == 12236) {
                                                    recommendComponent = component;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (holder != null) {
                                view.setItemAnimator(null);
                                // FeedUtils.removeItem takes the item, not its component.
                                FeedUtils.removeItem(componentItem);
                            }
                            if (recommendComponent != null) {
                                // The item branch refreshes with ComponentRefreshTask, where the
                                // component branch uses ComponentRefreshRunnable.
                                view.postDelayed(new ComponentRefreshTask(recommendComponent), 100L);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Idle means scroll state 0 (SCROLL_STATE_IDLE); a missing list counts as not idle.
     */
    public boolean isRecyclerIdle() {
        RecyclerView view = recyclerView;
        return view != null && view.getScrollState() == 0;
    }

    @Subscribe(eventType = {"start_refresh_load", "kubus://refresh/notification/on_refresh"})
    public void startRefreshLoad(Event event) {
        GenericFragment mGenericFragment = this.mGenericFragment;
        // Only the string "1" under disableStopPlayerWhenRefresh keeps the player; a Boolean true
        // does not.
        if (mGenericFragment != null
                && "1".equals(mGenericFragment.getPageContext().getConcurrentMap().get("disableStopPlayerWhenRefresh"))) {
            return;
        }
        // Clearing comes before the stop notification.
        playerManager.getOrCreatePlayer().clearPlayer();
        markPlayStopped();
    }

    @Subscribe(eventType = "kubus://feed/play_stop")
    public void stopFeedPlay(Event event) {
        cancelScheduledPlay();
        Player player = PlayerHolder.getInstance().getPlayer();
        // The stop notification is sent only when something was actually paused.
        if (player != null && PlayerUtils.isValidType(player.getCurrentState())) {
            PlayerHolder.getInstance().pausePlay();
            markPlayStopped();
        }
    }

    /**
     * Advances after a completion, or retries from a skipped target. Depending on state it shows a
     * full-screen overlay, plays a recommendation, schedules a scroll to the next playable item,
     * or stops.
     */
    public void playNextItem(ClickEntry<Integer, ComponentItem> target) {
        ComponentItem iItem = getPlayerController().getIItem();
        BasicItemValue value;
        Map<String, String> extend;
        boolean needPlayNext;
        // Play-next is refused only when the current item's extend sets needPlayNext to "0".
        // Missing data allows it.
        if (iItem != null && (value = FeedItemValueUtils.getFeedItemValue(iItem)) != null && (extend = value.extend) != null) {
            needPlayNext = !"0".equals(extend.get("needPlayNext"));
        } else {
            needPlayNext = true;
        }
        if (!needPlayNext) {
            markPlayStopped();
            return;
        }
        Object targetItem;
        Coordinate coordinate;
        ComponentItem currentItem;
        // A retry from PlayNextRunnable searches onward from its target. Otherwise the search
        // starts from the player's current coordinate.
        if (target != null && (targetItem = target.second) != null) {
            coordinate = ((ComponentItem) targetItem).getCoordinate();
            currentItem = target.second;
        } else {
            // getPlayerState supplies the coordinate that is passed to findNextPlayable.
            coordinate = getPlayerController().getPlayerState();
            currentItem = getPlayerController().getIItem();
        }
        if (currentItem != null) {
            ModuleComponent component = currentItem.getComponent();
            // A valid recommendation becomes the next entry: the component's index paired with the
            // recommended item. Otherwise the next playable item after the coordinate is used.
            ClickEntry recommendEntry = FeedEvents.findRecommendItems(component, false);
            boolean hasRecommend = FeedUtils.isValidRecommend(recommendEntry);
            ClickEntry nextEntry;
            // hasRecommend also selects the small-screen branch further down.
            if (hasRecommend) {
                nextEntry = new ClickEntry<>(DetailIntentParser.getComponentIndex(component), recommendEntry.first);
            } else {
                nextEntry = getHolderHelper().findNextPlayable(coordinate);
            }
            // An index of -1 means nothing follows.
            if (((Integer) nextEntry.first).intValue() > -1) {
                // A completed, non-playing, full-screen player gets an overlay inside the player
                // instead of a scroll.
                if (!isPlaying() && playerManager.getOrCreatePlayer().isFullscreen() && playerManager.getOrCreatePlayer().isCompleted()) {
                    // Without autoplay permission, the player leaves full screen.
                    if (canAutoPlay()) {
                        ComponentItem nextItem = (ComponentItem) nextEntry.second;
                        // When the next module allows full-screen autoplay, the play-over panel
                        // and next-up tip are shown. Otherwise a countdown is shown over the
                        // activity root.
                        if (nextItem != null && FeedConfigs.isFullScreenAutoPlay(nextItem.getModule())) {
                            FullScreenController controller = getFullScreenPanel();
                            Object nextPosition = nextEntry.first;
                            int nextIndex;
                            if (nextPosition != null) {
                                nextIndex = (Integer) nextPosition;
                            } else {
                                nextIndex = -1;
                            }
                            // The overlay needs a container, a valid index and a next item.
                            if (controller.getContainer() != null && nextIndex != -1 && nextEntry.second != null) {
                                ClickEntry recommendPair;
                                ComponentItem tipItem;
                                // The tip shows the recommended item when there is one, and the
                                // next item otherwise.
                                if (FeedUtils.isValidRecommend(recommendEntry) && recommendEntry != null
                                        && (recommendPair = (ClickEntry) recommendEntry.second) != null) {
                                    tipItem = (ComponentItem) recommendPair.second;
                                } else {
                                    tipItem = null;
                                }
                                // A null recommended item falls back to the next item as well.
                                if (tipItem == null) {
                                    tipItem = (ComponentItem) nextEntry.second;
                                }
                                if (controller.getContainer() != null) {
                                    // The play-over view is inflated once and reused.
                                    if (controller.overView == null) {
                                        Activity activity = controller.activity;
                                        controller.overView = (FeedFullScreenPlayOverView) ViewGroup.inflate(activity,
                                                R.layout.yk_onefeed_panel_play_over_view, null);
                                    }
                                    // It is added only while detached, so repeated completions do
                                    // not stack copies.
                                    if (controller.overView.getParent() == null) {
                                        controller.getContainer().addView(controller.overView);
                                        controller.overView.bindData(currentItem, false, nextIndex);
                                        controller.overView.setReplayClickListener(new ReplayClickListener(controller));
                                        controller.overView.setBackClickListener(new BackClickListener(controller));
                                        controller.overView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The next-up tip is set up only when it is absent or detached.
                                // The player controls are hidden first.
                                LinearLayout currentTipView = controller.nextTipView;
                                if (currentTipView == null || currentTipView.getParent() == null) {
                                    if (PlayerHolder.getInstance() != null && PlayerHolder.getInstance().getPlayerContext() != null
                                            && PlayerHolder.getInstance().getPlayerContext().getEventBus() != null) {
                                        PlayerHolder.getInstance().getPlayerContext().getEventBus()
                                                .post(new Event("kubus://player/request/hide_control"));
                                    }
                                    // The tip view is inflated once and reused.
                                    if (controller.nextTipView == null) {
                                        Activity activity = controller.activity;
                                        controller.nextTipView = (FeedFullScreenPlayNextTipView) LinearLayout.inflate(activity,
                                                R.layout.yk_onefeed_feed_fullscreen_count_down_layout_new, null);
                                    }
                                    FeedFullScreenPlayNextTipView tipView = controller.nextTipView;
                                    if (tipItem != null) {
                                        tipView.item = tipItem;
                                        // The cover size defaults to 96 x 62 dp when unset.
                                        if (tipView.coverWidth <= 0 || tipView.coverHeight <= 0) {
                                            tipView.coverWidth = ViewUtils.dp2px(tipView.getContext(), 96.0F);
                                            tipView.coverHeight = ViewUtils.dp2px(tipView.getContext(), 62.0F);
                                        }
                                        tipView.coverView.setImageUrl(FeedItemValueUtils.getCoverUrl((FeedItemValue) tipView.item.getProperty()),
                                                new PhenixOptions()
                                                        .bitmapProcessors(new RoundedCornersBitmapProcessor(tipView.coverWidth, tipView.coverHeight,
                                                                ViewUtils.dp2px(tipView.getContext(), 4.0F), 0)));
                                        FeedImageLoader.loadCover(FeedItemValueUtils.getCoverUrl((FeedItemValue) tipView.item.getProperty()), tipView.coverView,
                                                tipView.getContext(), FeedItemValueUtils.getCoverMark((FeedItemValue) tipView.item.getProperty()));
                                        tipView.titleView.setText(FeedItemValueUtils.getTitle(tipView.item));
                                        ComponentItem item = tipView.item;
                                        // The countdown defaults to 3000 ms; the extend key
                                        // autoPlayNextFullscreenDelay overrides it.
                                        long delayMillis = 3000L;
                                        try {
                                            String delayConfig = FeedConfigs.getExtendValue(item, "autoPlayNextFullscreenDelay");
                                            if (!TextUtils.isEmpty(delayConfig)) {
                                                delayMillis = Long.parseLong(delayConfig);
                                            }
                                        } catch (Throwable e) {
                                            if (DebugConfig.isDebug()) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Milliseconds become whole seconds. For example, "4500"
                                        // gives 4.5, which is truncated to 4.
                                        tipView.countDownSeconds = (int) (delayMillis / 1000.0F);
                                        tipView.countDownHandler.removeCallbacks(tipView.countDownRunnable);
                                        tipView.updateCountDown(tipView.countDownSeconds);
                                        // Any earlier tick is removed, the start value shown, and
                                        // the first tick posted one second later.
                                        tipView.countDownHandler.postDelayed(tipView.countDownRunnable, 1000L);
                                    }
                                    // The tip listener gets the recommendation entry and the next
                                    // index.
                                    controller.nextTipView.setVisibility(View.VISIBLE);
                                    controller.nextTipView.setPlayNextTipListener(new PlayNextTipListener(controller, recommendEntry, nextIndex));
                                    // The tip is full width and aligned to the bottom of the
                                    // container.
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.gravity = Gravity.BOTTOM;
                                    controller.getContainer().addView(controller.nextTipView, params);
                                }
                            }
                        } else {
                            // The activity-root countdown also needs a root view.
                            ViewGroup group = DetailIntentParser.getActivityRootView(mGenericFragment.getActivity());
                            if (group != null) {
                                int countDownViewId = R.id.count_down_view;
                                // At most one countdown exists, found by its view id.
                                if (group.findViewById(countDownViewId) == null) {
                                    if (playerManager.getOrCreatePlayer().getPlayerContext() != null
                                            && playerManager.getOrCreatePlayer().getPlayerContext().getEventBus() != null) {
                                        playerManager.getOrCreatePlayer().getPlayerContext().getEventBus()
                                                .post(new Event("kubus://player/request/hide_control"));
                                    }
                                    View view = LayoutInflater.from(group.getContext())
                                            .inflate(R.layout.yk_feed_discover_fullscreen_count_down_layout, group, false);
                                    if (view != null) {
                                        int nextIndex = (Integer) nextEntry.first;
                                        CountDownView countDownView = (CountDownView) view.findViewById(countDownViewId);
                                        if (countDownView != null) {
                                            // A duration of 2 seconds drives a linear 2000 ms
                                            // animation from 0 to 100.
                                            countDownView.duration = 2;
                                            countDownView.ringWidth = ViewUtils.dp2px(group.getContext(), 2.0F);
                                            // -1 is the color int 0xFFFFFFFF, opaque white.
                                            countDownView.ringColor = -1;
                                            Context context = group.getContext();
                                            // 12sp text size
                                            countDownView.textSize = context == null ? 0
                                                    : (int) TypedValue.applyDimension(2, 12.0F, context.getResources().getDisplayMetrics());
                                            countDownView.textColor = -1;
                                            countDownView.setAddCountDownListener(new CountDownAddListener(this, group, view, recommendEntry, nextIndex));
                                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.gravity = Gravity.BOTTOM;
                                            group.addView(view, params);
                                            // Clicks go to the whole overlay, and the ring itself
                                            // is made non-clickable.
                                            view.setOnClickListener(new CountDownClickListener(this, countDownView, group, view, recommendEntry, nextIndex));
                                            // Taps on the ring therefore fall through to the
                                            // overlay's listener.
                                            countDownView.setClickable(false);
                                            // The animator is created only once per view.
                                            if (countDownView.animator == null) {
                                                long duration = countDownView.duration * 1000;
                                                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 100.0F);
                                                animator.setDuration(duration);
                                                animator.setInterpolator(new LinearInterpolator());
                                                animator.setRepeatCount(0);
                                                countDownView.animator = animator;
                                                animator.addUpdateListener(new CountDownUpdateListener(countDownView));
                                                countDownView.animator.start();
                                                countDownView.animator.addListener(new CountDownAnimatorListener(countDownView));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Restoring the screen mode also marks playback stopped.
                        restoreScreenMode();
                    }
                } else {
                    // In the small screen, a recommendation is played directly when allowed.
                    // Otherwise a scroll to the next item is scheduled.
                    int delay = 1000;
                    // Without autoplay permission, the recommendation is skipped and nothing else
                    // happens.
                    if (hasRecommend) {
                        if (canAutoPlay()) {
                            FeedEvents.playRecommend(recommendEntry);
                        }
                    } else {
                        int nextIndex = (Integer) nextEntry.first;
                        ComponentItem nextItem = (ComponentItem) nextEntry.second;
                        if (mGenericFragment.getPageContext().getUIHandler() != null && nextItem != null) {
                            // The scroll delay defaults to 1000 ms, and extend autoPlayNextDelay
                            // overrides it. For example, "1500" waits 1.5 s, and an invalid value
                            // keeps 1000.
                            String delayConfig = FeedConfigs.getExtendValue(nextItem, "autoPlayNextDelay");
                            try {
                                if (!TextUtils.isEmpty(delayConfig)) {
                                    delay = Integer.parseInt(delayConfig);
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            if (DebugConfig.isDebug()) {
                                Logger2.debug("FeedListPlayControlDelegate", "playNextSmoothScroll delay:" + delay);
                            }
                            // The shared runnable is reconfigured and reposted, replacing any
                            // pending scroll.
                            SmoothScrollRunnable smoothScrollRunnable = this.smoothScrollRunnable;
                            smoothScrollRunnable.position = nextIndex;
                            smoothScrollRunnable.target = new ClickEntry<>(nextIndex, nextItem);
                            mGenericFragment.getPageContext().getUIHandler().removeCallbacks(this.smoothScrollRunnable);
                            mGenericFragment.getPageContext().getUIHandler().postDelayed(this.smoothScrollRunnable, delay);
                        }
                    }
                }
            } else if (!isPlaying() && !playerManager.getOrCreatePlayer().isFullscreen() || !playerManager.getOrCreatePlayer().isCompleted()) {
                // With no next item, playback is marked stopped when the player is not completed,
                // or when it is neither playing nor full screen.
                markPlayStopped();
            } else {
                // A completed player that is still full screen or playing leaves full screen
                // instead.
                restoreScreenMode();
            }
        }
    }

    /**
     * Claims or releases this page's role on the shared player, then sets this fragment's preload
     * priority: 2 when visible and 3 when hidden.
     */
    public final void handleVisibilityChange(boolean visible) {
        // The first visible event after a reenter only forwards on_fragment_visible and clears the
        // flag. It returns before the preload priority update.
        if (activityReentering && visible && playerManager.getOrCreatePlayer() != null && playerManager.getOrCreatePlayer().getPlayerContext() != null
                && playerManager.getOrCreatePlayer().getPlayerContext().getEventBus() != null) {
            playerManager.getOrCreatePlayer().getPlayerContext().getEventBus().post(new Event("on_fragment_visible"));
            activityReentering = false;
            return;
        }
        GenericFragment mGenericFragment = this.mGenericFragment;
        String fragmentId;
        if (mGenericFragment != null) {
            // The identity hash keys this fragment's preloads, as in onDestroy.
            fragmentId = String.valueOf(System.identityHashCode(mGenericFragment));
        } else {
            fragmentId = "";
        }
        // Visible: claim the role, listen to the player, reapply the play host, refresh the
        // no-Wi-Fi preference, and optionally autoplay.
        if (visible) {
            PlayerHolder holder = PlayerHolder.getInstance();
            if (holder.activeDelegate != this) {
                holder.activeDelegate = null;
                holder.activeDelegate = this;
            }
            FeedPlayerInterface playerDelegate = playerManager.getOrCreatePlayer().delegate;
            if (playerDelegate != null) {
                playerDelegate.addListener(this);
            }
            playerManager.getOrCreatePlayer().setPlayHost(playerManager.getOrCreatePlayer().getPlayHost());
            noWifiAutoPlay = PrefsUtils.getBoolean("isNoWifiHomeShortVideoAutoPlay", true);
            // Autoplay on showing the page, after 200 ms, happens only with
            // FEED_OPTION_PAGE_ACTIVE_PLAY.
            if (getFeedConfig().options.getBoolean("FEED_OPTION_PAGE_ACTIVE_PLAY", false)) {
                autoPlayDelayed(200);
            }
        } else {
            // Hidden: stop listening, reload the player and clear its play host.
            FeedPlayerInterface playerDelegate = playerManager.getOrCreatePlayer().delegate;
            if (playerDelegate != null) {
                playerDelegate.removeListener(this);
            }
            // Reload comes before the play host is cleared.
            playerManager.getOrCreatePlayer().reload();
            playerManager.getOrCreatePlayer().setPlayHost(null);
            PlayerHolder holder = PlayerHolder.getInstance();
            if (holder.activeDelegate == this) {
                holder.activeDelegate = null;
            }
            // The next-up tip is hidden only while in full screen.
            FullScreenController panel = getFullScreenPanel();
            if (panel.isFullScreen) {
                panel.hideNextTip();
            }
            ((AxpPreloadManager) AxpPreloadManager.getInstance()).cancelPreload(fragmentId);
            // Dampened lists also send a play-stop when hidden.
            if (getFeedConfig().isDampenList()) {
                markPlayStopped();
            }
        }
        PreloadManager manager = PreloadManagerProvider.getInstance().getManager();
        // The priority is 2 when visible and 3 when hidden. It is set only when the preload cache
        // exists.
        int priority = visible ? 2 : 3;
        PreloadCache preloadCache = ((PreloadManagerImpl) manager).cache;
        if (preloadCache != null) {
            preloadCache.setPriority(fragmentId, priority);
        }
    }

    @Subscribe(eventType = "HIGH_PRIORITY_TASK")
    public void updateHighPriorityTask(Event event) {
        if (event != null) {
            // Each start also stops current playback immediately.
            if ("1".equals(event.message)) {
                highPriorityTaskCount++;
                stopFeedPlay(null);
            } else {
                // An end without a matching start leaves the count at zero.
                int count = highPriorityTaskCount;
                if (count > 0) {
                    count--;
                    highPriorityTaskCount = count;
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://feed/update_config")
    public void updateOptions(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data != null) {
                Bundle bundle = (Bundle) data;
                getFeedConfig().putOptions(bundle);
            }
        }
    }

    /**
     * Continues playback on the first completely visible holder that has a tagged play view,
     * sending it trigger "13".
     */
    public final void performContinuesPlay() {
        RecyclerView view = recyclerView;
        if (view != null && view.getLayoutManager() != null) {
            // This assumes the list uses a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            VBaseHolder holder = null;
            int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (DebugConfig.isDebug()) {
                Logger2.debug("FeedListPlayControlDelegate",
                        "performContinuesPlay firstCompletelyVisibleItemPosition: " + findFirstCompletelyVisibleItemPosition
                                + " ;lastCompletelyVisibleItemPosition: " + findLastCompletelyVisibleItemPosition);
            }
            // Only completely visible rows are considered; the first match wins.
            for (; findFirstCompletelyVisibleItemPosition <= findLastCompletelyVisibleItemPosition; findFirstCompletelyVisibleItemPosition++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(findFirstCompletelyVisibleItemPosition);
                if (viewHolder != null && viewHolder.itemView.findViewWithTag("feed_play_view") != null
                        && viewHolder instanceof VBaseHolder) {
                    holder = (VBaseHolder) viewHolder;
                    break;
                }
            }
            if (holder == null) {
                if (DebugConfig.isDebug()) {
                    Logger2.debug("FeedListPlayControlDelegate", "performContinuesPlay play holder not found");
                }
                return;
            }
            // Items that are not direct-play are preloaded on pages that allow it, before the play
            // message.
            if (holder.getData() != null && holder.getData() instanceof ComponentItem
                    && !FeedUtils.isDirectPlay((ComponentItem) holder.getData())) {
                IContext pageContext = holder.getPageContext();
                // Preloading needs the holder's page to be a preload page.
                if (pageContext != null && PageRules.getInstance().isPreloadPage(pageContext.getPageName())) {
                    ItemValue property = ((ComponentItem) holder.getData()).getProperty();
                    if (property != null && property instanceof FeedItemValue) {
                        PreloadManager manager = PreloadManagerProvider.getInstance().getManager();
                        FeedItemValue value = (FeedItemValue) property;
                        String itemId = FeedItemValueUtils.getItemId(value);
                        MaterialTiming materialTiming = FeedItemHelper.getMaterialTiming(value);
                        ((PreloadManagerImpl) manager).enqueuePreload(itemId, materialTiming, true);
                    }
                }
            }
            // Trigger "13" with style "2" and isAutoPlay true. vvReason is derived from "3".
            HashMap<String, Object> map = new HashMap<>();
            map.put("vvReason", DetailIntentParser.getLianBoFeedTag("3"));
            map.put("playStyle", "2");
            map.put("playTrigger", "13");
            map.put("isAutoPlay", Boolean.TRUE);
            holder.onMessage("kubus://feed/play_next_video", map);
        }
    }

    /**
     * Clears the player when the view's holder shows the item being played. No player item or
     * non-ComponentItem data means nothing to stop.
     */
    public final void stopPlayerForView(View view) {
        if (recyclerView == null) {
            return;
        }
        ComponentItem iItem = playerManager.getOrCreatePlayer().getIItem();
        if (iItem == null) {
            return;
        }
        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        if (!(childViewHolder instanceof VBaseHolder)) {
            return;
        }
        Object data = ((VBaseHolder) childViewHolder).getData();
        if (!(data instanceof ComponentItem)) {
            return;
        }
        // The same item object always matches.
        if (iItem == data) {
            playerManager.getOrCreatePlayer().clearPlayer();
        } else {
            Coordinate coordinate = iItem.getCoordinate();
            ComponentItem componentItem = (ComponentItem) data;
            Coordinate itemCoordinate = componentItem.getCoordinate();
            // A different object also matches when moduleIndex, index and vid all match, as with
            // an item that was bound again.
            if (coordinate != null && itemCoordinate != null && coordinate.moduleIndex == itemCoordinate.moduleIndex
                    && coordinate.index == itemCoordinate.index && TextUtils.equals(FeedUtils.getVid(iItem), FeedUtils.getVid(componentItem))) {
                playerManager.getOrCreatePlayer().clearPlayer();
            }
        }
    }

    /**
     * Cancels every scheduled play and clears the skipped flag so that autoPlay is no longer
     * blocked. continuesPlayTask is left in place.
     */
    public void cancelScheduledPlay() {
        SmoothScrollRunnable smoothScrollRunnable = this.smoothScrollRunnable;
        if (smoothScrollRunnable != null) {
            // Clearing skipped here allows autoPlay again after the user drags.
            smoothScrollRunnable.skipped = false;
        }
        GenericFragment mGenericFragment = this.mGenericFragment;
        if (mGenericFragment != null && mGenericFragment.getPageContext() != null
                && this.mGenericFragment.getPageContext().getUIHandler() != null) {
            // Removes play-next, smooth scroll, holder play and plain autoplay posts.
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(playNextRunnable);
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(this.smoothScrollRunnable);
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayRunnable);
            this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(autoPlayTask);
        }
    }

    /**
     * True when the item allows scroll autoplay, or when FORCE_SCROLL_AUTO_PLAY, list-play or
     * top-play mode forces it.
     */
    public boolean isScrollAutoPlay(ComponentItem item) {
        boolean scrollAutoPlay = FeedConfigs.isScrollAutoPlay(item);
        boolean forceScrollAutoPlay;
        // Any one of the three forcing conditions is enough.
        if (!getFeedConfig().options.getBoolean("FORCE_SCROLL_AUTO_PLAY", false) && !getFeedConfig().isListPlay() && !getFeedConfig().isTopPlay()) {
            forceScrollAutoPlay = false;
        } else {
            forceScrollAutoPlay = true;
        }
        boolean result = scrollAutoPlay || forceScrollAutoPlay;
        if (DebugConfig.isDebug()) {
            Logger2.debug("FeedListPlayControlDelegate",
                    "shouldScrollAutoPlay feedConfig :" + scrollAutoPlay + " needForceScrollAutoPlay:" + forceScrollAutoPlay);
        }
        return result;
    }

    /**
     * Leaves full screen and switches the mode to 0, then always marks playback stopped.
     */
    public final void restoreScreenMode() {
        try {
            if (playerManager.getOrCreatePlayer() != null) {
                playerManager.getOrCreatePlayer().exitFullScreen();
            }
            // Errors from either step are swallowed; the stop still follows.
            ModeManager.changeScreenMode(playerManager.getOrCreatePlayer().getPlayerContext(), 0);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // This runs even if leaving full screen failed.
        markPlayStopped();
    }

    /**
     * Must run first, because it creates playerManager. The activity's launch URI then configures
     * the player, and its instationType is copied into the page map.
     */
    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
        // The player holder is built with the factory from the fragment, or with null.
        playerManager = new PlayerHolder2(getPlayerFactory());
        Fragment mGenericFragment = this.mGenericFragment;
        if (mGenericFragment != null && mGenericFragment.getActivity() != null
                && this.mGenericFragment.getActivity().getIntent() != null) {
            Uri data = this.mGenericFragment.getActivity().getIntent().getData();
            if (data != null) {
                PlayerCapabilityUtils.applyUri(data, playerManager.getOrCreatePlayer());
                // A non-empty instationType query value is stored under the same key in the
                // concurrent map.
                String queryParameter = data.getQueryParameter("instationType");
                if (!TextUtils.isEmpty(queryParameter)) {
                    this.mGenericFragment.getPageContext().getConcurrentMap().put("instationType", queryParameter);
                }
            }
        }
    }

    /**
     * Plays the holder given by firePlayVideoEvent, unless that video is already showing.
     */
    public class AutoPlayRunnable implements Runnable {
        public VBaseHolder holder;
        public String playStyle;
        public String playTrigger;

        @Override
        public void run() {
            // && binds tighter than ||: the fragment must be visible and the list idle, unless an
            // activity is reentering.
            if (FeedListPlayControlDelegate.this.mGenericFragment.isFragmentVisible()
                    && FeedListPlayControlDelegate.this.isRecyclerIdle() || FeedListPlayControlDelegate.this.activityReentering) {
                // Responsive layouts outside top-play mode need an item that can play on top.
                if (ResponsiveIntelligence.isResponsiveLayout() && !FeedListPlayControlDelegate.this.getFeedConfig().isTopPlay()) {
                    VBaseHolder holder = this.holder;
                    ComponentItem data;
                    if (holder instanceof VBaseHolder && holder.getData() instanceof ComponentItem) {
                        data = (ComponentItem) this.holder.getData();
                    } else {
                        data = null;
                    }
                    if (data == null || !PlayerCapabilityUtils.canPlayOnTop(data)) {
                        return;
                    }
                }
                // With no holder set, nothing happens.
                if (this.holder != null) {
                    Player player = PlayerHolder.getInstance().getPlayer();
                    if (player != null) {
                        String playingVid = DetailIntentParser.getVideoPlayId(player);
                        if (this.holder.getData() instanceof ComponentItem) {
                            ComponentItem item = FeedItemHelper.getPlayItem((ComponentItem) this.holder.getData());
                            String vid = FeedUtils.getVid(item);
                            // The backup vid is used when the item has no vid.
                            String targetVid = TextUtils.isEmpty(vid) && FeedUtils.hasBackupVid(item) ? FeedUtils.getBackupVid(item) : vid;
                            // skip when the same video is already playing and visible
                            if (PlayerUtils.isValidType(player.getCurrentState()) && !TextUtils.isEmpty(playingVid)
                                    && TextUtils.equals(playingVid, targetVid)) {
                                PlayerContext context = PlayerHolder.getInstance().getPlayerContext();
                                // A container with alpha 0 is not shown, so the same vid is played
                                // again.
                                if (context != null && context.getPlayerContainerView() != null
                                        && context.getPlayerContainerView().getAlpha() != 0.0F) {
                                    if (item == null || item.getProperty() == null
                                            || !(item.getProperty() instanceof FeedItemValue)) {
                                        return;
                                    }
                                    BasicItemValue property = (FeedItemValue) item.getProperty();
                                    Map<String, String> extend = property.extend;
                                    // A detached item is reset to "0". It may get can_hide_cover,
                                    // and then play proceeds.
                                    if (extend != null && "1".equals(extend.get("FeedDetachedFromWindow"))) {
                                        property.extend.put("FeedDetachedFromWindow", "0");
                                        if (FeedListPlayControlDelegate.this.getFeedConfig().isStopOnDetach() && FeedTypeChecker.isPlayableType(item.getType())) {
                                            this.holder.onMessage("kubus://feed/can_hide_cover", null);
                                        }
                                    } else {
                                        // The same item object already playing, or an in-place
                                        // fake update, ends the run without replaying.
                                        if (PlayerHolder.getInstance().getPlayingItem() == item) {
                                            return;
                                        }
                                        Map<String, String> itemExtend = property.extend;
                                        // extend fakeUpdate "1" marks an in-place update.
                                        if (itemExtend != null && "1".equals(itemExtend.get("fakeUpdate"))) {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Items that are not direct-play are preloaded first, as in
                    // performContinuesPlay.
                    if (this.holder.getData() instanceof ComponentItem
                            && !FeedUtils.isDirectPlay((ComponentItem) this.holder.getData())) {
                        ComponentItem item = FeedItemHelper.getPlayItem((ComponentItem) this.holder.getData());
                        IContext pageContext = this.holder.getPageContext();
                        if (pageContext != null && PageRules.getInstance().isPreloadPage(pageContext.getPageName())) {
                            ItemValue property = item.getProperty();
                            if (property != null && property instanceof FeedItemValue) {
                                PreloadManager manager = PreloadManagerProvider.getInstance().getManager();
                                FeedItemValue value = (FeedItemValue) property;
                                String itemId = FeedItemValueUtils.getItemId(value);
                                MaterialTiming materialTiming = FeedItemHelper.getMaterialTiming(value);
                                ((PreloadManagerImpl) manager).enqueuePreload(itemId, materialTiming, true);
                            }
                        }
                    }
                    // The play message carries style, trigger and whether an activity reenter
                    // triggered it.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("vvReason", DetailIntentParser.getLianBoFeedTag(playTrigger));
                    map.put("playStyle", playStyle);
                    map.put("playTrigger", playTrigger);
                    // isAutoPlay is derived from the trigger.
                    map.put("isAutoPlay", DetailIntentParser.isAutoPlayTrigger(playTrigger));
                    map.put("onActivityReenter", FeedListPlayControlDelegate.this.activityReentering);
                    this.holder.onMessage("kubus://feed/play_next_video", map);
                }
                return;
            }
        }
    }

    /**
     * Posted 2500 ms after a smooth scroll lands on nothing playable. It retries playNextItem from
     * that target, so the search continues past it.
     */
    public class PlayNextRunnable implements Runnable {
        public ClickEntry<Integer, ComponentItem> target;

        @Override
        public void run() {
            try {
                if (!FeedListPlayControlDelegate.this.mGenericFragment.isFragmentVisible()) {
                    return;
                }
                FeedListPlayControlDelegate delegate = FeedListPlayControlDelegate.this;
                // delayedPlay makes the resulting play use trigger "3".
                delegate.delayedPlay = true;
                delegate.playNextItem(target);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scrolls to the next playable position chosen by playNextItem.
     */
    public class SmoothScrollRunnable implements Runnable {
        public int position;
        public ClickEntry<Integer, ComponentItem> target;
        /**
         * Read by autoPlay, which refuses to play while this is true.
         */
        public boolean skipped = false;

        @Override
        public void run() {
            try {
                if (!FeedListPlayControlDelegate.this.mGenericFragment.isFragmentVisible()) {
                    return;
                }
                // hasPlayableItem decides, using the target entry.
                if (!FeedListPlayControlDelegate.hasPlayableItem(FeedListPlayControlDelegate.this, this.target)) {
                    // nothing playable at the target, move on to the next one later
                    skipped = true;
                    if (FeedListPlayControlDelegate.this.mGenericFragment.getPageContext().getUIHandler() != null) {
                        if (DebugConfig.isDebug()) {
                            Object[] messages = new Object[1];
                            StringBuilder builder = new StringBuilder().append("skipFeedSmoothScrollRunnable delay:")
                                    .append(2500).append(" pos:");
                            ClickEntry target = this.target;
                            messages[0] = builder.append(target != null ? (Serializable) target.first : "null").toString();
                            Logger2.debug("FeedListPlayControlDelegate", (String) messages[0]);
                        }
                        FeedListPlayControlDelegate delegate = FeedListPlayControlDelegate.this;
                        // The retry carries the same target, so playNextItem searches onward from
                        // it.
                        delegate.playNextRunnable.target = this.target;
                        delegate.mGenericFragment.getPageContext().getUIHandler()
                                .removeCallbacks(FeedListPlayControlDelegate.this.playNextRunnable);
                        FeedListPlayControlDelegate.this.mGenericFragment.getPageContext().getUIHandler()
                                .postDelayed(FeedListPlayControlDelegate.this.playNextRunnable, 2500);
                    }
                } else {
                    skipped = false;
                }
                // Dampened lists post a move event with targetPos and targetIItem instead of
                // scrolling.
                if (FeedListPlayControlDelegate.this.getFeedConfig().isDampenList()) {
                    HashMap map = new HashMap<>();
                    map.put("targetPos", this.target.first);
                    map.put("targetIItem", this.target.second);
                    IContext pageContext = FeedListPlayControlDelegate.this.mGenericFragment.getPageContext();
                    if (pageContext != null) {
                        Event event = new Event("kubus://feed/dampen_list_move_to_item");
                        event.data = map;
                        pageContext.getEventBus().post(event);
                    }
                } else {
                    // Otherwise the layout manager scrolls smoothly; the idle callback then runs
                    // autoplay.
                    FeedListPlayControlDelegate.this.recyclerView.getLayoutManager()
                            .smoothScrollToPosition(FeedListPlayControlDelegate.this.recyclerView, null, position);
                }
                // The play after the scroll uses trigger "3".
                FeedListPlayControlDelegate.this.delayedPlay = true;
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies a visibility change after the 100 ms debounce set in onUserVisibleHint.
     */
    public class VisibleHintRunnable implements Runnable {
        public boolean visible;

        @Override
        public void run() {
            // Uses the last value written by onUserVisibleHint.
            FeedListPlayControlDelegate.this.handleVisibilityChange(visible);
        }
    }
}
