/*
 * Hosts a short-video feed page. It decides how the first page loads from its fragment arguments,
 * and turns raw touches into shortcut-seek, left-swipe and touch-forwarding events. It also links
 * lifecycle callbacks to the shared player registry, the stats reporter, preloading and broadcast
 * receivers. A TouchHandler held in touchHandler carries gesture state from one dispatchTouchEvent
 * call to the next, and it is rebuilt when the multi-window state changes. Most results leave the
 * fragment as events posted on the page's or the current player's event bus rather than as return
 * values. onAttach registers receivers that onDetach removes, onCreate builds the touch handler
 * that onDestroy unregisters, and onPause and onResume drive triggerPrepareVideo through isPaused.
 */
package com.youku.android.smallvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.helpers.MiscUtils;
import com.youku.xadsdk.AdSdkInitializer;
import app.page.callback.PageLoader;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import device.DeviceUtil;
import activity.stack.MainPageNav;
import pay.util.PayUtils;
import app.feed.util2.ConfigHolder;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import ext.core.feed.small.common.PageModeUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import ext.core.feed.small.common.TouchHandler;
import app.playview.background.BackgroundCacheClearTask;
import app.playview.background.ViewBackgroundLoader;
import smallvideo.guide.ContinuousGuideHelper;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import ext.core.feed.small.config.SmallVideoPageConfig;
import app.player.listener2.KeyDownListener;
import ext.core.feed.small.load.AlbumLoadCallback;
import ext.core.feed.small.load.SmallVideoIoTask;
import ext.core.feed.small.load.SmallVideoStartupTask;
import ext.core.feed.small.load.UiThreadTask;
import ext.core.feed.small.monitor.PlayerMonitor;
import ext.core.feed.small.monitor.PlayerMonitorRegistry;
import app.player.pip.PipController;
import app.player.pip.PlayerManager;
import ext.core.feed.small.player.mode.immersion.FullImmersionEvent;
import app.preload.PreloadManager;
import app.preload.SmallVideoPreloadConfig;
import app.preload.ViewCache;
import ext.core.feed.small.seek.preview.SeekPreviewHelper;
import ext.core.feed.small.stats.PageConfigHelper;
import shared.app.feed.support.report.PlayStatsReporter;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.PreloadHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.StartUpMonitor;
import ext.core.feed.track.PageTrackHelper;
import com.app.arch.page.common.config.ConfigFactory;
import com.app.arch.page.common.config.layout.LayoutConfig;
import com.app.arch.page.common.config.layout.LayoutConfigCreator;
import com.app.arch.page.common.config.page.PageConfig;
import com.app.arch.page.common.config.page.PageConfigCreator;
import shared.app.arch.core.page.args.ConfigReader;
import core.modules.configkit.remote.store.entry.ConfigStore;
import ext.core.framework.monitor.stage.Monitor;
import app.playhistory.AlbumHistoryQueryTask;
import app.playhistory.HistoryDeleter;
import app.main.history.task.PlayHistoryTaskRunner;
import app.player.helpers.PlayerHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.context.ContextProvider;
import app.base.api.config.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import preload2.FeedPreloader;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.base.arch.BroadcastDispatcher;
import com.youku.android.smallvideo.preload.nav.ShortVideoPreProcess;
import com.youku.android.smallvideo.support.ShowGuideDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.pgc.commonpage.onearch.fragment.BasePGCArchFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Also acts as a KeyDownListener, so key presses reach onKeyDown, where they go either to the
 * current player or to the volume controls.
 */
public class SmallVideoArchFragment extends BasePGCArchFragment implements KeyDownListener {
    /**
     * Gesture state shared across touch events: down coordinates, seeking, blocked and touchInside
     * flags, swipeConsumed, and the lazily computed seekAreaTop and pageBottom. onCreate creates
     * it after super.onCreate, and a multi-window change replaces it.
     */
    public TouchHandler touchHandler;
    /**
     * Created lazily the first time the page config factory is requested, and kept for the
     * fragment's lifetime.
     */
    public PageConfigHelper pageConfigHelper;
    /**
     * Owns the receiver that onAttach registers for both system and local broadcasts. It is
     * unregistered and set to null in onDetach, and replaced if onAttach runs again.
     */
    public BroadcastDispatcher broadcastDispatcher;

    /**
     * Multi-window state recorded at onAttach and updated at the end of each
     * onConfigurationChanged. A later change is detected by comparing against this value.
     */
    public boolean inMultiWindowMode;

    /**
     * Posts a UiThreadTask built on the given fragment to the page context's UI thread. Requires
     * getPageContext() to be non-null.
     */
    public static void runUiThreadTask(SmallVideoArchFragment fragment) {
        fragment.getPageContext().runOnUIThread(new UiThreadTask(fragment));
    }

    /**
     * Lets code outside the class run the base-class first-page load directly, skipping the vid
     * and groupType routing in this class's loadFirstPage override.
     */
    public static void callSuperLoadFirstPage(SmallVideoArchFragment fragment) {
        fragment.superLoadFirstPage();
    }

    /**
     * Every layout key gets a fresh, default LayoutConfig. The key and fragment arguments are
     * ignored.
     */
    @Override
    public ConfigFactory<LayoutConfig, GenericFragment> createLayoutConfigFactory() {
        return new LayoutConfigCreator() {
            @Override
            public LayoutConfig createLayoutConfig(String layoutKey, GenericFragment fragment) {
                return new LayoutConfig();
            }
        };
    }

    /**
     * The factory ignores pageType and always builds a SmallVideoPageConfig bound to this
     * fragment.
     */
    @Override
    public ConfigFactory<PageConfig, GenericFragment> createPageConfigFactory() {
        if(pageConfigHelper == null) {
            pageConfigHelper = new PageConfigHelper();
        }
        return new PageConfigCreator() {
            @Override
            public PageConfig createPageConfig(String pageType, GenericFragment fragment) {
                return new SmallVideoPageConfig(SmallVideoArchFragment.this);
            }
        };
    }

