/*
 * Keeps one process-wide service that answers whether the signed-in user is a VIP and whether they
 * hold a given power. It answers from in-memory data held by a user-info manager and a power
 * manager, and refreshes that data over HTTP. Loading the class first resolves the proxy
 * implementations from a configs object. Building the singleton then hooks up login and logout,
 * push messages, a web JS bridge and a broadcast receiver. Synchronous getters read the in-memory
 * data and may start a background refresh, the Newest variants request fresh data and answer
 * through callbacks, and anomalies are reported through AlarmReporter.
 */
package com.youku.vip.info;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;
import app.vip.power.DebugLogFlag;
import app.vip.power.info.InitMarker;
import app.vip.power.UserInfoCallback;
import app.vip.power.UserActionListener;
import app.vip.power.PowerQueryCallback;
import app.vip.power.UserInfoRequestCallback;
import app.vip.power.UserInfoManager;
import app.vip.power.PowerManager2;
import app.vip.power.PowerRequestCallback;
import app.vip.power.PowerQueryCallbackImpl;
import app.vip.power.NetworkReceiver;
import c.q0.x6.f.alarm.AlarmReporter;
import app.vip.power.info.task.TaskExecutor;
import app.vip.power.info.task.TaskManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.helper.HttpHelper;
import com.youku.vip.info.provider.Provider;
import com.youku.vip.info.provider.Provider$3;
import com.youku.vip.info.provider.Proxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipUserService {

    /**
     * Assigned in the static block rather than where it is declared, so it is not a compile-time
     * constant: reading it from another class forces this class to initialise, which runs the
     * proxy setup below.
     */
    public static final int initTrigger;

    /**
     * Lazy holder: the single service is built the first time InstanceHolder is touched, and that
     * can only happen after the outer class's static block has filled the proxy slots the
     * constructor uses.
     */
    public static class InstanceHolder {
        public static VipUserService instance = new VipUserService(null);
    }

    /** The same single service, under the name most callers reach it by. */
    public static class Holder {
        /**
         * Initialising Holder reads InstanceHolder.instance, so both fields hold the same object
         * that getInstance returns.
         */
        public static final VipUserService INSTANCE = InstanceHolder.instance;
        public static final VipUserService instance = InstanceHolder.instance;
    }

    /**
     * The nested listeners and callbacks in this class reach the service the same way, through
     * InstanceHolder.instance.
     */
    public static VipUserService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Passed to both managers' constructors and iterated by dispatchUserPowerChanged2; addListener
     * never adds a null or duplicate entry, and the list itself has no locking.
     */
    public final List<UserActionListener> listeners = new ArrayList<>();
    /**
     * The two managers own the in-memory data this service reads: userInfo on the first, modelJson
     * and userPowerEntity on the second. clearCache and clearAllCacheAndRefresh null those fields
     * directly.
     */
    public volatile UserInfoManager userInfoManager = new UserInfoManager(listeners);
    public volatile PowerManager2 powerManager = new PowerManager2(listeners);

    /**
     * Set true by innerUpdate once its user-info request completes, whether it succeeds or fails.
     * getUserInfo uses it to spot a signed-in user whose info is still missing, and clears it
     * before re-running innerUpdate, so recovery fires once per completed request; logout resets
     * it.
     */
    public boolean powerNeedsRefresh;
    /** Whether the signed-in user's info has been read back from the cache once. */
    public volatile boolean userInfoCacheLoaded;
    public long lastSyncTime;

    static {
        initTrigger = 0;
        // resolve the proxy implementations named in the configs
        synchronized (Provider.class) {
            // Runs once, under the Provider class lock, when this class is initialised: each proxy
            // slot is filled with what Provider.createByName returns for the name stored under
            // that slot's key in the configs JSON.
            Proxy.IConfigs configs = (Proxy.IConfigs) Provider.createByName("com.youku.vip.info.provider.Configs");
            // Without a configs object, or without its JSON, the proxy slots keep their earlier
            // values; the constructor still falls back to a built-in push proxy when that slot is
            // empty.
            if (configs != null) {
                JSONObject configsJson = configs.getConfigs();
                if (configsJson != null) {
                    Provider.appInfoProxy = (Proxy.AppInfoProxy) Provider.createByName(configsJson.getString("app_info"));
                    Provider.passportProxy = (Proxy.PassportProxy) Provider.createByName(configsJson.getString("passport_info"));
                    Provider.accsProxy = (Proxy.AccsProxy) Provider.createByName(configsJson.getString("accs_info"));
                    Provider.alarmProxy = (Proxy.AlarmProxy) Provider.createByName(configsJson.getString("alarm_info"));
                    Provider.waProxy = (Proxy.WAProxy) Provider.createByName(configsJson.getString("wa_info"));
                    Provider.mtopProxy = (Proxy.MTopProxy) Provider.createByName(configsJson.getString("mtop_info"));
                }
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][PROVIDER]", "Provider configsJson:" + configsJson);
                    Log.e("[VIP][PROVIDER]", "app_info:" + Provider.appInfoProxy);
                    Log.e("[VIP][PROVIDER]", "passport_info:" + Provider.passportProxy);
                    Log.e("[VIP][PROVIDER]", "accs_info:" + Provider.accsProxy);
                    Log.e("[VIP][PROVIDER]", "alarm_info:" + Provider.alarmProxy);
                    Log.e("[VIP][PROVIDER]", "wa_info:" + Provider.waProxy);
                    Log.e("[VIP][PROVIDER]", "mtop_info:" + Provider.mtopProxy);
                }
            }
        }
    }

    /**
     * Wires the service into its event sources in this order: the login/logout listener, the push
     * listener, the web bridge listener with its plugin name, then the broadcast receiver. The
     * marker argument only selects this constructor and is never read.
     */
    public VipUserService(InitMarker marker) {
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_init");
        }

        // Login and logout events reach innerUpdate and the cache reset through PassportListener.
        Provider.getPassport().registerListener(new PassportListener(null));
        Proxy.AccsProxy accsProxy;
        // The push slot is checked and defaulted under the same lock the static block uses, so an
        // empty slot gets the built-in Provider$3 before the listener is attached.
        synchronized (Provider.class) {
            if (Provider.accsProxy == null) {
                Provider.accsProxy = new Provider$3();
            }
            accsProxy = Provider.accsProxy;
        }
        accsProxy.registerListener(new AccsListener(null));
        // Page calls arrive at WAJSBridge.onExecute; the plugin is registered under the name
        // VipUserJSBridge.
        Provider.getWA().registerListener(new WAJSBridge(null));
        Provider.getWA().registerPlugin("VipUserJSBridge");

        //NetworkChangeReceiver
        try {
            // The receiver, which is handed this service, listens for connectivity changes plus
            // four app-specific action strings.
            IntentFilter mNetworkFilter = new IntentFilter();
            mNetworkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetworkFilter.addAction("com.yunos.update.buystats");

            //H5支付通道成功
            mNetworkFilter.addAction("com.youku.action.H5_PAY");
            //优酷券兑换
            mNetworkFilter.addAction("com.youku.action.TICKET_EXCHANGE_SUCCESS");
            //单点支付成功
            mNetworkFilter.addAction("com.youku.action.VOD_PAY_SUCCESS");
            AppContext.getApplication().registerReceiver(new NetworkReceiver(this), mNetworkFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to push messages whose payload is a JSON object with a data field, itself a JSON
     * string holding a type. Two type values are acted on and any other is ignored.
     */
    public static class AccsListener implements Proxy.AccsProxy.IAccsListener {
        private static String VIP_SEC_ANTI_SHARE = "vip_sec_antishare";
        private static String BENEFIT_UPDATED = "benefit_updated";

        private AccsListener() {}

        @Override
        public void onData(String accsData) {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e("[VIP][MAIN]", "onData() called with: accsData = [" + accsData + "]");
            }
            try {
                // The data field is parsed a second time because it arrives as a string, not as a
                // nested object; a missing field or malformed JSON throws and ends up in the catch
                // below.
                JSONObject beanJson = JSON.parseObject(accsData);
                JSONObject dataJson = JSON.parseObject(beanJson.getString("data"));
                String type = dataJson.getString("type");
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][MAIN]", "type = [" + type + "]");
                }
                if (!TextUtils.isEmpty(type)) {
                    // Benefit change: tell listeners to refresh, fetch info and powers again, and
                    // broadcast the raw message locally as VIP_INFO_BENEFIT_UPDATED under the
                    // content extra. A second fetch is then scheduled.
                    if (BENEFIT_UPDATED.equals(type)) {
                        dispatchUserPowerChanged2(InstanceHolder.instance);
                        notifyPowerChanged(InstanceHolder.instance);
                        //发送本地广播
                        Bundle extras = new Bundle();
                        extras.putString("content", accsData);
                        Intent intent = new Intent("VIP_INFO_BENEFIT_UPDATED");
                        intent.putExtras(extras);
                        intent.setPackage(AppContext.getPackageName());
                        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
                        // The second innerUpdate is queued on the task manager's delegate to run
                        // 10000 ms later. getInstance must return a TaskManager or the cast throws
                        // into the catch below, and with no delegate set the second fetch is
                        // skipped.
                        TaskExecutor taskExecutor = TaskManager.getInstance();
                        Runnable refreshTask = new Runnable() {
                            @Override
                            public void run() {
                                notifyPowerChanged(InstanceHolder.instance);
                            }
                        };
                        TaskExecutor delegate = ((TaskManager) taskExecutor).delegate;
                        if (delegate != null) {
                            delegate.executeDelayed(refreshTask, 10000L);
                        }
                    } else if (VIP_SEC_ANTI_SHARE.equals(type)) {
                        // Anti-share message: the in-memory and the stored info and power data are
                        // wiped before fetching again.
                        clearAllCacheAndRefresh(InstanceHolder.instance);
                    }
                }
            } catch (Exception e) {
                // Any parsing or dispatch failure is only printed, so it does not propagate back
                // to the push proxy's caller.
                e.printStackTrace();
            }
        }

        public AccsListener(InitMarker marker) {
            this();
        }
    }

    /**
     * Keeps the service in step with the account: a login triggers a full fetch, and a logout
     * drops the in-memory data and notifies the managers' listeners and callbacks.
     */
    public static class PassportListener implements Proxy.PassportProxy.IPassportListener {

        private PassportListener() {}

        @Override
        public void onUserLogin() {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e("[VIP][MAIN]", "onUserLogin() called");
            }
            // Fetches both user info and powers for the account that just signed in, tagged with
            // source 9997.
            InstanceHolder.instance.innerUpdate("9997");
        }

        @Override
        public void onUserLogout() {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e("[VIP][MAIN]", "onUserLogout() called");
            }
            // The data is nulled before the notifications, so anything they read already sees the
            // signed-out state. Clearing powerNeedsRefresh keeps the missing-data recovery in
            // getUserInfo off until a new innerUpdate completes its info request.
            InstanceHolder.instance.clearCache();
            InstanceHolder.instance.userInfoManager.notifyListeners();
            InstanceHolder.instance.powerManager.notifyCallbacks();
            InstanceHolder.instance.powerNeedsRefresh = false;
        }

        public PassportListener(InitMarker marker) {
            this();
        }
    }

    /**
     * Drops only the in-memory user info and power model. Unlike clearAllCacheAndRefresh, it
     * leaves the stored copies alone, notifies nobody and fetches nothing.
     */
    public final void clearCache() {
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_clearCache() called");
        }
        userInfoManager.userInfo = null;
        PowerManager2 manager = this.powerManager;
        manager.modelJson = null;
        manager.userPowerEntity = null;
    }

    //9999
    public VipUserInfo getCurrentUserInfo() {
        // Goes through getUserInfo, so it returns null when nobody is signed in and may start a
        // background fetch as a side effect.
        return getUserInfo("9999");
    }

    //9999
    public boolean isVip() {
        // Null info, whether because nobody is signed in or because no data has arrived yet,
        // counts as not VIP; the next two checks follow the same rule with their own flags.
        VipUserInfo userInfo = getUserInfo("9999");
        return userInfo != null && userInfo.isVip();
    }

    //9999
    public boolean is88VipActive() {
        VipUserInfo userInfo = getUserInfo("9999");
        return userInfo != null && userInfo.is88VipActivate();
    }

    //9999
    public boolean isLightVip() {
        VipUserInfo userInfo = getUserInfo("9999");
        return userInfo != null && userInfo.isLightVip();
    }

    //9999
    public PowerQueryResult getPowerById(int powerId, String outerCode) {
        // The outer code becomes the source tag: the key was just put, so the lookup yields
        // outerCode itself and the 9999 default is not reached. The cached power is read
        // synchronously through getUserPowerById.
        HashMap<String, String> bundleMap = new HashMap<>();
        bundleMap.put("from", outerCode);
        return getUserPowerById(bundleMap.containsKey("from") ? bundleMap.get("from") : "9999", powerId);
    }

    //9999
    public boolean hasPower(int powerId, String outerCode) {
        // Same source-tag handling as getPowerById, but only the pass flag is returned.
        HashMap<String, String> bundleMap = new HashMap<>();
        bundleMap.put("from", outerCode);
        outerCode = bundleMap.containsKey("from") ? bundleMap.get("from") : "9999";
        PowerQueryResult queryResult = getUserPowerById(outerCode, powerId);
        if (queryResult != null) {
            return queryResult.isPass;
        } else {
            // A null result is reported under code 8000 with the source tag and treated as no
            // power.
            AlarmReporter.alarm2("vip-power-exception", "8000", outerCode);
            return false;
        }
    }

    //9999
    public void queryPowerNewest(int powerId, Map<String, String> bundleMap, PowerQueryCallback callback) {
        // The map must be non-null. Without a from key the tag defaults to 9999, and a from key
        // mapped to null passes null on; the answer arrives through the callback rather than as a
        // return value.
        String from = bundleMap.containsKey("from") ? bundleMap.get("from") : "9999";
        getUserPowerNewestById(from, powerId, callback);
    }

    //9999
    public void queryPowerWithCallback(int powerId, String oid, final UserActionListener.BooleanCallback callback) {
        HashMap<String, String> bundleMap = new HashMap<>();
        bundleMap.put("from", oid);
        final String from = bundleMap.containsKey("from") ? bundleMap.get("from") : "9999";
        // PowerQueryCallbackImpl is handed the service, the boolean callback, the tag and the id,
        // and is what the power request reports to.
        getUserPowerNewestById(from, powerId, new PowerQueryCallbackImpl(this, callback, from, powerId));
    }

    /**
     * Null listeners and ones already present (compared by equals) are ignored, so each listener
     * is called at most once per dispatch.
     */
    public void addListener(UserActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the first equal entry; null is ignored.
     */
    public void removeListener(UserActionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * A harder reset than clearCache: after nulling the in-memory fields it overwrites both stored
     * copies with an empty string, then fetches fresh info and powers through innerUpdate.
     */
    public static void clearAllCacheAndRefresh(VipUserService vipUserService) {
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_notifyAntiShareChanged() called");
        }
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_clearAllCache() called");
        }
        UserInfoManager infoManager = vipUserService.userInfoManager;
        infoManager.userInfo = null;
        infoManager.saveUserInfoToCache("");
        PowerManager2 manager = vipUserService.powerManager;
        manager.modelJson = null;
        manager.userPowerEntity = null;
        manager.saveModel("");
        // innerUpdate returns without fetching when nobody is signed in, so in that case the data
        // simply stays empty.
        vipUserService.innerUpdate("9997");
    }

    /**
     * Despite its name it calls no listener; it only fetches info and powers again through
     * innerUpdate.
     */
    public static void notifyPowerChanged(VipUserService vipUserService) {
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_notifyPowerChanged() called");
        }
        vipUserService.innerUpdate("9997");
    }

    /**
     * Synchronous read of the cached info. The value returned is the one read before any recovery
     * starts, so a fetch triggered here only helps later calls. When nobody is signed in, the
     * cache is cleared, alarm 1001 is raised and null is returned.
     */
    public final VipUserInfo getUserInfo(String from) {
        if (!Provider.getPassport().isLogin()) {
            clearCache();
            AlarmReporter.alarm2("vip-info-exception", "1001", from);
            return null;
        }

        VipUserInfo userInfo = userInfoManager.userInfo;
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_getUserInfo() called with: from = [" + from + "], userInfo = [" + userInfo + "]");
        }
        // A cached non-VIP record is reported as 7007 on every read. When the remote switch
        // info_sync_auto_update is on, a fresh request is also started with no callback.
        if (userInfo != null && !userInfo.isVip()) {
            AlarmReporter.alarmWithMessage("vip-info-exception", "7007", from, userInfo.toString());
            if (AlarmReporter.getConfig2().info_sync_auto_update) {
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][MAIN]", "_getUserInfo() called with: info_sync_auto_update");
                }
                getUserInfoNewest(from, null);
            }
        }
        // Being signed in with no cached info after an update has already completed counts as lost
        // data and is reported as 8000. When info_sync_lose_data_update is on, the flag is cleared
        // before innerUpdate so repeated reads do not start repeated fetches; the next completed
        // info request sets it again.
        if (powerNeedsRefresh && userInfo == null) {
            AlarmReporter.alarmWithMessage("vip-info-exception", "8000", from, "logined but data is null");
            if (AlarmReporter.getConfig2().info_sync_lose_data_update) {
                powerNeedsRefresh = false;
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][MAIN]", "_getUserInfo() called with: info_sync_lose_data_update");
                }
                innerUpdate(from);
            }
        }

        return userInfo;
    }

    /**
     * Requests the user info over HTTP and reports to the callback, which may be null, through a
     * wrapper. When nobody is signed in, the cache is cleared, alarm 1001 is raised and the
     * callback gets the not-login error.
     */
    public final void getUserInfoNewest(final String from, final UserInfoCallback callback) {
        if (!Provider.getPassport().isLogin()) {
            clearCache();
            AlarmReporter.alarm2("vip-info-exception", "1001", from);

            if (callback != null) {
                callback.onUserInfoError(Response.createParamNotLoginError());
            }
            return;
        }

        UserInfoManager infoManager = this.userInfoManager;
        // On success the caller hears first, and a non-VIP result is reported afterwards.
        UserInfoCallback resultCallback = new UserInfoCallback() {
            @Override
            public void onUserInfo(VipUserInfo userInfo) {
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][MAIN]", "_getUserInfoNewest() called with: from = [" + from + "], userInfo = [" + userInfo + "]");
                }
                if (callback != null) {
                    callback.onUserInfo(userInfo);
                }
                if (userInfo != null && !userInfo.isVip()) {
                    AlarmReporter.alarmWithMessage("vip-info-exception", "7007", from, userInfo.toString());
                }
            }

            @Override
            public void onUserInfoError(Response response) {
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][MAIN]", "_getUserInfoNewest() called with: from = [" + from + "], response = [" + response + "]");
                }
                // On failure, the cached info read at callback time is handed over as a success
                // when present, so callers see an error only when nothing is cached.
                VipUserInfo cachedUserInfo = userInfoManager.userInfo;
                if (cachedUserInfo != null) {
                    if (callback != null) {
                        callback.onUserInfo(cachedUserInfo);
                    }
                } else {
                    if (callback != null) {
                        callback.onUserInfoError(response);
                    }
                }
                // Failures that Response.isMTOPError classes as MTOP errors are not reported here;
                // any other code is reported with its message.
                if (response != null && !Response.isMTOPError(response.retCode)) {
                    AlarmReporter.alarmWithMessage("vip-info-exception", response.retCode, from, response.retMsg);
                }
            }
        };
        // UserInfoRequestCallback sits between the HTTP helper and the wrapper and is given the
        // manager and the source tag.
        UserInfoRequestCallback requestCallback = new UserInfoRequestCallback(infoManager, resultCallback, from);
        HttpHelper httpHelper = infoManager.httpHelper;
        // The helper's shared user-info model gets a fresh Req on each call before it is sent.
        httpHelper.userInfoModel.req = new HttpHelper.RequestUserInfoModel.Req();
        httpHelper.request(httpHelper.userInfoModel, VipUserInfo.class, requestCallback);
    }

    /**
     * Synchronous power check on cached data, in a fixed order: login, id range, force-pass list,
     * missing data, then reporting and an optional background fetch. Each exit records its outcome
     * with monitorPower together with the current model JSON.
     */
    public final PowerQueryResult getUserPowerById(String from, int powerId) {
        if (!Provider.getPassport().isLogin()) {
            clearCache();
            AlarmReporter.alarmWithPowerId("vip-power-exception", "1001", from, powerId);
            AlarmReporter.monitorPower("1001", powerId, false, powerManager.getModelJson());
            return PowerQueryResult.createUnPass(Response.createParamNotLoginError());
        }
        // Negative ids are rejected with code 2001; zero and positive ids go on to the lookup.
        if (powerId < 0) {
            AlarmReporter.alarmWithPowerId("vip-power-exception", "2001", from, powerId);
            AlarmReporter.monitorPower("2001", powerId, false, powerManager.getModelJson());
            return PowerQueryResult.createUnPass(Response.createParamInvalidId());
        }

        // Looks up the power in the in-memory model; no network call is made here.
        PowerQueryResult powerResult = powerManager.queryPower(powerId);
        //force pass
        if (AlarmReporter.getConfig2().force_power && powerResult != null && powerResult.response != null) {
            // With force_power on, a cached result whose response code is in net_white_list is
            // turned into a pass and reported as 8002. Example: a failing cached result carries a
            // code that appears in the list, so the caller gets createPass even though isPass was
            // false.
            List<String> netWhiteList = AlarmReporter.getConfig2().net_white_list;
            if (netWhiteList != null && netWhiteList.contains(powerResult.response.retCode)) {
                AlarmReporter.alarmWithPowerIdAndMessage("vip-power-exception", "8002", from, powerId, powerResult.response.retMsg);
                AlarmReporter.monitorPower(powerResult.response.retCode, powerId, true, powerManager.getModelJson());
                return PowerQueryResult.createPass();
            }
        }
        // Signed in but no result: this is reported and returned as an unpassed result carrying
        // code 8000 instead of null.
        if (powerResult == null) {
            AlarmReporter.alarmWithPowerIdAndMessage("vip-power-exception", "8000", from, powerId, "logined but data is null");
            AlarmReporter.monitorPower("8000", powerId, false, powerManager.getModelJson());
            return PowerQueryResult.createUnPass(new Response("8000"));
        }
        // Results that carry a response are monitored with their own pass flag; MTOP-class codes
        // skip the alarm but are still monitored.
        if (powerResult.response != null) {
            if (!Response.isMTOPError(powerResult.response.retCode)) {
                AlarmReporter.alarmWithPowerIdAndMessage("vip-power-exception", powerResult.response.retCode, from, powerId, powerResult.response.retMsg);
            }
            AlarmReporter.monitorPower(powerResult.response.retCode, powerId, powerResult.isPass, powerManager.getModelJson());
        }
        // A failed check may start a background fetch when power_sync_auto_update is on. That
        // fetch uses the fixed id 100000, as innerUpdate does, and the result returned now is
        // still the cached one.
        if (!powerResult.isPass && AlarmReporter.getConfig2().power_sync_auto_update) {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e("[VIP][MAIN]", "_getUserPowerById() called with: power_sync_auto_update");
            }
            getUserPowerNewestById(from, 100000, null);
        }

        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_getUserPowerById() called with: from = [" + from + "], result = [" + powerResult + "]");
        }
        return powerResult;
    }

    /**
     * Asynchronous counterpart of getUserPowerById, with the same login and id checks answered
     * through the callback, which may be null. Otherwise a fresh power request is sent and its
     * result passes through the wrapper below.
     */
    public final void getUserPowerNewestById(final String from, final int powerId, final PowerQueryCallback callback) {
        if (!Provider.getPassport().isLogin()) {
            clearCache();
            AlarmReporter.alarmWithPowerId("vip-power-exception", "1001", from, powerId);
            AlarmReporter.monitorPower("1001", powerId, false, powerManager.getModelJson());
            if (callback != null) {
                callback.onPowerResult(PowerQueryResult.createUnPass(Response.createParamNotLoginError()));
            }
            return;
        }
        if (powerId < 0) {
            AlarmReporter.alarmWithPowerId("vip-power-exception", "2001", from, powerId);
            AlarmReporter.monitorPower("2001", powerId, false, powerManager.getModelJson());
            if (callback != null) {
                callback.onPowerResult(PowerQueryResult.createUnPass(Response.createParamInvalidId()));
            }
            return;
        }

        PowerManager2 manager = this.powerManager;
        PowerQueryCallback resultCallback = new PowerQueryCallback() {
            @Override
            public void onPowerResult(PowerQueryResult newestPowerResult) {
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][MAIN]", "_getUserPowerNewestById() called with: from = [" + from + "], result = [" + newestPowerResult + "]");
                }

                //force pass
                List<String> netWhiteList = AlarmReporter.getConfig2().net_white_list;
                boolean forcePass = AlarmReporter.getConfig2().force_power;
                // Listed response codes become a pass, as in the synchronous path; the callback is
                // answered before the alarm and monitor calls.
                if (forcePass && newestPowerResult != null && newestPowerResult.response != null) {
                    if (netWhiteList != null && netWhiteList.contains(newestPowerResult.response.retCode)) {
                        if (callback != null) {
                            callback.onPowerResult(PowerQueryResult.createPass());
                        }
                        AlarmReporter.alarmWithPowerId("vip-power-exception", "8002", from, powerId);
                        AlarmReporter.monitorPower(newestPowerResult.response.retCode, powerId, true, powerManager.getModelJson());
                        return;
                    }
                }

                //check result response
                if (newestPowerResult != null && newestPowerResult.response != null) {
                    if (!Response.isMTOPError(newestPowerResult.response.retCode)) {
                        AlarmReporter.alarmWithPowerIdAndMessage("vip-power-exception", newestPowerResult.response.retCode, from, powerId, newestPowerResult.response.retMsg);
                    }
                    // After the network answer, the in-memory model is queried again, and a cached
                    // pass wins over whatever the network returned. This happens only when the
                    // network result carries a response.
                    PowerQueryResult cachePowerResult = powerManager.queryPower(powerId);
                    AlarmReporter.monitorPower(newestPowerResult.response.retCode, powerId, cachePowerResult != null && cachePowerResult.isPass, powerManager.getModelJson());

                    if (cachePowerResult != null && cachePowerResult.isPass) {
                        if (callback != null) {
                            callback.onPowerResult(cachePowerResult);
                        }
                        return;
                    }
                }
                // Otherwise, including a null result or one without a response, the network result
                // is passed on unchanged.
                if (callback != null) {
                    callback.onPowerResult(newestPowerResult);
                }
            }
        };
        HttpHelper httpHelper = manager.httpHelper;
        PowerRequestCallback requestCallback = new PowerRequestCallback(manager, resultCallback, powerId, from);
        // The shared power model gets a fresh Req and the response is read as
        // UserPowerModelEntity; the requested id travels with PowerRequestCallback, not in the
        // request.
        httpHelper.powerModel.req = new HttpHelper.RequestUserPowerModel.Req();
        httpHelper.request(httpHelper.powerModel, HttpHelper.UserPowerModelEntity.class, requestCallback);
    }

    /**
     * Fetches both data sets for the signed-in user; when signed out it does nothing, not even
     * clear the cache.
     */
    public final void innerUpdate(String from) {
        if (!Provider.getPassport().isLogin()) {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e("[VIP][MAIN]", "_innerUpdate() called with: not login, from = [" + from + "]");
            }
            return;
        }
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][MAIN]", "_innerUpdate() called with: from = [" + from + "]");
        }
        // Either outcome of the info request sets powerNeedsRefresh on the singleton, which arms
        // the lost-data recovery in getUserInfo.
        getUserInfoNewest(from, new UserInfoCallback() {
            @Override
            public void onUserInfo(VipUserInfo userInfo) {
                InstanceHolder.instance.powerNeedsRefresh = true;
            }

            @Override
            public void onUserInfoError(Response response) {
                InstanceHolder.instance.powerNeedsRefresh = true;
            }
        });
        // Power fetch with the fixed id 100000 and no callback; it is not chained to the info
        // request above.
        getUserPowerNewestById(from, 100000, null);
    }

    /**
     * Calls onRefresh on every non-null listener in registration order. A listener must not add or
     * remove listeners from inside onRefresh, because changing the ArrayList during this for-each
     * loop throws ConcurrentModificationException.
     */
    public static void dispatchUserPowerChanged2(VipUserService vipUserService) {
        for (UserActionListener listener : vipUserService.listeners) {
            if (listener != null) {
                if (DebugLogFlag.isDebugEnabled()) {
                    Log.e("[VIP][MAIN]", "dispatchUserPowerChanged() called " + listener);
                }
                listener.onRefresh();
            }
        }
    }

    /**
     * Answers three asynchronous queries from web pages. Replies go through callback.success as
     * JSON strings, including the fallback answers for errors.
     */
    public static class WAJSBridge implements Proxy.WAProxy.IWAListener {
        private static final String TAG = "VipUserService.JSBridge";

        private static final String ACTION_GET_USER_MEMBER_ASYNC = "getMemberNum";
        private static final String ACTION_GET_USER_IS_VIP_ASYNC = "getIsVip";
        private static final String ACTION_GET_USER_POWER_BY_ID_ASYNC = "getEquityById";

        private static final String KEY_ID = "eid";

        private WAJSBridge() {}

        @Override
        public boolean onExecute(String action, String param, Proxy.WAProxy.IWAResult callback) {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e(TAG, "execute() called with: action = [" + action + "], params = [" + param + "], callback = ["
                        + callback + "]");
            }

            if (InstanceHolder.instance == null) {
                return false;
            }

            // All three actions need a non-empty param, even the two that never read it; returning
            // false tells the bridge the call was not handled.
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(param) || callback == null) {
                return false;
            }

            // Action names are matched after trimming, and the match is case-sensitive.
            String internalAction = action.trim();
            switch (internalAction) {
                case ACTION_GET_USER_MEMBER_ASYNC:
                    // Replies {"memberType": memberId} on success and memberType "0" on error; a
                    // null user info or a null error response gets no reply at all.
                    InstanceHolder.instance.getUserInfoNewest("9999", new UserInfoCallback() {
                        @Override
                        public void onUserInfo(VipUserInfo userInfo) {
                            if (userInfo != null) {
                                JSONObject json = new JSONObject();
                                json.put("memberType", userInfo.memberId);
                                String jsonString = json.toJSONString();
                                callback.success(jsonString);
                                if (DebugLogFlag.isDebugEnabled()) {
                                    Log.e(TAG, "onSuccess() called with: vipUserInfo = [" + userInfo + "]");
                                }
                            }
                        }

                        @Override
                        public void onUserInfoError(Response response) {
                            if (response != null) {
                                JSONObject json = new JSONObject();
                                json.put("memberType", "0");
                                String jsonString = json.toJSONString();
                                callback.success(jsonString);
                                if (DebugLogFlag.isDebugEnabled()) {
                                    Log.e(TAG, "onFailure() called with: response = [" + response + "]");
                                }
                            }
                        }
                    });
                    return true;
                case ACTION_GET_USER_IS_VIP_ASYNC:
                    // Same shape as the member query, with isVip as 1 or 0; an error replies 0.
                    InstanceHolder.instance.getUserInfoNewest("9999", new UserInfoCallback() {
                        @Override
                        public void onUserInfo(VipUserInfo userInfo) {
                            if (userInfo != null) {
                                JSONObject json = new JSONObject();
                                json.put("isVip", userInfo.isVip() ? 1 : 0);
                                String jsonString = json.toJSONString();
                                callback.success(jsonString);
                                if (DebugLogFlag.isDebugEnabled()) {
                                    Log.e(TAG, "onSuccess() called with: vipUserInfo = [" + userInfo + "]");
                                }
                            }
                        }

                        @Override
                        public void onUserInfoError(Response response) {
                            if (response != null) {
                                JSONObject json = new JSONObject();
                                json.put("isVip", 0);
                                String jsonString = json.toJSONString();
                                callback.success(jsonString);
                                if (DebugLogFlag.isDebugEnabled()) {
                                    Log.e(TAG, "onFailure() called with: response = [" + response + "]");
                                }
                            }
                        }
                    });
                    return true;
                case ACTION_GET_USER_POWER_BY_ID_ASYNC:
                    // eid is read from the param JSON, where fastjson's getIntValue gives 0 when
                    // the key is absent. Unparseable input or a JSON null returns false.
                    int id;
                    try {
                        JSONObject jsonObject = JSON.parseObject(param);
                        if (jsonObject == null) {
                            return false;
                        }
                        id = jsonObject.getIntValue(KEY_ID);
                    } catch (Exception e) {
                        return false;
                    }
                    // The empty map makes the source tag 9999. Example: param {"eid":5} queries
                    // power 5 and replies {"result":1,"code":...,"message":...} when it passes,
                    // while a negative eid comes back as result 0 with the invalid-id response.
                    InstanceHolder.instance.queryPowerNewest(id, new HashMap<String, String>(), new PowerQueryCallback() {
                        @Override
                        public void onPowerResult(PowerQueryResult queryResult) {
                            if (queryResult != null) {
                                JSONObject json = new JSONObject();
                                json.put("result", queryResult.isPass ? 1 : 0);
                                if (queryResult.response != null) {
                                    json.put("code", queryResult.response.retCode);
                                    json.put("message", queryResult.response.retMsg);
                                }
                                String jsonString = json.toJSONString();
                                callback.success(jsonString);
                                if (DebugLogFlag.isDebugEnabled()) {
                                    Log.e(TAG, "onResult() called with: json = [" + jsonString + "]");
                                }
                            }
                        }
                    });
                    return true;
                default:
                    return false;
            }
        }

        public WAJSBridge(InitMarker marker) {
            this();
        }
    }


    /** The membership's end day (expTime, "yyyy-MM-dd") lies before today; false when it is unknown. */
    public boolean isVipExpired() {
        // Goes through getUserInfo, so signed-out users and missing data count as not expired.
        // Both dates use the same day-only format, so an expTime equal to today is not expired and
        // one a day earlier is; an unparseable expTime gives false.
        VipUserInfo userInfo = getUserInfo("9999");
        if (userInfo == null || userInfo.expTime == null || userInfo.expTime.length() == 0) {
            return false;
        }
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            String today = format.format(new java.util.Date());
            return format.parse(userInfo.expTime).before(format.parse(today));
        } catch (Exception e) {
            return false;
        }
    }

    /** The listener hears account and VIP changes from now on (same as addListener). */
    public void registerUserActionListener(UserActionListener listener) {
        addListener(listener);
    }

    /**
     * Same as removeListener; null is ignored.
     */
    public void unregisterUserActionListener(UserActionListener listener) {
        removeListener(listener);
    }
}
