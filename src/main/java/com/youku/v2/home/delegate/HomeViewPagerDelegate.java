/*
 * Keeps the home ViewPager in step with bus events. It tracks the channel list, switches tabs,
 * tells each live fragment whether it is selected, and prefetches a neighbouring page's URL while
 * the user drags. Selection, tab-switch and page-selected events that arrive while the activity is
 * not resumed are queued in pendingEvents and re-posted on resume. A home-selection request is
 * parked in pendingSelectionEvent until AFTER_TAB_SWITCH finds a HomeTabFragmentNewArch as the
 * primary item. setDelegatedContainer must run first, because it sets viewPager and pagerAdapter
 * and registers the delegate on the bus.
 */
package com.youku.v2.home.delegate;

import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import activity.stack.BottomNavManager;
import appbundle.env.ApmUtils;
import app.log3.Logger2;
import app.prefetch.nav.PrefetchNavPreprocessor;
import app.core.debug.api.config.DebugConfig;
import app.main.base.common.switches.TaskScheduler;
import app.home.util.HomeUtils;
import app.home.loader.DatasetAdapter;
import app.pip.state.ResponsiveIntelligence;
import app.core.web.util.WebUtils;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.arch.page.OneWeexFragmentExtendIStatics;
import com.youku.arch.pom.base.Action;
import com.youku.arch.util.DataUtils;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.page.fragment.ChannelUCWebViewFragment;
import com.youku.channelpage.page.fragment.ChannelWebViewFragment;
import com.youku.kraken.container.KrakenFlutterFragment;
import com.youku.kraken.container.OneKrakenFragmentExtendIStatics;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.homecms.widget.YouKuViewPager;
import com.youku.ui.fragment.UCWebViewFragment;
import com.youku.unic.dazuoye.ChannelExtraComponent;
import com.youku.unic.view.AbsUnicExtraComponent;
import com.youku.unic.view.UniContainerFragment;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.page.ChannelTabFragmentNewArchV2;
import com.youku.weex.OneWeexFragment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeViewPagerDelegate implements IDelegate, YouKuViewPager.ExceptionListener {

    public HomePageEntry homePageEntry;
    public DatasetAdapter pagerAdapter;
    public List<Channel> channels;
    public ViewPager viewPager;
    /**
     * Tab index read from the entry's bundle key "checkedPos" in setSelectionPos and used there as
     * the SWITCH_TAB target.
     */
    public int checkedPos = 0;
    /**
     * Set after one prefetch during a drag so later onPageScrolled calls return early; cleared
     * when the scroll state goes back to idle.
     */
    public boolean prefetchPending = false;
    /**
     * Events received while not resumed. setFragmentResume posts them in arrival order and then
     * clears the list.
     */
    public ArrayList<Event> pendingEvents = new ArrayList<>(5);
    /**
     * Set by getTabData when the channel at the current position differs or cannot be compared;
     * setSelectionPos reads it and resets it.
     */
    public boolean channelsChanged = false;
    /**
     * True between the resume and pause notifications. It starts false, so early tab events queue
     * until the first resume or touch.
     */
    public boolean resumed = false;
    /**
     * Result of the last AFTER_TAB_SWITCH check for a HomeTabFragmentNewArch primary item. While
     * false, selection requests are parked instead of handled.
     */
    public boolean tabReady = true;
    /**
     * Latest TO_HOME_SELECTION_CHANNEL event held back while tabReady was false; a newer one
     * replaces it.
     */
    public Event pendingSelectionEvent = null;

    public HomeViewPagerDelegate() {
        new HashMap<>();
    }

    @Subscribe(eventType = "AFTER_TAB_SWITCH", threadMode = ThreadMode.MAIN, priority = 0)
    public void afterSetPrimaryItem(Event event) {
        if (pagerAdapter == null || !(pagerAdapter.getActualCurrentPrimaryItem() instanceof HomeTabFragmentNewArch)) {
            tabReady = false;
            return;
        }
        tabReady = true;
        if (homePageEntry != null && !homePageEntry.isFinishing() && pendingSelectionEvent != null) {
            homePageEntry.getActivityContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (HomeViewPagerDelegate.this.pendingSelectionEvent != null) {
                        HomeViewPagerDelegate.this.homePageEntry.getActivityContext().getEventBus().post(HomeViewPagerDelegate.this.pendingSelectionEvent);
                        HomeViewPagerDelegate.this.pendingSelectionEvent = null;
                    }
                }
            });
        }
    }

    public final int getIntData(Event event, String key) {
        // Returns 0 for a null event, for data that is not a HashMap, or for a missing or
        // non-Integer value, so 0 is also the default tab and position. For example, {"target":
        // "3"} yields 0 because the value is a String.
        if (event == null || !(event.data instanceof HashMap) || !(((HashMap) event.data).get(key) instanceof Integer)) {
            return 0;
        }
        return ((Integer) ((HashMap) event.data).get(key)).intValue();
    }

    public final boolean isAllWatchChannel(Fragment fragment) {
        // True only when the fragment's "channel" argument is an arch Channel whose action extra
        // JSON has isAllWatch equal to the string "1". Any missing link in that chain gives false.
        if (fragment.getArguments() != null && fragment.getArguments().getSerializable("channel") != null && (fragment.getArguments().getSerializable("channel") instanceof com.youku.arch.pom.base.Channel)) {
            com.youku.arch.pom.base.Channel channel = (com.youku.arch.pom.base.Channel) fragment.getArguments().getSerializable("channel");
            if (channel == null || channel.action == null || channel.action.extra == null || channel.action.extra.rawJson == null || !"1".equals(channel.action.extra.rawJson.getString("isAllWatch"))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onMeasureException() {
        try {
            if (!(pagerAdapter == null || !DebugConfig.isDebug())) {
                SparseArray<WeakReference<Fragment>> fragmentSparseArray = pagerAdapter.getActualFragments();
                Logger2.logVerbose("HomeViewPagerDelegate", "onMeasureException " + fragmentSparseArray.size());
                for (int i = 0; i < fragmentSparseArray.size(); i++) {
                    if (fragmentSparseArray.valueAt(i) != null) {
                        Logger2.logVerbose("HomeViewPagerDelegate", "onMeasureException " + ((WeakReference) fragmentSparseArray.valueAt(i)).getClass());
                    }
                }
            }
            if (channels != null && DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeViewPagerDelegate", "onMeasureException " + channels.size());
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i) != null) {
                        Logger2.logVerbose("HomeViewPagerDelegate", "onMeasureException " + channels.get(i).title);
                    }
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeViewPagerDelegate", e.getMessage());
            }
        }
    }

    public final void setFragmentPageSelected(Fragment fragment, boolean pageSelected) {
        // A null fragment is ignored, which also covers weak references that have already been
        // cleared.
        if (fragment == null) {
            return;
        }
        // Branch order matters because the first matching type wins. Each fragment type gets
        // selection in the form it understands: a setter, a shown callback, component updates, or
        // a Weex activate/deactivate event. A selected fragment of any other type falls through to
        // the last branch, which only logs in debug builds; a KrakenFlutterFragment skips that
        // branch when the FLUTTER switch is on.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setPageSelected(pageSelected);
        } else if (fragment instanceof ChannelWebViewFragment) {
            ((ChannelWebViewFragment) fragment).setPageSelected(pageSelected);
            if (pageSelected) {
                List<String> urls = WebUtils.urlList;
                ((ChannelWebViewFragment) fragment).onChannelSelected();
            }
        } else if (fragment instanceof ChannelUCWebViewFragment) {
            ((ChannelUCWebViewFragment) fragment).setPageSelected(pageSelected);
            if (pageSelected) {
                List<String> urls2 = WebUtils.urlList;
                ((UCWebViewFragment) fragment).onPageShown();
            }
        } else if (fragment instanceof UniContainerFragment) {
            // Only ChannelExtraComponent entries receive the selection. Each component is wrapped
            // in its own try, so one failure does not stop the rest.
            List<AbsUnicExtraComponent> extraComponentList = ((UniContainerFragment) fragment).getExtraComponents();
            try {
                if (extraComponentList.size() > 0) {
                    Iterator<AbsUnicExtraComponent> iterator = extraComponentList.iterator();
                    while (iterator.hasNext()) {
                        try {
                            AbsUnicExtraComponent component = iterator.next();
                            if (component instanceof ChannelExtraComponent) {
                                ((ChannelExtraComponent) component).setPageSelected(this.homePageEntry, pageSelected);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        } else if (fragment instanceof WeexPageFragment) {
            ((WeexPageFragment) fragment).fireEvent(pageSelected ? "WV.Event.APP.PageActivate" : "WV.Event.APP.PageDeactivate", null);
        } else if ((!TaskScheduler.isEnabled("FLUTTER") || !(fragment instanceof KrakenFlutterFragment)) && pageSelected) {
            // Thrown and caught only to capture the current stack for the error log.
            try {
                throw new Exception();
            } catch (Exception e3) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("HomeViewPagerDelegate", "Fragment error", fragment, DataUtils.getErrorInfoFromException(e3));
                }
            }
        }
    }

    @Subscribe(eventType = "TAB_DATA_CHANGE", threadMode = ThreadMode.MAIN)
    public void getTabData(Event event) {
        List<Channel> currentChannels = this.channels;
        if (currentChannels == null || currentChannels.size() == 0) {
            this.channels = (List) event.data;
        } else {
            try {
                List<Channel> newChannels = (List) event.data;
                int position = this.viewPager.getCurrentItem();
                if (!DatasetAdapter.isSameChannel(this.channels.get(position), newChannels.get(position))) {
                    this.channelsChanged = true;
                }
            } catch (Exception e) {
                this.channelsChanged = true;
                e.printStackTrace();
            } finally {
                this.channels = (List) event.data;
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_configuration", threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(Event event) {
        try {
            if (!ResponsiveIntelligence.isResponsiveSupported()) {
                String deviceName = Build.MODEL;
                String deviceDevice = Build.DEVICE;
                Fragment fragment = this.pagerAdapter.getActualFragment(this.viewPager.getCurrentItem());
                String message = "onConfigurationChanged, model:" + deviceName + ", device:" + deviceDevice + ", fragment:" + fragment;
                // On these models, switch to a distant tab and back again.
                if ((fragment instanceof OneWeexFragment) && this.viewPager.getAdapter() != null && ("RLI-AN00".equals(deviceName) || "RLI-N29".equals(deviceName) || "TAH-AN00".equals(deviceName) || "TAH-N29".equals(deviceName) || "SM-F9000".equals(deviceName) || "TAH-AN00m".equalsIgnoreCase(deviceName) || "RHA-AN00m".equalsIgnoreCase(deviceName) || "unknownRHA".equalsIgnoreCase(deviceDevice) || "HWTAH-C".equalsIgnoreCase(deviceDevice))) {
                    int supposedLocation = this.viewPager.getCurrentItem();
                    Event switchFirstTabEvent = new Event("SWITCH_TAB");
                    HashMap eventTransferData = new HashMap();
                    // The detour target is the last tab unless the current item is within two of
                    // it, in which case it is tab 0. For example, with 10 tabs and current 3,
                    // |9-3|=6 so the target is 9; with current 8, |9-8|=1 so the target is 0.
                    eventTransferData.put("target", Integer.valueOf((Math.abs((this.viewPager.getAdapter().getCount() - 1) - supposedLocation) <= 2 ? 0 : this.viewPager.getAdapter().getCount() - 1)));
                    Boolean bool = Boolean.FALSE;
                    eventTransferData.put("smooth", bool);
                    switchFirstTabEvent.data = eventTransferData;
                    // switchTab is called directly rather than posted, so both jumps run in this
                    // call. If the delegate is not resumed, both events are queued instead, in
                    // this order.
                    switchTab(switchFirstTabEvent);
                    Event switchSupposedTabEvent = new Event("SWITCH_TAB");
                    HashMap eventTransferData2 = new HashMap();
                    eventTransferData2.put("smooth", bool);
                    eventTransferData2.put("target", Integer.valueOf(supposedLocation));
                    switchSupposedTabEvent.data = eventTransferData2;
                    switchTab(switchSupposedTabEvent);
                }
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("HomeViewPagerDelegate", e, e.getLocalizedMessage());
        }
    }

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_scroll_state_changed", threadMode = ThreadMode.MAIN)
    public void onPageScrollStateChanged(Event event) {
        // Scroll state 0 is ViewPager's idle state. Reaching it re-arms prefetching for the next
        // drag.
        if (!(event == null || !(event.data instanceof HashMap)) && getIntData(event, "state") == 0) {
            this.prefetchPending = false;
        }
    }

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_scrolled", threadMode = ThreadMode.MAIN)
    public void onPageScrolled(Event event) {
        if (this.prefetchPending || (event == null || !(event.data instanceof HashMap))) {
            return;
        }
        int position = getIntData(event, "position");
        float offset = (event == null || !(event.data instanceof HashMap) || !(((HashMap) event.data).get("positionOffset") instanceof Float)) ? 0.0f : ((Float) ((HashMap) event.data).get("positionOffset")).floatValue();
        // Only acts while the offset is strictly between 0.05 and 0.95. For example, position 2
        // with offset 0.5 qualifies, while offset 0.02 or 0.97 does not.
        if (((double) offset) > 0.05d && ((double) offset) < 0.95d) {
            try {
                Fragment currFragment = null;
                SparseArray<WeakReference<Fragment>> weakFragmentSparseArray = this.pagerAdapter != null ? this.pagerAdapter.getActualFragments() : null;
                if (weakFragmentSparseArray != null) {
                    // If the adapter has no entry at this position, the exception is caught and
                    // logged below.
                    currFragment = weakFragmentSparseArray.get(position).get();
                }
                if (currFragment instanceof Fragment) {
                    // ViewPager reports the left-hand page as position. If that fragment has the
                    // visible hint, the page coming in is position + 1 and its URL is prefetched;
                    // otherwise the fragment at position itself is prefetched.
                    if (currFragment.getUserVisibleHint()) {
                        Fragment nextFragment = weakFragmentSparseArray.get(position + 1).get();
                        Logger2.logVerbose("HomeViewPagerDelegate", "nextFragment " + nextFragment);
                        // Only Weex pages are prefetched, plus Kraken pages when the FLUTTER
                        // switch is on. The URL comes from channels at the same index as the
                        // adapter position, so the two lists must line up.
                        if (nextFragment instanceof OneWeexFragmentExtendIStatics) {
                            Logger2.logVerbose("HomeViewPagerDelegate", "channels.get(position + 1).url " + this.channels.get(position + 1).url);
                            PrefetchNavPreprocessor.prefetchFromUrl(this.channels.get(position + 1).url, null, null);
                            this.prefetchPending = true;
                        } else if (TaskScheduler.isEnabled("FLUTTER") && (nextFragment instanceof OneKrakenFragmentExtendIStatics)) {
                            Logger2.logVerbose("HomeViewPagerDelegate", "channels.get(position + 1).url " + this.channels.get(position + 1).url);
                            PrefetchNavPreprocessor.prefetchFromUrl(this.channels.get(position + 1).url, null, null);
                            this.prefetchPending = true;
                        }
                    } else {
                        Logger2.logVerbose("HomeViewPagerDelegate", "currFragment " + currFragment);
                        if (currFragment instanceof OneWeexFragmentExtendIStatics) {
                            Logger2.logVerbose("HomeViewPagerDelegate", "channels.get(position).url " + this.channels.get(position).url);
                            PrefetchNavPreprocessor.prefetchFromUrl(this.channels.get(position).url, null, null);
                            this.prefetchPending = true;
                        } else if (TaskScheduler.isEnabled("FLUTTER") && (currFragment instanceof OneKrakenFragmentExtendIStatics)) {
                            Logger2.logVerbose("HomeViewPagerDelegate", "channels.get(position).url " + this.channels.get(position).url);
                            PrefetchNavPreprocessor.prefetchFromUrl(this.channels.get(position).url, null, null);
                            this.prefetchPending = true;
                        }
                    }
                }
            } catch (Exception e) {
                TLog.loge("HomeViewPagerDelegate", e.getLocalizedMessage(), e);
            }
        }
    }

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_selected", priority = 998, threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        if (!(event == null || !(event.data instanceof HashMap))) {
            if (!this.resumed) {
                this.pendingEvents.add(event);
                return;
            }
            int currentIndex = getIntData(event, "position");
            SparseArray<WeakReference<Fragment>> actualFragmentSparseArray = this.pagerAdapter.getActualFragments();
            for (int i = 0; i < actualFragmentSparseArray.size(); i++) {
                // Entries are weak references; a cleared one yields null, which
                // setFragmentPageSelected ignores.
                if (actualFragmentSparseArray.valueAt(i) != null) {
                    setFragmentPageSelected(actualFragmentSparseArray.valueAt(i).get(), actualFragmentSparseArray.keyAt(i) == currentIndex);
                }
            }
            Event tabSwitchEvent = new Event("AFTER_TAB_SWITCH");
            tabSwitchEvent.data = Integer.valueOf(currentIndex);
            this.homePageEntry.getActivityContext().getEventBus().post(tabSwitchEvent);
        }
    }

    @Override
    public void setDelegatedContainer(Object delegatedContainer) {
        HomePageEntry homePageEntry2 = (HomePageEntry) delegatedContainer;
        // A null container, or an entry with no pager, leaves the delegate unregistered and its
        // fields unset.
        if (homePageEntry2 != null) {
            this.homePageEntry = homePageEntry2;
            this.viewPager = homePageEntry2.getViewPager();
            if (this.viewPager != null) {
                // The adapter must be a DatasetAdapter and the pager a YouKuViewPager, or these
                // casts throw.
                this.pagerAdapter = (DatasetAdapter) this.viewPager.getAdapter();
                ((YouKuViewPager) this.viewPager).setExceptionListener(this);
                DeviceEvaluator.DeviceLevel level = ApmUtils.getDeviceLevel();
                boolean isOpenDelegateOptFlutter = HomePageEntry.isOpenDelegateOpt(getClass().getSimpleName());
                // Same registration choice as the other home delegates: asyncRegister on ultra-low
                // devices with this class's optimisation on, plain register otherwise.
                if (level == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && isOpenDelegateOptFlutter) {
                    this.homePageEntry.getActivityContext().getEventBus().asyncRegister(this);
                    Log.e("HomeDelegateOpt", getClass().getSimpleName() + " ,asyncRegister");
                } else {
                    this.homePageEntry.getActivityContext().getEventBus().register(this);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause")
    public void setFragmentPause(Event event) {
        // Clears the current primary fragment's user-visible hint and marks the delegate paused,
        // so later tab events queue.
        Fragment currentFragment = this.pagerAdapter.getmCurrentPrimaryItem();
        if (currentFragment != null && currentFragment.getUserVisibleHint()) {
            currentFragment.setUserVisibleHint(false);
        }
        this.resumed = false;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume")
    public void setFragmentResume(Event event) {
        // resumed is set before the queue is replayed, so handlers receiving the re-posted events
        // act on them instead of queueing them again.
        this.resumed = true;
        Fragment currentFragment = this.pagerAdapter.getmCurrentPrimaryItem();
        if (currentFragment != null && !currentFragment.getUserVisibleHint()) {
            currentFragment.setUserVisibleHint(true);
        }
        ArrayList<Event> arrayList = this.pendingEvents;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < this.pendingEvents.size(); i++) {
                this.homePageEntry.getActivityContext().getEventBus().post(this.pendingEvents.get(i));
            }
            // The list is cleared only after every queued event has been posted.
            this.pendingEvents.clear();
        }
        try {
            Fragment actualFragment = this.pagerAdapter.getActualCurrentPrimaryItem();
            if (actualFragment != null) {
                // Shows the bottom navigation unless the current page is a
                // ChannelTabFragmentNewArchV2 marked all-watch. It is also shown when there is no
                // current fragment. Failures here only print in debug builds.
                if ((!(actualFragment instanceof ChannelTabFragmentNewArchV2) || !isAllWatchChannel(actualFragment))
                        && BottomNavManager.getInstance() != null && BottomNavManager.getInstance().bottomNav != null) {
                    BottomNavManager.getInstance().bottomNav.setVisibility(android.view.View.VISIBLE);
                }
            } else if (BottomNavManager.getInstance() != null && BottomNavManager.getInstance().bottomNav != null) {
                BottomNavManager.getInstance().bottomNav.setVisibility(android.view.View.VISIBLE);
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "ON_ACTIVITY_TOUCH")
    public void setFragmentStart(Event event) {
        // A touch while not resumed runs the full resume path, including replaying queued events.
        if (!this.resumed) {
            setFragmentResume(event);
        }
    }

    @Subscribe(eventType = "TO_HOME_SELECTION_CHANNEL", threadMode = ThreadMode.MAIN, priority = 1000)
    public void setSelectionPos(Event event) {
        if (!this.resumed) {
            this.pendingEvents.add(event);
            return;
        }
        this.checkedPos = HomeUtils.getBundleInt(this.homePageEntry, "checkedPos");
        // When the tab is not ready but the pager already sits on checkedPos, the returned flag
        // decides whether to proceed. Only "1" marks the tab ready; if the call throws, the flag
        // stays "0" and the event is parked.
        if (!this.tabReady && this.viewPager != null && this.viewPager.getCurrentItem() == this.checkedPos) {
            String isCheckedIndexChangedFlash = "0";
            try {
                isCheckedIndexChangedFlash = OrangeConfigImpl.a.a("channel_config", "home_recheck_selected_visible", "1");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("HomeViewPagerOrangeUtils", MiscUtils.concat("isCheckedIndexChanged : ", isCheckedIndexChangedFlash));
            }
            if ("1".equals(isCheckedIndexChangedFlash)) {
                this.tabReady = true;
            }
        }
        if (!this.tabReady) {
            // Parking replaces any earlier parked event; afterSetPrimaryItem re-posts it once a
            // ready tab is seen.
            this.pendingSelectionEvent = event;
            return;
        }
        this.pendingSelectionEvent = null;
        if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag("HomeViewPagerDelegate", Integer.valueOf(this.checkedPos));
        }
        Event switchEvent = new Event("SWITCH_TAB");
        HashMap eventTransferData = new HashMap();
        eventTransferData.put("target", Integer.valueOf(this.checkedPos));
        eventTransferData.put("smooth", Boolean.FALSE);
        // When the trigger is the string "ON_TAB_RENDER_FINISH" and checkedPos is above 0,
        // stat_click_tab is set to "0". switchTab turns that into false click and PV tags on the
        // pager.
        if (!(event == null || event.data == null || !(event.data instanceof String) || !event.data.equals("ON_TAB_RENDER_FINISH") || this.checkedPos <= 0)) {
            eventTransferData.put("stat_click_tab", "0");
        }
        switchEvent.data = eventTransferData;
        try {
            // A null or too-short channel list throws here and is handled in the catch below,
            // which skips the switch and the AFTER_TAB_SWITCH post.
            Channel currentChannel = this.channels.get(this.viewPager.getCurrentItem());
            // Precedence is A || (B && C && D && E): any non-zero checkedPos switches. checkedPos
            // 0 switches only when the current channel is neither selection nor checked, the pager
            // is not already on 0, and getTabData flagged a change. For example, with checkedPos
            // 0, current item 2 and no flagged change, there is no switch, but page 2 is still
            // marked selected.
            if (this.checkedPos != 0 || !currentChannel.isSelection && !currentChannel.isChecked && this.checkedPos != this.viewPager.getCurrentItem() && this.channelsChanged) {
                switchTab(switchEvent);
            }
            setFragmentPageSelected(this.pagerAdapter.getActualFragment(this.viewPager.getCurrentItem()), true);
            Event event2 = new Event("AFTER_TAB_SWITCH");
            event2.data = Integer.valueOf(this.checkedPos);
            this.homePageEntry.getActivityContext().getEventBus().post(event2);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                try {
                    e.printStackTrace(pw);
                    Log.e("HomeViewPagerDelegate", "==Exception===" + errors.toString());
                } finally {
                    pw.close();
                }
            } else {
                e.printStackTrace();
            }
        }
        finally {
            // channelsChanged is reset on every path that gets past the ready checks, so one
            // channel update affects at most one selection.
            this.channelsChanged = false;
        }
    }

    @Subscribe(eventType = "SWITCH_TAB", threadMode = ThreadMode.MAIN)
    public void switchTab(Event event) {
        if (!(event == null || !(event.data instanceof HashMap))) {
            if (!this.resumed) {
                this.pendingEvents.add(event);
                return;
            }
            Boolean statClickTab = Boolean.TRUE;
            // The click and PV tags default to true; only the exact string "0" makes them false.
            if (!(event.data == null || !(event.data instanceof Map) || !((Map) event.data).containsKey("stat_click_tab") || !(((Map) event.data).get("stat_click_tab") instanceof String) || !"0".equals(((Map) event.data).get("stat_click_tab")))) {
                statClickTab = Boolean.FALSE;
            }
            int target = getIntData(event, "target");
            boolean smoothScroll = false;
            if (event.data instanceof HashMap) {
                HashMap<String, Object> map = (HashMap) event.data;
                if (map.get("smooth") instanceof Boolean) {
                    smoothScroll = ((Boolean) map.get("smooth")).booleanValue();
                }
            }
            // On a real change it posts BEFORE_TAB_SWITCH, sets the tags before moving the pager,
            // then marks the target fragment selected and returns without posting AFTER_TAB_SWITCH
            // itself; onPageSelected posts that when the page-selected notification arrives. When
            // the target is already current, AFTER_TAB_SWITCH is posted directly below.
            if (target != this.viewPager.getCurrentItem()) {
                MiscUtils.postEvent("BEFORE_TAB_SWITCH", this.homePageEntry.getActivityContext().getEventBus());
                this.viewPager.setTag(R.id.stat_click_tab, statClickTab);
                this.viewPager.setTag(R.id.stat_pv, statClickTab);
                this.viewPager.setCurrentItem(target, smoothScroll);
                setFragmentPageSelected(this.pagerAdapter.getActualFragment(target), true);
                return;
            }
            Event tabSwitchEvent = new Event("AFTER_TAB_SWITCH");
            tabSwitchEvent.data = Integer.valueOf(target);
            this.homePageEntry.getActivityContext().getEventBus().post(tabSwitchEvent);
        }
    }
}