    /**
     * Returns true only when the gesture was turned into a page-level action, such as a shortcut
     * seek or a swallowed swipe. Otherwise it returns false so normal dispatch continues. Any
     * exception is caught and printed, and consumed keeps its value at that point.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        TouchHandler handler = this.touchHandler;
        boolean consumed = false;
        if (handler != null) {
            try {
                boolean moveOrClick;
                if (event != null) {
                    int action = event.getAction();
                    // Because of operator precedence, this means ACTION_UP, or ACTION_MOVE that
                    // has travelled more than 24 px on either axis since the down event. Example:
                    // down at x=100 and a move to x=130 gives 30 > 24, so the event is posted.
                    moveOrClick = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE
                            && (Math.abs(event.getX() - handler.downX) > 24.0F || Math.abs(event.getY() - handler.downY) > 24.0F);
                } else {
                    moveOrClick = false;
                }
                if (moveOrClick) {
                    EventBus eventBus = handler.eventBus;
                    if (eventBus != null) {
                        eventBus.post(new Event("kubus://smallvideo/user_move_or_click_on_page"));
                    }
                }
                // Gesture handling is skipped in these cases: full-screen playback, a page in
                // touch-disabled mode, a locked page, or the fragment argument isRecommendTagCard
                // equal to "true".
                if (!ModeManager.isFullScreen(PlayerManager.registry.getCurrent()) && !PageModeUtils.isTouchDisabled(handler.fragment)
                        && !PayUtils.isPageLocked(handler.fragment)
                        && !"true".equals(PayUtils.getFragmentStringOrDefault(handler.fragment, "isRecommendTagCard", "false"))) {
                    GenericFragment fragment = handler.fragment;
                    PageLoader pageLoader = null;
                    Object refreshLayout;
                    if (fragment != null) {
                        refreshLayout = fragment.getRefreshLayout();
                    } else {
                        refreshLayout = null;
                    }
                    // While the refresh layout is auto-refreshing, touches are not interpreted as
                    // gestures.
                    if (!(refreshLayout instanceof YKSmartRefreshLayout)
                            || !((YKSmartRefreshLayout) refreshLayout).isAutoRefresh) {
                        GenericFragment pageFragment = handler.fragment;
                        if (pageFragment != null) {
                            pageLoader = pageFragment.getPageLoader();
                        }
                        // Touches are ignored while the first page is loading
                        if (pageLoader == null || !pageLoader.isLoading() || pageLoader.getLoadingPage() != 1) {
                            // Inside the labeled block, every early return reports consumed, which
                            // is still false except on the left-swipe path. A break out of the
                            // block, or falling off its end after a down event, sets consumed to
                            // true.
                            EventBus eventBus = handler.eventBus;
                            int action = event.getAction();
                            handled: {
                                if (action != MotionEvent.ACTION_DOWN) {
                                    if (action != MotionEvent.ACTION_UP) {
                                        if (action == MotionEvent.ACTION_MOVE) {
                                            // Once the down event was blocked, or a move touched a
                                            // child of the list, the rest of the gesture is left
                                            // to normal dispatch.
                                            if (handler.blocked || handler.touchInside) {
                                                return consumed;
                                            }
                                            if (handler.seeking) {
                                                // The horizontal travel becomes a fraction of the
                                                // screen width. Example: 270 px of travel on a 1080
                                                // px screen gives an offset of 0.25.
                                                float offset = (event.getX() - handler.downX) / ShortVideoUtils.getScreenWidth(handler.fragment.getContext());
                                                if (eventBus == null) {
                                                    break handled;
                                                }
                                                Event seekEvent = new Event("kubus://smallvideo/seek/move_shortcut_seek");
                                                seekEvent.data = offset;
                                                eventBus.post(seekEvent);
                                                break handled;
                                            }
                                            // Truncated to int, so sub-pixel travel counts as
                                            // zero.
                                            int deltaX = (int) (event.getX() - handler.downX);
                                            int absDeltaX = Math.abs(deltaX);
                                            // A horizontal drag in the bottom area starts the shortcut seek
                                            if (handler.downY > handler.pageBottom - handler.bottomBar.height
                                                    && event.getY() > handler.pageBottom - handler.bottomBar.height
                                                    && absDeltaX > handler.touchSlop) {
                                                float x = event.getX();
                                                float y = event.getY();
                                                // The result is stored so that later moves in the
                                                // same gesture stop at the touchInside check above.
                                                handler.touchInside = handler.isTouchInside(handler.fragment.getRecyclerView(), x, y);
                                                boolean forwardTouch = ShortVideoUtils.shouldForwardTouch(handler.fragment);
                                                // The shortcut seek starts only when the touch is
                                                // outside the list's children, touches are not being
                                                // forwarded, and seeking is not blocked.
                                                if (!handler.touchInside && !forwardTouch && !handler.isSeekBlocked()) {
                                                    handler.seeking = true;
                                                    handler.showShortcutSeek(eventBus);
                                                    break handled;
                                                }
                                            }
                                            // A left swipe needs horizontal travel of at least
                                            // twice the touch slop, a horizontal component larger
                                            // than the vertical one, vertical travel under half
                                            // the slop, and a negative deltaX. Example: with slop
                                            // 16, deltaX=-40 and a vertical travel of 5 qualify,
                                            // since 40 >= 32 and 5 < 8.
                                            if (handler.canSwipeLeft()) {
                                                int absDeltaY = Math.abs((int) (event.getY() - handler.downY));
                                                int slop = handler.touchSlop;
                                                if (absDeltaX >= slop * 2 && absDeltaX > absDeltaY && absDeltaY < slop / 2 && deltaX < 0) {
                                                    // swipeConsumed makes the left-swipe action fire at
                                                    // most once until onResume resets it.
                                                    if (deltaX < slop && !handler.swipeConsumed) {
                                                        consumed = handler.swipeConsumed = LikeEventSender.handleLeftSwipe(handler.fragment);
                                                    }
                                                    return consumed;
                                                }
                                                // After a swipe has been handled, other moves are
                                                // swallowed so the list does not also react to them.
                                                if (handler.swipeConsumed) {
                                                    break handled;
                                                }
                                            }
                                            return consumed;
                                        }
                                        // Actions other than down, up, move and cancel are
                                        // ignored. Up and cancel fall through to the shared
                                        // release handling below.
                                        if (action != MotionEvent.ACTION_CANCEL) {
                                            return consumed;
                                        }
                                    }
                                    if (ShortVideoUtils.shouldForwardTouch(handler.fragment)) {
                                        EventBus bus = handler.eventBus;
                                        if (bus != null) {
                                            bus.post(new Event("kubus://smallvideo/touch/action_up"));
                                        }
                                    }
                                    // Release clears touchInside so the next gesture starts
                                    // without it.
                                    if (handler.touchInside) {
                                        handler.touchInside = false;
                                    }
                                    // A hide is sent only when the handler is not blocked and
                                    // either seeking is enabled or a hide is pending.
                                    if (handler.blocked || !handler.isSeekEnabled() && !handler.pendingHide) {
                                        return consumed;
                                    }
                                    handler.pendingHide = false;
                                    if (eventBus != null) {
                                        Event hideEvent = new Event("kubus://smallvideo/seek/hide_shortcut_seek");
                                        hideEvent.data = Boolean.TRUE;
                                        eventBus.post(hideEvent);
                                    }
                                    // Rewriting the action to CANCEL makes views that receive this
                                    // event further down treat the release as cancelled rather
                                    // than as a click after the seek.
                                    event.setAction(MotionEvent.ACTION_CANCEL);
                                    return consumed;
                                }
                                if (ShortVideoUtils.shouldForwardTouch(handler.fragment)) {
                                    EventBus bus = handler.eventBus;
                                    if (bus != null) {
                                        bus.post(new Event("kubus://smallvideo/touch/action_down"));
                                    }
                                }
                                // The down event is blocked when the view with id content_layout
                                // is visible, or when the continuous guide is blocking touch. Any
                                // failure while looking up that view counts as not shown.
                                GenericFragment hostFragment = handler.fragment;
                                boolean contentShown;
                                if (hostFragment != null) {
                                    try {
                                        if (hostFragment.getRootView() != null) {
                                            View view = hostFragment.getRootView().findViewById(R.id.content_layout);
                                            contentShown = view != null && view.getVisibility() == View.VISIBLE;
                                        } else {
                                            contentShown = false;
                                        }
                                    } catch (Exception e) {
                                        contentShown = false;
                                    }
                                } else {
                                    contentShown = false;
                                }
                                boolean blocked = contentShown || ContinuousGuideHelper.getInstance().isBlockingTouch();
                                handler.blocked = blocked;
                                if (blocked) {
                                    return consumed;
                                }
                                // Each new gesture starts outside seeking, and the down
                                // coordinates become the origin for every later move delta.
                                handler.seeking = false;
                                boolean seekLocked = handler.isSeekLocked();
                                handler.downX = event.getX();
                                handler.downY = event.getY();
                                // seekAreaTop is computed lazily and recomputed on each down event
                                // until it is positive. It equals the page bottom plus 16 dp minus
                                // 23 dp, which is 7 dp above the bottom. Example: at 3 px per dp
                                // with a bottom of 2000, it is 48 + 2000 - 69 = 1979.
                                if (handler.seekAreaTop <= 0) {
                                    int bottom = handler.computePageBottom();
                                    handler.seekAreaTop = DisplayUtils.dpToPx(16) + bottom - DisplayUtils.dpToPx(23);
                                }
                                if (handler.pageBottom <= 0) {
                                    handler.pageBottom = handler.computePageBottom();
                                }
                                int seekAreaTop = handler.seekAreaTop;
                                // Only touches that start below seekAreaTop can open the shortcut
                                // seek from a down event.
                                if (seekAreaTop <= 0 || !(handler.downY > seekAreaTop)) {
                                    return consumed;
                                }
                                boolean seekEnabled = handler.isSeekEnabled();
                                if (seekLocked && !seekEnabled) {
                                    return consumed;
                                }
                                float x = event.getX();
                                float y = event.getY();
                                // A down event on a child of the list, or any down event while
                                // seeking is disabled, is passed through unconsumed.
                                if (handler.isTouchInside(handler.fragment.getRecyclerView(), x, y) || !seekEnabled) {
                                    return consumed;
                                }
                                handler.showShortcutSeek(eventBus);
                            }
                            // Reached by a shortcut-seek down event and by every break out of the
                            // labeled block, which marks the event as consumed.
                            consumed = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return consumed;
    }

    /**
     * Set once the finishing-activity cleanup in onPause has run, so that cleanup happens only
     * once per fragment.
     */
    public boolean cleanedUp = false;
    /**
     * This class only ever sets this to true, in onPause. After the first pause, every onResume
     * therefore also posts the prepare-video trigger.
     */
    public boolean isPaused = false;

