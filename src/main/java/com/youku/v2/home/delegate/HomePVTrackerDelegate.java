/*
 * Drives page-view and exposure tracking for the home pager from activity and pager events on the
 * activity's event bus. setDelegatedContainer must run first, since it sets every field and then
 * registers this object for events. Resume and pause bracket a page show/hide pair and a timing
 * sample. The timing sample uses the static HomeGodViewTrackerDelegate.startTime, which this class
 * shares with other code and sets to -1 once reported. A page selection closes the old tab's
 * statistics, opens the new one's and records the new index in currentPosition. The
 * BEFORE_TAB_SWITCH and AFTER_TAB_SWITCH handlers turn automatic exposure off and back on around a
 * switch.
 */
package com.youku.v2.home.delegate;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.arch.core.util.CollectionUtils;
import app.home.util.HomeUtils;
import app.home.loader.DatasetAdapter;
import app.home.loader.HomePageEntryLoader;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.stats.StatsReporter;
import app.log3.Logger2;
import shared.platform.arch.page.PageLifecycleListener;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.delegate.HomeGodViewTrackerDelegate;

import java.util.HashMap;

/**
 * PVTracker上报
 */
public class HomePVTrackerDelegate implements IDelegate {
    /**
     * Pager, entry and adapter are assigned only in setDelegatedContainer, so handlers that reach
     * them earlier would fail; most calls through them sit inside try blocks that swallow
     * exceptions.
     */
    public ViewPager viewPager;
    public HomePageEntry pageEntry;
    public DatasetAdapter pagerAdapter;
    /**
     * Index of the tab whose statistics are currently open; starts at 0 and is changed only by
     * onPageSelected and switchTab.
     */
    public int currentPosition;

    public HomePVTrackerDelegate() {
    }

