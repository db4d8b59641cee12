/*
 * Hosts the VIP home page. It gives ArchActivity the vip_home layout and a VipHomePresenter as its
 * callback delegate, and it tracks pad-layout state, orientation and a set of registered
 * PlayerContext objects that receive pause, configuration and key events. onCreate copies the
 * launch extras into params and registers monitoring metrics once per process. onResume schedules
 * a HomeStartTask after a configurable delay. bindView sets up the bottom nav bar and subscribes
 * to its event bus so that bottom-tab clicks reach onTabClick. onReady clears the tab listeners,
 * unsubscribes from the bus and re-arms the one-shot leave report that onPause sends.
 */
package com.youku.vip.wrapper;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.core.middleware.service.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.util.ToastUtil2;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.core.plugin.runtime.PlayerContextRegistry;
import app.core.vip.arch.activity.ActivityCallbackDelegate;
import app.core.vip.arch.activity.ArchActivity;
import app.vip.mvp.contract.BundleViewCallback;
import app.vip.home.HomeListener;
import app.vip.home.HomeStartTask;
import app.vip.home.VipHomePresenter;
import vip.http.executor.SchedulerHolder;
import vip.http.executor.TaskScheduler;
import app.core.stats.StatsReporter;
import app.vip.tabsmart.VipTabSmartUtils;
import app.core.vip.tab.HomeModule;
import app.vip.center.HomeTabDispatcher;
import app.common.helpers.MiscUtils;
import shared.extra.ui.res.density.ContextHolder;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.poplayer.PopLayer;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.mini.UTAnalytics;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.smartpaysdk.service.SmartService;
import com.youku.vip.ui.home.v2.main.VipMainFragment;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * VIP 主页 Activity
 */
@PopLayer.PopupAllowedFromFragment
public class VipHomeActivity extends ArchActivity implements HomeListener, PlayerContextRegistry, BundleViewCallback {

    /**
     * isSelectionPage forwards to this fragment's own answer and returns false while the field is
     * null.
     */
    public VipMainFragment mainFragment;

    /**
     * A new instance is created on every bindView call.
     */
    public HomeModule homeModule;

    /**
     * Holds the last known pad-layout state, refreshed in onCreate, onResume and
     * onConfigurationChanged; onConfigurationChanged compares the old value with the new one to
     * detect leaving pad layout.
     */
    public boolean inMultiWindow;

    /**
     * True from onResume until onPause; it is set before each super call, so code those calls
     * trigger already sees the new value.
     */
    public boolean resumed;

    /**
     * Holds the orientation from the last onConfigurationChanged and stays 0 (undefined) until the
     * first change, so onPause does not reset player screen mode before then.
     */
    public int orientation = 0;

    /**
     * Players registered through addPlayerContext; each one receives this activity's pause,
     * configuration and key-down events. Because it is a HashSet, a context is held once however
     * often it is added.
     */
    public Set<PlayerContext> playerContexts = new HashSet<>();

    /**
     * Lets onPause send the leave report at most once until onReady sets this back to true.
     */
    public boolean pendingLeaveReport = true;

    /** The launch extras (cid, channelIndex, action...) the home page reads; empty when none came. */
    public Bundle params = new Bundle();

    @Override
    public int getLayoutResId() {
        return R.layout.vip_home;
    }

    @Override
    public ActivityCallbackDelegate createActivityCallbackDelegate() {
        // A presenter bound to this activity serves as its ActivityCallbackDelegate; onNewIntent
        // casts callbackDelegate back to this type.
        return new VipHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is cleared before super.onCreate, so only the page layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // Only a non-null extras bundle replaces the empty default, so params is never null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            params = getIntent().getExtras();
        }

        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
        // Zero enter and exit animation ids turn off the transition for this launch; startActivity
        // does the same for every activity opened from here.
        overridePendingTransition(0, 0);

        inMultiWindow = DeviceUtils.isPadLayout(this);

