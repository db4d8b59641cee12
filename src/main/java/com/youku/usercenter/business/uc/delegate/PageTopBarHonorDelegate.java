/*
 * Runs the top bar of the user-center page. Once the fragment's view exists, it finds the scan,
 * message and settings views, colours them from the active theme and sends their clicks to routes.
 * setDelegatedContainer must be called first: it stores the fragment and registers this object
 * with the page event bus, the bottom-nav event bus and the application's activity lifecycle
 * callbacks. onPageDestroy removes these registrations, along with the badge receiver and VIP
 * listener that onPageCreate adds. Page events and a local badge broadcast trigger fetchImMessages
 * and refreshTopBarColors. Each resume schedules a task that may open a login prompt, limited per
 * day by popCountLimit.
 */
package com.youku.usercenter.business.uc.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import planet.comment.StarChatUtils;
import app.log3.Logger2;
import app.page.callback.PageLoader;
import app.core.debug.api.config.DebugConfig;
import app.core.middleware.service.feature.FeatureSwitch;
import app.core.common.api.account.LoginHelper;
import app.core.ui.StatusBarUtil;
import activity.stack.BottomNavManager;
import app.im.message.RedPointManager;
import app.core.resource.util.DimenUtils;
import app.core.util.common.JsonHelper;
import app.core.theme.manager.ThemeManager4;
import app.core.immersive.ActivityStateChecker;
import app.core.context.holder.AppContextHolder;
import app.core.ucenter.track.ExposureReporter;
import core.app.usercenter.base.nav.MessageCenterParams;
import app.core.usercenter.ui.common.UcThemeHelper;
import core.app.usercenter.ui.topbar.listener.BackClickListener;
import core.app.usercenter.ui.topbar.listener.ImBadgeCallback;
import app.home.util.RouterUtil;
import app.vip.power.UserActionListener;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.usercenter.business.uc.UCNewFragment;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields stay null until onPageCreate binds them. refreshTopBarColors returns early while
 * any of the three buttons is null, but hideDisabledEntries and onClick use the fields directly.
 */
public class PageTopBarHonorDelegate implements IDelegate, View.OnClickListener, Application.ActivityLifecycleCallbacks {
    public YKIconFontTextView scanButton;
    public YKIconFontTextView settingButton;
    public UCNewFragment fragment;
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted click. onClick uses it to
     * ignore taps less than 500 ms apart.
     */
    public long lastClickTime;
    /**
     * Set in onPageCreate to the action bar dimension plus the status bar height, then applied as
     * the height of the root view.
     */
    public int topBarHeight;

    public YKIconFontTextView messageIcon;
    public View messageRoot;
    public TextView badgeNumTips;
    public View redPointTips;
    public View headerMsgPopView;
    /**
     * Daily limit on login prompts. It starts at 3 and is overwritten by onApiResponse when the
     * first page arrives from a remote source.
     */
    public volatile int popCountLimit = 3;
    /**
     * Number of prompts started today. silentLoginTask loads it from stored preferences and
     * silentLogin increments it before saving it back.
     */
    public int popShownCount = 0;

    /**
     * Simple class name of the last activity paused anywhere in the application. silentLogin
     * checks it so it does not prompt again right after the login activity.
     */
    public String lastActivityName;
    /**
     * The stored value under these keys is the formatted day, an underscore and the count, as
     * built in silentLogin and split in silentLoginTask.
     */
    public String popInfoSpKey="sp_config_pop_info_key";//弹出引导的统计信息key
    public String popShowDaySpKey="sp_config_pop_show_day_key";//弹出引导日期

    /**
     * Static cache shared by every instance. It is null until the bottom-nav tab configs have been
     * scanned successfully.
     */
    public static Boolean msgInBottomBar;

    /**
     * Created only when the ImSDK feature switch is on at the time setDelegatedContainer runs.
     */
    public RedPointManager.CheckResultCallback imListener = null;
    /**
     * Guard flag with the values 0 and 1. In this class it goes back to 0 only when checkBadge
     * throws.
     */
    public int imRequested=0;
    public Map<String, String> pendingParams = new HashMap<>();

