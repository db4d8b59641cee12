package com.youku.v2.home.page.delegate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import common.base.stats.ad.impl.helper.AdStatsReporter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import c.q0.g4.util.AppUtils2;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.page.callback.PageLoader;
import activity.stack.BottomNavManager;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import home.page.loader.HomePageLoader;
import home.bottomnav.tab.BottomNavTab;
import lib.app.homenav.core.manager.BottomNavTabCenter;
import app.core.debug.api.config.DebugConfig;
import app.core.base.common.config.LoginHelper;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.v2.view.OneRecyclerView;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.home.widget.HomeBottomTab;
import com.youku.phone.home.widget.StageRefreshHeader;
import com.youku.widget.YKRecyclerView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every subscriber uses the MAIN thread mode, and the runnables are posted to a view or the UI
 * handler, so the public fields below are read and written on the main thread.
 */
public class HomeRocketDelegate implements IDelegate {
    public boolean sticky;
    /**
     * Single slot for a button-state event that arrived while the fragment was hidden. A newer
     * event overwrites an older one. onFragmentVisiableChanged posts it and clears it on the next
     * hidden-to-visible change, unless pendingTransToRocket takes precedence.
     */
    public Event pendingEvent = null;
    /**
     * Rocket timeout in milliseconds. It is 5000 until setDelegatedContainer reads
     * home_rocket_configs, and 60000 when DebugConfig reports debug. It is also the fallback when
     * the remote config has no overtime entry.
     */
    public int overtime = 5000;
    public GenericFragment fragment;
    public YKRecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public HomePageLoader pageLoader;
    /**
     * Runs after scheduleReload's delay. It returns early unless the list and fragment exist, the
     * fragment is user-visible and the home tab's special config is active, so a post that is
     * still queued after the page is hidden has no effect.
     */
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (recyclerView == null || fragment == null || !fragment.getUserVisibleHint() || !
                    isHomeSpecialActive()) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter instanceof DelegateAdapter) {
                DelegateAdapter pairList = (DelegateAdapter) adapter;
                // A result of 0 or less is replaced by 999, so the anchor position sent is always
                // positive; for example, an index of 0 is sent as 999.
                int position = AppUtils2.indexOfPair(pairList, feedAdapter);
                if (position <= 0) {
                    position = 999;
                }
                Event event = new Event("ROCKET_ANCHOR_NORMAL_FEED");
                event.data = new Pair<>(feedAdapter, position);
                // The flag is set before the event goes out. rocketAnchorMuiltFeed acts only while
                // it is set, and it is cleared by a TRANS_TO_ROCKET dispatch, an anchor that
                // cannot be located, a feed load failure or handleRocket's plain path.
                rocketRunning.set(true);
                fragment.getPageContext().getEventBus().post(event);
            }

        }
    };
    /**
     * Last visibility handled by onFragmentVisiableChanged. It is null until the first event, so
     * the first hint always takes a branch.
     */
    public Boolean lastVisible = null;
    /**
     * Filled by the anchor handlers from the Pair in the event data; reloadRunnable looks up its
     * index to build the next anchor event.
     */
    public VBaseAdapter feedAdapter = null;
    /**
     * Position from the last accepted anchor event; rocketAnchorMuiltFeed treats a positive value
     * as a located feed.
     */
    public int anchorPosition = 0;
    /**
     * When true, the next hidden-to-visible change posts a fresh TRANS_TO_ROCKET ahead of any
     * parked pendingEvent. It is cleared by the 10 ms task that dispatchRocketEventToBottomNav
     * queues.
     */
    public boolean pendingTransToRocket = false;
    /**
     * Set by rocketAnchorMuiltFeed when a running flow gets a feed adapter but no positive
     * position; this class never clears it.
     */
    public AtomicBoolean feedAdapterReady = new AtomicBoolean(false);
    /**
     * Records which anchor event type arrived first. It starts as NO_FEED, and the first
     * ROCKET_ANCHOR_* event fixes it to MUILT_FEED or NORMAL_FEED. Nothing here sets it back, so
     * from then on the other anchor handler ignores its events.
     */
    public volatile Mode feedMode = Mode.NO_FEED;
    public AtomicBoolean rocketRunning;
    /**
     * Posted 100 ms after handleRocket finds a top component already flush with the top. While the
     * fragment is visible in immerse mode, it tags the refresh header and content view with the
     * immerse markers before posting refresh_icon_click. HOME_SCROLL_TOP_AND_REFRESH is posted
     * whether or not the fragment is visible.
     */
    public Runnable scrollTopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (fragment != null && fragment.getView() != null) {
                if (fragment != null && fragment.isFragmentVisible()) {
                    if (AdStatsReporter.isImmerseMode(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap())) {
                        StageRefreshHeader refreshHeader = (StageRefreshHeader) fragment.getRefreshLayout().getRefreshHeader();
                        refreshHeader.setTag(R.id.home_special_header, "header_immerse");
                        View contentView = fragment.getView().findViewById(R.id.home_tab_refresh_content);
                        if (contentView != null) {
                            contentView.setTag(R.id.home_special_content, "content_immerse");
                        }
                    }
                    Event event = new Event("refresh_icon_click");
                    fragment.getPageContext().getEventBus().post(event);
                }
            }
            Event event = new Event("HOME_SCROLL_TOP_AND_REFRESH");
            fragment.getPageContext().getEventBus().post(event);
        }
    };

    /**
     * Starts with the rocket flag cleared. The fragment, list and buses are attached later by
     * setDelegatedContainer and the fragment lifecycle events.
     */
    public HomeRocketDelegate() {
        System.currentTimeMillis();
        this.rocketRunning = new AtomicBoolean(false);
    }

    @Subscribe(eventType = "kubus://feed/append_success", threadMode = ThreadMode.MAIN)
    public void feedAppendSuccess(Event event) {
    }

    /**
     * Reads the HOME entry of the global bottom-nav tab map. It returns true only when that entry
     * is a HomeBottomTab whose config has specialInfo with status 1. A missing tab, a null config,
     * any other status, or any Throwable gives false; the stack trace is printed only in debug.
     */
    public static boolean isHomeSpecialActive() {
        try {
            BottomNavTab bottomTab = BottomNavTabCenter.instance.tabMap.get("HOME");
            if (bottomTab instanceof HomeBottomTab && bottomTab.config != null) {
                ConfigBean.SpecialInfoBean specialInfo = bottomTab.config.specialInfo;
                return specialInfo != null && specialInfo.status == 1;
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True in either of the two page layouts AdStatsReporter reports, sort-top or immerse, judged
     * from the page container and the page context's concurrent map. fragment must already be set.
     */
    public final boolean isImmerseMode() {
        return AdStatsReporter.isSortTopMode(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap())
                || AdStatsReporter.isImmerseMode(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap());
    }

    /**
     * Restarts the reload countdown. Any queued reloadRunnable is removed first, so repeated calls
     * within the delay lead to a single run. In immerse or sort-top mode the countdown is only
     * cancelled and not re-posted.
     */
    public final void scheduleReload() {
        if (isImmerseMode()) {
            if (recyclerView != null) {
                recyclerView.removeCallbacks(reloadRunnable);
            }
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeCallbacks(reloadRunnable);
        }
        if (recyclerView != null) {
            // reload delay comes from the page config, 5000 ms by default
            int delay = 5000;
            if (fragment != null) {
                IContext pageContext = fragment.getPageContext();
                try {
                    // delay is assigned only when parsing succeeds. A non-numeric config value
                    // throws, is caught, and leaves 5000 in place. For example, "3000" posts
                    // reloadRunnable three seconds later.
                    delay = Integer.parseInt(ConfigLookup.getContainerString(pageContext.getPageContainer(), "homeIconTransReloadDelay",
                            String.valueOf(5000)));
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                TLog.loge("HomeRefreshHelper", "getHomeIconTransReloadDelay : " + delay);
            }
            recyclerView.postDelayed(reloadRunnable, delay);
        }
    }

    public final void resetRocketActive() {
        if (rocketRunning.get()) {
            rocketRunning.set(false);
        }
    }

    /**
     * 统一分发事件到底部Tab
     */
    @Subscribe(eventType = {"TRANS_TO_ROCKET", "TRANS_TO_HOME"}, threadMode = ThreadMode.MAIN)
    public void dispatchRocketEventToBottomNav(Event event) {
        // Does nothing unless HomeBottomTab.rocketEnabled is 1. Both TRANS_TO_* events from the
        // page bus and direct calls from appendFeed and rocketAnchorMuiltFeed arrive here.
        if (HomeBottomTab.rocketEnabled == 1) {
            if (BottomNavManager.getInstance().bottomNav != null && BottomNavManager.getInstance().bottomNav.getEventBus() != null) {
                // Only a visible fragment changes the button. While the fragment is hidden, the
                // event is parked in pendingEvent, replacing any earlier one.
                if (fragment.isFragmentVisible()) {
                    // In immerse or sort-top mode, a rocket event carries the container's
                    // homeTabTitle string as its data, or an empty string when that entry is
                    // absent. The incoming event object itself is changed.
                    if (isImmerseMode() && event.type.equals("TRANS_TO_ROCKET")) {
                        event.data = ConfigLookup.getContainerString(fragment.getPageContainer(), "homeTabTitle", "");
                    }
                    BottomNavManager.getInstance().bottomNav.getEventBus().post(event);
                } else {
                    pendingEvent = event;
                }
            }
            // This runs even when the bottom nav is missing. A TRANS_TO_ROCKET during a running
            // flow ends the flow: the flag is cleared at once, and 10 ms later on the UI handler
            // it is cleared again together with pendingTransToRocket.
            if ("TRANS_TO_ROCKET".equalsIgnoreCase(event.type) && rocketRunning.get()) {
                TLog.logi("HomePage.HomeRocketDelegate", "小火箭整体流程结束");
                rocketRunning.set(false);
                fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TLog.logi("HomePage.HomeRocketDelegate", "LoadingView 消失");
                        resetRocketActive();
                        pendingTransToRocket = false;
                    }
                }, 10);
            }
        }
    }

    //小火箭
    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void getRocketOrangeConfigs(Event event) {
        // Acts only on responses from the remote source for the first page (loading page 1 or
        // less). It restarts the reload countdown and copies the remote on/off switch and timeout
        // into the home_rocket_configs preferences. The local open and overtime variables do not
        // update the fields. A wrong data type or a non-numeric value throws and is only printed.
        try {
            HashMap map = (HashMap) event.data;
            IResponse iResponse = (IResponse) map.get("response");
            if (iResponse != null && iResponse.getSource().equalsIgnoreCase("remote")) {
                PageLoader pageLoader = fragment.getPageLoader();
                if (pageLoader.getLoadingPage() <= 1) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 50);
                    scheduleReload();
                    // Remote values arrive as strings. The defaults are the current rocketEnabled
                    // and overtime, so when a key is missing the value already in effect is
                    // written back.
                    int open = Integer.parseInt(OrangeConfigImpl.a.a("home_rocket_configs", "open", "" + HomeBottomTab.rocketEnabled));
                    int overtime = Integer.parseInt(OrangeConfigImpl.a.a("home_rocket_configs", "overtime", "" + this.overtime));
                    SharedPreferences preferences = LoginHelper.getPreferences("home_rocket_configs");
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("open", open);
                    edit.putInt("overtime", overtime);
                    edit.apply();
                    TLog.logi("HomePage.HomeRocketDelegate", "ON_API_RESPONSE:getRocketOrangeConfigs:是否开启小火箭：" + open + ";超时时间：" + overtime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //小火箭
    @Subscribe(eventType = "SCROLL_TOP_AND_REFRESH", threadMode = ThreadMode.MAIN)
    public void handleRocket(Event event) {
        // Handles a tap on the button, and first asks any content guide to close. In immerse or
        // sort-top mode with a visible fragment, every path returns inside that branch. In all
        // other cases control falls through to the plain scroll-to-top-and-refresh path at the
        // end.
        TLog.logi("HomePage.HomeRocketDelegate", "小火箭被触发");
        fragment.getPageContext().getEventBus().post(new Event("REMOVE_CONTENT_GUIDLE"));
        if (isImmerseMode()) {
            if (fragment != null && fragment.isFragmentVisible()) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("CommonFeedLoading", "小火箭被触发");
                }
                if (fragment.getRecyclerView() == null) {
                    return;
                }
                // A positive top means the list view itself sits below its parent's top edge. In
                // that case the button goes back to home and the page is asked to scroll to the
                // banner, and the list is not scrolled.
                if (fragment.getRecyclerView().getTop() > 0) {
                    MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
                    MiscUtils.postEvent("scroll_to_banner", fragment.getPageContext().getEventBus());
                    return;
                }
                final LinearLayoutManager mLayoutManager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
                // Looks at the first visible row. If it holds one of the six listed component
                // types and its top edge is exactly 0, the list is already at the top, so a
                // refresh is scheduled instead of a scroll. A holder that is not a
                // DefaultViewHolder ends the tap with nothing done.
                int pos = mLayoutManager.findFirstVisibleItemPosition();
                final RecyclerView.ViewHolder holder = fragment.getRecyclerView().findViewHolderForAdapterPosition(pos);
                if (holder != null && holder instanceof DefaultViewHolder) {
                    if (((DefaultViewHolder) holder).getData() != null
                            && ((DefaultViewHolder) holder).itemView != null
                            && (((ComponentItem) ((DefaultViewHolder) holder).getData()).getType() == 918552576
                            || ((ComponentItem) ((DefaultViewHolder) holder).getData()).getType() == 930873344
                            || ((ComponentItem) ((DefaultViewHolder) holder).getData()).getType() == 938016768
                            || ((ComponentItem) ((DefaultViewHolder) holder).getData()).getType() == 938082304
                            || ((ComponentItem) ((DefaultViewHolder) holder).getData()).getType() == 938409984
                            || ((ComponentItem) ((DefaultViewHolder) holder).getData()).getType() == 920715264)
                            && ((DefaultViewHolder) holder).itemView.getTop() == 0) {
                        if (fragment != null && fragment.getView() != null) {
                            if (fragment != null && fragment.isFragmentVisible()) {
                                if (AdStatsReporter.isImmerseMode(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap())) {
                                    RefreshLayout refreshLayout = fragment.getRefreshLayout();
                                    // An immerse refresh layout that is currently showing its
                                    // guide takes no action on the tap.
                                    if (refreshLayout != null && refreshLayout instanceof YKSmartRefreshLayout && ((YKSmartRefreshLayout) refreshLayout).isShowGuide) {
                                        return;
                                    }
                                }
                            }
                        }
                        MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
                        MiscUtils.postEvent("update_sort_top_refresh_state", fragment.getPageContext().getEventBus());
                        // Removing the queued runnable before posting means repeated taps within
                        // 100 ms lead to a single refresh.
                        recyclerView.removeCallbacks(scrollTopRefreshRunnable);
                        recyclerView.postDelayed(scrollTopRefreshRunnable, 100);
                    } else {
                        MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
                        fragment.getRecyclerView().stopScroll();
                        // When the list is far from the top, it first jumps to row 5 so the
                        // animation covers at most five rows. For example, from row 40 it jumps to
                        // row 5 and then animates from 5 to 0.
                        if (pos > 5) {
                            mLayoutManager.scrollToPositionWithOffset(5, 0);
                        }
                        // The scroller aligns row 0 with the list's top and uses its own speed,
                        // defined in TopSmoothScroller.
                        RecyclerView.SmoothScroller scroller = new TopSmoothScroller(fragment.getContext());
                        scroller.setTargetPosition(0);
                        mLayoutManager.startSmoothScroll(scroller);
                        MiscUtils.postEvent("update_sort_top_state", fragment.getPageContext().getEventBus());
                    }
                }
                return;
            }
        }
        // Plain path. If the tab state machine is in the rocket state, the button is switched back
        // to home and home_rocket_to_top is posted.
        if (HomeBottomTab.TabStateMachine.currentState == HomeBottomTab.State.STATE_ROCKET) {
            MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
            MiscUtils.postEvent("home_rocket_to_top", fragment.getPageContext().getEventBus());
        }
        if (fragment != null && fragment.getView() != null) {
            if (fragment != null && fragment.isFragmentVisible()) {
                // When the fragment is visible in immerse mode, the header and content view get
                // the immerse markers. A guide that is showing cancels the whole tap, including
                // the reset and refresh request below.
                if (AdStatsReporter.isImmerseMode(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap())) {
                    RefreshLayout refreshLayout = fragment.getRefreshLayout();
                    if (refreshLayout != null && refreshLayout instanceof YKSmartRefreshLayout && ((YKSmartRefreshLayout) refreshLayout).isShowGuide) {
                        return;
                    }
                    StageRefreshHeader refreshHeader = (StageRefreshHeader) fragment.getRefreshLayout().getRefreshHeader();
                    refreshHeader.setTag(R.id.home_special_header, "header_immerse");
                    View contentView = fragment.getView().findViewById(R.id.home_tab_refresh_content);
                    contentView.setTag(R.id.home_special_content, "content_immerse");
                }
                Event event1 = new Event("refresh_icon_click");
                fragment.getPageContext().getEventBus().post(event1);
            }
        }
        // The flow is ended before the refresh request goes out. That request is posted even when
        // the fragment is hidden.
        resetRocketActive();
        Event event1 = new Event("HOME_SCROLL_TOP_AND_REFRESH");
        fragment.getPageContext().getEventBus().post(event1);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_create", threadMode = ThreadMode.MAIN)
    public void onFragmentCreated(Event event) {
        // Keeps the loader only when it is a HomePageLoader. resolveBottomStateWhenRefreshFinished
        // checks it for null before reading its page.
        if (fragment.getPageLoader() instanceof HomePageLoader) {
            pageLoader = (HomePageLoader) fragment.getPageLoader();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created", threadMode = ThreadMode.MAIN)
    public void onFragmentInflated(Event event) {
        HashMap map = (HashMap) event.data;
        View view = (View) map.get("view");
        // The list and refresh layout are cached only once the event carries a view. Until then,
        // scheduleReload and reloadRunnable skip their list work.
        if (view != null) {
            recyclerView = (YKRecyclerView) fragment.getRecyclerView();
            refreshLayout = fragment.getRefreshLayout();
            if (HomeBottomTab.rocketEnabled == 1) {
                // The visible-item listener is attached only when rocketEnabled is 1 at inflation
                // and the list is a OneRecyclerView. The flag is checked again on every callback.
                if (recyclerView instanceof OneRecyclerView) {
                    ((OneRecyclerView) recyclerView).addVisibleItemListener(new OneRecyclerView.VisibleItemListener() {
                        @Override
                        public void onVisibleItemsChanged(RecyclerView recyclerView, int firstVisibleItemPos, int lastVisibleItemPos) {
                            // Sets the button state from the scroll position. TRANS_TO_HOME is
                            // posted only when row 0 is first visible, its top is exactly 0, and
                            // sortTopState is BANNER_LOCK; every other case posts TRANS_TO_ROCKET.
                            // For example, first visible row 3 gives TRANS_TO_ROCKET. These events
                            // go to the page bus, where dispatchRocketEventToBottomNav picks them
                            // up.
                            if (HomeBottomTab.rocketEnabled == 1) {
                                if (isImmerseMode()) {
                                    // Here recyclerView is the callback parameter, which hides the
                                    // field of the same name.
                                    if (recyclerView != null) {
                                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPos);
                                        if (firstVisibleItemPos == 0) {
                                            if (holder.itemView != null && holder.itemView.getTop() == 0) {
                                                if (HomeTabFragmentConentViewDelegate.sortTopState == HomeTabFragmentConentViewDelegate.SortTopState.STATE_BANNER_LOCK) {
                                                    //发布事件TRANS_TO_HOME
                                                    MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
                                                } else {
                                                    //发布事件TRANS_TO_ROCKET
                                                    MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                                                }
                                            } else {
                                                //发布事件TRANS_TO_ROCKET
                                                MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                                            }
                                        } else {
                                            //发布事件TRANS_TO_ROCKET
                                            MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                                        }
                                    }
                                } else if (HomeRocketDelegate.this.recyclerView.getAdapter() instanceof DelegateAdapter) {
                                    // This branch applies outside immerse mode only when the
                                    // delegate's own list, reached through
                                    // HomeRocketDelegate.this, has a DelegateAdapter. It then
                                    // makes the same row-0 decision.
                                    final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPos);
                                    if (firstVisibleItemPos == 0) {
                                        if (holder.itemView != null && holder.itemView.getTop() == 0) {
                                            if (HomeTabFragmentConentViewDelegate.sortTopState == HomeTabFragmentConentViewDelegate.SortTopState.STATE_BANNER_LOCK) {
                                                //发布事件TRANS_TO_HOME
                                                MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
                                            } else {
                                                //发布事件TRANS_TO_ROCKET
                                                MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                                            }
                                        } else {
                                            //发布事件TRANS_TO_ROCKET
                                            MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                                        }
                                    } else {
                                        //发布事件TRANS_TO_ROCKET
                                        MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Subscribe(eventType = "ON_STICKY", threadMode = ThreadMode.MAIN)
    public void onSticky(Event event) {
        sticky = true;
    }

    @Subscribe(eventType = "ON_UN_STICKY", threadMode = ThreadMode.MAIN)
    public void onUnSticky(Event event) {
        sticky = false;
    }

    @Subscribe(eventType = "kubus://fragment/append_feed", threadMode = ThreadMode.MAIN)
    public void appendFeed(Event event) {
        // Appending a feed resets the button to home by calling the dispatcher directly, so the
        // event is forwarded or parked like a bus event. It also restarts the reload countdown.
        dispatchRocketEventToBottomNav(new Event("TRANS_TO_HOME"));
        scheduleReload();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", priority = 99, threadMode = ThreadMode.MAIN)
    public void onFragmentVisiableChanged(Event event) {
        if (HomeBottomTab.rocketEnabled == 1) {
            if (BottomNavManager.getInstance().bottomNav != null && BottomNavManager.getInstance().bottomNav.getEventBus() != null) {
                // The hint arrives as text in event.message. Boolean.valueOf yields true only for
                // "true" in any letter case, so null or other text counts as hidden. Work happens
                // only on a change from lastVisible or on the first event.
                boolean visibleHint = Boolean.valueOf(event.message);
                if (lastVisible == null || lastVisible.booleanValue() != visibleHint) {
                    if (visibleHint) {
                        // On becoming visible, exactly one event goes straight to the bottom-nav
                        // bus, chosen in this order: a fresh TRANS_TO_ROCKET if one is pending,
                        // then the parked pendingEvent, otherwise RESTORE_HOME_BTN. In the first
                        // case pendingEvent stays parked for a later change.
                        if (pendingTransToRocket) {
                            pendingTransToRocket = false;
                            Event event1 = new Event("TRANS_TO_ROCKET");
                            BottomNavManager.getInstance().bottomNav.getEventBus().post(event1);
                        } else if (pendingEvent != null) {
                            BottomNavManager.getInstance().bottomNav.getEventBus().post(pendingEvent);
                            pendingEvent = null;
                        } else {
                            Event event1 = new Event("RESTORE_HOME_BTN");
                            BottomNavManager.getInstance().bottomNav.getEventBus().post(event1);
                        }
                        scheduleReload();
                    } else {
                        // Going hidden resets the button with TRANS_TO_DEFAULT and keeps any
                        // pending state for the fragment's return.
                        Event event1 = new Event("TRANS_TO_DEFAULT");
                        BottomNavManager.getInstance().bottomNav.getEventBus().post(event1);
                    }
                }
                // Recorded on every event that passes the flag and bottom-nav checks, even when
                // nothing changed.
                lastVisible = visibleHint;
            }
        }
    }

    @Subscribe(eventType = "TAB_FRAGMENT_RENDER_FINISH", threadMode = ThreadMode.MAIN)
    public void resolveBottomStateWhenRefreshFinished(Event event) {
        // After a render finishes, this applies only to the selection fragment's first page. When
        // the fragment is visible in immerse or sort-top mode, BANNER_LOCK and BANNER_REFRESH give
        // TRANS_TO_HOME and every other state gives TRANS_TO_ROCKET; outside those modes the
        // result is TRANS_TO_HOME. When the fragment is hidden, TRANS_TO_HOME is parked without
        // going through the dispatcher.
        if (DebugModule.isSelectionFragment(fragment.getPageContext())) {
            if (pageLoader != null && pageLoader.getLoadingPage() <= 1) {
                if (fragment.isFragmentVisible()) {
                    if (isImmerseMode()) {
                        if (HomeTabFragmentConentViewDelegate.sortTopState == HomeTabFragmentConentViewDelegate.SortTopState.STATE_BANNER_LOCK ||
                                HomeTabFragmentConentViewDelegate.sortTopState == HomeTabFragmentConentViewDelegate.SortTopState.STATE_BANNER_REFRESH) {
                            //发布事件TRANS_TO_HOME
                            MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
                        } else if (HomeTabFragmentConentViewDelegate.sortTopState == HomeTabFragmentConentViewDelegate.SortTopState.STATE_HEADER_LOCK) {
                            //发布事件TRANS_TO_ROCKET
                            MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                        } else {
                            //发布事件TRANS_TO_ROCKET
                            MiscUtils.postEvent("TRANS_TO_ROCKET", fragment.getPageContext().getEventBus());
                        }
                    } else {
                        MiscUtils.postEvent("TRANS_TO_HOME", fragment.getPageContext().getEventBus());
                    }
                } else {
                    pendingEvent = new Event("TRANS_TO_HOME");
                }
            }
        }
    }

    @Subscribe(eventType = "ROCKET_ANCHOR_MUILT_FEED", threadMode = ThreadMode.MAIN)
    public void rocketAnchorMuiltFeed(Event event) {
        TLog.logi("HomePage.HomeRocketDelegate", MiscUtils.newStringBuilder("ROCKET_ANCHOR_MUILT_FEED:").append(feedMode).toString());
        // The first anchor event of either type fixes feedMode. After a normal-feed anchor has
        // arrived, this handler only logs.
        if (feedMode == Mode.NO_FEED) {
            feedMode = Mode.MUILT_FEED;
        }
        TLog.logd("HomePage.HomeRocketDelegate", MiscUtils.newStringBuilder("feedMode:").append(feedMode).toString());
        if (HomeBottomTab.rocketEnabled == 1 && feedMode == Mode.MUILT_FEED) {
            // event.data must be a Pair of adapter and Integer position, otherwise the cast or the
            // unboxing throws.
            Pair<VBaseAdapter, Integer> data = (Pair<VBaseAdapter, Integer>) event.data;
            feedAdapter = data.first;
            anchorPosition = data.second;
            // Only a running flow reacts. A positive position switches the button to rocket. A
            // position of 0 or less with an adapter only sets feedAdapterReady and leaves the flow
            // running. With neither, the flow is abandoned.
            if (rocketRunning.get()) {
                if (anchorPosition > 0) {
                    TLog.logi("HomePage.HomeRocketDelegate", MiscUtils.newStringBuilder("小火箭触发定位开始：").append(anchorPosition).toString());
                    dispatchRocketEventToBottomNav(new Event("TRANS_TO_ROCKET"));
                    // Set after the dispatch above. That dispatch has already cleared
                    // rocketRunning and queued the 10 ms reset of this flag, so it stays true only
                    // until that task runs.
                    pendingTransToRocket = true;
                } else if (feedAdapter != null) {
                    TLog.logi("HomePage.HomeRocketDelegate", "已经得到feedadapter");
                    feedAdapterReady.set(true);
                } else {
                    TLog.logi("HomePage.HomeRocketDelegate", "无法定位到feed");
                    resetRocketActive();
                }
            }
        }
    }

    @Subscribe(eventType = "ROCKET_ANCHOR_NORMAL_FEED", threadMode = ThreadMode.MAIN)
    public void rocketAnchorNormalFeed(Event event) {
        TLog.logi("HomePage.HomeRocketDelegate", MiscUtils.newStringBuilder("ROCKET_ANCHOR_NORMAL_FEED:").append(feedMode).toString());
        if (feedMode == Mode.NO_FEED) {
            feedMode = Mode.NORMAL_FEED;
        }
        TLog.logd("HomePage.HomeRocketDelegate", MiscUtils.newStringBuilder("feedMode:").append(feedMode).toString());
        // Counterpart for single-feed pages, fed by reloadRunnable's own event, whose position is
        // at least 1. It only records the adapter and position; it ignores rocketRunning and posts
        // nothing.
        if (HomeBottomTab.rocketEnabled == 1 && feedMode == Mode.NORMAL_FEED) {
            Pair<VBaseAdapter, Integer> data = (Pair<VBaseAdapter, Integer>) event.data;
            feedAdapter = data.first;
            anchorPosition = data.second;
        }
    }

    @Override
    public void setDelegatedContainer(Object container) {
        // The container must be a GenericFragment, otherwise the cast throws. This must run before
        // any event, since every handler dereferences fragment. Subscribers are registered on both
        // the page bus and the base context's bus.
        this.fragment = (GenericFragment) container;
        this.fragment.getPageContext().getEventBus().register(this);
        this.fragment.getPageContext().getBaseContext().getEventBus().register(this);
        try {
            // If reading the config throws, overtime keeps its earlier 5000.
            this.overtime = LoginHelper.getIntConfig("home_rocket_configs", "overtime", 5000);
            if (DebugConfig.isDebug()) {
                overtime = 60 * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NO_FEED lasts until the first anchor event. The two other values match the anchor events
     * that set them.
     */
    public enum Mode {NO_FEED, MUILT_FEED, NORMAL_FEED}

    @Subscribe(eventType = "STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", threadMode = ThreadMode.MAIN)
    public void stopRocketBecauseFeedLoadFailed(Event event) {
        // Ends a running flow when the multi-tab feed fails to load, so rocketAnchorMuiltFeed
        // stops acting on later anchors for it.
        TLog.loge("HomePage.HomeRocketDelegate", "多tabfeed加载失败了，停掉小火箭");
        resetRocketActive();
    }

    /**
     * Smooth scroller that handleRocket uses to bring row 0 back into view.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, which is 50 ms per inch of travel. For example, at 480 dpi
            // this is about 0.104 ms per pixel, so 1000 px takes roughly 104 ms.
            return 50.0f / displayMetrics.densityDpi;
        }

        @Override
        public int getVerticalSnapPreference() {
            // Aligns the target row's top with the list's top edge, so row 0 ends flush at the
            // top.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