    /**
     * Posts the trigger_prepare_video event with videoIndex 0, but only after a pause and while a
     * page context exists.
     */
    public final void triggerPrepareVideo() {
        if(isPaused && getPageContext() != null) {
            EventBus eventBus = getPageContext().getEventBus();
            if(eventBus != null) {
                Event event = new Event("kubus://smallvideo/trigger_prepare_video");
                HashMap<String, Integer> map = new HashMap<>(2);
                map.put("videoIndex", 0);
                event.data = map;
                eventBus.post(event);
            }
        }
    }

    /**
     * The first page is routed only when the fragment has no vid argument. With a vid, nothing
     * loads here, which matches the shouldPendingLoadFirstPage flag that onContentViewInflated
     * sets.
     */
    @Override
    public void loadFirstPage() {
        if (TextUtils.isEmpty(PayUtils.getFragmentString(this, "vid"))) {
            PlayStatsReporter.markVisible(ConfigReader.getArgString(this, "pageUserTrackId"));
            String groupType = PayUtils.getFragmentString(this, "groupType");
            String vid = PayUtils.getFragmentString(this, "vid");
            // Album pages look up play history for the album. Every failure goes to
            // AlbumLoadCallback.onFailure with its own code.
            if ("Album".equalsIgnoreCase(groupType) && TextUtils.isEmpty(vid)) {
                String alumbId = PayUtils.getFragmentString(this, "groupId");

                Context context = this.getContext();
                AlbumLoadCallback callback = new AlbumLoadCallback(this);
                if (context != null && !TextUtils.isEmpty(alumbId)) {
                    long id;
                    try {
                        // An id that is not a number becomes -1 and is reported as -3. So "abc"
                        // gives -3, "0" or "-5" gives -1, and "-1" itself also gives -3.
                        id = Long.parseLong(alumbId);
                    } catch (NumberFormatException e) {
                        id = -1;
                    }
                    if (id == -1) {
                        callback.onFailure("-3", "albumId is -1");
                    } else {
                        if (id <= 0) {
                            callback.onFailure("-1", "invalid albumId");
                        } else if (ServiceFacade.isBrowseMode(context)) {
                            callback.onFailure("-104", "in browse mode");
                        } else {
                            PlayHistoryTaskRunner.submit(new AlbumHistoryQueryTask(context, id, callback));
                        }
                    }
                } else {
                    // Code -2 covers a missing context and an empty groupId.
                    callback.onFailure("-2", "context is null or alumbIdStr is empty.");
                }
            } else if ("show".equalsIgnoreCase(PayUtils.getFragmentString(this, "groupType")) && TextUtils.isEmpty(vid)) {
                // Show pages load on a high-priority IO task keyed by groupId. Without a page
                // context, they fall back to the normal base-class load.
                String groupId = PayUtils.getFragmentString(this, "groupId");
                if (getPageContext() != null) {
                    getPageContext().runTask("SmallVideoIOTask", TaskType.IO, Priority.HIGH, new SmallVideoIoTask(this, groupId));
                } else {
                    super.loadFirstPage();
                }
            } else {
                super.loadFirstPage();
            }
        }
    }

