/*
 * Loads and starts the pcdn_ng native library in one synchronized init call, then exposes native
 * key-value access, network-change forwarding and AppMonitor reporting. init starts the worker
 * thread shared with PcdnLive. It then loads the library through NgManager or System.loadLibrary,
 * records the native version, applies an architecture check from remote config, calls nativeInit,
 * and registers a default-network callback. If any step throws, inited is cleared so a later call
 * can retry. Get, Set and init share the PcdnNG.class monitor, so key-value calls wait while init
 * holds it.
 */
package com.youku.android.pcdn_ng;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import app.login.core.util.ErrorFormatter;
import app.config.ConfigCenter;
import pay.util.PayUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.tlog.adapter.AdapterForTLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PcdnNG {
    public static class InitConfig {
        /**
         * Flag field for native code; ABILITY_ENABLE_L2 and ABILITY_ENABLE_L3 below are distinct
         * single bits, so both together give 0x1 | 0x2 = 0x3.
         */
        public long abilityFlags; // 能力标记

        public String uuid;
        public String utdid;
        public String deviceID;
        public String ownerID;
        public String appVersion;
        public String deviceMode;
        public String pid;
        public String thirdParty;
        public String usedPath;
        public String ext;
        public String fileRootPath;
        public String fileMetaPath;
        public String licence;

        public String appId;  ///< 应用ID
        public String appPackageName; ///< 应用的包名

        /**
         * Read by nothing in this class; it reaches native code only through nativeInit.
         */
        public String liveSoVersion;
    }

    /**
     * Manager for downloading and loading the pcdn_ng library. Its InfoProvider forwards to the
     * native getters, which work only after a load.
     */
    private static NgManager pcdnManager = new NgManager(NgManager.SoName.pcdn_ng, new NgManager.InfoProvider() {
        @Override
        public String getCpuArch() {
            return PcdnNG.getCpuArch();
        }

        @Override
        public String getVersion() {
            return PcdnNG.getVersion();
        }
    });
    /**
     * Set before loading begins and cleared again if loading throws, so a failed init can be
     * retried.
     */
    private static boolean inited = false;
    private static Context sApplicationContext;

    private static ReporterCallback sReporterCallback;
    private static List<String> sReporterRegistration = new CopyOnWriteArrayList<>();
    private static ExternalLogCallback sExternalLogCallback;
    private static ConfigCenter sConfigFetcher;

    private static int NETWORK_STATE_NONE = 0; ///< 网络状态 - 无网络
    private static int NETWORK_STATE_NO_NETWORK = 1; ///< 网络状态 - 无网络
    private static int NETWORK_STATE_WIFI = 2; ///< 网络状态 - WIFI 网络
    private static int NETWORK_STATE_CELLULAR = 3; ///< 网络状态 - 非 WIFI 网络（ 移动网络 ）

    public static int ABILITY_ENABLE_L2 = 0x1; ///< 能力标记
    public static int ABILITY_ENABLE_L3 = 0x2; ///< 能力标记

    /**
     * Returns an empty string for every key.
     */
    public static String getLocalConfig(String key) {
        return "";
    }

    /**
     * Joins all entries under the namespace key into "k=v&k=v" form, in the map's key iteration
     * order. For example, {a=1, b=2} gives "a=1&b=2", and a null or empty map gives "". ensureInit
     * is called on every lookup.
     */
    public static String getRemoteConfig(String key) {
        if (sConfigFetcher == null) {
            sConfigFetcher = ConfigCenter.getInstance();
        }
        ConfigCenter fetcher = sConfigFetcher;
        fetcher.ensureInit();
        Map<String, String> p = fetcher.configStore.getConfigs(key);
        StringBuilder sb = new StringBuilder();
        if (p != null && p.size() > 0) {
            boolean firstPair = true;
            for (String k : p.keySet()) {
                if (firstPair) {
                    firstPair = false;
                    sb.append(k).append("=").append(p.get(k));
                } else {
                    sb.append("&").append(k).append("=").append(p.get(k));
                }
            }
        }
        return sb.toString();
    }

    public static String getSoVersion() {
        return PayUtils.getNgSoVersion(NgManager.SoName.pcdn_ng);
    }

    /**
     * Double-checked reflective lookup of the current Application. On failure the field stays
     * null, so the lookup is retried on the next call.
     */
    private static Context getApplicationContext() {
        if (sApplicationContext == null) {
            synchronized (PcdnNG.class) {
                if (sApplicationContext == null) {
                    try {
                        //noinspection JavaReflectionMemberAccess,ConstantConditions,rawtypes
                        Class atClass = Class.forName("android.app.ActivityThread");
                        Method method = atClass.getDeclaredMethod("currentApplication");
                        method.setAccessible(true);
                        //noinspection ConstantConditions
                        sApplicationContext = ((Application) method.invoke(null)).getApplicationContext();
                    } catch (Throwable e) { //NOSONAR
                        e.printStackTrace();
                    }
                }
            }
        }
        return sApplicationContext;
    }

    /**
     * A null network gives NONE, unreadable capabilities give NO_NETWORK, a cellular transport
     * gives CELLULAR, and any other transport gives WIFI. Any Throwable is printed and returns
     * NONE, or NO_NETWORK if it came after that value was set.
     */
    private static int getNetworkState(Network network) {
        if (network == null) {
            return NETWORK_STATE_NONE;
        }
        int state = NETWORK_STATE_NONE;
        try {
            Context context = DebugConfig.getContext();
            if (context == null) {
                return state;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                state = NETWORK_STATE_NO_NETWORK;
            } else {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    state = NETWORK_STATE_CELLULAR;
                } else {
                    state = NETWORK_STATE_WIFI;
                }
            }
        } catch (Throwable t) { //NOSONAR
            t.printStackTrace();
        }
        return state;
    }

    /**
     * Uses the older NetworkInfo API. Types other than Wi-Fi and mobile leave NONE, and any
     * Throwable returns whatever state had been reached.
     */
    private static int getNetworkState() {
        int state = NETWORK_STATE_NONE;
        try {
            Context context = DebugConfig.getContext();
            if (context == null) {
                return state;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()
                    || !activeNetworkInfo.isConnected()) {
                state = NETWORK_STATE_NO_NETWORK;
            } else {
                int type = activeNetworkInfo.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        state = NETWORK_STATE_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        state = NETWORK_STATE_CELLULAR;
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable t) { //NOSONAR
            t.printStackTrace();
        }
        return state;
    }

    /**
     * Registers a new callback per call; init's inited flag limits this to one registration while
     * init succeeds. onLost reports NONE by passing null.
     */
    private static void registerNetworkStateListener() {

        Context context = DebugConfig.getContext();
        if (context == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyNetworkStateChanged(getNetworkState(network));
            }

            @Override
            public void onLost(Network network) {
                notifyNetworkStateChanged(getNetworkState(null));
            }
        });
    }

    /**
     * Combines loading and starting in one step; unlike PcdnLive, it has no separate start flag.
     * Any Throwable clears inited, so a later call repeats the whole sequence, but the shared
     * worker is not restarted because the started flag stays true.
     */
    public static void init(InitConfig config) {
        if (inited) {
            return;
        }
        synchronized (PcdnNG.class) {
            if (inited) {
                return;
            }
            inited = true;
            if(NgManager.started.compareAndSet(false,true)){
                NgManager.worker.start();
            }
            tlog("[ng init] to init");
            Log.e("[ng init]","to init");
            try {
                Context context = DebugConfig.getContext();
                if (PayUtils.preferences == null) {
                    // Shares the same preferences file with PcdnLive through PayUtils; whichever
                    // class runs first creates it. A null context throws, and init is then
                    // retried.
                    PayUtils.preferences = context.getSharedPreferences("pcdnngconfig", Context.MODE_PRIVATE);
                }
                ConfigCenter cc = ConfigCenter.getInstance();
                // 1 表示允许下载so
                if (config != null && cc != null && "1".equals(cc.getConfig("pcdn_ng_container", "enable_download_so", "0"))) {
                    int sRet = pcdnManager.initialize(context, config.utdid, config.deviceMode, config.appId,
                            config.appPackageName, config.pid, config.licence, config.uuid);
                    if (sRet >= 0) {
                        tlog("[ng init] init success");
                        Log.e("[ng init]","init success");

                    } else {
                        tlog("[ng init] init fail");
                        Log.e("[ng init]","init fail");
                        System.loadLibrary("pcdn_ng");
                    }
                } else {
                    tlog("[ng init] disable download so");
                    Log.e("[ng init]","disable download so");
                    System.loadLibrary("pcdn_ng");
                }
                NgManager.SoName soName = NgManager.SoName.pcdn_ng;
                // Native call that throws if no load succeeded, which makes init fail and clears
                // inited.
                String tmp = getVersion();
                SharedPreferences.Editor editor = PayUtils.preferences.edit();
                editor.putString(PayUtils.getNgKey(soName, "ng_so_version"), tmp);
                editor.apply();
                // 1 表示允许初始化
                boolean canLoad = true;
                if (!"aarch64".equals(getCpuArch())) {
                    if (cc != null) {
                        canLoad = "1".equals(cc.getConfig("pcdn_ng_container", "pcdn_ng_arch32_init", "1"));
                    }
                }
                if (canLoad) { //允许则初始化
                    nativeInit(config);
                    registerNetworkStateListener();
                }
                PayUtils.addCrashHeaderInfo("pcdn_ng_version",PcdnNG.getVersion());
                // Set after loading and the optional start both succeed; the native getters below
                // depend on it.
                PcdnNG.nativeInited = true;
            } catch (Throwable startError) {
                inited = false;
                tlog("[ng init] start error: " + ErrorFormatter.format(startError));
            }

        }

    }

    /**
     * Volatile, so the getters on other threads see init's result.
     */
    private static volatile boolean nativeInited = false;
    /**
     * Returns "" until init has completed.
     */
    public static String getPcdnNgNativeArch() {
        String ret = "";
        try {
            if (nativeInited) ret = getCpuArch();
        } catch (Throwable t) { //NOSONAR
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns "0" until init has completed.
     */
    public static String getPcdnNgNativeVersion() {
        String ret = "0";
        try {
            if (nativeInited) ret = getVersion();
        } catch (Throwable t) { //NOSONAR
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Declares no methods; a non-null instance only switches reporting on.
     */
    public interface ReporterCallback {
    }

    public static void setReporterCallback(ReporterCallback reporterCallback) {

        sReporterCallback = reporterCallback;
    }

    /**
     * Returns false unless a callback is set. Both maps must be non-null; the pair is registered
     * on first use, then one record is committed with each measure converted to a primitive
     * double.
     */
    public static boolean reporterCommit(String m, String p, Map<String, String> dimension, Map<String, Double> measure) {
        if (sReporterCallback != null) {
            reporterRegister(m, p, dimension.keySet(), measure.keySet());
            AdapterForTLog.logd("[PCDN_TAG]", "report module:" + m + ", point:" + p);
            DimensionValueSet dimensionValues = DimensionValueSet.fromStringMap(dimension);
            MeasureValueSet measureValues = MeasureValueSet.create();
            for (Map.Entry<String, Double> entry : measure.entrySet()) {
                measureValues.setValue(entry.getKey(), entry.getValue().doubleValue());
            }
            AppMonitor.Stat.commit(m, p, dimensionValues, measureValues);
            return true;
        }
        return false;
    }

    /**
     * Registers each module and point pair once under the key m + "_" + p. The first call's
     * dimension and measure names fix the schema. The second contains check runs under the lock,
     * so two threads cannot register the same pair twice.
     */
    private static boolean reporterRegister(String m, String p, Set<String> dimension, Set<String> measure) {
        if (sReporterCallback != null) {
            if (!sReporterRegistration.contains(m + "_" + p)) {
                synchronized (PcdnNG.class) {
                    if (!sReporterRegistration.contains(m + "_" + p)) {
                        List<String> dimensionList = new ArrayList<>(dimension);
                        List<String> measureList = new ArrayList<>(measure);
                        DimensionSet dimensionSet = DimensionSet.create(dimensionList);
                        AppMonitor.register(m, p, MeasureSet.create(measureList), dimensionSet);
                        sReporterRegistration.add(m + "_" + p);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Discards the message when no callback is set.
     */
    public static void tlog(String msg) {
        if (sExternalLogCallback != null) {
            sExternalLogCallback.externalLog(msg);
        }
    }

    /**
     * Same as tlog, but returns whether a callback received the message.
     */
    public static boolean tlog_check(String msg){
        if(sExternalLogCallback != null){
            sExternalLogCallback.externalLog(msg);
            return true;
        }
        return false;
    }

    public static void setExternalLogCallback(ExternalLogCallback callback) {
        sExternalLogCallback = callback;
    }

    /**
     * Static synchronized on PcdnNG.class, so it waits while init runs and never overlaps Set. The
     * native call fails if the library has not loaded.
     */
    public static synchronized String Get(String k, String v){
        return PCDNGet(k,v);
    }

    public static native String PCDNGet(String k, String v);
    /**
     * Serialised with Get and init through the same class monitor; the int result comes straight
     * from native code.
     */
    public static synchronized int Set(String k, String v){
        return PCDNSet(k,v);
    }
    public static native int PCDNSet(String k, String v);

    /**
     * Resolve only after pcdn_ng has loaded. Before that they throw UnsatisfiedLinkError, which
     * init catches during its own calls.
     */
    public static native String getCpuArch();
    public static native String getVersion();
    private static native void nativeInit(InitConfig config);
    private static native void notifyNetworkStateChanged(int state);
    public interface ExternalLogCallback {
        void externalLog(String msg);
    }
}
