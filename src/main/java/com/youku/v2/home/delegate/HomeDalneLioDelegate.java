/*
 * Controls the home page's login guide overlay for signed-out users. On attach it subscribes to
 * the page's event bus and the global bus, and watches every app activity's pause. If the user is
 * signed out and the network is up, it builds a guide wrapper, records whether the full-screen
 * guide is shown and queues an idle download task. The boot-ad-finish event then either shows the
 * guide's video background with the bottom nav hidden, or restores the nav and posts the finished
 * event. Login or logout releases the overlay through releaseGuide, and page destroy undoes the
 * registrations.
 */
package com.youku.v2.home.delegate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.login.LoginInterceptHandler;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.idle.task.IdleTask;
import shared.app.config.JsonHandler;
import shared.app.guide.MaterialResult;
import app.home.scroll.GuideDelegateHolder;
import shared.app.home.login.guide.GuideDelegateTask;
import app.home.scroll.DalneLioWrapper;
import app.core.account.login.listener.LoginListener;
import activity.stack.BottomNavManager;
import app.core.net.util.NetworkUtils;
import appbundle.env.ApmUtils;
import app.core.stats.StatsReporter;
import app.shortvideo.util.ShortVideoUtils;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.page.IDelegate;
import com.youku.dto.PhoneNumberLoginEntry;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.loginguide.LoginItem;
import com.youku.phone.idle.YoukuIdleExecutor;
import com.youku.usercenter.passport.api.Passport;
import com.youku.v2.HomePageEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 负责登录浮层总体交互控制
 */