    /**
     * All of this setup runs before super.onActivityCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (SmallVideoUtils.debugEnabled) {
            Log.e("SmallVideoArchFragmentTAG", "onActivityCreated this.getActivity() = " + this.getActivity());
        }
        ShortVideoPreProcess.init();
        if (getRecyclerView() != null) {
            // Lets the list take focus ahead of its children.
            getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }

        // Load-more is turned off when the page UI is not to be shown.
        if (getRefreshLayout() != null && !ShortVideoUtils.shouldShowUi(this)) {
            getRefreshLayout().setEnableLoadMore(false);
        }

        if (ConfigHolder.remote.isEnabled()) {
            PlayerManager registry = PlayerManager.registry;
            FragmentActivity activity = getActivity();
            // Holds the registry's lock. It only overwrites an existing entry for this activity,
            // keyed by the activity's hashCode, and never adds one.
            synchronized (registry) {
                HashMap<Integer, Boolean> states = registry.visibleStates;
                if (states != null && !states.isEmpty() && activity != null && registry.visibleStates.containsKey(activity.hashCode())) {
                    registry.visibleStates.put(activity.hashCode(), Boolean.FALSE);
                }
            }
        }

        PlayerMonitorRegistry monitorRegistry = PlayerMonitorRegistry.Holder.INSTANCE;
        FragmentActivity hostActivity = getActivity();
        Monitor monitor;
        if (hostActivity != null) {
            // Monitors are keyed by the activity's identity hash. If no monitor is registered, the
            // stage mark is skipped.
            monitor = (PlayerMonitor) monitorRegistry.monitors.get(System.identityHashCode(hostActivity));
        } else {
            monitor = null;
        }
        if (monitor != null) {
            monitor.markStage("SmallVideoPlayerMonitor", 1);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unregisters any previous dispatcher before a new one is made, so the same fragment never
        // keeps two live receivers.
        if (broadcastDispatcher != null) {
            broadcastDispatcher.unregister(context);
        }
        broadcastDispatcher = new BroadcastDispatcher(this);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.action.H5_PAY");
            filter.addAction("com.youku.action.H5_PAY_FAIL");
            // The payment actions are registered on the context and marked not exported, so only
            // broadcasts from this app reach the receiver.
            ContextCompat.registerReceiver(context, broadcastDispatcher.receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            IntentFilter localFilter = new IntentFilter();
            localFilter.addAction("com.youku.action.ADD_FAVORITE");
            localFilter.addAction("com.youku.action.REMOVE_FAVORITE");
            localFilter.addAction("mtop.youku.favorite.update.insert");
            localFilter.addAction("mtop.youku.favorite.update.remove");
            localFilter.addAction("broadcast://svf_follow_click");
            localFilter.addAction("broadcast://svf_comment_click");
            localFilter.addAction("broadcast://svf_like_click");
            localFilter.addAction("broadcast://svf_share_click");
            localFilter.addAction("broadcast://svf_collect_click");
            // The favorite, follow, comment, like, share and collect actions come through the
            // app-wide local broadcast manager, using the same receiver object. A registration
            // failure is printed and does not stop the attach.
            LocalBroadcastManager.getInstance(app.context.AppContext.getAppContext()).registerReceiver(broadcastDispatcher.receiver, localFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PageTrackHelper.init();
        // The theme is chosen by device score and applied to the attaching context.
        if (DeviceUtil.isLowScoreDevice()) {
            context.setTheme(R.style.YoukuResourceTheme_ThemeLowPref);
        } else {
            context.setTheme(R.style.YoukuResourceTheme_Theme2);
        }
        // Gives onConfigurationChanged its first value to compare against.
        inMultiWindowMode = getActivity() != null && getActivity().isInMultiWindowMode();
    }

    /**
     * Back presses are handled in priority order: first a showing guide is dismissed, then full
     * screen is exited, then immersion mode is exited. Only if none of these applies is the page
     * back-press event posted and the base class asked.
     */
    @Override
    public boolean onBackPress() {
        try {
            if (ContinuousGuideHelper.getInstance().isGuideShowing()
                    && null != ShowGuideDelegate.instanceRef
                    && null != ShowGuideDelegate.instanceRef.get()) {
                ShowGuideDelegate.instanceRef.get().dismissGuide();
                ContinuousGuideHelper.getInstance().onGuideDismissed();
                return true;
            }
            PlayerContext playerContext = PlayerManager.registry.getCurrent();
            if (ModeManager.isFullScreen(playerContext)) {
                // Returns whatever the registry reports. If that is false, the page event and the
                // base-class handling are both skipped.
                return PlayerManager.registry.tryExitFullScreen(getActivity());
            } else if (FullImmersionEvent.isActive(playerContext)) {
                LikeEventSender.sendExitEvent(playerContext.getEventBus(), "");
                return true;
            }
        } catch (Throwable throwable) {
            // Any failure while checking the player state is swallowed, and is printed only when
            // debug logging is on. Handling then falls through to the page-level path.
            if (Logger2.debugEnabled) {
                throwable.printStackTrace();
            }
        }
        if (getPageContext() != null) {
            MiscUtils.postEvent("kubus://smallvideo_page_back_press", getPageContext().getEventBus());
        }
        return super.onBackPress();
    }

