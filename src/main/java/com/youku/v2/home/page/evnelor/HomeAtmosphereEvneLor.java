/*
 * Decides whether the home atmosphere game may run and owns its lifetime once it does. preRequest
 * queues a one-time idle task and then runs isOkToShow, a chain of gates covering several checks:
 * configuration flags, device level, free memory, OS and model blacklists, a date range, per-game
 * lifecycle and occurrence counters under home_atmos, and a crash count. HomeAtmosphereCallBack
 * then calls doPrepareGame, show, hide and closeMe on this object. doPrepareGame replaces
 * mAtmosphereDelegate and arms a main-thread timeout that ends the game through closeMe. Game
 * events arrive through the CoolAtmosphere.GameListener methods, which store the container, update
 * counters or close.
 */
package com.youku.v2.home.page.evnelor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.core.device.api.util.DeviceUtils;
import app.home.atmosphere.CoolAtmosphere;
import app.login.home.page.module.atmosphere.util.DateRangeUtil;
import app.home.util.HomeUtils;
import app.log3.Logger2;
import app.core.stats.StatsReporter;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.phone.idle.YoukuIdleExecutor;
import com.youku.phone.idletask.CocosIdleTask;
import com.youku.v2.home.delegate.HomeAtmosphereDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 氛围气管理弹层
 */

public class HomeAtmosphereEvneLor extends AbsPoplayer implements CoolAtmosphere.GameListener {

    private static final String TAG = "HomeAtmosphereEvneLor";

    private static final String SP_NAME = "home_atmos";
    private static final String SP_KEY_CRASH_TIMES = "crash_times";

    /**
     * Set by doPrepareGame and cleared by destroyAtmosphereDelegate; the callback treats non-null
     * as a running game.
     */
    public HomeAtmosphereDelegate mAtmosphereDelegate = null;

    /**
     * Assigned in isOkToShow from eventNameIdentification and used as the prefix of the lifecycle
     * and occurrence keys, so each event name has its own counters; for example, the name spring
     * gives the key spring_occurs_number.
     */
    String mGameName;
    private static final String SP_KEY_LIFECYCLE_TIMES = "_life_cycle_times";
    private static final String LIFE_CYCLE_MESSAGE_NAME = "home_game_biz_lifecycle";
    private static final String SP_KEY_OCCURS = "_occurs_number";
    private static final String SP_KEY_MAX_DURATION = "_max_duration";
    private static final String START_INTERCEPT_EVENT = "2020SFA-set_off_fireworks";

    /**
     * Set by onGameContainerCreated and returned by the callback's getContainer.
     */
    ViewGroup mGameContainer;

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread whichever thread
     * arms it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Armed by setGameTimeout and cancelled in four places: onGameDestroy, the callback's
     * onRemove, the teardown branch of its onWaiting, and before each re-arm. When it fires, the
     * delegate is destroyed and the evnelor closed.
     */
    public Runnable mOutOfTimeRunnable = new Runnable() {
        @Override
        public void run() {
            closeMe();
        }
    };

    /**
     * Static, so the idle task is submitted once for the loaded class and shared by every
     * instance.
     */
    private static boolean isIdleTaskAdded = false;

    private void checkIdleTask() {

        if(!isIdleTaskAdded) {
            CocosIdleTask idleTask = new CocosIdleTask();
            YoukuIdleExecutor.instance.execute(idleTask);
            isIdleTaskAdded = true;
            if (Logger2.debugEnabled) {
                Logger2.logInfo(TAG, "add CocosIdleTask done");
            }
        }
    }

    public HomeAtmosphereEvneLor(PoplayerConfigure.PoplayersBean poplayersBean, GenericFragment genericFragment) {
        super(poplayersBean, genericFragment);
    }

    @Override
    public void initCallBack() {
        callBack = new HomeAtmosphereCallBack(this);
    }

    @Override
    public void onGameContainerCreated(ViewGroup container) {
        mGameContainer = container;
        if(callBack != null) {
            // Also hands the container to the callback's view reference; the null check covers a
            // call made before initCallBack assigned callBack.
            callBack.setViewRef(container);
        }
    }

    @Override
    public void onGameDestroy() {
        // Cancelling the timeout keeps an already-ended game from later running closeMe.
        close();
        mHandler.removeCallbacks(mOutOfTimeRunnable);
    }