        // StatsReporter.reported is static, so the three AppMonitor metrics are registered and the
        // start time recorded only on the first creation in the process; later instances skip the
        // block.
        if (!StatsReporter.reported) {
            // 注册业务监控指标
            AppMonitor.register("YouKuPaySDK", "paySuccessRateStat", null, MiscUtils.createDimensionSet("chanel", "type", "node", "errorCode", "orderId").addDimension("bizType"));
            AppMonitor.register("YoukuVipSdk","bizState",null,MiscUtils.addThreeDimensions(MiscUtils.addFourDimensions(MiscUtils.addFourDimensions(DimensionSet.create()
                    .addDimension("bizType").addDimension("pageName").addDimension("pageSpm"),
                    "clickSpm","reqData","respData","serviceCode"),
                    "serviceMsg","clientCode","clientMsg","needAlarm"),"bizData","scene","state"));
            AppMonitor.register("YoukuVipTabPerformance","vipTabState", null, DimensionSet.create()
                    .addDimension("pageName").addDimension("startTime").addDimension("showTime").addDimension("interactiveTime").addDimension("firstPixelLoadTime").addDimension("interactiveLoadTime"));
            StatsReporter.dimensionValues = DimensionValueSet.create();
            // The start time is stored as a decimal string of epoch milliseconds in the shared
            // dimension values.
            StatsReporter.dimensionValues.setValue("startTime", String.valueOf(System.currentTimeMillis()));
            StatsReporter.reported = true;
        }
    }

    @Override
    public void addPlayerContext(PlayerContext context) {
        // Adding a context that is already held leaves the set unchanged.
        if (!playerContexts.contains(context)) {
            playerContexts.add(context);
        }
    }

    @Override
    public void removePlayerContext(PlayerContext context) {
        // Removing a context that was never added does nothing.
        if (playerContexts.contains(context)) {
            playerContexts.remove(context);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (callbackDelegate != null) {
            Objects.requireNonNull((VipHomePresenter) callbackDelegate);
        }
        // On phone layout the bottom nav bar is set up again for the new intent; pad layout skips
        // this.
        if (!DeviceUtils.isPadLayout(this)) {
            BottomNavManager.getInstance().setupNavBar(this);
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();

        TaskScheduler scheduler = SchedulerHolder.getScheduler();
        HomeStartTask startTask = new HomeStartTask(this);
        // This is the fallback delay in milliseconds. If ToastUtil2.prepare throws, or the
        // configured string is not an integer (e.g. "abc" makes parseInt throw), the catch keeps
        // 1000.
        int delayTime = 1000;
        try {
            ToastUtil2.prepare();
            delayTime = Integer.parseInt(OrangeConfigImpl.a.a("yk_vip_common_config", "PopAndDialogDelayTime", "1000"));
        } catch (Exception e) {
            // 配置读取失败时使用默认延迟
        }
        // The start task goes to the scheduler's delegate; with no delegate, nothing is scheduled
        // on this resume. The cast requires getScheduler to return a SchedulerHolder.
        TaskScheduler delegate = ((SchedulerHolder) scheduler).delegate;
        if (delegate != null) {
            delegate.schedule(startTask, (long) delayTime);
        }

        inMultiWindow = DeviceUtils.isPadLayout(this);
        // Every resume is counted as an entry into the VIP tab.
        StatsReporter.trackEvent("viptab", "tap", "inter_viptab", "1");
    }



    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
        StatsReporter.reportPause(this);


        // Each registered player gets the pause callback; if the last configuration change
        // reported landscape, it is also switched to screen mode 0.
        for (PlayerContext context : playerContexts) {
            context.getActivityCallbackManager().onPause();
            
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) // 2
                ModeManager.changeScreenMode(context, 0);
        }

        // This block runs only on the first pause after creation or after onReady. The flag is
        // cleared at the end, so repeated pauses send one leave event and at most one forecast
        // request.
        if (pendingLeaveReport) {
            // 离开会场上报
            StatsReporter.trackEvent("viptab", "tap", "leave_viptab", "1");

            //静默预测进行提交投单判断
            boolean submitEnabled;
            try {
                // The value defaults to true when the key is absent; any exception while reading
                // it turns forecast submission off.
                submitEnabled = RemoteConfig.getBoolean("yk_smart_pay_config", "OPEN_SUBMIT_VIP_TAB_SWITCH_KEY", true);
            } catch (Exception e) {
                submitEnabled = false;
            }
            if (submitEnabled) {
                VipTabSmartUtils tabSmartUtils = new VipTabSmartUtils();
                try {
                    // The forecast request is a JSON string holding the event id and page name.
                    // JSON errors and exceptions from getForecast are logged, not rethrown, so the
                    // flag below is still cleared.
                    JSONObject object = new JSONObject();
                    object.put("eventId","viptab-crm-retain-forecast");
                    object.put("pageName","leave-viptab");
                    SmartService.getForecast(object.toString(), tabSmartUtils);
                }catch (Exception e){
                    MiscUtils.logException(e,MiscUtils.formatLogMessage("triggerDetailAction forecastConfigJson Error："),"VipTabSmartUtils");
                }
            }

            pendingLeaveReport = false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from this page launches without a transition animation.
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 返回键拦截
     */
    @Override
    public void onBackPressed() {
        boolean exitScheduled = MainPageNav.exitScheduled;
        // Custom back handling applies only when MainPageNav contains this class's canonical name
        // and the layout is not pad; otherwise the platform default runs.
        if (MainPageNav.containsPage(getClass().getCanonicalName()) && !DeviceUtils.isPadLayout(this)) {
            MainPageNav.handleBackPress(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pad state is read from the incoming configuration, so it matches the values now being
        // applied.
        boolean inMultiWindowMode = DeviceUtils.isPadConfiguration(newConfig);

        // Leaving pad layout (true before, false now) requires the bottom nav bar to be set up
        // again; entering pad layout does nothing here.
        if (!inMultiWindowMode && inMultiWindow) {
            BottomNavManager.getInstance().setupNavBar(this);
        }
        inMultiWindow = inMultiWindowMode;
        orientation = newConfig.orientation;
        // Players receive the new configuration after orientation has been stored.
        for (PlayerContext context : playerContexts) {
            context.getActivityCallbackManager().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public Resources getResources() {
        // On every call, ContextHolder is given the resources before they are returned.
        ContextHolder.updateResources(this, super.getResources()); 
        return super.getResources();
    }

    @Override
    public boolean isInMultiWindowMode() {
        return super.isInMultiWindowMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every player sees the key event first; their return values are ignored, and the result
        // always comes from super.onKeyDown.
        for (PlayerContext context : playerContexts) {
            context.getActivityCallbackManager().onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSelectionPage() {
        if(null != mainFragment){
            return mainFragment.isSelectionPage();
        } else {
            return false;
        }
    }

    @Override
    public void onReady() {
        // Clears every listener on the singleton HomeTabDispatcher and unsubscribes from the
        // bottom-nav event bus, so onTabClick stops firing. Re-arming pendingLeaveReport lets the
        // next pause report a leave again.
        HomeTabDispatcher.SingletonHolder.instance.listeners.clear();
        if (null != BottomNavManager.getInstance()
                && null != BottomNavManager.getInstance().bottomNav) {
            EventBus eventBus = BottomNavManager.getInstance().bottomNav.getEventBus();
            if (null != eventBus) {
                eventBus.unregister(this);
            }
        }
        pendingLeaveReport = true;
    }
    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // On phone layout the nav bar is set up. When the manager, its bottom nav and its event
        // bus all exist, this activity subscribes so the bus can deliver onTabClick.
        homeModule = new HomeModule();
        // 底 Tab 点击事件
        final BottomNavManager manager = BottomNavManager.getInstance();
        if (null != manager) {
            if (!DeviceUtils.isPadLayout(this)) {
                manager.setupNavBar(this);
            }
            HomeBottomNav bottomNav = manager.bottomNav;
            if (null != bottomNav) {
                EventBus eventBus = bottomNav.getEventBus();
                if (null != eventBus) {
                    eventBus.register(this);
                }
            }
        }

    }

    /**
     * Subscribed with priority 2 to the VIP_MEMBER refresh-by-type tab event; each non-null
     * HomeTabDispatcher listener gets onClickHomeTab. onReady empties that list, so only listeners
     * added after it are notified.
     */
    @Subscribe(eventType = "kubus://home_bottom_nav/on_tab_click_to_refresh_by_type/VIP_MEMBER", priority = 2)
    public void onTabClick(Event event) {
        for (HomeTabDispatcher.HomeTabListener dispatchListener : HomeTabDispatcher.SingletonHolder.instance.listeners) {
            if (null != dispatchListener) {
                dispatchListener.onClickHomeTab();
            }
        }
    }

}
