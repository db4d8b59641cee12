/*
 * Decides when the home feed fragment is force-refreshed and shows a tappable refresh notification
 * bar driven by ACCS broadcasts. setDelegatedContainer registers the delegate on the page event
 * bus, registers a broadcast receiver and attaches an Orange listener. Fragment view-created and
 * visibility events cache the recycler view and refresh layout. On each hidden-to-visible change,
 * onFragmentVisibleChanged asks isForceRefreshAllowed and then either calls refreshHome or replays
 * a notify kept in pendingNotify. Broadcasts arriving while the fragment is hidden are parked in
 * pendingNotify; visible ones go to handleAccsNotify, which may patch items and shows the bar when
 * the user is scrolled past a threshold. The static lastRefreshTime and the two static forbid
 * switches are shared by all instances.
 */
package com.youku.v2.home.page.delegate;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.orange.config.ConfigUpdateListener;
import app.core.arch.item.ComponentItem;
import app.home.feed.refreshguide.HomeItemsUpdater;
import app.platform.arch.api.env.DebugConfig;
import app.base.api.config.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.columbus.request.BasicRequestBuilder;
import common.base.stats.ad.impl.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import app.log3.AlarmReporter;
import app.log3.Logger2;
import app.channel.loader.BasePageContainer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.home.widget.StageRefreshHeader;
import com.youku.utils.ToastUtil;
import com.youku.widget.YKRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * 首页强制刷新与刷新通知条的delegate
 */
public class HomeForceRefreshDelegate implements IDelegate {
    /**
     * Set to true just before refreshHome starts the layout's animated auto refresh; nothing in
     * this class sets it back to false.
     */
    public static boolean isAutoRefreshing = false;

    /**
     * Null until the first visibility event, so that first event only records the state and never
     * triggers a refresh; the refresh logic needs an explicit false followed by a visible event.
     */
    public Boolean lastVisible;
    public GenericFragment fragment;
    public YKRecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    /**
     * Epoch milliseconds of the last completed refreshHome, shared by all instances. While it is
     * -1 (none recorded), isForceRefreshAllowed returns false, and showRefreshNotify accepts any
     * non-negative notify timestamp.
     */
    public static long lastRefreshTime = -1L;
    /**
     * Interval in seconds, 900 by default; isForceRefreshAllowed replaces it with
     * clientRefreshIntervalHome when that value is at least 60.
     */
    public int refreshIntervalHome = 15 * 60;
    /**
     * Seconds; getNotifyDuration overwrites it with any positive accsNotificationDurationHome and
     * returns it in milliseconds.
     */
    public int notifyBarDuration = 5;
    /**
     * Built in initNotificationBar together with the click listener, so it exists whenever the bar
     * has been shown or clicked.
     */
    public ObjectAnimator alphaAnimator;

    public AccsReceiver accsReceiver;
    /**
     * Latest notify received while the fragment was hidden; a newer one overwrites it.
     * refreshHome, handleAccsNotify and showRefreshNotify all clear it, so it is replayed at most
     * once.
     */
    public ACCSNotifyDTO pendingNotify;
    /**
     * Page-context map captured in setDelegatedContainer. Its "globalContext" entry is read inside
     * try blocks, so a missing map or entry leaves the defaults in place.
     */
    public ConcurrentMap concurrentMap;


    /**
     * Non-positive timestamps are ignored and leave the previous value in place.
     */
    public static void recordRefreshTime(final long refreshTimeStamp) {
        if (refreshTimeStamp > 0) {
            lastRefreshTime = refreshTimeStamp;
            if (DebugConfig.isDebug()) {
                Log.e("HomeForceRefresh", "lastRefreshTimeStamp = " + refreshTimeStamp);
            }
        }
    }