    @Override
    public void onGameMessage(String message, String data) {

        try {
            Logger2.logVerbose(TAG, "receive message " + message + ", data " + data);

            if(!TextUtils.isEmpty(message)) {
                // START_INTERCEPT_EVENT turns on touch forwarding for the live atmosphere; it is
                // ignored when no delegate or atmosphere exists.
                if (START_INTERCEPT_EVENT.equals(message)) {
                    if (mAtmosphereDelegate != null && mAtmosphereDelegate.atmosphere != null) {
                        mAtmosphereDelegate.atmosphere.enableTouchForwarding();
                    }
                } else if (LIFE_CYCLE_MESSAGE_NAME.equals(message)) {
                    // Each lifecycle message adds one to the per-game counter that isOkToShow
                    // compares with maximumLifeCycleTimes. With the fallback maximum of 1, the
                    // first message blocks every later preRequest for that game name.
                    int currentLifecycleTimes = LoginHelper.getInt(SP_NAME, mGameName + SP_KEY_LIFECYCLE_TIMES, 0);
                    currentLifecycleTimes++;
                    LoginHelper.putInt(SP_NAME, mGameName + SP_KEY_LIFECYCLE_TIMES, currentLifecycleTimes);
                    Logger2.logVerbose(TAG, "currentLifecycleTimes increase to " + currentLifecycleTimes);
                }
            }
        } catch (Exception e) {
            // Failures are logged and passed to HomeUtils.increaseCrashTimes rather than thrown
            // back to the game.
            Logger2.logErrorWithTag(TAG, e);
            HomeUtils.increaseCrashTimes(SP_NAME);
        }
    }

    @Override
    public boolean preRequest() {

        // checkIdleTask runs before the gates, so the idle task is queued even when the game is
        // refused.
        checkIdleTask();

        return isOkToShow();
    }