    /**
     * Delegates so both back-press entry points share one path.
     */
    @Override
    public boolean onBackPressed() {
        return onBackPress();
    }

    /**
     * Two independent jobs after a configuration change: re-anchoring the current card after a
     * rotation, and rebuilding the layout after a multi-window change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SmallVideoPreloadConfig switchConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
        // Re-anchoring is on when the newEnableCardHeightOpt switch is on, which it is by default.
        // Otherwise, portrait (orientation 1) turns it on, and any other orientation turns it on
        // only if the remote value enable_fix_change_screen_issue is "0".
        boolean newEnableRefreshCardHeightByOritationChanged = true;
        if (!switchConfig.getBoolean(switchConfig.getNamespace(), "newEnableCardHeightOpt", "1")) {
            if (!switchConfig.getBoolean(switchConfig.getNamespace(), "newEnableCardHeightOpt", "1")) {
                if (newConfig.orientation == 1) {
                    newEnableRefreshCardHeightByOritationChanged = true;
                } else {
                    ConfigStore store = ConfigHolder.remote.store;
                    store.load();
                    newEnableRefreshCardHeightByOritationChanged = "0".equals((String) store.values.get("enable_fix_change_screen_issue"));
                }
            } else {
                newEnableRefreshCardHeightByOritationChanged = false;
            }
        }
        if (newEnableRefreshCardHeightByOritationChanged) {
            // Posted to run 50 ms later on the page's UI handler, not inside this callback.
            getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getRecyclerView() != null && getRecyclerView().getAdapter() != null) {
                        int visiblePosition = -1;
                        // The first lookup matches the component stored in the list's tag by
                        // identity against the first module's components. Its index becomes the
                        // scroll target.
                        Object visibleComponent = getRecyclerView().getTag(-10086);
                        if (visibleComponent != null && getPageContainer().getModules() != null && getPageContainer().getModules().size() > 0
                                && ((IModule) getPageContainer().getModules().get(0)).getComponents() != null) {
                            for (int i = 0; i < ((IModule) getPageContainer().getModules().get(0)).getComponents().size(); i++) {
                                ModuleComponent component = (ModuleComponent) ((IModule) getPageContainer().getModules().get(0)).getComponents().get(i);
                                if (component == null || component != visibleComponent) continue;
                                visiblePosition = i;
                                break;
                            }
                        }
                        PlayerContext playerContext = PlayerManager.registry.getCurrent();
                        // Fallback: finds the first component whose first item carries the current
                        // player's vid.
                        if (visiblePosition < 0 && playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                            String currentVid = playerContext.getPlayer().getVideoInfo().getVid();
                            if (getPageContainer().getModules() != null && getPageContainer().getModules().size() > 0
                                    && ((IModule) getPageContainer().getModules().get(0)).getComponents() != null) {
                                for (int i = 0; i < ((IModule) getPageContainer().getModules().get(0)).getComponents().size(); i++) {
                                    ModuleComponent component = (ModuleComponent) ((IModule) getPageContainer().getModules().get(0)).getComponents().get(i);
                                    if (component == null || component.getChildCount() <= 0 || !TextUtils.equals(FeedUtils.getItemVidValue((ComponentItem) component.getItems().get(0)), currentVid))
                                        continue;
                                    visiblePosition = i;
                                    break;
                                }
                            }
                        }
                        // Puts the found card back at the top with zero offset. If no position was
                        // found, nothing scrolls.
                        if (visiblePosition >= 0 && getRecyclerView().getLayoutManager() != null) {
                            getRecyclerView().forceLayout();
                            ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(visiblePosition, 0);
                        }
                    }
                }
            }, 50L);
        }
        // The multi-window handling below is gated by the adapterMultiWindowMode switch, which is
        // on by default.
        if (!switchConfig.getBoolean(switchConfig.getNamespace(), "adapterMultiWindowMode", "1")) {
            return;
        }
        // Closes drawer 1 if it is open.
        if (PayUtils.isDrawerOpen(getPageContext().getEventBus(), 1)) {
            PayUtils.closeDrawer(getPageContext().getEventBus(), 1);
        }
        boolean inMultiWindowMode = getActivity() != null && getActivity().isInMultiWindowMode();
        // While staying in multi-window mode, a changed window height also needs a relayout
        if (this.inMultiWindowMode != inMultiWindowMode || (inMultiWindowMode && getPageContext() != null && getResources() != null && getResources().getConfiguration() != null &&
                getPageContext().getBundle().getInt("multiWindowHeight", -1) != getResources().getConfiguration().screenHeightDp)) {
            // A relayout happens when the mode flips, or while in multi-window when screenHeightDp
            // differs from the stored multiWindowHeight. The stored value defaults to -1, so the
            // first check always differs. Example: with 400 stored, a resize to 500 dp triggers a
            // relayout and stores 500.
            getPageContext().getBundle().putInt("cardWidth", -1);
            getPageContext().getBundle().putInt("cardHeight", -1);
            getPageContext().getBundle().putBoolean("inMultiWindowMode", inMultiWindowMode);
            // The card size hints are reset to -1 and the cached screen size is cleared, so sizes
            // are measured again.
            ShortVideoUtils.screenSizeCache = null;
            // A fresh handler, so seekAreaTop, pageBottom and the down coordinates of the old one
            // are not reused at the new window size.
            touchHandler = new TouchHandler(this);
            // Both adapters are refreshed 50 ms later on the UI handler, so cards rebind with the
            // new sizes.
            getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getRecyclerView() != null && getRecyclerView().getAdapter() != null) {
                        getRecyclerView().getAdapter().notifyDataSetChanged();
                    }
                    getPageContext().getPageContainer().getContentAdapter().notifyDataSetChanged();
                }
            }, 50L);
            Event event = new Event("kubus://smallvideo/on_page_multi_window_mode_changed");
            event.data = inMultiWindowMode;
            getPageContext().getEventBus().post(event);
            if (getResources() != null && getResources().getConfiguration() != null) {
                getPageContext().getBundle().putInt("multiWindowHeight", getResources().getConfiguration().screenHeightDp);
            }
        } else if(!inMultiWindowMode) {
            // Leaving multi-window mode when nothing needs a relayout just records the new state.
            this.inMultiWindowMode = inMultiWindowMode;
            return;
        }
        this.inMultiWindowMode = inMultiWindowMode;
    }

    @Override
    public View onContentViewInflated(View contentView) {
        String vid = PayUtils.getFragmentString(this, "vid");
        // Marks the first load as pending whenever a vid argument is present. loadFirstPage skips
        // its own loading in exactly that case.
        getPageContext().getBundle().putBoolean("shouldPendingLoadFirstPage", !TextUtils.isEmpty(vid));
        return super.onContentViewInflated(contentView);
    }

    /**
     * The start stage, the startup task and the global-config registration all happen before
     * super.onCreate. The touch handler and the stats start come after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartUpMonitor.getInstance().recordStage(getActivity(), "page_sub_create_start");
        TaskScheduler.submit(new SmallVideoStartupTask(this));
        SmallVideoGlobalConfig.INSTANCE.register(this);
        super.onCreate(savedInstanceState);
        touchHandler = new TouchHandler(this);
        AdSdkInitializer.instance.init2();
        // startTime equal to -1 means not yet started, so PageActive is recorded only once per
        // reporter.
        PlayStatsReporter reporter = PlayStatsReporter.get(mPageConfig.get("pageUserTrackId"));
        if (reporter != null) {
            if (reporter.startTime == -1) {
                reporter.startTime = System.currentTimeMillis();
                PlayStatsReporter.recordEvent(reporter, reporter.startTime, "PageActive", null);
            }
        }
        StartUpMonitor.getInstance().recordStage(getActivity(), "page_sub_create_end");

        // A page opened from an activity in the main navigation stack leaves picture-in-picture
        // mode.
        if (getActivity() != null) {
            if (MainPageNav.containsActivity(getActivity())) {
                PipController.getInstance().exitPip();
            }
        }

        // 视频评论弹幕开关默认设置为开
        if(!LoginHelper.contains("svf_comment_danmaku", "svf_comment_danmaku_switch_state")) {
            // Written only when no value is stored, so a switch state that was already saved is
            // kept.
            LoginHelper.putBoolean("svf_comment_danmaku", "svf_comment_danmaku_switch_state", true);
        }
    }

    /**
     * Cleanup needing the activity runs before super.onDestroy, and the stats and touch cleanup
     * run after it.
     */
    @Override
    public void onDestroy() {
        if (SmallVideoUtils.debugEnabled) {
            Log.e("SmallVideoArchFragmentTAG", "onDestroy this.getActivity() = " + this.getActivity());
        }
        if (getActivity() != null) {
            PreloadManager.getInstance().cancelPreload(PreloadHelper.getPreloadKey(this));
            // The activity's player is released unless the remote config asks to retain it.
            if(!ConfigHolder.remote.isRetained()) {
                PlayerManager.registry.release(getActivity());
            }
        }
        super.onDestroy();
        // The reporter is looked up before PlayStatsReporter.end is called. endTime equal to -1
        // ensures PageDestroy is recorded only once.
        String trackId = ConfigReader.getArgString(this, "pageUserTrackId");
        PlayStatsReporter reporter = PlayStatsReporter.get(trackId);
        if (!TextUtils.isEmpty(trackId)) {
            PlayStatsReporter.end(trackId);
        }
        if (reporter != null && reporter.endTime == -1) {
            reporter.endTime = System.currentTimeMillis();
            PlayStatsReporter.recordEvent(reporter, reporter.endTime, "PageDestroy", null);
        }
        // Assumes onCreate built the handler. It detaches the handler from its event bus.
        TouchHandler handler = this.touchHandler;
        handler.eventBus.unregister(handler);
    }

