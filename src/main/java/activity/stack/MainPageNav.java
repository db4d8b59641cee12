/*
 * Central tab navigation and app-exit logic built on shared static state. The pages list, filled
 * by MainPageConfigListener and guarded by pagesLock, maps tab indexes to activity classes and
 * route prefixes. The lookup methods turn an activity or intent into an index, and navToMainPage
 * turns an index into an activity start, recording currentIndex when started from an Activity.
 * handleBackPress decides whether Back closes one screen, shows a retention page or exits; an exit
 * finishes activity affinities and posts killTask, which onReenter cancels.
 */
package activity.stack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.config.ConfigCenter;
import app.mellaren.listener.MellaRenPage;
import app.context.AppContext;
import shared.app.log.core.AppLog;
import app.core.exit.ExitHelper;
import app.video.layer.evnelor.core.EvneLor;
import app.video.layer.evnelor.core.EvneLorManager;
import app.main.middleware.provider.backintercept.BackInterceptManager;
import app.main.middleware.provider.backintercept.BackInterceptProvider;
import app.main.platform.support.device.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.core.stats.StatsReporter;
import app.core.web.util.WebUtils;
import tools.reflect.Reflector;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.OrangeConfigImpl;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MainPageNav {

    /**
     * Tab configs in display order; MainPageConfigListener builds it so each entry's index equals
     * its list position, and the lookups here read it under pagesLock's read lock.
     */
    public static List<TabRouteConfig> pages = new ArrayList<>();
    public static ReentrantReadWriteLock pagesLock = new ReentrantReadWriteLock();
    /**
     * Tab last started from an Activity context by navToMainPage; the listener clamps it when the
     * list shrinks, e.g. 4 with three tabs becomes 2.
     */
    public static int currentIndex = 0;

    /**
     * Cancels any pending killTask and, only if an exit had been scheduled, clears the flag and
     * commits a reenter stat.
     */
    public static void onReenter(){
        mainHandler.removeCallbacks(killTask);
        if(exitScheduled){
            exitScheduled=false;
            AppMonitor.register("Startup","Reenter",null,null);
            AppMonitor.Stat.commit("Startup","Reenter",null,null);
        }
    }

    /**
     * 根据 class 返回 index
     */
    public static int indexOfPage(Activity activity) {
        // Matches the activity's canonical class name against each tab's className and returns the
        // first matching tab's index, or -1 when none matches.
        int result = -1;
        String cls = activity.getClass().getCanonicalName();
        pagesLock.readLock().lock();
        for(TabRouteConfig i : pages){
            if(i.className.equals(cls)){
                result = i.index;
                break;
            }
        }
        pagesLock.readLock().unlock();
        return result;
    }

    /**
     * 根据 Intent 返回 index
     */
    public static int indexOfIntent(Intent intent) {
        AppLog.log("发消息="+pages.size());

        int result = -1;
        // Only intents with a data URI can match a tab; others return -1.
        if(intent.getData()==null) return result;
        String i = intent.getDataString();
        pagesLock.readLock().lock();
        for(TabRouteConfig j : pages){
            for(String k : j.routes){
                if(i.startsWith("youku://messageCenter")){
                    if(i.equals(k)){
                        result = j.index;
                        pagesLock.readLock().unlock();
                        return result;
                    }
                }else{
                    if(i.startsWith(k)){
                        result = j.index;
                        pagesLock.readLock().unlock();
                        return result;
                    }
                }
            }
        }
        pagesLock.readLock().unlock();
        return result;
    }

    /**
     * 页面是否是底部 tab 的一个
     */
    public static boolean containsActivity(Activity activity) {
        String cls = activity.getClass().getCanonicalName();
        return containsPage(cls);
    }

    public static boolean containsPage(String cls){
        // Copies the class names under the read lock and searches the copy after releasing it, so
        // the lock is held only for the copy.
        ArrayList<String> classes = new ArrayList<>();
        pagesLock.readLock().lock();
        for(TabRouteConfig config : pages){
            classes.add(config.className);
        }
        pagesLock.readLock().unlock();
        boolean result = false;
        for(String i : classes){
            if(i.equals(cls)){
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isCurrentPage(String className){
        if(!TextUtils.isEmpty(className)){
            // Reads currentIndex once so the bounds check and the get use the same value even if
            // navigation changes it meanwhile.
            int index = currentIndex;
            pagesLock.readLock().lock();
            // No tab config loaded yet: no page is current.
            TabRouteConfig currentPage = index < pages.size() ? pages.get(index) : null;
            pagesLock.readLock().unlock();
            return currentPage != null && className.equals(currentPage.className);
        }
        return false;
    }

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted after a back-press exit: reports the process kill to the analytics SDK, releases web
     * resources, then kills the app's own process.
     */
    public static Runnable killTask =new Runnable(){
        @Override
        public void run() {
            MobclickAgent.onKillProcess(AppContext.getAppContext());
            WebUtils.releaseResources();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };
    /**
     * True from the moment handleBackPress posts killTask until onReenter clears it.
     */
    public static boolean exitScheduled;

    /**
     * 刷新当前页
     */
    public static void navToCurrentPage(Context context, Bundle data) {
        // Restarts the tab recorded in currentIndex with the given extras, no data URI and no
        // clear-top.
        navToMainPage(context, currentIndex, data, null, false, null);
    }

    /**
     * 导航到某一页
     */
    public static void navToPage(Context context, int index) {
        navToMainPage(context, index, null, null, false, null);
    }

    public static void navToPageFromIntent(Context context, int index, Intent intent) {
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP;
        navToMainPage(context, index, intent.getExtras(), intent.getDataString(), clearTop, TextUtils.isEmpty(intent.getDataString()) ? null: intent.getData().getQueryParameter("to"));
    }

    public static void navToMainPage(Context context, int index, Bundle data, String dataStr, boolean clearTop, String jumpTo) {
        MiscUtils.logValue(" navToMainPage index = ", index, "MainPageNavUtils");

        // Negative indexes, such as the -1 from failed lookups, start nothing.
        if (index < 0) {
            return;
        }

        pagesLock.readLock().lock();
        Log.e("MainPageNavUtils","navToMainPage a index = " + index);
        int totalSize = pages.size();
        pagesLock.readLock().unlock();

        Log.e("MainPageNavUtils","navToMainPage b index = " + index + "  size = " + totalSize);
        // An index past the loaded tabs is dropped, but with no tabs loaded at all the call falls
        // through to the fallback below.
        if (index >= totalSize && totalSize != 0) {
            return;
        }

        Intent intent = new Intent();

        if (data != null)
            intent.putExtras(data);
        if (dataStr != null)
            intent.setData(Uri.parse(dataStr));

        if(context instanceof Activity) {
            String className = "";

            // With no tab config and no data URI, reports the requested index as a stats event and
            // opens the fixed home entry class; a failure while reporting is only logged.
            if(totalSize == 0 && TextUtils.isEmpty(dataStr)) {
                try{
                    HashMap<String, String> args = new HashMap<>();
                    args.put("index", "" + index);
                    StatsReporter.sendEvent("arch_events", 19999, "arch_events", "mainPageNav", "", args);
                }catch (Exception e) {
                    Log.e("MainPageNavUtils", "mainPageNav 兜底埋点异常");
                }

                className = "com.youku.v2.HomePageEntry";
            } else {
                pagesLock.readLock().lock();
                TabRouteConfig config = pages.get(index);
                pagesLock.readLock().unlock();
                className = config.config.androidClickRouteFullClassName;
            }

            Log.e("MainPageNavUtils", "跳转到=" + className);

            AppLog.log("跳转到="+className);

            intent.setClassName(context, className);

            // Clear-top starts use CLEAR_TOP plus SINGLE_TOP; otherwise REORDER_TO_FRONT brings an
            // existing instance of the tab activity forward instead of stacking a new one.
            if (clearTop) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            try {
                context.startActivity(intent);
                // currentIndex and the jumpTo page change only after startActivity returns
                // normally; a thrown error is printed and leaves both untouched.
                currentIndex = index;
                if(!TextUtils.isEmpty(jumpTo)) {
                    MiscUtils.openUrl(context, jumpTo);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }else{
            Log.e("MainPageNavUtils", "navToMainPage3");
            AppLog.log("navToMainPage3");

            // No class name is set on this path; Android requires NEW_TASK when starting an
            // activity from a non-Activity context, and currentIndex is not updated here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }

    public static void handleBackPress(final Activity activity) {
        // Only tab pages and activities whose name contains AppMellaRenActivity get the exit
        // handling below; any other activity just gets its normal onBackPressed.
        boolean needBackAtmosphere = containsActivity(activity);
        String activityName = activity.getClass().getCanonicalName();
        boolean isValidActivity = activityName != null && activityName.contains("AppMellaRenActivity");
        if (!needBackAtmosphere && !isValidActivity) {
            activity.onBackPressed();
            return;
        }

        boolean mellaRenSuc = false;
        MellaRenPage commonMellaRenPage = null;//首页 back 挽留弹窗
        // The retention page is offered only on the home entry activity and only when the config
        // bucket for key "1221" is exactly "2836"; a missing bucket disables it.
        String bucket = ConfigCenter.getConfig().buckets.get("1221");
        boolean canAppMellaRen = !MiscUtils.logIsEmpty("canAppMellaRen, bucket = ", bucket, "CommonMellaRen", bucket)
                && "2836".equals(bucket);
        if (canAppMellaRen && activityName != null && activityName.contains("HomePageEntry")) {
            commonMellaRenPage = new MellaRenPage() {
                @Override
                public void beforeMellaRenPageShow(Intent intent) {
                    // Before the retention page appears, calls dismiss(false) on every layer held
                    // by the EvneLorManager instance and removes its key, holding the manager's
                    // monitor throughout.
                    EvneLorManager manager = EvneLorManager.getInstance();
                    synchronized (manager) {
                        for (String key : manager.layers.keySet()) {
                            EvneLor layer = manager.layers.get(key);
                            if (layer != null) {
                                layer.dismiss(false);
                            }
                            manager.layers.remove(key);
                        }
                    }
                }

                @Override
                public WeakReference<Activity> getMellaRenCtxRef() {
                    return new WeakReference<>(activity);
                }

                @Override
                public boolean needMellaRen(JSONObject params) {
                    boolean vvHappened;
                    // 懒加载 MellaRenProvider 实现类
                    try {
                        // Creates the provider by reflection on first use and caches it in
                        // BackInterceptManager.provider; if creation or the call throws, the error
                        // is logged and vvHappened counts as false.
                        if (BackInterceptManager.provider == null) {
                            BackInterceptManager.provider = (BackInterceptProvider) Reflector.on("com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl")
                                    .create().target;
                        }
                        vvHappened = BackInterceptManager.provider.isVVHappened();
                    } catch (Throwable e) {
                        MiscUtils.logError(e,
                                new StringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl  Throwable: "),
                                "OneService");
                        vvHappened = false;
                    }
                    boolean noVV = !vvHappened;
                    boolean canShowToday = !BackInterceptManager.hasShownToday("appBack");
                    boolean isLogin = LoginHelper.isLogin();
                    int totalShowCount;
                    try {
                        // Same lazy lookup again; a failure here makes totalShowCount 0.
                        if (BackInterceptManager.provider == null) {
                            BackInterceptManager.provider = (BackInterceptProvider) Reflector.on("com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl")
                                    .create().target;
                        }
                        totalShowCount = BackInterceptManager.provider.getTotalShowCount("appBack");
                    } catch (Throwable e) {
                        MiscUtils.logError(e,
                                new StringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl  Throwable: "),
                                "OneService");
                        totalShowCount = 0;
                    }
                    // At most three showings in total: counts 0 to 2 pass, 3 or more block.
                    boolean canShowTotal = totalShowCount < 3;
                    Log.e("CommonMellaRen", "appBack, 【noVV】 = " + noVV + "【canShowToday】= " + canShowToday
                            + " 【isLogin】= " + isLogin + "【canShowTotal】 = " + canShowTotal);
                    // Shows only when no VV happened, it has not been shown today for appBack, the
                    // user is logged in, the total cap is not reached and the device is not
                    // restricted.
                    return noVV && canShowToday && isLogin && canShowTotal && !DeviceUtils.isRestricted();
                }

                @Override
                public void afterMellaRenPageShow() {
                }

                @Override
                public String getMellaRenScene() {
                    return "appBack";
                }
            };
            BackInterceptManager.register(commonMellaRenPage);
            // tryIntercept's result decides the argument to confirmExit; when confirmExit returns
            // false the back press ends here without exiting.
            mellaRenSuc = BackInterceptManager.tryIntercept(commonMellaRenPage);
        }
        if (!ExitHelper.confirmExit(!mellaRenSuc)) {
            return;
        }

        Intent exitIntent = new Intent("com.youku.android.homepagemgr.EXIT_EVENT");
        // Announces the exit by broadcast before any activity is finished.
        activity.sendBroadcast(exitIntent);

        {
            Intent intent;
            ExitHelper.reset();
            // Remote switch exit_app_back_home: "1" sends the user to the launcher home screen and
            // finishes this activity's affinity; any other value, including the default "-1",
            // finishes the affinity of every live tracked activity, falling back to the home
            // screen if that throws.
            String re_val = OrangeConfigImpl.a.a("channel_config", "exit_app_back_home", "-1");
            boolean re_b = "1".equals(re_val);
            Log.e("MainPageNavUtils", "getExitAppBackHomeConfig val:"+re_val +" b:" + re_b);
            if(re_b) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(intent);
                activity.finishAffinity();

            } else {
                try {
                    List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
                    if (activities != null && activities.size() > 0) {
                        for (int i = 0; i < activities.size(); i++) {
                            if (activities.get(i) != null && activities.get(i).get() != null) {
                                if (Logger2.enabled) {
                                    String exitInfo = "exit size:" + activities.size() + " " + activities.get(i).get() + " isFinishing():" + activities.get(i).get().isFinishing() + " isDestroyed():" + activities.get(i).get().isDestroyed();
                                    boolean logEnabled = Logger2.enabled;
                                }
                                activities.get(i).get().finishAffinity();
                            }
                        }
                    }
                } catch (Throwable e) {
                    Log.e("MainPageNavUtils", MiscUtils.traceBuilder(e, "exit exception:").append(e.toString()).toString());
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                }
            }
        }

        List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;



        // isInPictureInPictureMode exists from API 26, so older devices count as not in
        // picture-in-picture; the scan skips cleared references and stops at the first activity in
        // that mode.
        boolean inPip = false;
        //判断当前是否是PIP模式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && activities != null && activities.size() != 0) {
            for(WeakReference<Activity> ref : activities) {
                Activity at = ref.get();
                if(at == null){
                    continue;
                }
                if(at.isInPictureInPictureMode()) {
                    inPip = true;
                    break;
                }
            }
        }

        //非PIP模式
        if(!inPip) {
            // Outside picture-in-picture the process is killed 30000 ms (30 s) later unless
            // onReenter cancels it; in picture-in-picture no kill is scheduled.
            mainHandler.postDelayed(killTask, 30000);
            exitScheduled = true;
        }

        BackInterceptManager.unregister(commonMellaRenPage);

        // Each back press that reaches this point reports the activity's canonical name.
        StatsReporter.sendEvent("MainPageNavUtils", 19999, "onBackPressed", activity.getClass().getCanonicalName(), "", null);
    }
}