    @Override
    public void setDelegatedContainer(Object pagerStyledContainer) {
        // The container must be a HomePageEntry and its pager adapter a DatasetAdapter, otherwise
        // the casts throw; registration comes last so events arrive only after all three fields
        // are set.
        this.pageEntry = (HomePageEntry) pagerStyledContainer;
        this.viewPager = pageEntry.getViewPager();
        this.pagerAdapter = (DatasetAdapter) viewPager.getAdapter();
        pageEntry.getActivityContext().getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", priority = 1000)
    public void onResume(Event event) {
        // Opens the page-view window that onPause closes with onPageHide.
        StatsReporter.onPageShow(pageEntry);
        // The timer is started only when it is still 0; a -1 left by onPause or onPageSelected is
        // not replaced here, so no later timing sample is sent from this class.
        if (HomeGodViewTrackerDelegate.startTime == 0) {
            HomeGodViewTrackerDelegate.startTime = System.currentTimeMillis();
        }
        if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag("HomePVTrackerDelegate", "auto stat on ON_ACTIVITY_RESUME");
        }
        YKTrackerManager.Holder.INSTANCE.enableAutoExposure(pageEntry.findViewById(R.id.top_bar));
        try {
            // The current primary fragment refreshes its own PV statistics if it supports
            // PageLifecycleListener; any exception is dropped and only printed in debug builds.
            Fragment fragment = pagerAdapter.getActualCurrentPrimaryItem();
            if (fragment instanceof PageLifecycleListener) {
                PageLifecycleListener statisticsFragment = (PageLifecycleListener) fragment;
                statisticsFragment.updatePvStatics();
            }
        } catch (Exception e1) {
            if (DebugConfig.isDebug()) {
                e1.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause")
    public void onPause(Event event) {
        try {
            Fragment fragment = pagerAdapter.getActualCurrentPrimaryItem();
            if (fragment instanceof PageLifecycleListener) {
                PageLifecycleListener statisticsFragment = (PageLifecycleListener) fragment;
                statisticsFragment.updatePvStatics();
            }
            // The timing sample needs a HomeTabFragmentNewArch with a root view, because its
            // "state" value is read from a tag on that view.
            if (fragment instanceof HomeTabFragmentNewArch && ((HomeTabFragmentNewArch) fragment).getRootView() != null) {
                if (HomeGodViewTrackerDelegate.startTime != -1) {
                    long endTime = System.currentTimeMillis();
                    // Elapsed time since the shared start time, for example 5000 ms if startTime
                    // was 1000 and now is 6000; it is sent together with any
                    // HomePageEntryLoader.statParams.
                    long timeOffset = endTime - HomeGodViewTrackerDelegate.startTime;
                    // 打点上报
                    HashMap<String, String> utParams = new HashMap<>();
                    utParams.put("time", String.valueOf(timeOffset));
                    utParams.put("state", String.valueOf(((HomeTabFragmentNewArch) fragment).getRootView().getTag(R.id.home_tracker_state)));
                    if (HomePageEntryLoader.statParams != null) {
                        utParams.putAll(HomePageEntryLoader.statParams);
                    }
                    ServiceFacade.utSamplingCustomEvent("tracker_debug", 19999, "onPause", "old", null, utParams);
                }
                // Setting -1 marks the sample as sent, so the next pause or switch skips it.
                HomeGodViewTrackerDelegate.startTime = -1;
            }
        } catch (Exception e1) {
            if (DebugConfig.isDebug()) {
                e1.printStackTrace();
            }
        }
        StatsReporter.onPageHide(pageEntry);

        // Excludes the top bar from automatic exposure while paused; onResume enables it again.
        YKTrackerManager.Holder.INSTANCE.setIgnoreTagForExposureView(pageEntry.findViewById(R.id.top_bar));
        if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag("HomePVTrackerDelegate", "top_bar setIgnoreTagForExposureView 55 " + pageEntry.findViewById(R.id.top_bar));
        }
    }

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_selected", priority = 999, threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        // BEFORE_TAB_SWITCH is posted even for invalid events or a reselected tab, so
        // beforeTabAutoSwitch sees currentPosition before it is updated below.
        pageEntry.getActivityContext().getEventBus().post(new Event("BEFORE_TAB_SWITCH"));

        if (CollectionUtils.isInvalidEvent(event) ) return;
        @SuppressWarnings("unchecked")
        HashMap<String, Object> mapData = (HashMap<String, Object>) event.data;
        // A missing "position" entry counts as page 0.
        int position = 0;
        if (mapData.get("position") != null) {
            position = (Integer) mapData.get("position");
        }

        // Reselecting the current page does nothing; otherwise the old page is closed before the
        // new one is opened.
        if (currentPosition != position) {
            try {
                Fragment fragment = pagerAdapter.getActualFragment(currentPosition);
                if (fragment instanceof PageLifecycleListener) {
                    PageLifecycleListener statisticsFragment = (PageLifecycleListener) fragment;
                    statisticsFragment.updatePvStatics();
                }
                if (fragment instanceof HomeTabFragmentNewArch && ((HomeTabFragmentNewArch) fragment).getRootView() != null) {
                    if (HomeGodViewTrackerDelegate.startTime != -1) {
                        long endTime = System.currentTimeMillis();
                        long timeOffset = endTime - HomeGodViewTrackerDelegate.startTime;
                        // 打点上报
                        HashMap<String, String> utParams = new HashMap<>();
                        utParams.put("time", String.valueOf(timeOffset));
                        utParams.put("state", String.valueOf(((HomeTabFragmentNewArch) fragment).getRootView().getTag(R.id.home_tracker_state)));
                        if (HomePageEntryLoader.statParams != null) {
                            utParams.putAll(HomePageEntryLoader.statParams);
                        }
                        ServiceFacade.utSamplingCustomEvent("tracker_debug", 19999, "onSwitch", "old", null, utParams);
                    }
                    HomeGodViewTrackerDelegate.startTime = -1;
                }
                boolean isStatTabPV;
                // The "stat_pv" tag on the pager lets other code suppress the hide/show pair for
                // one switch; when the tag is missing or not a Boolean, the pair is sent.
                if (this.viewPager != null && this.viewPager.getTag(R.id.stat_pv) != null && this.viewPager.getTag(R.id.stat_pv) instanceof Boolean) {
                    isStatTabPV = (Boolean) this.viewPager.getTag(R.id.stat_pv);
                } else {
                    isStatTabPV = true;
                }
                // For example, going from page 0 to 2 with the tag set to false refreshes both
                // fragments' statistics but sends no onPageHide/onPageShow, then sets
                // currentPosition to 2.
                if (isStatTabPV) {
                    StatsReporter.onPageHide(pageEntry);
                    StatsReporter.onPageShow(pageEntry);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("HomePVTrackerDelegate", "isStatTabPv ture send pv position: " + currentPosition);
                    }
                } else {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("HomePVTrackerDelegate", "isStatTabPv false not send pv position: " + currentPosition);
                    }
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            // The tag is cleared after each real switch so it affects only one switch; this runs
            // even if the block above threw.
            if (this.viewPager != null && this.viewPager.getTag(R.id.stat_pv) != null) {
                this.viewPager.setTag(R.id.stat_pv, null);
            }
            // Kept in a separate try so a failure with the old fragment still lets the new
            // fragment refresh its statistics.
            try {
                Fragment fragment = pagerAdapter.getActualFragment(position);
                if (fragment instanceof PageLifecycleListener) {
                    PageLifecycleListener statisticsFragment = (PageLifecycleListener) fragment;
                    statisticsFragment.updatePvStatics();
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            currentPosition = position;
        }
    }

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_scroll_state_changed")
    public void onPageScrollStateChanged(Event event) {
        if (CollectionUtils.isInvalidEvent(event)) return;
        @SuppressWarnings("unchecked")
        HashMap<String, Object> mapData = (HashMap<String, Object>) event.data;
        // A missing "state" entry counts as 0, which is treated as idle.
        int state = 0;
        if (mapData.get("state") != null) {
            state = (Integer) mapData.get("state");
        }

        // state：停止：0
        if (state == 0) {
            Log.e("HomePVTrackerDelegate", "auto stat on onPageScrollStateChanged() mViewPager: " + viewPager + " state idle");
            YKTrackerManager.Holder.INSTANCE.enableAutoExposure(viewPager);
        } else {
            Log.e("HomePVTrackerDelegate", "auto stat off onPageScrollStateChanged() mViewPager: " + viewPager + " state not idle");
            YKTrackerManager.Holder.INSTANCE.setIgnoreTagForExposureView(viewPager);
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("HomePVTrackerDelegate", "setIgnoreTagForExposureView 44 " + viewPager);
            }
        }

    }

    @Subscribe(eventType = {"TO_HOME_SELECTION_CHANNEL"}, priority = 999, threadMode = ThreadMode.MAIN)
    public void switchTab(Event event) {
        // Syncs currentPosition to the bundle's "selectionPos" without reporting anything, so a
        // later selection of that same page is treated as a reselection and skipped.
        int position = HomeUtils.getBundleInt(pageEntry, "selectionPos");
        currentPosition = position;
    }

    @Subscribe(eventType = {"BEFORE_TAB_SWITCH"}, threadMode = ThreadMode.MAIN)
    public void beforeTabAutoSwitch(Event event) {
        Log.e("HomePVTrackerDelegate", "auto stat off beforeTabAutoSwitch beforeTabAutoSwitch currentItem:"+
                ((viewPager != null)?viewPager.getCurrentItem():"unknow")
                +" mPosition:"+currentPosition);
        try {
            // Uses currentPosition, which still points at the outgoing tab when this runs from
            // onPageSelected, to mark that tab's root view as ignored for exposure.
            Fragment fragment = pagerAdapter.getActualFragment(currentPosition);
            if (fragment instanceof GenericFragment) {
                YKTrackerManager.Holder.INSTANCE.setIgnoreTagForExposureView(((GenericFragment) fragment).getRootView());
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("HomePVTrackerDelegate", "setIgnoreTagForExposureView 22 " + ((GenericFragment) fragment).getRootView());
                }
            } else if(fragment instanceof GenericFragment){
                YKTrackerManager.Holder.INSTANCE.setIgnoreTagForExposureView(((GenericFragment) fragment).getRootView());
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("HomePVTrackerDelegate", "setIgnoreTagForExposureView 33 " + ((GenericFragment) fragment).getRootView());
                }
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = {"AFTER_TAB_SWITCH"}, threadMode = ThreadMode.MAIN)
    public void afterTabSwitch(Event event) {
        // If any of the four references is null, the cache check is skipped and the try block
        // below runs; exceptions there are caught.
        if (pageEntry != null && pagerAdapter != null && viewPager != null && pagerAdapter.homeTabFragment != null) {
            // On the selection tab, a missing "isHomeRefreshByCache" value counts as true, so
            // exposure stays off until the bundle says the data is not from cache.
            if (viewPager.getCurrentItem() == HomeUtils.getBundleInt(pageEntry, "selectionPos")) {
                boolean isCacheData = pagerAdapter.homeTabFragment.getPageContext().getBundle().getBoolean("isHomeRefreshByCache", true);
                if (isCacheData) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logError("首页是缓存数据，不开启自动曝光");
                    }
                    return;
                }
            }
        }

        try {
            Log.e("HomePVTrackerDelegate", "auto stat on afterTabSwitch ableAutoExposeTracker currentItem:"+
                    ((viewPager != null)?viewPager.getCurrentItem():"unknow")
                    +" mPosition:"+currentPosition);
            // Turns exposure back on for the fragment the pager actually shows, which may differ
            // from currentPosition.
            Fragment fragment = pagerAdapter.getActualFragment(viewPager.getCurrentItem());
            if (fragment instanceof GenericFragment) {
                YKTrackerManager.Holder.INSTANCE.enableAutoExposure(((GenericFragment) fragment).getRootView());
            } else if(fragment instanceof GenericFragment){
                YKTrackerManager.Holder.INSTANCE.enableAutoExposure(((GenericFragment) fragment).getRootView());
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