    @Override
    public void onDetach() {
        try {
            // Clearing the field lets a later onAttach create a fresh dispatcher. Failures here,
            // or in super.onDetach, are printed and swallowed.
            if (broadcastDispatcher != null) {
                broadcastDispatcher.unregister(getContext());
                broadcastDispatcher = null;
            }
            super.onDetach();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        try {
            // A failure in the base class is swallowed so the visibility timestamp is still
            // recorded.
            super.onFragmentVisibleChange(isVisible);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isVisible) {
            // Stores the time the page became visible, in milliseconds as a string, under
            // naTsByPageVisible.
            getPageContext().getConcurrentMap().put("naTsByPageVisible", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // When the player should take keys, the key code and event go to the current player's bus.
        // The key counts as handled even if no player is current.
        if (PlayerUtils.shouldHandleKeyDown(this)) {
            Event kubusEvent = new Event("kubus://activity/notification/on_activity_key_down");
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("key_code", event.getKeyCode());
            maps.put("key_event", event);
            kubusEvent.data = maps;
            if(PlayerManager.registry.getCurrent() != null) {
                PlayerManager.registry.getCurrent().getEventBus().post(kubusEvent);
            }
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // flag is -1 for volume up and 1 for volume down. Passing -flag gives ADJUST_RAISE (1)
            // or ADJUST_LOWER (-1) on the music stream, with no flags, so no system volume UI is
            // requested.
            int flag = event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? -1 : 1;
            if (getContext() != null) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -flag, 0);
                    int curMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    Event updateEvent = new Event("kubus://smallvideo/update_volume");
                    HashMap<String, Integer> maps = new HashMap<String, Integer>();
                    // The new current and maximum volume go out in one update_volume event so the
                    // page can show them.
                    MiscUtils.putIntPair(curMusicVolume, maps, "currentVolume", maxMusicVolume, "maxVolume");
                    updateEvent.data = maps;
                    getPageContext().getEventBus().post(updateEvent);
                }
                // With a context, volume keys count as handled even if no AudioManager is
                // available.
                return true;
            }
        }
        // All other keys, and volume keys without a context, go unhandled.
        return false;
    }

