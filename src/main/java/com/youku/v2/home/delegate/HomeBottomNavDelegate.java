/*
 * Keeps the home page's bottom navigation bar set up, subscribed and shown or hidden in step with
 * activity events, display modes and a login guide. The delegate listens on the activity event bus
 * and also on the bottom nav's own bus. Each subscription to the nav bus is checked with
 * isRegistered, so repeated setup does not register twice. Two static flags record that the nav
 * bar rendered and that the login guide finished, and nav setup runs once both have arrived, in
 * either order. toSetBar first sets the top bar's bottom margin to the nav height or zero, then
 * dispatches on the event type. The activity-destroy event removes the subscription to the nav
 * bus.
 */
package com.youku.v2.home.delegate;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import appbundle.env.ApmUtils;
import app.home.scroll.DalneLioWrapper;
import app.core.service.ServiceLocator;
import app.home.util.HomeUtils;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import common.base.stats.ad.impl.helper.AdStatsReporter;
import app.lib.bridge.base.impl.switches.state.NativeBridge;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.v2.HomePageEntry;

public class HomeBottomNavDelegate implements IDelegate {
    /**
     * Set from setDelegatedContainer; isHomePageCurrent and toSetBar dereference it, so it must be
     * assigned before those run.
     */
    public HomePageEntry homePage;

    /**
     * navBar 初始化完毕
     */
    public static boolean navBarRendered = false;
    /**
     * 登录引导完毕
     */
    public static boolean dalneLioFinished = false;
    /**
     * setup homePage navbar, 并注册底导 bus
     */
    public final void registerBottomNavBus() {
        // bottomNav is read only after setupNavBar, so the subscription targets the instance that
        // exists after setup.
        if (isHomePageCurrent()) {
            BottomNavManager.getInstance().setupNavBar(homePage);

            HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
            if (bottomNav != null && bottomNav.getEventBus() != null && !bottomNav.getEventBus().isRegistered(this)) {
                bottomNav.getEventBus().register(this);
            }
        }
    }


