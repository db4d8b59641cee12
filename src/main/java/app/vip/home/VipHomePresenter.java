/*
 * Drives the VIP home activity. onRefresh2 sets up the theme, the tracking modules, the main
 * fragment and a push listener. The presenter keeps the level icon on the bottom-navigation VIP
 * tab in line with login state, and it turns incoming event JSON into Weex and Bundle broadcasts.
 * onDestroy runs the startup steps (festival task check, icon load, Passport registration,
 * draining pendingEvents), and onHide reverses the icon and registration. Several methods cast
 * activity to VipHomeActivity, so it must hold that type.
 */
package app.vip.home;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import app.core.account.login.listener.LoginListener;
import app.accs.dispatch.ListenerRegistry;
import activity.stack.BottomNavManager;
import app.main.activity.tracker.debug.DebugSwitch;
import app.core.middleware.service.config.RemoteConfig;
import app.vip.center.ImageLoader;
import app.vip.center.RequestTimeStore;
import vip.push.accs.VipAccsPushListener;
import app.main.vip.common.bus.BundleCarrier;
import common.vip.core.helper.text.EventChecker;
import app.core.vip.util.json.JsonUtil;
import c.q0.x6.dialog.DialogRepository;
import app.vip.mvp.contract.ComponentLifecycle;
import app.core.vip.arch.activity.ActivityCallbackDelegate;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.repository.model.VipFinishTaskModel;
import com.youku.vip.ui.home.v2.main.VipMainFragment;
import com.youku.vip.weex.ui.VipAliweexActivity;
import com.youku.vip.wrapper.VipHomeActivity;