    @Override
    public void onLoadMore(Event event) {
        // A KEY_FAKE_LOAD_STATE value of 1 means there is nothing more to load, so load-more
        // events are dropped.
        boolean hasEnd = PayUtils.getFragmentInt(this, "KEY_FAKE_LOAD_STATE") == 1;
        if (!hasEnd) {
            super.onLoadMore(event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if ((null != intent) && (null != intent.getData())) {
            Bundle b = getArguments();
            if (null != b) {
                // The new intent's data URI is stored as scheme_uri before super.onNewIntent runs,
                // so the argument is in place for it.
                b.putString("scheme_uri", intent.getData().toString());
            }
        }
        super.onNewIntent(intent);
    }


    @Override
    public void onPageConfigurationChanged(Configuration newConfig) {
        if (Logger2.debugEnabled) {
            int orientation = newConfig.orientation;
            new RuntimeException().fillInStackTrace();
        }
        // With forceFullScreen "1", only landscape changes are acted on.
        boolean forceFullScreen = "1".equals(PayUtils.getFragmentString(this, "forceFullScreen"));
        if (forceFullScreen && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // On a visible page, rotation off and no forced full screen drop the current player back
        // to screen mode 0. Otherwise the registry applies the new orientation to the player.
        if (isFragmentVisible()) {
            if (SmallVideoUtils.isRotationDisabled(getContext()) && !forceFullScreen) {
                PlayerContext playerContext = PlayerManager.registry.getCurrent();
                if (ModeManager.isFullScreen(playerContext)) {
                    ModeManager.changeScreenMode(playerContext, 0);
                }
            } else {
                PlayerManager.registry.applyOrientation(getActivity(), newConfig);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A hidden page reacting to portrait requests portrait for its activity, unless the
            // activity is not in the main navigation stack, audio lock play is on, or landscape is
            // locked.
            if (!MainPageNav.containsActivity(getActivity())) {
                return;
            }
            if (PlayerHelper.isAudioLockPlay(PlayerManager.registry.getCurrent())) {
                return;
            }
            if (PlayerManager.registry.isLandscapeLocked(getActivity())) {
                return;
            }
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The registry re-applies the orientation only when it flags a pending restore.
            if (PlayerManager.registry.needsRestore) {
                PlayerManager.registry.applyOrientation(getActivity(), newConfig);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This cleanup runs once, on the first pause while the activity is finishing. It resets
        // the guide, clears the view cache and cancels this page's preload.
        if (getActivity() != null && getActivity().isFinishing() && !cleanedUp) {
            ContinuousGuideHelper.getInstance().reset();
            ViewCache.instance.clear();
            PreloadManager.getInstance().cancelPreload(PreloadHelper.getPreloadKey(this));
            if (ViewBackgroundLoader.drawableCache != null) {
                BackgroundCacheClearTask cleanTask = new BackgroundCacheClearTask();
                // Any earlier clear task still pending is cancelled before the new one is
                // scheduled, so at most one is queued through pendingRemoval.
                Runnable oldTask = ViewBackgroundLoader.pendingRemoval != null ? ViewBackgroundLoader.pendingRemoval.get() : null;
                if (oldTask != null) {
                    FeedPreloader.Holder.instance.cancel(oldTask);
                }
                if (ViewBackgroundLoader.pendingRemoval != null) {
                    ViewBackgroundLoader.pendingRemoval.clear();
                }
                ViewBackgroundLoader.pendingRemoval = new WeakReference<Runnable>(cleanTask);
                // The background drawable cache is cleared after 180000 ms, which is three
                // minutes.
                FeedPreloader.Holder.instance.post(cleanTask, 180000);
            }
            cleanedUp = true;
        }

        // Runs on every pause, finishing or not.
        isPaused = true;
        triggerPrepareVideo();
    }

    @Override
    public void onResponsiveLayout(Configuration r, int orientation, boolean isMultiWindow) {
        super.onResponsiveLayout(r, orientation, isMultiWindow);
        if (getPageContext() != null && getPageContext().getEventBus() != null) {
            MiscUtils.postEvent("kubus://smallvideo/fragment/on_responsive_layout", getPageContext().getEventBus());
        }
        // The responsive-layout notice goes both to the page's bus and through PlayerUtils with no
        // specific bus.
        PlayerUtils.postEvent("kubus://smallvideo/fragment/on_responsive_layout", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers again on every resume, as well as in onCreate.
        SmallVideoGlobalConfig.INSTANCE.register(this);

        triggerPrepareVideo();

        // A new left swipe can fire again after returning to the page.
        if (touchHandler != null) {
            touchHandler.swipeConsumed = false;
        }
        if (getActivity() != null) {
            if (MainPageNav.containsActivity(getActivity())) {
                PipController.getInstance().exitPip();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // add touch listener.
        ViewGroup recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // In full screen or immersion mode the listener returns true, so the list does not act
            // on the touch.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    PlayerContext pc = PlayerManager.registry.getCurrent();

                    // Touches are intercepted while playing in full screen or immersion mode.
                    return ModeManager.isFullScreen(pc) || FullImmersionEvent.isActive(pc);
                }
            });
        }
    }

    /**
     * Forwards window focus changes to the current player's activity callbacks, if a player
     * exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        PlayerContext pc = PlayerManager.registry.getCurrent();
        if(pc != null) {
            pc.getActivityCallbackManager().onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * The seek preview is hidden and the registry's current player reset before the base class
     * scrolls and refreshes.
     */
    @Override
    public void scrollTopAndRefresh() {
        SeekPreviewHelper.hide(getPageContext().getEventBus());
        PlayerManager.registry.resetCurrent();
        super.scrollTopAndRefresh();
    }

    @Override
    public void scrollTopAndRefreshWithNoLoad() {
        SeekPreviewHelper.hide(getPageContext().getEventBus());
        PlayerManager.registry.resetCurrent();
        // After the reset, the player the registry reports, if it is full screen, is returned to
        // screen mode 0 before the scroll.
        if(ModeManager.isFullScreen(PlayerManager.registry.getCurrent())) {
            ModeManager.changeScreenMode(PlayerManager.registry.getCurrent(), 0);
        }
        super.scrollTopAndRefreshWithNoLoad();
    }

    /**
     * Makes channelTag unique per fragment instance. Null args become an empty bundle. Example: a
     * missing tag becomes the hash code alone, and "feed" becomes "feed_" plus the hash code.
     */
    @Override
    public void setArguments(Bundle args) {
        if (null == args) {
            args = new Bundle();
        }
        String channelTag = args.getString("channelTag");
        channelTag = null == channelTag ? String.valueOf(this.hashCode()) : channelTag + "_" + this.hashCode();
        args.putString("channelTag", channelTag);
        super.setArguments(args);
    }

    public void setPageSelected(boolean isSelected, boolean isFromResume) {
        // The fragment_biz_selected event is posted only for selections that come from resume, and
        // the base-class selection always runs afterward.
        if (getPageContext() != null && isFromResume) {
            EventBus eventBus = getPageContext().getEventBus();
            if(eventBus != null) {
                Event event = new Event("kubus://smallvideo/fragment_biz_selected");
                HashMap<String, Boolean> map = new HashMap<>();
                map.put("isSelected", isSelected);
                map.put("isFromResume", isFromResume);
                event.data = map;
                eventBus.post(event);
            }
        }
        super.setPageSelected(isSelected);

    }

    @Override
    public void setRequestBuilder() {
        // The page bundle built from this fragment is stored as pushParams before the base class
        // builds the request.
        getPageContext().getBundle().putBundle("pushParams", PayUtils.buildPageBundle(this));
        super.setRequestBuilder();
    }

    @Override
    public void updateParamsFromScheme() {
        // Fills the page report parameters. IsPausePlayWhenOut is added only when instationType is
        // present.
        getZalnoRixPageUtImpl().getReportParams().put("source_from", ShortVideoUtils.getSourceFrom(this));
        String pageUserTrackId = mPageConfig.get("pageUserTrackId");
        if (!TextUtils.isEmpty(pageUserTrackId)) {
            getZalnoRixPageUtImpl().getReportParams().put("pageUserTrackId", pageUserTrackId);
        }
        String instationType = PayUtils.getFragmentString(this, "instationType");
        if (!TextUtils.isEmpty(instationType)) {
            getZalnoRixPageUtImpl().getReportParams().put("instationType", instationType);
            getZalnoRixPageUtImpl().getReportParams().put("IsPausePlayWhenOut", String.valueOf(SmallVideoGlobalConfig.INSTANCE.pausePlayWhenOut));
        }
        // seriesfrom is set from seriesFrom when present, otherwise from groupType when it is a
        // custom group type. If neither applies, it is not set.
        String seriesFrom = PayUtils.getFragmentString(this, "seriesFrom");
        if (!TextUtils.isEmpty(seriesFrom)) {
            getZalnoRixPageUtImpl().getReportParams().put("seriesfrom", seriesFrom);
        } else {
            String groupType = PayUtils.getFragmentString(this,"groupType");
            if (SmallVideoUtils.isCustomGroupType(groupType)) {
                getZalnoRixPageUtImpl().getReportParams().put("seriesfrom", groupType);
            }
        }
    }

    @Override
    public void updatePvStatics() {
        // While drawer 2 is open, the full page-view update is replaced by a refresh of the report
        // parameters only.
        if (!PayUtils.isDrawerOpen(getPageContext().getEventBus(), 2)) {
            super.updatePvStatics();
        } else {
            updateParamsFromScheme();
        }
    }

    /**
     * A fixed page type string, independent of arguments.
     */
    @Override
    public String tryGetPageType() {
        return "smallvideo_single_feeds";
    }

    /**
     * Lets callSuperLoadFirstPage reach the base implementation, since super calls are not
     * possible from a static method.
     */
    private void superLoadFirstPage() {
        super.loadFirstPage();
    }
}