    /**
     * Flags travel as "true"/"false" strings. onFragmentVisibleChanged calls this once per
     * hidden-to-visible transition.
     */
    public final void sendBackToFrontEvent(boolean homeForceRefreshed, boolean isScrollOffsetLessThanScreen) {
        Event event = new Event("home://back2front_event");
        Map<String, String> eventData = new HashMap<>();
        eventData.put("homeForceRefreshed", homeForceRefreshed + "");
        eventData.put("isScrollOffsetLessThanScreen", isScrollOffsetLessThanScreen + "");
        event.data = eventData;
        fragment.getPageContext().getEventBus().post(event);

    }

    /**
     * On first use the bar is still a ViewStub; inflating it replaces the field with the real
     * view, so later calls skip that branch. FrameLayout params are applied, so the stub's parent
     * is expected to be a FrameLayout. The bar is anchored bottom-center with a bottom margin.
     */
    public final void initNotificationBar(){
        notificationBar = fragment.getRootView().findViewById(R.id.home_notification_bar);
        Resources res = DebugConfig.getApplication().getResources();
        if(notificationBar instanceof ViewStub) {
            ViewStub stub = (ViewStub) notificationBar;
            notificationBar = stub.inflate();
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, res.getDimensionPixelSize(R.dimen.resource_size_32));
            lps.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lps.setMargins(0, 0, 0, res.getDimensionPixelSize(R.dimen.resource_size_20));
            notificationBar.setLayoutParams(lps);
        }
        // Rounded left-to-right two-color gradient that replaces any background set in the layout.
        GradientDrawable gd = new GradientDrawable();