    /**
     * Scans the bottom-nav tab configs once for a tab of type MESSAGE and caches the result in
     * msgInBottomBar. If the nav or its configs are not yet available, it logs and leaves the
     * cache null, so the next call scans again.
     */
    public static boolean checkMessageInBottomBar(){
        if (msgInBottomBar == null) {
            HomeBottomNav homeBottomNav = BottomNavManager.getInstance().bottomNav;
            List<ConfigBean> beans = null;
            if (homeBottomNav != null) {
                beans = homeBottomNav.tabConfigs;
            }
            if (beans == null || beans.size() == 0) {
                Logger2.logErrorWithTag("[UC][Bar]", "msgInBottomBar: no beans " + beans);
                return false;
            }
            for (int i=0; i<beans.size(); i++) {
                ConfigBean bean = beans.get(i);
                if (bean != null && "MESSAGE".equals(bean.type)) {
                    msgInBottomBar = true;
                    break;
                }
            }
            // No MESSAGE tab was found, so false is cached and the list is not scanned again.
            if (msgInBottomBar == null) {
                msgInBottomBar = false;
            }
            Logger2.logErrorWithTag("[UC][Bar]", "msgInBottomBar: " + msgInBottomBar);
        }
        msgInBottomBar.booleanValue();
        return false;
    }

    /**
     * Hides the message and scan entries and removes their click listeners when their feature
     * switches are off. refreshTopBarColors makes messageRoot visible just before calling this, so
     * this call must come after that to keep a disabled entry hidden.
     */
    public final void hideDisabledEntries() {
        if (!FeatureSwitch.isEnabled("ImSDK")) {
            DebugModule.hideView(messageRoot);
            DebugModule.hideView(messageIcon);
            messageRoot.setOnClickListener(null);
        }
        if (!FeatureSwitch.isEnabled("SCAN")) {
            DebugModule.hideView(scanButton);
            scanButton.setOnClickListener(null);
        }
    }

    /**
     * retryCount is passed through to checkBadge. Every caller in this class passes 0.
     */
    public final void fetchImMessages(int retryCount) {
        checkMessageInBottomBar();

        if (!FeatureSwitch.isEnabled("ImSDK")) {
            return;
        }

        // imRequested is set before the call and cleared again when checkBadge throws.
        if (imRequested == 0) {
            imRequested = 1;
            try {
                RedPointManager.checkBadge(fragment.getActivity(), retryCount, imListener);
            } catch (Throwable ignore) {
                imRequested = 0;
            }
        }
    }