public class HomeDalneLioDelegate implements IDelegate, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "Login.GuideDelegate";
    /** Returning from a detail page opens the login page at most once in this time. */
    private static final long LOGIN_PAGE_INTERVAL_MS = 24L * 60 * 60 * 1000;
    /**
     * Set in setDelegatedContainer; the event handlers and finishGuide dereference it, so the
     * container must be attached before any event arrives.
     */
    public HomePageEntry homePageEntry;
    /**
     * Stays null when the user was signed in or offline at attach time; every handler null-checks
     * it, and the boot-ad handler then goes straight to finishGuide.
     */
    public DalneLioWrapper guideWrapper;
    /**
     * Static, so it is shared across instances; it snapshots the wrapper's guideShown at attach
     * time and gates the exposure reporting in setFragmentResume.
     */
    public static boolean fullScreenLoginShown = false;
    // 上一个跳转的activity
    public String lastActivityName;

    public HomeDalneLioDelegate() {
    }

    @Override
    public void setDelegatedContainer(Object container) {
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = Logger2.DEBUG;
        }
        // The cast sits outside the try block, so a container that is not a HomePageEntry throws
        // from attach instead of being swallowed.
        this.homePageEntry = (HomePageEntry) container;

        DeviceEvaluator.DeviceLevel deviceLevel = ApmUtils.getDeviceLevel();
        boolean isScroll = HomePageEntry.isOpenDelegateOpt(this.getClass().getSimpleName());
        // Ultra-low-end devices with the delegate optimisation enabled register asynchronously;
        // all other devices register synchronously.
        if (deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && isScroll) {
            this.homePageEntry.getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt", this.getClass().getSimpleName() + " ,asyncRegister");
        } else {
            this.homePageEntry.getActivityContext().getEventBus().register(this);
        }

        // Callbacks are registered on the Application, so onActivityPaused sees every activity in
        // the app, not just this page; that is what feeds lastActivityName.
        DebugConfig.getApplication().registerActivityLifecycleCallbacks(this);
        EventBus.getDefault().asyncRegister(this);

        try {
            boolean isLogin = Passport.isLogin();
            String encoding = java.nio.charset.StandardCharsets.UTF_8.name();
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            boolean logEnabled = Logger2.DEBUG;
            // The guide is built only when signed out and online; otherwise guideWrapper stays
            // null and later handlers skip all guide work.
            if (!isLogin && isNetworkAvailable) {
                guideWrapper = new DalneLioWrapper(homePageEntry, "home_");
                guideWrapper.listener = new LoginInterceptHandler(homePageEntry, guideWrapper, new GuideDelegateHolder(this));
                guideWrapper.prepareGuideConfig(((HomePageEntry)container).getApplicationContext());
                // The value is read after prepareGuideConfig so it reflects the prepared config,
                // and it is persisted so other code can read the same flag.
                fullScreenLoginShown = guideWrapper.guideShown;
                ShortVideoUtils.putBooleanPref("is_full_screen_login_page_show", fullScreenLoginShown);
                // The guide download runs on the idle executor, so it does not compete with
                // home-page startup work.
                final IdleTask idleTask = new IdleTask("GuideDownloadTask");
                idleTask.task = new GuideDelegateTask(this);
                YoukuIdleExecutor.instance.execute(idleTask);
            }

            try {
                // The listener is registered whether or not a guide was built, so a later login or
                // logout still reaches releaseGuide.
                Passport.registerListener(loginListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only login and logout do work; both call releaseGuide, which removes the overlay and,
     * through finishGuide, unregisters this same listener.
     */
    public LoginListener loginListener = new LoginListener() {
        @Override
        public void onExpireLogout() {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "onExpireLogout... : ");
            }
        }

        @Override
        public void onUserLogout() {

            releaseGuide(HomeDalneLioDelegate.this);
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "onUserLogout... : ");
            }
        }

        @Override
        public void onUserLogin() {
            releaseGuide(HomeDalneLioDelegate.this);
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "onUserLogin... : ");
            }
        }

        @Override
        public void onTokenRefreshed(String token) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "onTokenRefreshed... : ");
            }
        }

        @Override
        public void onCookieRefreshed(String cookie) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "onCookieRefreshed... : ");
            }
        }
    };

    /**
     * Reverses every registration made in setDelegatedContainer, including the Passport listener,
     * and resets the persisted full-screen flag to false so it does not outlive the page.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event) {
        DebugConfig.getApplication().unregisterActivityLifecycleCallbacks(this);
        this.homePageEntry.getActivityContext().getEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
        try {
            Passport.unregisterListener(loginListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShortVideoUtils.putBooleanPref("is_full_screen_login_page_show", false);
    }
    /**
     * Decides, once the boot ad ends, whether the guide takes over the home screen; it runs on the
     * main thread because it touches views and the nav bar.
     */
    @Subscribe(eventType = "ON_BOOT_AD_FINISH", threadMode = ThreadMode.MAIN)
    public void onBootAdFinish(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = Logger2.DEBUG;
        }
        DalneLioWrapper guideWrapper = this.guideWrapper;
        // Both the wrapper and its home view must exist; if either is missing, control falls
        // through to restoring the nav and finishing the guide.
        boolean showDalneLio = guideWrapper != null && guideWrapper.getHomeDalneLioView() != null;
        if (showDalneLio) {
            guideWrapper = this.guideWrapper;
            if (guideWrapper != null) {
                // 显示视频背景，只执行一次
                Logger2.logErrorWithTag("YKLogin.GuideWrapper", "showVideoBG");
                // compareAndSet lets only the first boot-ad event attach the video background; a
                // repeat event only logs, but still hides the nav and returns.
                if (!guideWrapper.shownFlag.compareAndSet(false, true)) {
                    Logger2.logErrorWithTag("YKLogin.GuideWrapper", "showVideoBG is executed\uff0creturn");
                } else {
                    Logger2.logErrorWithTag("YKLogin.GuideWrapper", "showVideoBG isValid:" + guideWrapper.enabled
                            + " ThreadName:" + Thread.currentThread().getName()
                            + " dump:" + Log.getStackTraceString(new Throwable()));
                    FrameLayout guideView = guideWrapper.guideView;
                    if (guideView != null && guideWrapper.enabled) {
                        FrameLayout videoLayout = (FrameLayout) guideView.findViewById(R.id.guide_video);
                        JSONObject configData = guideWrapper.config;
                        if (configData != null) {
                            // The config is flagged with fromHome=true just before the background
                            // wrapper is attached to the video container.
                            configData.put("fromHome", Boolean.TRUE);
                        }
                        guideWrapper.addBgWrapper(videoLayout, true);
                    }
                }
                // The nav bar is hidden while the guide is present, and the early return keeps
                // finishGuide from running.
                BottomNavManager.getInstance().setNavBarVisible(false);
                return;
            }
        }
        // Without a guide, the bottom nav is restored and the finished event is posted so the page
        // can proceed.
        BottomNavManager.getInstance().setNavBarVisible(true);
        finishGuide();

    }

    /**
     * Posts LOGIN_GUIDE_FINISHED on the page bus, shows the nav and unregisters the login
     * listener. The two try blocks are separate, so a failure while posting still lets the
     * unregister run.
     */
    public final void finishGuide() {
        try {
            Event event = new Event("LOGIN_GUIDE_FINISHED");
            homePageEntry.getActivityContext().getEventBus().post(event);
            BottomNavManager.getInstance().setNavBarVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Passport.unregisterListener(loginListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the quick-login phone number and protocol data to the wrapper; payloads that are
     * not PhoneNumberLoginEntry, or a null wrapper, are ignored.
     */
    @Subscribe(eventType = "kubus://event/notification/quick_login_get_phone_number")
    public void updateQuickLoginInfo(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "updateQuickLoginInfo...");
        }
        if (event != null && event.data != null && event.data instanceof PhoneNumberLoginEntry) {
            PhoneNumberLoginEntry pe = (PhoneNumberLoginEntry)event.data;
            if (guideWrapper != null) guideWrapper.updateLoginInfo(pe.phoneNumber, pe.protocal, pe.protocalUrl);
        }
    }

    /**
     * Rebuilds the guide views after a configuration change on the main thread; any Throwable is
     * caught so a refresh failure cannot crash the page.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_configuration", threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(Event event) {

        boolean logEnabled = Logger2.DEBUG;
        try {
            if (guideWrapper != null) {
                guideWrapper.refreshView();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * Example: leaving home for a detail page stores the home activity's name; pressing back
     * pauses the detail page and stores "DetailActivity", which the resume handler then sees.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        this.lastActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop")
    public void onStop(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onStop....");
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause")
    public void setFragmentPause(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = Logger2.DEBUG;
        }
        if (guideWrapper != null && guideWrapper.getBgWrapper() != null) {
            guideWrapper.getBgWrapper().hide();
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume")
    public void setFragmentResume(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = Logger2.DEBUG;
        }
        // A MaterialResult for the wrapper is posted on the loading view with a 300 ms delay.
        if (guideWrapper != null && guideWrapper.loadingView != null) {
            guideWrapper.loadingView.postDelayed(new MaterialResult(guideWrapper), 300L);
        }
        if (guideWrapper != null && guideWrapper.getBgWrapper() != null) {
            guideWrapper.getBgWrapper().show();
        }

        // Exposure events are reported only when the full-screen guide was shown at attach time
        // and its home view still exists.
        if (fullScreenLoginShown && guideWrapper != null && guideWrapper.getHomeDalneLioView() != null) {
            boolean showPhoneLogin = guideWrapper.canShowPhoneLogin();
            // The phone button is reported only if it is actually visible. When phone login is off
            // and Huawei fast login is also off, taobao and alipay are reported; with Huawei fast
            // login on, neither is reported here.
            if (showPhoneLogin) {
                View phoneLoginBtn = guideWrapper.guideView.findViewById(R.id.login_phone_num_btn);
                if (phoneLoginBtn != null && phoneLoginBtn.getVisibility() == View.VISIBLE) StatsReporter.reportEvent("page_homeintercept_login", 2201, "phone", "", "", MiscUtils.createSingletonMap("spm", "a2h21.12991857.phone.1"));
            } else if(!guideWrapper.showHuaweiFastLogin) {
                StatsReporter.reportEvent("page_homeintercept_login", 2201, "taobao", "", "", MiscUtils.createSingletonMap("spm", "a2h21.12991857.taobao.1"));

                StatsReporter.reportEvent("page_homeintercept_login", 2201, "alipay", "", "", MiscUtils.createSingletonMap("spm", "a2h21.12991857.alipay.1"));
            }


            // skipOrClose为2时曝光关闭按钮，否则曝光跳过按钮
            int skipMode = (guideWrapper.config != null && guideWrapper.config.containsKey("skipOrClose")) ? guideWrapper.config.getIntValue("skipOrClose") : 1;

            // skipMode defaults to 1 when the config is null or lacks skipOrClose, so only an
            // explicit 2 reports the close button; any other value reports skip.
            if (skipMode == 2) {
                StatsReporter.reportEvent("page_homeintercept_login", 2201, "close", "", "", MiscUtils.createSingletonMap("spm", "a2h21.12991857.close.1"));
            } else {
                StatsReporter.reportEvent("page_homeintercept_login", 2201, "skip", "", "", MiscUtils.createSingletonMap("spm", "a2h21.12991857.skip.1"));
            }

            // The phone entry is requested when either Huawei fast login or phone login applies.
            // Each non-null item from buildLoginItems is then reported with its own arg1 and spm.
            boolean showPhone = guideWrapper.showHuaweiFastLogin || showPhoneLogin;

            java.util.List<LoginItem> items = guideWrapper.buildLoginItems(showPhone);
            for (LoginItem item : items) {
                if (item == null) continue;

                HashMap<String, String> spm = new HashMap<>();
                spm.put("spm", item.spm);
                StatsReporter.reportEvent("page_homeintercept_login", 2201, item.arg1, "", "", spm);
            }
        }

        // 非浏览模式、未登录且上一个页面为DetailActivity时展示登录页

        if (!ServiceFacade.isBrowseMode(homePageEntry) && !Passport.isLogin() && "DetailActivity".equalsIgnoreCase(lastActivityName)) {
            // The 0 default makes the first check always open the login page. Example: last opened
            // at T; a resume at T+3h gives 3h < 24h and is skipped, while a resume at T+25h opens
            // the page and stores T+25h.
            long lastRequestTime = LoginHelper.getLong("home_login", "last_login_time", 0L); // 默认0
            long currentTime = System.currentTimeMillis();
            boolean silentLogin = currentTime - lastRequestTime < LOGIN_PAGE_INTERVAL_MS;
            if (!silentLogin) {
                // The login page is started with honor_pkg_sns_silent_login set to "false".
                HashMap<String, String> extraParams = MiscUtils.createSingletonMap("honor_pkg_sns_silent_login", "false");
                Passport.startLogin(homePageEntry, extraParams);
                Log.e(TAG, "从播放页返回后展示登录页");
                // The timestamp is saved only after startLogin is called, so a skipped check never
                // moves the window.
                LoginHelper.saveLong("home_login", "last_login_time", currentTime);
            }
        }
    }

    /**
     * Removes the overlay and ends the guide. If the guide view is attached, it hides the
     * background, detaches the view, resets the parent's Z to 0 and nulls the view. It then
     * schedules a MaterialResult, clears is_login_guide_showing in the page bundle, stops the
     * close timer and unregisters the intercept receiver.
     */
    public static void releaseGuide(HomeDalneLioDelegate guideDelegate) {

        DalneLioWrapper guideWarp = guideDelegate.guideWrapper;

        if (guideWarp != null) {
            try {
                // Nulling dalneLioView after removal makes a second call skip the detach step.
                if (guideWarp.guideView != null && guideWarp.guideView.getParent() != null) {
                    Logger2.logErrorWithTag("YKLogin.GuideWrapper", "release mHomeDalneLioView");

                    if (guideWarp.getBgWrapper() != null) {
                        guideWarp.getBgWrapper().hide();
                    }

                    ViewGroup parent = (ViewGroup) guideWarp.guideView.getParent();
                    parent.removeView(guideWarp.guideView);
                    // The parent's elevation is reset to 0 once the overlay is removed, so its Z
                    // no longer reflects the guide.
                    ViewCompat.setZ(parent, 0.0F);
                    guideWarp.guideView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (guideWarp.loadingView != null) {
                guideWarp.loadingView.postDelayed(new MaterialResult(guideWarp), 300L);
            }

            // The bundle flag is cleared whether or not the view was attached, so later code sees
            // no guide showing.
            guideWarp.activity.getActivityContext().getBundle().putBoolean("is_login_guide_showing", false);
            try {
                DalneLioWrapper.CloseInterceptTimer guideTimer = guideWarp.closeInterceptTimer;
                if (guideTimer != null) {
                    // Stopping ends the intercept page's countdown.
                    guideTimer.stop();
                }
                if (guideWarp.interceptPageReceiver != null) {
                    // The receiver is unregistered from LocalBroadcastManager using the wrapper's
                    // activity as context.
                    LocalBroadcastManager.getInstance(guideWarp.activity).unregisterReceiver(guideWarp.interceptPageReceiver);
                }
            } catch (Exception e) {
                Logger2.logErrorWithTag("YKLogin.GuideWrapper", "release error", e);
            }
        }

        // finishGuide runs even when the wrapper is null, so the finished event is posted and the
        // listener is unregistered in every case.
        guideDelegate.finishGuide();
    }

    /**
     * Parses a JSON payload and saves the sign-page config string on the outer delegate's guide
     * wrapper.
     */
    public class SignPageJsonHandler extends JsonHandler {

        public SignPageJsonHandler(GuideDelegateHolder delegateHolder) {
        }

        @Override
        public void parseJson(org.json.JSONObject jo) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logDebug(TAG, "parseJson : " + (jo != null ? jo.toString() : "null"));
            }

            try {
                Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();

                    switch (key) {
                        case "sign_page":
                            if (guideWrapper != null) {
                                guideWrapper.saveSignInfoConfig(JSON.parseObject(jo.toString()).getJSONObject(key).getString("config"));
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG, e.getLocalizedMessage());
            }

        }
    }
}