        gd.setCornerRadius(res.getDimensionPixelSize(R.dimen.resource_size_16));
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(new int[]{Color.parseColor("#2692FF"), Color.parseColor("#00BEFF")});
        notificationBar.setBackgroundDrawable(gd);
        notificationBar.setOnClickListener(new NotifyBarClickListener());
        // Fade-in from alpha 0.1 to 1.0 over 800 ms, started on every showRefreshNotify.
        alphaAnimator = ObjectAnimator.ofFloat(notificationBar, "alpha", 0.1f, 1.0f);
        alphaAnimator.setDuration(800);
    }
    /**
     * A tap refreshes with scroll-to-top and animated refresh, hides the bar, stops the fade and
     * tracks event 2101. The delayed hide posted by showRefreshNotify still runs later and just
     * sets GONE again.
     */
    public class NotifyBarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            refreshHome(true, true);
            v.setVisibility(View.GONE);
            alphaAnimator.cancel();
            trackNotifyEvent(2101);
        }
    }

    /**
     * A positive value is stored in notifyBarDuration, so it persists into later calls even if
     * globalContext later lacks it. For example, accsNotificationDurationHome = 8 returns 8000; a
     * missing key reads as 0, keeping the previous 5 and returning 5000.
     */
    public final int getNotifyDuration() {
        try {
            Object c = concurrentMap.get("globalContext");
            if (c instanceof JSONObject) {
                int time = ((JSONObject) c).getIntValue("accsNotificationDurationHome");
                if (time > 0) {
                    notifyBarDuration = time;
                    if(DebugConfig.isDebug()){
                        Log.e("HomeForceRefresh", "notifyBarDuration = " + notifyBarDuration);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return notifyBarDuration * 1000;
    }

    /**
     * The CMS switch is resolved once per process through the -1 sentinel. The stored SP value is
     * used unless globalContext is a JSONObject, in which case that object wins, and the result is
     * written back. The Orange switch comes from SP only if the listener has not set it yet. A
     * positive value in either switch vetoes the refresh. Otherwise a refresh is due only once a
     * refresh time exists and the interval has elapsed.
     */
    public final boolean isForceRefreshAllowed() {
        if (forbidForceRefreshCms == -1) { //未获取过cms开关
            forbidForceRefreshCms = LoginHelper.getSpInt("HomeForceRefreshSP", "forbidForceRefreshHome", 0);//从sp拿cms
            try {
                Object c = concurrentMap.get("globalContext");
                if (c instanceof JSONObject) {
                    if (((JSONObject) c).containsKey("forbidForceRefreshHome")) {
                        forbidForceRefreshCms = ((JSONObject) c).getIntValue("forbidForceRefreshHome"); //赋值给forbidForceRefreshCms
                    } else {
                        // An absent key clears the switch even if SP held a positive value.
                        forbidForceRefreshCms = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginHelper.putSpInt("HomeForceRefreshSP", "forbidForceRefreshHome", forbidForceRefreshCms);//存入sp
        }
        //获取orange开关
        if (forbidForceRefreshOrange == -1) {
            // Reached only before the Orange listener has fired in this process, since the
            // listener writes the static directly.
            forbidForceRefreshOrange = LoginHelper.getSpInt("HomeForceRefreshSP", "forbidForceRefreshHomeOrange", 0);
        }
        //最终开关控制
        if (forbidForceRefreshCms > 0 || forbidForceRefreshOrange > 0) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("自动刷新机制被强制降级 forbidForceRefreshCMS = ")
                .append(forbidForceRefreshCms).append(" forbidForceRefreshOrange = "), forbidForceRefreshOrange, "HomeForceRefresh");
            return false;
        }

        if (lastRefreshTime > 0) {
            try{
            Object c = concurrentMap.get("globalContext");
            if (c instanceof JSONObject) {
                int t = ((JSONObject) c).getIntValue("clientRefreshIntervalHome");
                // Values under 60 seconds are ignored, keeping the current interval.
                if (t >= 60) {
                    refreshIntervalHome = t;
                    if(DebugConfig.isDebug()){
                        Log.e("HomeForceRefresh", "isHomeInvalid: clientRefreshIntervalHome = " + refreshIntervalHome
                            + ", diff val = " + (System.currentTimeMillis() - lastRefreshTime) / 1000);
                    }
                }
            }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Example: interval 900 s and last refresh 16 minutes ago gives 960000 > 900000, so
            // the method returns true; at 10 minutes it returns false.
            return (System.currentTimeMillis() - lastRefreshTime > refreshIntervalHome * 1000);
        } else {
            return false;
        }
    }

    /**
     * pendingNotify is cleared first so a parked bubble is not replayed after this refresh. Only
     * reaching the end of the method, including after a caught exception, records the refresh
     * time; the early returns for a hidden fragment or an open second floor skip recording it. The
     * scroll-to-top step casts the layout manager to LinearLayoutManager.
     */
    public final void refreshHome(boolean scrollToTop, boolean needAutoRefresh) {
        pendingNotify = null;
        try {
            if (!this.fragment.isFragmentVisible()) {
                Log.e("HomeForceRefresh", "refreshHome return, fragment is not visible");
                return;
            }

            if (scrollToTop && this.recyclerView != null) {
                ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);

                try {
                    // Tells other listeners on the page bus that the tab's scroll state was reset
                    // to the top.
                    this.fragment.getPageContext().getEventBus().post(new Event(EVENT_RESET_SCROLLED));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            //二楼展开的时候不刷新，至顶还在
            if (AdStatsReporter.isImmerseMode(this.fragment.getPageContainer(), this.fragment.getPageContext().getConcurrentMap())
                    && refreshLayout != null
                    && refreshLayout.getState() == RefreshState.TwoLevel) {
                return;
            }

            // An animated auto refresh needs the layout idle. When it is already refreshing, or
            // needAutoRefresh is false, the fragment reloads silently through onRefresh instead.
            if (needAutoRefresh && this.refreshLayout.getState() == RefreshState.None) {
                //将sortTopState复位
                if (fragment != null && AdStatsReporter.isSortTopMode(this.fragment.getPageContainer(), this.fragment.getPageContext().getConcurrentMap())) {
                    // Resets the shared sort-top state so it is re-evaluated after the refresh.
                    HomeTabFragmentConentViewDelegate.sortTopState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
                }

                // Marks the refresh header and content view with immerse tags before the refresh
                // starts, so code reading those tags sees them during this refresh.
                if (AdStatsReporter.isImmerseMode(this.fragment.getPageContainer(), this.fragment.getPageContext().getConcurrentMap())) {
                    ((StageRefreshHeader) this.fragment.getRefreshLayout().getRefreshHeader()).setTag(R.id.home_special_header, "header_immerse");
                    this.fragment.getView().findViewById(R.id.home_tab_refresh_content).setTag(R.id.home_special_content, "content_immerse");
                }

                isAutoRefreshing = true;
                this.fragment.getPageStateManager().onLoading();
                // Refresh and load-more are re-enabled before autoRefresh in case they were turned
                // off earlier.
                this.refreshLayout.setEnableRefresh(true);
                this.refreshLayout.setEnableLoadMore(true);
                this.refreshLayout.setEnableAutoLoadMore(true);
                this.refreshLayout.autoRefresh();
            } else {
                this.fragment.onRefresh(new Event());
                if (DebugConfig.isDebug()) {
                    ToastUtil.show(Toast.makeText(this.recyclerView.getContext(), "page data updated silently", Toast.LENGTH_LONG));
                }
            }
            Log.e("HomeForceRefresh", "refreshHome done! needToTop = " + scrollToTop + " needAutoRefresh = " + needAutoRefresh);
        } catch (Exception e) {
            // Reports an alarm carrying both flags, so failures can be told apart by refresh mode.
            AlarmReporter.report(new Pair<>("ALARM_ERORR_ON_FORCE_REFRESH", "" + e.getMessage()), MiscUtils.concatFlags("needToTop = ", scrollToTop, " needAutoRefresh = ", needAutoRefresh), null);
            Log.e("HomeForceRefresh", "ALARM_ERORR_ON_FORCE_REFRESH e = " + e.getMessage());
            e.printStackTrace();
        }

        recordRefreshTime(System.currentTimeMillis());
    }

    /**
     * The filter holds only ACCS_ACTION, yet onReceive rechecks the action before parsing.
     */
    public class AccsReceiver extends BroadcastReceiver {
        public IntentFilter filter;

        public AccsReceiver() {
            filter = new IntentFilter();
            filter.addAction(ACCS_ACTION);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Every receipt is tracked with its extras, even ones later rejected.
                trackHomeSelect("onReceiveACCSAction", ACCS_ACTION, intent.getExtras() + "", null);
                if (!ACCS_ACTION.equals(intent.getAction())) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    ACCSNotifyDTO accsNotifyDTO = null;
                    try {
                        // Missing "data" or malformed JSON throws inside this inner try, and the
                        // broadcast is dropped.
                        JSONObject obj = JSON.parseObject(bundle.getString("data"));
                        if (obj.containsKey("payload")) {
                            accsNotifyDTO = JSON.parseObject(obj.getString("payload"), ACCSNotifyDTO.class);
                        }

                        // Version gate: the payload must list the running app version. A missing
                        // payload, or a null or empty list, counts as a miss. For example, a list
                        // of "1.0" and "2.0" matches when the app version equals "2.0".
                        boolean versionMatch = false;
                        if (accsNotifyDTO != null && accsNotifyDTO.versionListAndroid != null && !accsNotifyDTO.versionListAndroid.isEmpty()) {
                            for (String ver : accsNotifyDTO.versionListAndroid) {
                                if (ver != null && ver.equals(DebugConfig.getAppVersion())) {
                                    versionMatch = true;
                                    break;
                                }
                            }
                        }

                        if (!versionMatch) {
                            Log.e("HomeForceRefresh", "Version Miss, bundle = " + bundle);
                            trackHomeSelect("checkVersionFailed", "", "", null);
                            return;
                        }
                    } catch (Exception e) {
                        Log.e("HomeForceRefresh", "ACCSNotifyDTO parse error = " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    // Visible: handled now. Hidden: parked, overwriting any earlier notify, until
                    // the next hidden-to-visible transition replays it or a force refresh clears
                    // it.
                    if (fragment.isFragmentVisible()) {
                        handleAccsNotify(accsNotifyDTO, false);
                    } else {
                        pendingNotify = accsNotifyDTO;
                    }
                }
                Log.e("HomeForceRefresh", "ACCS_ACTION received bundle = " + bundle + " fragmentVisible = " + fragment.isFragmentVisible());
            } catch (Exception e) {
                AlarmReporter.report(new Pair<>("ALARM_ERORR_ON_RECEIVE", "" + e.getMessage()), "", null);
                Log.e("HomeForceRefresh", "ALARM_ERORR_ON_RECEIVE e = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * Static, so a single update changes the shared switch for every instance. A value that fails
     * to parse keeps the previous switch, an absent key sets 0, and the result is always persisted
     * for the next process start.
     */
    public static class OrangeConfigListener implements ConfigUpdateListener {
        @Override
        public void onConfigUpdate(String s, Map<String, String> map) {
            Map<String, String> conf = OrangeConfigImpl.a.h("archv2");
            if (conf.containsKey("forbidForceRefreshHomeOrange")) {
                try {
                    forbidForceRefreshOrange = Integer.parseInt(conf.get("forbidForceRefreshHomeOrange"));
                } catch (Throwable e) {
                }
            } else {
                forbidForceRefreshOrange = 0;
            }
            //存入sp
            LoginHelper.putSpInt("HomeForceRefreshSP", "forbidForceRefreshHomeOrange", forbidForceRefreshOrange);

        }
    }


    // 收到会重新更新第一屏的内容，展现通知栏
    public final void handleAccsNotify(ACCSNotifyDTO accsNotifyDTO, boolean isFromPending) {
        // Clears pendingNotify before any check, so a replayed notify cannot come back.
        pendingNotify = null;
        if (accsNotifyDTO == null) {
            Log.e("HomeForceRefresh", "responseACCSNotify return, accsNotifyDTO == null");
            return;
        }

        // Non-empty item lists are patched in place by HomeItemsUpdater on the page's DOM thread,
        // independent of whether the bar is shown.
        if (accsNotifyDTO.items != null && !accsNotifyDTO.items.isEmpty()) {
            Log.e("HomeForceRefresh", "ACCS to updateHomeItems!");
            trackHomeSelect("updateHomeItems_start", "", "", null);
            ArrayList<UpdatedItem> updateList = accsNotifyDTO.items;
            this.fragment.getPageContext().runOnDomThread(new HomeItemsUpdater(this, updateList));
        }

        // The threshold is the DTO fraction times screen height. Example: 2400 px screen with the
        // default 0.3 gives 720; an offset of 1000 shows the bar, an offset of 500 does not. With
        // no recycler view, the user counts as off the first screen and the bar is shown.
        boolean isInFirstScreen = false;
        if (this.recyclerView != null) {
            int screenHeight = this.recyclerView.getContext().getResources().getDisplayMetrics().heightPixels;
            int forceRefreshThreshold = (int) (accsNotifyDTO.getForceRefreshThreshold() * screenHeight);

            if (DebugConfig.isDebug()) {
                Log.e("HomeForceRefresh", MiscUtils.newBuilder("isInFirstScreen = ")
                    .append(this.recyclerView.getVerticalScrollOffset() < forceRefreshThreshold)
                    .append(" forceRefreshThreshold = ").append(forceRefreshThreshold)
                    .append(" verticalScrollOffset = ").append(this.recyclerView.getVerticalScrollOffset()).toString());
            }
            isInFirstScreen = this.recyclerView.getVerticalScrollOffset() < forceRefreshThreshold;
        }

        // Near the top only tracking happens; the item update above is the sole visible effect.
        if (!isInFirstScreen) {
            showRefreshNotify(accsNotifyDTO);
            trackHomeSelect("responseACCSNotify", "not_first_screen", "isFromPending=" + isFromPending, null);
        } else {
            trackHomeSelect("responseACCSNotify", "in_first_screen", MiscUtils.concatFlag("isFromPending=", isFromPending), null);
        }
    }

    /**
     * Sampled custom event under the home-select page with fixed event id 19999; the three
     * arguments are passed through unchanged.
     */
    public final void trackHomeSelect(String arg1, String arg2, String arg3, Map<String, String> extendMap) {
        ServiceFacade.utSamplingCustomEvent(UT_PAGE_NAME_HOME_SELECT, UT_EVENT_ID_19999, arg1, arg2, arg3, extendMap);
    }

    /**
     * Same page, the given event id, and the notify bar's spm in the extra map.
     */
    public final void trackNotifyEvent(int event) {
        ServiceFacade.utSamplingCustomEvent(UT_PAGE_NAME_HOME_SELECT, event, "", "", "", MiscUtils.mapOf("spm", HOME_NOTIFY_SPM));
    }

    /**
     * Skips when the bar is already visible, when the title is empty, or when the notify is older
     * than the last refresh. The bar is built lazily, then faded in and hidden after
     * getNotifyDuration milliseconds on the UI handler. Event 2201 is tracked per successful show.
     */
    public final void showRefreshNotify(ACCSNotifyDTO accsNotifyDTO) {
        pendingNotify = null;
        try {
            if (notificationBar != null && notificationBar.getVisibility() == View.VISIBLE) {
                Log.e("HomeForceRefresh", "showRefreshNotify return : notificationBar has shown");
                return;
            }

            if(TextUtils.isEmpty(accsNotifyDTO.title)){
                Log.e("HomeForceRefresh", "showRefreshNotify return : no title");
                return;
            }

            // Example: lastRefreshTime 5000 drops a notify stamped 4000; with lastRefreshTime at
            // -1 any non-negative timestamp passes.
            if(accsNotifyDTO.timestamp < lastRefreshTime){
                Log.e("HomeForceRefresh", "showRefreshNotify return : timestamp invalidate");
                return;
            }

            if (notificationBar == null) {
                initNotificationBar();
            }
            TextView title = notificationBar.findViewById(R.id.home_notify_bar_title);
            title.setText(accsNotifyDTO.title);
            notificationBar.setVisibility(View.VISIBLE);
            alphaAnimator.start();
            fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // end() jumps the fade to its final frame if it is still running.
                    notificationBar.setVisibility(View.GONE);
                    alphaAnimator.end();
                }
            }, getNotifyDuration());

            trackNotifyEvent(2201);

        } catch (Exception e) {
            AlarmReporter.report(new Pair<>("ALARM_ERORR_ON_SHOW_NOTIFY", "" + e.getMessage()), "", null);
            Log.e("HomeForceRefresh", "ALARM_ERORR_ON_SHOW_NOTIFY e = " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * -1 means not loaded yet, 0 allows force refresh, and any positive value forbids it; shared
     * across instances.
     */
    public static int forbidForceRefreshCms = -1; // 记录cms开关状态
    public static int forbidForceRefreshOrange = -1; // 记录orange开关状态
    /**
     * Null until initNotificationBar; after that it holds the inflated bar.
     */
    public View notificationBar;

    private static final String EVENT_RESET_SCROLLED = "RESET_TAB_SCROLLED";
    private static final int UT_EVENT_ID_19999 = 19999;
    private static final String UT_PAGE_NAME_HOME_SELECT = "page_homeselect";
    private static final String HOME_NOTIFY_SPM = "a2h04.8165646.reminder.refresh";
    private static final String ACCS_ACTION = "com.youku.accs.homePageBubble";

    /**
     * Unregisters from the bus and removes the receiver from the application context. The same
     * context-not-null check used at registration guards the unregistration.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        this.fragment.getPageContext().getEventBus().unregister(this);
        if (accsReceiver != null && fragment.getContext() != null) {
            HomeUtils.application.unregisterReceiver(accsReceiver);
        }
        recordRefreshTime(-1);
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_view_created"}, threadMode = ThreadMode.MAIN)
    public void onFragmentInflated(Event event) {
        if (this.recyclerView == null) {
            this.recyclerView = (YKRecyclerView) this.fragment.getRecyclerView();
            this.refreshLayout = this.fragment.getRefreshLayout();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"}, threadMode = ThreadMode.MAIN)
    public void onFragmentVisibleChanged(Event event) {
        if (this.recyclerView == null && this.fragment != null) {
            this.recyclerView = (YKRecyclerView) this.fragment.getRecyclerView();
            this.refreshLayout = this.fragment.getRefreshLayout();
        }

        boolean isVisible = event != null && event.message != null && Boolean.valueOf(event.message);
        if (recyclerView != null && isVisible && lastVisible != null && !lastVisible) {
            if(DebugConfig.isDebug()){
                Log.e("HomeForceRefresh", "fragment visible");
            }

            boolean scrollOffsetLessThanScreen = false;
            if (this.recyclerView != null) {
                int screenHeight = this.recyclerView.getContext().getResources().getDisplayMetrics().heightPixels;
                if(DebugConfig.isDebug()){
                    Log.e("HomeForceRefresh", MiscUtils.newBuilder("scrollOffsetLessThanScreen = ")
                        .append(this.recyclerView.getVerticalScrollOffset() < screenHeight)
                        .append(" screenHeight = ").append(screenHeight)
                        .append(" verticalScrollOffset = ").append(this.recyclerView.getVerticalScrollOffset()).toString());
                }
                //阈值默认为屏幕高度的50%
                Float percent = null;
                // The page config may override the fraction; a missing chain, zero or negative
                // value falls back to 0.5. Example: 2400 px screen at 0.5 gives 1200, so an offset
                // of 800 counts as near the top.
                if (fragment.getPageContainer() != null
                        && fragment.getPageContainer().getProperty() != null
                        && fragment.getPageContainer().getProperty().config != null) {
                    percent = fragment.getPageContainer().getProperty().config.getFloatValue("homeForceRefreshThreshold");
                }

                if (percent == null || percent <= 0) {
                    percent = 0.5f;
                }

                scrollOffsetLessThanScreen = this.recyclerView.getVerticalScrollOffset() < (screenHeight * percent);
            }

            //是否允许强制刷新
            boolean needForceRefresh = isForceRefreshAllowed();

            //是否在最后一屏
            boolean lastScreen = false;
            // The last-module check runs only when refresh is allowed and the user is scrolled
            // past the threshold.
            if (needForceRefresh && !scrollOffsetLessThanScreen) {
                if(DebugConfig.isDebug()){
                    Logger2.logVerbose("HomeForceRefresh", "isScrollLastFeedModule() : " + lastScreen);
                }

                // 判断是否是最后一个Feed或者FeedList
                if (this.recyclerView.getLayoutManager() != null && this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                    // The first fully visible item's module is compared by identity with the
                    // page's last module. A -1 position or a non-component holder leaves
                    // lastScreen false, and any exception is swallowed.
                    int firstVisibleKstItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    try {
                        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(firstVisibleKstItemPos);
                        if (holder != null && holder instanceof VBaseHolder) {
                            if (((VBaseHolder) holder).getData() != null && ((VBaseHolder) holder).getData() instanceof ComponentItem) {
                                if (((ComponentItem) ((VBaseHolder) holder).getData()).getModule() == this.fragment.getPageContainer().getModules().get(this.fragment.getPageContainer().getModules().size() - 1)) {
                                    lastScreen = true;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if(DebugConfig.isDebug()){
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Refresh when allowed and the user is near the top or not yet in the last module; a
            // user scrolled into the last module falls to the else branch instead.
            if (needForceRefresh && (scrollOffsetLessThanScreen || !lastScreen)) {
                if (pendingNotify != null) {
                    trackHomeSelect("autoRefresh_remove_push", "", "", null);
                }

                //默认强制刷新需要新数据，并刷新到第一屏
                refreshHome(true, true);
                // Tags the refresh layout so this refresh is marked as passive rather than
                // user-pulled.
                if (refreshLayout != null && refreshLayout instanceof View) {
                    ((View) refreshLayout).setTag(R.id.refresh_mode, "passivePullRefreshMode");
                }

                trackHomeSelect("autoRefresh_timeout", "", "", null);
                // 每次下拉刷新后重置
                try {
                    // Request ids cached by the request builder are cleared after each forced
                    // refresh.
                    if (BasicRequestBuilder.reqIdCache != null) {
                        BasicRequestBuilder.reqIdCache.clear();
                    }
                } catch (Throwable e) {
                    if(DebugConfig.isDebug()){
                        e.printStackTrace();
                    }
                }
                // Reports true for both flags, whatever the actual offset was, because refreshHome
                // scrolled to the top.
                sendBackToFrontEvent(true, true);
            } else {
                // Replays a notify parked while the fragment was hidden.
                if (pendingNotify != null) {
                    handleAccsNotify(pendingNotify, true);
                }

                // The container's back-to-front hook runs only when the user is near the top.
                if (scrollOffsetLessThanScreen && (this.fragment.getPageContainer() instanceof BasePageContainer)) {
                    ((BasePageContainer) this.fragment.getPageContainer()).onBackToFront();
                }
                sendBackToFrontEvent(false, scrollOffsetLessThanScreen);
            }
        }
        lastVisible = isVisible;
    }

    @Subscribe(eventType = {"home_rocket_to_top"}, threadMode = ThreadMode.MAIN)
    public void onRocketToTop(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("HomeForceRefresh", "onRocketToTop");
        }
        if (isForceRefreshAllowed()) {
            refreshHome(false, true);
        }
    }

    @Subscribe(eventType = {"home_show_refresh_notify"}, threadMode = ThreadMode.MAIN)
    public void onShowRefreshNotify(Event event) {
        if (event != null && event.data != null && event.data instanceof HashMap) {
            HashMap hashMap = (HashMap) event.data;
            String title = "" + hashMap.get("title");
            ACCSNotifyDTO accsNotifyDTO = new ACCSNotifyDTO();
            accsNotifyDTO.timestamp = System.currentTimeMillis();
            accsNotifyDTO.title = title;
            showRefreshNotify(accsNotifyDTO);
        }
    }

    @Override
    public void setDelegatedContainer(Object delegatesContainer) {
        this.fragment = (GenericFragment) delegatesContainer;
        this.fragment.getPageContext().getEventBus().register(this);
        if (accsReceiver == null && fragment.getContext() != null) {
            accsReceiver = new AccsReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                HomeUtils.application.registerReceiver(accsReceiver, accsReceiver.filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                HomeUtils.application.registerReceiver(accsReceiver, accsReceiver.filter);
            }
        }
        concurrentMap = this.fragment.getPageContext().getConcurrentMap();
        final OrangeConfigListener listener = new OrangeConfigListener();
        // A new Orange listener is registered on every call, in place of the previous one.
        OrangeConfigImpl.a.k(new String[]{"archv2"}, listener, false);
    }


    /**
     * Built by fastjson from the broadcast payload, or by hand in onShowRefreshNotify. The
     * threshold defaults to 0.3 when absent.
     */
    public static class ACCSNotifyDTO implements Serializable {
        public long timestamp;
        public String title;
        public ArrayList<UpdatedItem> items;
        public ArrayList<String> versionListAndroid;

        private float forceRefreshThreshold = 0.3f;

        public float getForceRefreshThreshold() {
            return forceRefreshThreshold;
        }

        /**
         * Values above 1 are rejected and keep the current threshold: 1.5 leaves 0.3, while 0.6 is
         * stored.
         */
        public void setForceRefreshThreshold(float forceRefreshThreshold) {
            if (forceRefreshThreshold > 1) {
                return;
            }
            this.forceRefreshThreshold = forceRefreshThreshold;
        }
    }

    /**
     * Entries are handed unchanged to HomeItemsUpdater; this class reads none of their fields.
     */
    public static class UpdatedItem implements Serializable {
        public long moduleId;
        public long componentId;
        public int position;
        public JSONObject node;
    }
}