    @Override
    public void setDelegatedContainer(Object object) {
        // The container must be a UCNewFragment or the cast throws. Every event handler
        // dereferences fragment, so this must run before any of them.
        fragment = (UCNewFragment) object;
        fragment.getPageContext().getEventBus().register(this);

        if (FeatureSwitch.isEnabled("ImSDK")) {
            if (imListener == null) {
                imListener = new ImBadgeCallback(this);
            }
        }
        HomeBottomNav homeBottomNav = BottomNavManager.getInstance().bottomNav;
        // Guarded by isRegistered, so calling this again does not register twice on the bottom-nav
        // bus.
        if (homeBottomNav != null && homeBottomNav.getEventBus() != null && !homeBottomNav.getEventBus().isRegistered(this)) {
            homeBottomNav.getEventBus().register(this);
        }
        // Registered at application level, so onActivityPaused sees activities that do not belong
        // to this fragment.
        DebugConfig.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Matches the content view's bottom margin to the bottom bar so the content is not hidden
     * behind it. Any failure is printed and ignored.
     */
    public final void adjustBottomMargin() {
        try {
            ViewGroup contentView = fragment.getContentView();
            if (contentView != null && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                // Starts from the static tab-height dimension and is replaced by the live bar
                // height when the nav exists. For example, a bar that grows to a taller height
                // moves the margin with it.
                int targetBottomMargin = DimenUtils.getDimension(R.dimen.hbv_homepage_tab_height);
                BottomNavManager navManager = BottomNavManager.getInstance();
                HomeBottomNav homeBottomNav;
                if (navManager != null && (homeBottomNav=navManager.bottomNav) != null) {
                    targetBottomMargin = homeBottomNav.getCurrentBottomBarHeight();
                }
                // Layout params are reassigned only when the margin actually differs, which avoids
                // a layout pass when nothing changed.
                if (lp.bottomMargin != targetBottomMargin) {
                    lp.bottomMargin = targetBottomMargin;
                    contentView.setLayoutParams(lp);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * With the theme enabled, the value "white" turns off the light status bar and any other
     * non-empty value turns it on. An empty value leaves the bar unchanged.
     */
    public final void updateStatusBarStyle() {
        if (UcThemeHelper.INSTANCE.isThemeEnabled()) {
            String color = UcThemeHelper.INSTANCE.themeConfig.statusBarStyle;
            if (!TextUtils.isEmpty(color)) {
                //系统顶部深浅色
                if (TextUtils.equals("white", color)) {
                    ActivityStateChecker.setLightStatusBar(fragment.getActivity(), false);
                } else {
                    ActivityStateChecker.setLightStatusBar(fragment.getActivity(), true);
                }
            }
        } else {
            // Without a theme, the status bar is light unless the app is in dark theme.
            ActivityStateChecker.setLightStatusBar(fragment.getActivity(), !ThemeManager4.INSTANCE.isDarkTheme());
        }
    }

    /**
     * Chooses one colour for the three icons, reapplies the status bar style, binds exposure
     * tracking and re-applies the feature switches. Every failure is printed and ignored.
     */
    public final void refreshTopBarColors() {
        try {
            if (scanButton == null || messageIcon == null || settingButton == null) {
                return;
            }
            int defaultColor = fragment.getContext().getResources().getColor(R.color.ykn_primary_info);
            int startColor = Color.WHITE;
            if (DebugConfig.useDefaultIconColor()) {
                Context context = fragment.getContext();

                if (context == null) {
                    context = AppContextHolder.INSTANCE.appContext;
                }
                // Falls back to the application context when the fragment is detached, and to
                // white if neither context is available.
                startColor = context != null ? context.getResources().getColor(R.color.ykn_primary_info) : Color.WHITE;

            } else {
                if (UcThemeHelper.INSTANCE.hasIconColor()) {
                    startColor = Color.WHITE;
                    try {
                        String iconColor = UcThemeHelper.INSTANCE.themeConfig.iconColor;
                        if (!TextUtils.isEmpty(iconColor)) {
                            // Adds a leading # so a configured value written without it still
                            // parses; for example, FF0000 becomes #FF0000. A parse failure leaves
                            // white.
                            startColor = Color.parseColor(!iconColor.startsWith("#") ? "#" + iconColor : iconColor);
                        }
                    } catch (Exception e) {
                    }
                }
            }


            // White counts as "no custom colour": a parsed pure white or a disabled theme both
            // fall back to defaultColor.
            if (startColor != Color.WHITE && UcThemeHelper.INSTANCE.isThemeEnabled()) {
                scanButton.setTextColor(startColor);
                messageIcon.setTextColor(startColor);
                settingButton.setTextColor(startColor);
            } else {
                scanButton.setTextColor(defaultColor);
                messageIcon.setTextColor(defaultColor);
                settingButton.setTextColor(defaultColor);
            }
            updateStatusBarStyle();
            // exposure
            ExposureReporter.bindExposure(messageRoot, "a2h09.8166731/c.messagecenter.1", "messagecenter");
            ExposureReporter.bindExposure(scanButton, "a2h09.8166731/c.scan.1", "scan");
            ExposureReporter.bindExposure(settingButton, "a2h09.8166731/c.rysetting.1", "rysetting");
            checkMessageInBottomBar();
            messageRoot.setVisibility(View.VISIBLE);
            hideDisabledEntries();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://acount/changed")
    public void onAccountChanged(Event event) {
        refreshTopBarColors();
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        fetchImMessages(0);

        if (fragment.getPageLoader().getPageNo() <= 1) {
            try {
                IResponse iResponse = (IResponse) ((HashMap) event.data).get("response");
                // Each optional wrapper key is stepped into only if present, so both wrapped and
                // unwrapped payloads reach the same path.
                if (iResponse != null && iResponse.getSource().equalsIgnoreCase("remote")) {
                    JSONObject configData = iResponse.getJsonObject();
                    if (configData.containsKey("data")) {
                        configData = configData.getJSONObject("data");
                    }
                    if (configData.containsKey("2019061000")) {
                        configData = configData.getJSONObject("2019061000");
                        configData.containsKey("data");
                    }
                    // If the value at the path is missing or not a number, parseInt throws. The
                    // catch then leaves the previous limit in place.
                    popCountLimit = Integer.parseInt(JsonHelper.getByPath(configData, "data.nodes[0].data.popCount"));
                }
            } catch (Throwable t) {
                if (DebugConfig.isDebug()) {
                    t.printStackTrace();
                }
            }
        }
    }


    /**
     * Listens on the local broadcast manager. Intents that arrive after the fragment has lost its
     * activity are ignored.
     */
    public BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent badgeIntent) {
            if (badgeIntent != null && fragment != null && fragment.getActivity() != null) {
                String act = badgeIntent.getAction();
                if ("com.youku.personalcenter.badge".equalsIgnoreCase(act)) {
                    // Badge broadcast
                    fetchImMessages(0);
                }
            }
        }
    };

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created")
    public void onPageCreate(Event event) {
        final View contentView = fragment.getContentView();
        adjustBottomMargin();
        View root = contentView.findViewById(R.id.root);
        int actionBarHeight = fragment.getResources().getDimensionPixelOffset(R.dimen.resource_size_56);
        // For example, a 168 px action bar and a 72 px status bar give a 240 px top bar.
        topBarHeight = actionBarHeight + StatusBarUtil.getStatusBarHeight();

        headerMsgPopView = contentView.findViewById(R.id.user_header_msg_pop);
        TextView headerPopMessage = contentView.findViewById(R.id.uc_msg_pop_txt);
        badgeNumTips = contentView.findViewById(R.id.ucenter_message_badgenumm_tips);
        redPointTips = contentView.findViewById(R.id.ucenter_message_redpoint_tips);

        messageIcon = contentView.findViewById(R.id.user_header_message);//消息
        messageRoot = contentView.findViewById(R.id.user_header_message_root);//消息
        messageRoot.setAccessibilityTraversalBefore(R.id.user_header_saosao);
        messageRoot.setAccessibilityTraversalAfter(R.id.user_header_saosao);
        scanButton = contentView.findViewById(R.id.user_header_saosao);
        StarChatUtils.setRoleDescription(scanButton, "按钮");
        scanButton.setAccessibilityTraversalBefore(R.id.ucenter_user_pic);
        scanButton.setAccessibilityTraversalAfter(R.id.ucenter_user_pic);
        settingButton = contentView.findViewById(R.id.user_header_setting);
        StarChatUtils.setRoleDescription(settingButton, "按钮");
        settingButton.setAccessibilityTraversalBefore(R.id.user_header_setting);
        settingButton.setAccessibilityTraversalAfter(R.id.user_header_setting);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.height = topBarHeight;
        root.setLayoutParams(params);

        messageRoot.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        hideDisabledEntries();

        // Only fold-screen devices show the back button.
        if (DeviceUtils.isFoldScreen()) {
            View userBack = contentView.findViewById(R.id.user_back);
            userBack.setVisibility(View.VISIBLE);
            userBack.setOnClickListener(new BackClickListener(this));
        }

        refreshTopBarColors();

        // Both registrations are removed in onPageDestroy.
        LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(badgeReceiver, MiscUtils.intentFilterOf("com.youku.personalcenter.badge"));
        VipUserService.Holder.INSTANCE.registerUserActionListener(accountListener);
    }

    /**
     * When the VIP service reports onDestroy, the colours are refreshed as on an account change.
     * onRefresh is ignored.
     */
    public UserActionListener accountListener = new UserActionListener() {
        @Override
        public void onDestroy() {
            onAccountChanged(null);
        }

        @Override
        public void onRefresh() {
        }
    };

    @Subscribe(eventType = "update")
    public void onPageDataUpdated(Event event) {
        fetchImMessages(0);
    }

    public Runnable silentLoginTask = new Runnable() {
        @Override
        public void run() {
            // Stops if the fragment is detached or its activity is finishing or destroyed, because
            // silentLogin needs a live activity.
            boolean canLoginHonor = false;
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed() || !fragment.isAdded()) {
                canLoginHonor = false;
            } else {
                canLoginHonor = true;
            }
            if (!canLoginHonor){
              return;
            }
            boolean needLoadPop = false;
            // 读取配置弹层信息
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                long currentTime = System.currentTimeMillis();
                Date date = new Date(currentTime);
                String curDay = sdf.format(date);
                String popInfoLoading = LoginHelper.getString(popInfoSpKey, popShowDaySpKey, "");
                if (!TextUtils.isEmpty(popInfoLoading)) {
                    // On a new day, or with no stored record, the count resets to 0 and a prompt
                    // is allowed. If parsing fails, needLoadPop stays false and nothing is shown.
                    String[] infoArr = popInfoLoading.split("_");
                    String day = infoArr[0];
                    if (curDay.equals(day)) {
                        int count = Integer.valueOf(infoArr[1]);
                        popShownCount = count;
                        // For example, with a stored count of 2 and a limit of 3 a prompt is
                        // allowed; with a count of 3 it is not.
                        needLoadPop = count < popCountLimit;
                    } else {
                        needLoadPop = true;
                        popShownCount = 0;
                    }
                } else {
                    needLoadPop= true;
                    popShownCount = 0;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (needLoadPop) {
                silentLogin();
            }
        }
    };

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onPageResumed(Event event) {
        String message = "onPageResumed() called with: event = [" + event + "]";
        fetchImMessages(0);
        if (fragment.getRootView() != null) {
            // Removing the pending task before posting means quick repeated resumes lead to only
            // one run, 50 ms after the last resume.
            fragment.getRootView().removeCallbacks(silentLoginTask);
            fragment.getRootView().postDelayed(silentLoginTask, 50);
        }
    }

    @Subscribe(eventType = "kubus://skin/changed")
    public void onSkinChanged(Event event) {
        refreshTopBarColors();
    }

    @Subscribe(eventType = "kubus://home_bottom_nav/on_tab_height_changed_event/", threadMode = ThreadMode.MAIN)
    public void toSetBar(Event event) {
        adjustBottomMargin();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void onPagePause(Event event) {
        String message = "onPagePause() called with: event = [" + event + "]";
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onPageDestroy(Event event) {
        // Must run while the fragment still has its activity, because the local broadcast manager
        // is looked up from it.
        fragment.getPageContext().getEventBus().unregister(this);
        LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(badgeReceiver);
        VipUserService.Holder.INSTANCE.unregisterUserActionListener(accountListener);
        HomeBottomNav homeBottomNav = BottomNavManager.getInstance().bottomNav;
        if (homeBottomNav != null && homeBottomNav.getEventBus() != null && homeBottomNav.getEventBus().isRegistered(this)) {
            homeBottomNav.getEventBus().unregister(this);
        }
        DebugConfig.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Subscribe(eventType = "kubus://new_version_data/changed", threadMode = ThreadMode.MAIN)
    public void onNewVersionDataChanged(Event event) {
        refreshTopBarColors();
    }

    @Override
    public void onClick(View v) {
        // Debounce: with accepted taps at 1000 ms and 1300 ms, the second is dropped, and one at
        // 1600 ms is accepted.
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime < 500L) {
            return;
        }
        // The timestamp is updated before the visibility check, so a tap while hidden still starts
        // a new 500 ms window.
        lastClickTime = currentClickTime;

        if (fragment == null || !fragment.isVisible()) {
            return;
        }

        Context context = fragment.getContext();

        if (v.equals(messageRoot)) {//跳转消息
            MessageCenterParams params = new MessageCenterParams();
            params.url = "youku://messageCenter";
            // The message center route is marked as needing login.
            params.needLogin = true;
            RouterUtil.navigate(v.getContext(), params);
        } else if (v.equals(scanButton)) {//跳转扫一扫
            MiscUtils.openUrl(context, "youku://scanning/openScanning");
        } else if (v.equals(settingButton)) { // 点击设置按钮
            MiscUtils.openUrl(context, "youku://usercenter/openSetting");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Records every paused activity in the process, including ones outside this page.
        lastActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Prompts only when no user is logged in and the last paused activity was not the login
     * activity. The count is saved for today right after startLogin, whatever the login outcome.
     */
    private void silentLogin() {
        if (!Passport.isLogin() && !"MiscLoginActivity".equalsIgnoreCase(lastActivityName)) {
            HashMap map = MiscUtils.mapOf("honor_pkg_sns_silent_login", "false");
            Passport.startLogin(fragment.getActivity(), map);

            popShownCount++;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            String curDay = sdf.format(date);
            LoginHelper.putString(popInfoSpKey,popShowDaySpKey,MiscUtils.newBuilder(curDay, "_").append(popShownCount).toString());
        }
    }

}