    /**
     * While the login guide view is visible this returns without showing the bar, and the later
     * LOGIN_GUIDE_FINISHED event calls it again. Otherwise, when home is current, it rebuilds and
     * subscribes to a missing nav bar or simply shows an existing one. Any Throwable is only
     * logged.
     */
    public final void resumeBottomBar(String eventType) {
        try {
            // 登录引导页正在显示时不显示导航条，依赖 LOGIN_GUIDE_FINISHED 事件
            View dalneLioView = null;
            if (null!=homePage) {
                dalneLioView = homePage.findViewById(R.id.home_login_guide);
            }
            if(dalneLioView!=null && dalneLioView.getVisibility() == View.VISIBLE){
                String toastString = "resumeBottombar dalneLioView is VISIBLE  ... eventType:" + eventType;
                Log.e("HomeBottomNavDelegate", toastString);
                TLog.loge("HomeBottomNavDelegate", toastString);
                return;
            }

            if (isHomePageCurrent()) {
                HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
                // A null nav takes the same setup-and-register steps as registerBottomNavBus
                // before being made visible.
                if (bottomNav == null) {
                    String toastString = "resumeBottombar navbar is null try reset navbar... dalneLioView:" + dalneLioView
                            + "  " + (dalneLioView != null ? dalneLioView.getVisibility() : -1) + " eventType:" + eventType;
                    Log.e("HomeBottomNavDelegate", toastString);
                    TLog.loge("HomeBottomNavDelegate", "tlog " + toastString);
                    BottomNavManager.getInstance().setupNavBar(homePage);
                    HomeBottomNav bottomNavAdd = BottomNavManager.getInstance().bottomNav;
                    if (bottomNavAdd != null && bottomNavAdd.getEventBus() != null && !bottomNavAdd.getEventBus().isRegistered(this)) {
                        bottomNavAdd.getEventBus().register(this);
                    }
                    BottomNavManager.getInstance().setNavBarVisible(true);
                } else {
                    String toastString = "resumeBottombar navbar is exists... dalneLioView:" + dalneLioView
                            + "  " + (dalneLioView != null ? dalneLioView.getVisibility() : -1) + " eventType:" + eventType;
                    Log.e("HomeBottomNavDelegate", toastString);
                    TLog.loge("HomeBottomNavDelegate", "tlog " + toastString);
                    BottomNavManager.getInstance().setNavBarVisible(true);
                }
            }

        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }

            TLog.loge("HomeBottomNavDelegate", "tlog resumeBottombar navbar resumeBottombar exception:" + e + " eventType:" + eventType);

        }
    }

    /**
     * Matches either the runtime class name of homePage or the fixed name
     * "com.youku.HomePageEntry"; homePage must be non-null for getClass.
     */
    public final boolean isHomePageCurrent() {
        if (MainPageNav.isCurrentPage(homePage.getClass().getName()) || MainPageNav.isCurrentPage("com.youku.HomePageEntry")) {
            return true;
        }
        return false;
    }


    @Override
    public void setDelegatedContainer(Object homePage) {
        this.homePage = (HomePageEntry) homePage;
        // On ultra-low-level devices with the delegate optimisation enabled for
        // "HomeBottomNavDelegate", subscription is asynchronous; otherwise it is synchronous.
        if (ApmUtils.getDeviceLevel() == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && HomePageEntry.isOpenDelegateOpt(this.getClass().getSimpleName())) {
            ((HomePageEntry)homePage).getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt", this.getClass().getSimpleName() + " ,asyncRegister");
        } else {
            ((HomePageEntry)homePage).getActivityContext().getEventBus().register(this);
        }

        // If the nav does not exist yet, this step is skipped; registerBottomNavBus and
        // resumeBottomBar subscribe later.
        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null && bottomNav.getEventBus() != null && !bottomNav.getEventBus().isRegistered(this)) {
            bottomNav.getEventBus().register(this);
        }
    }

    @Subscribe(eventType = {"kubus://home_bottom_nav/on_tab_click_to_refresh_by_type/HOME"})
    public void scrollTopAndRefresh(final Event event) {
        // With the bridge disabled the tab click is dropped; otherwise it becomes a
        // SCROLL_TOP_AND_REFRESH event on the activity bus.
        if (!NativeBridge.getInstance().enabled) {
            return;
        }
        Event event1 = new Event("SCROLL_TOP_AND_REFRESH");
        homePage.getActivityContext().getEventBus().post(event1);
    }

    /**
     * 根据显示模式调整底导及顶部栏边距
     */
    @Subscribe(eventType = {
            "kubus://activity/notification/on_activity_new_intent",
            "ON_SPLASH_AD_ANIM_START",
            "NAV_BAR_RENDER",
            "LOGIN_GUIDE_FINISHED",
            "DESIGNATE_MODE_CHANGE",
            "kubus://business/notification/firstScreenRender",
            "FAKE_COVER_READY",
            "kubus://home_bottom_nav/on_tab_height_changed_event/"}, threadMode = ThreadMode.MAIN)
    public void toSetBar(Event event) {
        //是否在指定模式下
        boolean isSpecMode = ServiceFacade.isAdolescentMode(ServiceLocator.context)
                || ServiceFacade.isBrowseMode(ServiceLocator.context)
                || ServiceFacade.isPureMode(ServiceLocator.context)
                || DeviceUtils.isFoldScreen();
        // Adolescent, browse and pure modes, or a foldable screen, all count as the special mode
        // that hides the bottom nav.
        boolean applySpecMode = isSpecMode;//符合指定的设置模式，true表示应用指定模式(不显示底導)

        // The margin block runs only when the top bar exists with margin params. The early return
        // below therefore happens only then, and without a top bar the type dispatch still runs in
        // special mode.
        View topBar = homePage.findViewById(R.id.top_bar);
        if (topBar != null && topBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
            if (applySpecMode) {// 在指定模式下，不显示底导
                if (layoutParams.bottomMargin != 0) {
                    layoutParams.bottomMargin = 0;
                    topBar.setLayoutParams(layoutParams);
                }
                BottomNavManager.getInstance().setNavBarVisible(false);
                return;
            }
            // Example: nav height 50 and margin 0 gives margin 50. If the current fragment's ad
            // check then says hide, the margin drops back to 0. setLayoutParams is called only
            // when the value changes.
            int bottomNavHeight = HomeUtils.getBottomNavHeight();
            if (layoutParams.bottomMargin != bottomNavHeight) {
                layoutParams.bottomMargin = bottomNavHeight;
                topBar.setLayoutParams(layoutParams);
            }
            if (homePage.getViewPagerAdapter() != null) {
                Fragment currentFragment = homePage.getViewPagerAdapter().getActualCurrentPrimaryItem();
                if (currentFragment != null && currentFragment instanceof GenericFragment) {
                    GenericFragment fragment = (GenericFragment) currentFragment;
                    // Only the margin is cleared when the ad check says hide; the nav's visibility
                    // is left as it was.
                    if (AdStatsReporter.shouldHideBottomNav(fragment.getPageContainer(), fragment.getPageContext().getConcurrentMap())) {
                        if (layoutParams.bottomMargin != 0) {
                            layoutParams.bottomMargin = 0;
                            topBar.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }

        //onNewIntent
        if ("kubus://activity/notification/on_activity_new_intent".equals(event.type)) {
            registerBottomNavBus();
        } else if ("NAV_BAR_RENDER".equals(event.type)) {
            // Example: NAV_BAR_RENDER first sets the flag but skips setup because the guide is
            // unfinished. LOGIN_GUIDE_FINISHED later sees navBarRendered and sets up. The reverse
            // order meets in this branch.
            navBarRendered = true;
            if (dalneLioFinished) {
                registerBottomNavBus();
            }
        } else if ("LOGIN_GUIDE_FINISHED".equals(event.type)) {
            dalneLioFinished = true;
            if (navBarRendered) {
                registerBottomNavBus();
            }
            // Runs whether or not setup happened above, so the bar is shown once the guide closes.
            resumeBottomBar(event.type);
        } else if ("kubus://business/notification/firstScreenRender".equals(event.type) || "FAKE_COVER_READY".equals(event.type)) {
            resumeBottomBar(event.type);
        } else if ("ON_SPLASH_AD_ANIM_START".equals(event.type)) {
            try {
                // When the guide will show, setup waits for the NAV_BAR_RENDER and
                // LOGIN_GUIDE_FINISHED pair instead.
                if (!DalneLioWrapper.shouldShowGuide) {//登录动画页先跳过
                registerBottomNavBus();
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) e.printStackTrace();
            }
        } else if ("DESIGNATE_MODE_CHANGE".equals(event.type)) {
            // Shows the nav after a mode change only when no special mode applies.
            if (!applySpecMode) {//非指定设置模式下,显示底导
                registerBottomNavBus();
                BottomNavManager.getInstance().setNavBarVisible(true);
            }
        }
    }

    /**
     * 在 activity onDestroy 时反注册底导 bus
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"})
    public void unRegistBus(Event event) {
        // Mirrors the guarded subscription: it unregisters only if still registered, so a missing
        // nav or repeated destroy is a no-op.
        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null && bottomNav.getEventBus() != null && bottomNav.getEventBus().isRegistered(this)) {
            bottomNav.getEventBus().unregister(this);
        }
    }

}