    /**
     * Returns true only when every gate passes, and each early return reports its reason under
     * gamebiz_preRequest. The occurrence gate sets occurrencesLimits instead of returning at once,
     * so the ex_mark and stop-bleeding steps still run for a device that has used up its
     * occurrences.
     */
    private boolean isOkToShow() {

        boolean occurrencesLimits = false;
        boolean isSkipStop = false;
        int maxCrashTime;

        try {
            // 是否启用游戏标识
            String enableGameStr = OrangeConfigImpl.a.a("interactive_android_orange", "gameEngineEnable", "false");
            String enableGameStrV2 = OrangeConfigImpl.a.a("interactive_android_orange", "gameEngineEnableV2", "false");

            // Refuses only when both flags are empty; otherwise either flag parsing as true
            // enables the game, so "false" with "true" passes.
            if(TextUtils.isEmpty(enableGameStr) && TextUtils.isEmpty(enableGameStrV2)) {

                Logger2.logVerbose(TAG, "gameEngineEnable str is null");
                return false;
            }

            boolean enableGame = Boolean.parseBoolean(enableGameStr) || Boolean.parseBoolean(enableGameStrV2);
            if(!enableGame) {

                Logger2.logVerbose(TAG, "gameEngineEnable is false");
                return false;
            }

            // 获取本次活动的标识
            mGameName = OrangeConfigImpl.a.a("interactive_android_orange", "eventNameIdentification", "default");
            // 获取本设备允许的最高等级
            String deviceLevelStr = OrangeConfigImpl.a.a("interactive_android_orange", "deviceEvaluationLevel", "3");
            // Example: an allowed level of 3 with DeviceUtils reporting 4 refuses, while 3 or
            // lower passes. A non-numeric value throws into the catch below.
            int deviceLevel = Integer.parseInt(TextUtils.isEmpty(deviceLevelStr) ? "3" : deviceLevelStr);
            int deviceEvaluationLevel = DeviceUtils.getDeviceLevel();
            if(deviceEvaluationLevel > deviceLevel) {
                Logger2.logVerbose(TAG, "reach device level limitation");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "device_level_limit", "", null);
                return false;
            }
            // 获取最小的可用内存值
            String memoryMinStr = OrangeConfigImpl.a.a("interactive_android_orange", "memoryMinmunMB", "0");
            long lowestMemoriMB = Long.parseLong(TextUtils.isEmpty(memoryMinStr) ? "0" : memoryMinStr);

            // The limit is given in megabytes and converted to bytes: 512 gives 536,870,912.
            if(getAvailableMemo(AppContext.getAppContext()) < lowestMemoriMB * 1024 * 1024) {
                Logger2.logVerbose(TAG, "reach memoryMin limits");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "memo_min_limit", "", null);
                return false;
            }
            // 获取系统版本黑名单
            String osVersionBlackListStr = OrangeConfigImpl.a.a("interactive_android_orange", "osVersionBlacklist", null);
            if(!TextUtils.isEmpty(osVersionBlackListStr)) {

                // Entries are cast to String and compared as text with the SDK level, so ["28"]
                // blocks API level 28. A numeric entry fails the cast and lands in the catch,
                // after which the method returns false because occurrencesLimits is still false.
                JSONArray osVersionArray = JSON.parseArray(osVersionBlackListStr);
                List<String> osList = new ArrayList<>();
                for(Object os : osVersionArray) {
                    osList.add((String) os);
                }
                int currentOsVersion = Build.VERSION.SDK_INT;
                if(osList.contains(String.valueOf(currentOsVersion))) {
                    Logger2.logVerbose(TAG, "is in os version black list");
                    StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "os_ver_black", "", null);
                    return false;
                }
            }
            // 获取设备型号黑名单
            String modelBlackListStr = OrangeConfigImpl.a.a("interactive_android_orange", "deviceModelBlacklist", null);

            if(!TextUtils.isEmpty(modelBlackListStr)) {
                // Same scheme for Build.MODEL, which must equal an entry exactly, case included.
                JSONArray modelArray = JSON.parseArray(modelBlackListStr);
                List<String> modelList = new ArrayList<>();
                for(Object modelObj : modelArray) {
                    modelList.add((String) modelObj);
                }
                String deviceModel = Build.MODEL;
                if(modelList.contains(String.valueOf(deviceModel))) {
                    Logger2.logVerbose(TAG, "is in model black list");
                    StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "model_black", "", null);
                    return false;
                }
            }
            // 首页活动游戏包的地址
            String bundleUrl = OrangeConfigImpl.a.a("interactive_android_orange", "homePageFeaturedGameBundleUrl", null);

            if(TextUtils.isEmpty(bundleUrl)) {
                Logger2.logVerbose(TAG, "homePageFeaturedGameBundleUrl is empty");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "bundle_url_empty", "", null);
                return false;
            }

            // 预加载开始时间
            String eventPreloadStartDate = OrangeConfigImpl.a.a("interactive_android_orange", "preloadStartDate", null);
            if(TextUtils.isEmpty(eventPreloadStartDate)) {
                Logger2.logVerbose(TAG, "eventStartDate is empty");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "preload_start_empty", "", null);
                return false;
            }
            // 游戏结束时间
            String eventEndDate = OrangeConfigImpl.a.a("interactive_android_orange", "eventEndDate", null);
            if(TextUtils.isEmpty(eventEndDate)) {
                Logger2.logVerbose(TAG, "eventEndDate is empty");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "end_empty", "", null);
                return false;
            }

            // The preload window runs from preloadStartDate to eventEndDate. inActiveDate uses
            // eventStartDate with the same end date to tell a counted start from a preload.
            boolean isInPreareDate = DateRangeUtil.isInRange(eventPreloadStartDate, eventEndDate);
            if(!isInPreareDate) {
                Logger2.logVerbose(TAG, "is not in prepare date");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "not_in_period", "", null);
                return false;
            } else {
                Logger2.logVerbose(TAG, "is in prepare date");
            }
            // 获取每个生命周期的最大次数
            String maxLifecycleTimesStr = OrangeConfigImpl.a.a("interactive_android_orange", "maximumLifeCycleTimes", "1");
            int maxLifecycleTimes = Integer.parseInt(TextUtils.isEmpty(maxLifecycleTimesStr) ? "1" : maxLifecycleTimesStr);

            int currentLifecycleTimes = LoginHelper.getInt(SP_NAME, mGameName + SP_KEY_LIFECYCLE_TIMES, 0);

            // Example: a maximum of 1 with a stored count of 1 refuses; a missing counter reads as
            // 0 and passes.
            if(currentLifecycleTimes >= maxLifecycleTimes) {
                Logger2.logVerbose(TAG, "beyond lifecycleLimits");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "lifecycle_limit", "", null);
                return false;
            }

            // 获取最多可触发的次数
            String maxOccurrencesStr = OrangeConfigImpl.a.a("interactive_android_orange", "occurrencesNumber", "1");
            maxOccurrencesStr = TextUtils.isEmpty(maxOccurrencesStr) ? "1" : maxOccurrencesStr;

            int currentOccurrence = LoginHelper.getInt(SP_NAME, mGameName + SP_KEY_OCCURS, 0);

            // A maximum of 0 or below turns the limit off. With a maximum of 2 and 2 stored
            // occurrences, occur_limit is reported and occurrencesLimits stays false, so the
            // method returns false later.
            if(Integer.valueOf(maxOccurrencesStr) > 0 && currentOccurrence >= Integer.valueOf(maxOccurrencesStr)) {
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "occur_limit", "", null);
            } else {
                occurrencesLimits = true;
            }

            // 是否跳过崩溃止血检查
            String isSkipStopStr = OrangeConfigImpl.a.a("interactive_android_orange", "isSkipStopBleeding", "false");
            // Only a string that parses as true skips the crash check.
            isSkipStop = !TextUtils.isEmpty(isSkipStopStr) && Boolean.parseBoolean(isSkipStopStr);

            // 获取崩溃次数阈值
            String crashLimitStr = OrangeConfigImpl.a.a("interactive_android_orange", "crashLimit", "3");
            maxCrashTime = Integer.parseInt(TextUtils.isEmpty(crashLimitStr) ? "3" : crashLimitStr);
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, e);
            StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "exception", e.getMessage(), null);
            maxCrashTime = 3;
        }

        try {
            // While ex_mark is true, every call passes through HomeUtils.increaseCrashTimes before
            // the threshold below is read.
            if(LoginHelper.getBoolean(SP_NAME, "ex_mark", false)) {
                HomeUtils.increaseCrashTimes(SP_NAME);
            }
        } catch (Exception e) {
            Logger2.logException(e, MiscUtils.appendMessage(e, MiscUtils.newBuilder("GameStopBleedingUtil.checkTag: ")));
        }

        if(!isSkipStop) {
            boolean stopBleeding = false;
            try {
                // Example: a limit of 3 with crash_times at 3 stops the game. A failure while
                // reading the count also stops it.
                if(LoginHelper.getInt(SP_NAME, SP_KEY_CRASH_TIMES, 0) >= maxCrashTime) {
                    stopBleeding = true;
                }
            } catch (Exception e) {
                Logger2.logException(e, MiscUtils.appendMessage(e, MiscUtils.newBuilder("GameStopBleedingUtil.shouldStopBleeding: ")));
                stopBleeding = true;
            }

            if(stopBleeding) {
                Logger2.logVerbose(TAG, "meet too many crashes, stop bleeding");
                StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "stop_bleeding", "", null);
                return false;
            }
        }

        if(!occurrencesLimits) {
            return false;
        }

        StatsReporter.report("page_homeselect", 19999, "gamebiz_preRequest", "to_onready", "", null);
        return true;
    }

    private long getAvailableMemo(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        return MiscUtils.getMemoryInfo(am).availMem;
    }

    final boolean inActiveDate() {

        // Active window from eventStartDate to eventEndDate, both passed as raw strings to
        // DateRangeUtil.isInRange.
        String start = OrangeConfigImpl.a.a("interactive_android_orange", "eventStartDate", null);
        String end = OrangeConfigImpl.a.a("interactive_android_orange", "eventEndDate", null);

        return DateRangeUtil.isInRange(start, end);
    }

    final void doPrepareGame(String bundleUrl, String gameId) {

        String encryptKey = OrangeConfigImpl.a.a("interactive_android_orange", "jsEncryptKey", "");
        // The previous delegate is destroyed before the new one is built, so an earlier game is
        // torn down before its replacement starts, and the timeout is re-armed for each prepare.
        destroyAtmosphereDelegate();
        mAtmosphereDelegate = new HomeAtmosphereDelegate(this, bundleUrl, encryptKey, gameId);
        mAtmosphereDelegate.setDelegatedContainer(genericFragment);

        // 到达游戏最大运行时长后关闭
        setGameTimeout();
    }

    private void setGameTimeout() {

        String maxDurationStr = OrangeConfigImpl.a.a("interactive_android_orange", "maximumDuration", "3600");
        // maximumDuration is in seconds: the fallback 3600 becomes 3,600,000 ms. Any earlier
        // timeout is removed first, so only one is pending.
        long maxDuration = Long.parseLong(TextUtils.isEmpty(maxDurationStr) ? "3600" : maxDurationStr);

        long delayed = maxDuration * 1000;
        mHandler.removeCallbacks(mOutOfTimeRunnable);
        mHandler.postDelayed(mOutOfTimeRunnable, delayed);
    }

    final void hide() {

        // hide and show each act only after the delegate has created its atmosphere; otherwise
        // they do nothing.
        if (mAtmosphereDelegate != null && mAtmosphereDelegate.atmosphere != null) {
            mAtmosphereDelegate.atmosphere.pause();
            mAtmosphereDelegate.atmosphere.setGameVisible(false);
        }
    }

    final void show() {
        if (mAtmosphereDelegate != null && mAtmosphereDelegate.atmosphere != null) {
            mAtmosphereDelegate.atmosphere.play();
            mAtmosphereDelegate.atmosphere.setGameVisible(true);
        }
    }

    final void closeMe() {
        // Destroying first leaves mAtmosphereDelegate null, which the callback's onReady and
        // onWaiting read as no running game.
        destroyAtmosphereDelegate();
        close();
    }

    private void destroyAtmosphereDelegate() {
        try {
            if(mAtmosphereDelegate != null) {
                mAtmosphereDelegate.destroy();
            }

            // Cleared after destroy returns, even when there was no delegate. A failure in destroy
            // is logged and passed to HomeUtils.increaseCrashTimes instead of being thrown.
            mAtmosphereDelegate = null;
        } catch(Exception e) {
            Logger2.logErrorWithTag(TAG, e);
            HomeUtils.increaseCrashTimes(SP_NAME);
        }
    }
}
