/*
 * Keeps the home title tab indicator in step with the pager and the channel list. Channel lists
 * from TAB_DATA_CHANGE or PRELOAD_CHANNELS_READY are bound to the indicator, which is hidden in
 * pure mode when it has at most one tab. On each page selection the indicator is told the selected
 * index and tab items get a state code. The code "0" is used after a pending scroll switch, "1"
 * for a reselection or pending tab reset, and "2" otherwise. When the "reset_tab" setting is "1",
 * the selected tab's text is then compared with the adapter's channel title, and a mismatch is
 * reported and answered with a reset broadcast. The scroll and touch listeners installed in
 * setDelegatedContainer receive this delegate, and its public fields are the state shared with
 * them.
 */
package com.youku.v2.home.delegate;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.arch.core.util.CollectionUtils;
import app.main.homepage.title.listener.HomeTabScrollListener;
import app.main.homepage.title.listener.HomeTabTouchListener;
import appbundle.env.ApmUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.layer.view.BasePagerAdapter;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.page.IDelegate;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.widget.HomeTitleTabIndicator;
import com.youku.v2.home.widget.HomeTitleTabItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTitleTabIndicatorDelegate implements IDelegate {
    public HomePageEntry pageEntry;
    public YKTitleTabIndicator tabIndicator;
    public ViewPager viewPager;
    /**
     * Read and cleared by this class but never set to true here; it is cleared when the pager goes
     * idle or when a selection consumes it.
     */
    public boolean pendingScrollSwitch = false;
    /**
     * Last tab index passed to updateTabState; it is not updated when the indicator is hidden or
     * click statistics are suppressed.
     */
    public int lastPosition = 0;
    public List<String> titles = new ArrayList<>();
    public StringBuilder tabTextBuilder1 = new StringBuilder();
    public StringBuilder tabTextBuilder2 = new StringBuilder();
    public StringBuilder tabTextBuilder3 = new StringBuilder();
    public StringBuilder tabTextBuilder4 = new StringBuilder();
    public StringBuilder tabTextBuilder5 = new StringBuilder();

    @Subscribe(eventType = {"TAB_DATA_CHANGE", "PRELOAD_CHANNELS_READY"}, threadMode = ThreadMode.MAIN)
    public void updateTabs(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.touch(event);
        }
        @SuppressWarnings("unchecked")
        List<Channel> channels = (List<Channel>) event.data;

        if (tabIndicator != null) {
            tabIndicator.bindTabs(channels);
            if (tabIndicator != null) {
                // In pure mode an indicator with zero or one tab is hidden; in every other case it
                // is shown again.
                if (ServiceFacade.isPureMode(pageEntry) && tabIndicator.getContainer() != null && tabIndicator.getContainer().getChildCount() <= 1) {
                    tabIndicator.setVisibility(View.GONE);
                } else {
                    tabIndicator.setVisibility(View.VISIBLE);
                }
            }
            try {
                // Logs the first three titles; with fewer than three channels or a null list, the
                // get call throws and the catch drops only this log line.
                String loge = "loge_tab_debug TAB_DATA_CHANGE " + channels.get(0).title + " " + channels.get(1).title + " " + channels.get(2).title;
                Log.e("tab_debug", loge);
                TLog.loge("tab_debug", loge);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_selected", priority = 1000, threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.touch(event);
        }
        if (CollectionUtils.isInvalidEvent(event) ) return;
        @SuppressWarnings("unchecked")
        HashMap<String, Object> mapData = (HashMap<String, Object>) event.data;
        int position;
        // Unlike the PV delegate, a missing "position" skips all work instead of defaulting to 0.
        if (mapData.get("position") != null) {
            position = (Integer) mapData.get("position");
            if (tabIndicator != null) {
                tabIndicator.setClickedPosition(position);
                //需要统计tab点击pv
                boolean isStatClickTab;
                // A Boolean "stat_click_tab" tag on the pager can suppress tab state updates for
                // one selection; when the tag is missing or not a Boolean, the update runs.
                if (this.viewPager != null && this.viewPager.getTag(R.id.stat_click_tab) != null && this.viewPager.getTag(R.id.stat_click_tab) instanceof Boolean) {
                    isStatClickTab = (Boolean) this.viewPager.getTag(R.id.stat_click_tab);
                } else {
                    isStatClickTab = true;
                }
                if (isStatClickTab) {
                    if (tabIndicator != null) {
                        if (tabIndicator.getVisibility() != View.GONE) {
                            // Reselecting the same tab sends code "1" and leaves lastPosition
                            // unchanged.
                            if (position == lastPosition) {
                                HomeTitleTabItemView.updateTabState(tabIndicator.getContainer(), lastPosition, position, "1", false);
                            } else {
                                // A pending scroll switch sends "0" twice, first with the flag
                                // true and then false, and clears the pending flag; for example,
                                // moving from tab 1 to 3 leaves lastPosition at 3 and the flag
                                // false.
                                if (pendingScrollSwitch) {
                                    pendingScrollSwitch = false;
                                    HomeTitleTabItemView.updateTabState(tabIndicator.getContainer(), lastPosition, position, "0", true);
                                    HomeTitleTabItemView.updateTabState(tabIndicator.getContainer(), lastPosition, position, "0", false);
                                } else {
                                    if (HomeTitleTabItemView.pendingTabReset) {
                                        //执行后重置为false
                                        HomeTitleTabItemView.pendingTabReset = false;
                                        HomeTitleTabItemView.updateTabState(tabIndicator.getContainer(), lastPosition, position, "1", false);
                                    } else {
                                        // A normal switch with no scroll or reset pending sends
                                        // code "2".
                                        HomeTitleTabItemView.updateTabState(tabIndicator.getContainer(), lastPosition, position, "2", false);
                                    }
                                }
                                lastPosition = position;
                            }
                        }
                    } else {
                        lastPosition = position;
                    }
                }
            }

            // Cleared even when click statistics were off, so the tag applies to one selection
            // only.
            if (this.viewPager != null && this.viewPager.getTag(R.id.stat_click_tab) != null) {
                this.viewPager.setTag(R.id.stat_click_tab, null);
            }
            try {
                // When the returned value is anything other than "1" (the default), the method
                // stops here and the title check is skipped.
                String resetTab = OrangeConfigImpl.a.a("channel_config", "reset_tab", "1");
                if(!"1".equals(resetTab)){
                    return;
                }
                // The check needs an index inside the tab container and a HomeTitleTabItemView
                // there that has a text view and a Channel tag.
                if (tabIndicator != null && tabIndicator.getContainer() != null && position >= 0 && position < tabIndicator.getContainer().getChildCount() &&
                        tabIndicator.getContainer().getChildAt(position) != null &&
                        tabIndicator.getContainer().getChildAt(position) instanceof HomeTitleTabItemView &&
                        ((HomeTitleTabItemView) tabIndicator.getContainer().getChildAt(position)).getTextView() != null
                        && tabIndicator.getContainer().getChildAt(position).getTag() != null
                        && tabIndicator.getContainer().getChildAt(position).getTag() instanceof Channel
                ) {
                    if (this.viewPager != null && this.viewPager.getAdapter() != null && this.viewPager.getAdapter() instanceof BasePagerAdapter) {
                        String tabTagChannelTitle = ((Channel) tabIndicator.getContainer().getChildAt(position).getTag()).title;
                        String textViewTitle = null;
                        if (((HomeTitleTabItemView) tabIndicator.getContainer().getChildAt(position)).getTextView().getText() != null) {
                            textViewTitle = ((HomeTitleTabItemView) tabIndicator.getContainer().getChildAt(position)).getTextView().getText().toString();
                        }
                        String dataSetChannelTitle = null;
                        if (((BasePagerAdapter) this.viewPager.getAdapter()).getData(position) != null && ((BasePagerAdapter) this.viewPager.getAdapter()).getData(position) instanceof Channel) {
                            Channel channel = (Channel) ((BasePagerAdapter) this.viewPager.getAdapter()).getData(position);
                            if (channel != null) {
                                dataSetChannelTitle = channel.title;
                            }
                        }
                        // Only the shown text is compared with the adapter's channel title; for
                        // example, text "A" against data title "B" at position 2 sends a sample
                        // event and a reset broadcast. A null text skips the report, and the tag
                        // title is only logged and reported.
                        if (textViewTitle != null && !textViewTitle.equals(dataSetChannelTitle)) {
                            HashMap<String, String> props = new HashMap<>();
                            props.put("position", "" + position);
                            props.put("tabTagChannelTitle", "" + tabTagChannelTitle);
                            props.put("tabText", "" + textViewTitle);
                            props.put("dataSetChannelTitle", "" + dataSetChannelTitle);
                            ServiceFacade.utSamplingCustomEvent("homepage", 19999, "reset_tab", "" + position, textViewTitle, props);
                            //resetTab
                            if (pageEntry != null) {
                                Intent intent = new Intent("com.youku.home.RESETTAB");
                                pageEntry.sendBroadcast(intent);
                            }
                        }
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("HomeTitleTabIndicatorDelegate", "tab info postion:" + position + " tabTagChannelTitle:" + tabTagChannelTitle + " tabText:" + textViewTitle + " dataSetChannelTitle:" + dataSetChannelTitle);
                        }
                    }
                }
            } catch (Throwable t) {
                if (DebugConfig.isDebug()) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_scroll_state_changed", threadMode = ThreadMode.MAIN)
    public void onPageScrollStateChanged(Event event) {
        if (CollectionUtils.isInvalidEvent(event)) return;
        @SuppressWarnings("unchecked")
        HashMap<String, Object> mapData = (HashMap<String, Object>) event.data;
        // A missing "state" entry becomes -1, so it never counts as idle here.
        int state = -1;
        if (mapData.get("state") != null) {
            state = (Integer) mapData.get("state");
        }

        //停止：0 滑动：1
        if (state == 0) {
            pendingScrollSwitch = false;
            if (tabIndicator != null) {
                tabIndicator.onPageScrollIdle();
            }
        }
        Logger2.logVerbose("YKTitleTabIndicator", " page state = " + state);
    }

    @Override
    public void setDelegatedContainer(Object pagerStyledContainer) {
        pageEntry = (HomePageEntry) pagerStyledContainer;

        // Registration happens before the pager and indicator are found, so an early event sees
        // them as null; the handlers check for null before using them.
        DeviceEvaluator.DeviceLevel deviceLevel = ApmUtils.getDeviceLevel();
        boolean isOpenDelegateOpt = HomePageEntry.isOpenDelegateOpt(this.getClass().getSimpleName());

        // Ultra-low-level devices with the delegate option enabled register asynchronously; all
        // other cases register right away.
        if (deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && isOpenDelegateOpt) {
            pageEntry.getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt",this.getClass().getSimpleName()+ " ,asyncRegister");
        } else {
            pageEntry.getActivityContext().getEventBus().register(this);
        }

        this.viewPager = pageEntry.getViewPager();
        View tabIndicatorView = pageEntry.findViewById(R.id.home_tab_title_bar_newarch);
        // If the view is not a HomeTitleTabIndicator, tabIndicator stays null and all indicator
        // work in the handlers is skipped.
        if (tabIndicatorView instanceof HomeTitleTabIndicator) {
            this.tabIndicator = (HomeTitleTabIndicator) tabIndicatorView;
            this.tabIndicator.setViewPager(viewPager);
            this.tabIndicator.setScrollViewListener(new HomeTabScrollListener(this));
        }
        if (this.viewPager != null) {
            // The touch listener receives this delegate, which gives it access to
            // pendingScrollSwitch and the other public fields.
            this.viewPager.setOnTouchListener(new HomeTabTouchListener(this));
        }
    }
}