import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VipHomePresenter implements ComponentLifecycle, LoginListener, ActivityCallbackDelegate {

    /**
     * Cast to VipHomeActivity here and in TabIconCallback and TaskResultHandler; any other
     * HomeListener would make those casts throw ClassCastException.
     */
    public HomeListener activity;
    /**
     * Set true by onDestroy and cleared by onHide.
     */
    public boolean started;

    public VipHomePresenter(HomeListener activity) {
        this.activity = activity;
    }

    /**
     * Event strings held until onDestroy drains them through handleEvent; a ConcurrentLinkedQueue
     * allows adding and polling from different threads without locking.
     */
    public Queue<String> pendingEvents = new ConcurrentLinkedQueue<>();


    // 事件处理

    public final void handleEvent(String actionUri) {
        // Expects JSON shaped like {"data":{"event":...,"param":...}}. Unparseable input, a
        // missing "data" key or a null data object return without any effect.
        JSONObject eventActionObj = JsonUtil.parseObject(actionUri);
        if (eventActionObj == null || !eventActionObj.containsKey("data")) {
            return;
        }
        JSONObject eventData = eventActionObj.getJSONObject("data");
        if (eventData == null) {
            return;
        }
        String eventCode = eventData.getString("event");
        String eventParams = eventData.getString("param");
        // Only codes EventChecker accepts go further. A valid code first notifies a live Weex
        // instance, if any, with a "LevelUpgrade" global event carrying an empty map.
        if (EventChecker.isValid(eventCode)) {
            if (VipAliweexActivity.getWeexInstance() != null) {
                HashMap<String, Object> params = new HashMap<>();
                VipAliweexActivity.getWeexInstance().sendGlobalEvent("LevelUpgrade", params);
                if (AppContextHolder.debug) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("sendWeexGlobalEvent() called ").append(VipAliweexActivity.getWeexInstance());
                }
            }
            // 拉起弹窗
            if (eventCode != null && eventCode.startsWith("evnelor://")) {
                Bundle bundle = new Bundle();
                bundle.putString("event", eventCode);
                bundle.putString("param", eventParams);
                BundleCarrier.Holder.instance.sendGlobal("com.alibaba.evnelor.EvneLor.action.POP", bundle);

                // 查询会员信息，更新icon
                int initTrigger = VipUserService.initTrigger;
                VipUserService.Holder.instance.getUserInfoNewest("9999", new UserInfoCallback(this));
            }
        }
    }


    // 底部导航

    public final void clearBottomNavIcon() {
        // Passes null to setTabImages, which the callers use to go back to the default icon;
        // nothing happens when no bottom nav exists.
        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null) {
            bottomNav.setTabImages(null);
        }
    }

    /**
     * When logged in, uses the cached user info's level icon if there is one; otherwise it
     * requests the newest info with the same "9999" argument that handleEvent uses. When logged
     * out, it resets the tab icon.
     */
    public final void loadLevelIcon() {
        // 底部导航Tab
        if (Passport.isLogin()) {
            int initTrigger2 = VipUserService.initTrigger;
            VipUserInfo userInfo = VipUserService.Holder.instance.getCurrentUserInfo();
            // 取缓存
            if (userInfo != null && userInfo.levelIcon != null) {
                ImageLoader.load(VipUserService.Holder.instance.getCurrentUserInfo().levelIcon, new TabIconCallback(this));
                // 查询用户信息， 取最新值
            } else {
                // Behaves like UserInfoCallback: applies the icon if present and ignores errors,
                // so the icon stays as it was.
                VipUserService.Holder.instance.getUserInfoNewest("9999", new app.vip.power.UserInfoCallback() {
                    @Override public void onUserInfo(VipUserInfo userInfo) {
                        if (userInfo != null && userInfo.levelIcon != null) {
                            ImageLoader.load(userInfo.levelIcon, new TabIconCallback(VipHomePresenter.this));
                        }
                    }

                    @Override public void onUserInfoError(Response response) {

                    }
                });
            }
        } else {
            // 设置为默认icon
            clearBottomNavIcon();
        }


    }


    @Override
    public void onShow() {
    }

    /**
     * Clears started, resets the tab icon and unregisters from Passport, so login and logout
     * callbacks stop reaching this presenter.
     */
    @Override
    public void onHide() {
        started = false;

        // 恢复默认ICON
        clearBottomNavIcon();
        // passport
        Passport.unregisterListener(this);
    }

    /**
     * Runs in this order: mark started, optionally request the festival task, load the level icon,
     * register for login events, then handle every event queued in pendingEvents.
     */
    @Override
    public void onDestroy() {

        started = true;

        // The remote switch "doTMailFestival" in "yk_vip_common_config", false by default, gates
        // the whole task request.
        if (RemoteConfig.getBoolean("yk_vip_common_config", "doTMailFestival", false)) {
            // The activity's params supply from and debug, each defaulting to an empty string.
            String fromValue = ((VipHomeActivity) activity).params.getString("from", "");

            String debug = ((VipHomeActivity) activity).params.getString("debug", "");
            if (Passport.isLogin()) {
                // 今天尚未保存过请求日期时才允许请求
                boolean allow = true;
                RequestTimeStore timeStore = RequestTimeStore.SingletonHolder.instance;
                if (Passport.isLogin()) {
                    UserInfo userInfo = Passport.getUserInfo();
                    if (userInfo != null) {
                        // A per-user key in the same format that TaskResultHandler writes after a
                        // prize toast.
                        String key = "VIP_TMAIL_" + userInfo.mUid;
                        try {
                            // If reading or parsing the stored value fails, the catch below leaves
                            // allow true, so a missing date permits the request.
                            Date lastDate = timeStore.dateFormat.parse(timeStore.store.getString(key, ""));
                            Calendar today = Calendar.getInstance();
                            today.setTime(new Date());
                            int todayOfYear = today.get(Calendar.DAY_OF_YEAR);
                            Calendar last = Calendar.getInstance();
                            last.setTime(lastDate);
                            // Compares day of year within the same year. Stored 120 and today 120
                            // blocks the request; today 121 or a later year allows it.
                            if (today.get(Calendar.YEAR) == last.get(Calendar.YEAR) && todayOfYear <= last.get(Calendar.DAY_OF_YEAR)) {
                                allow = false;
                            }
                        } catch (Exception e) {
                            // 没有有效的日期时允许请求
                        }
                    } else {
                        // Without user info no request is made.
                        allow = false;
                    }
                } else {
                    allow = false;
                }
                // The debug param "true" bypasses the daily check only when AppContextHolder.debug
                // is set. In every case from must be "VIPTmallFestival".
                if ((allow || (AppContextHolder.debug && "true".equals(debug))) && "VIPTmallFestival".equals(fromValue)) {
                    String actId = ((VipHomeActivity) activity).params.getString("actid", "");
                    String taskId = ((VipHomeActivity) activity).params.getString("taskid", "");
                    // Both actid and taskid must be non-empty. observeForever delivers the query
                    // result to TaskResultHandler whatever the lifecycle state, and nothing here
                    // removes that observer.
                    if (!TextUtils.isEmpty(actId) && !TextUtils.isEmpty(taskId)) {
                        VipFinishTaskModel model = new VipFinishTaskModel();
                        model.actId = actId;
                        model.taskId = taskId;
                        model.asac = "YOUR_ASAC_CODE";
                        DialogRepository repository = DialogRepository.Holder.instance;
                        new DialogRepository.ModelQueryTask(repository, repository.config, model).resultLiveData.observeForever(new TaskResultHandler(VipHomePresenter.this));
                    }
                }
            }
        }


        loadLevelIcon();

        // passport
        Passport.registerListener(this);

        // 处理暂存的事件
        while (pendingEvents.size() > 0) {
            String accsEvent = pendingEvents.poll();
            if (accsEvent != null) {
                handleEvent(accsEvent);
            }
        }

    }


    // LoginListener

    @Override
    public void onUserLogin() {
        // A login reloads the tab icon from the new account's user info.
        loadLevelIcon();
    }

    /**
     * Expired logouts are not handled here, and neither are token or cookie refreshes below.
     */
    @Override
    public void onExpireLogout() {

    }

    @Override
    public void onUserLogout() {
        // 清除等级ICON
        clearBottomNavIcon();
    }

    @Override
    public void onTokenRefreshed(String token) {

    }

    @Override
    public void onCookieRefreshed(String token) {

    }


    /**
     * Each call sets the theme, registers three tracker modules and attaches the tracker. It also
     * creates a new VipMainFragment in the container and adds another VipAccsPushListener bound to
     * this presenter.
     */
    @Override
    public void onRefresh2() {
        // 皮肤主题
        ((VipHomeActivity) activity).setTheme(R.style.YoukuResourceTheme_Theme2);

        DebugSwitch.debug = AppContextHolder.debug;

        // 初始化全链路
        YKTrackerManager tracker = YKTrackerManager.Holder.instance;

        // The three modules differ only in their flags: the "all" module has click and exposure,
        // each other module has one of them, and page tracking is off in all three.
        ModuleConfig.Builder allTrackerBuilder = new ModuleConfig.Builder();
        allTrackerBuilder.clickEnable = true;
        allTrackerBuilder.exposureEnable = true;
        allTrackerBuilder.pageEnable = false;
        ModuleConfig allTrackerConfig = allTrackerBuilder.build();
        tracker.registerModule("vip_all_tracker", allTrackerConfig);

        ModuleConfig.Builder clickTrackerBuilder = new ModuleConfig.Builder();
        clickTrackerBuilder.clickEnable = true;
        clickTrackerBuilder.exposureEnable = false;
        clickTrackerBuilder.pageEnable = false;
        ModuleConfig clickTrackerConfig = clickTrackerBuilder.build();
        tracker.registerModule("vip_only_click_tracker", clickTrackerConfig);

        ModuleConfig.Builder expTrackerBuilder = new ModuleConfig.Builder();
        expTrackerBuilder.clickEnable = false;
        expTrackerBuilder.exposureEnable = true;
        expTrackerBuilder.pageEnable = false;
        ModuleConfig expTrackerConfig = expTrackerBuilder.build();
        tracker.registerModule("vip_only_exp_tracker", expTrackerConfig);

        // 启动activity的页面曝光
        tracker.attach((VipHomeActivity) activity);

        // 加载Fragment
        VipHomeActivity vipHomeActivity = (VipHomeActivity) this.activity;
        FragmentTransaction fragmentTransaction = vipHomeActivity.getSupportFragmentManager().beginTransaction();
        vipHomeActivity.mainFragment = new VipMainFragment();
        fragmentTransaction.replace(R.id.vip_home_container, vipHomeActivity.mainFragment, "VipHomeActivity");
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state; the change may then be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // 通知监听
        ListenerRegistry.Holder.instance.listeners.add(new VipAccsPushListener(this));

    }
}
