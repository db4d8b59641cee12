/*
 * Loads the pcdn_live_ng native library, starts it, and then passes network changes and metrics
 * between the app and that library. loadAndInit runs a one-time load phase. That phase loads the
 * library through NgManager when remote config allows downloaded libraries, or through
 * System.loadLibrary otherwise, then stores the native version and sets liveNativeInited. When
 * startOnly is true, loadAndInit then calls initOnly, which checks remote config and CPU
 * architecture before calling nativeInit and registering a default-network callback. The native
 * methods work only after a library has loaded. getRemoteConfig and reporterCommit bridge config
 * values and AppMonitor metrics.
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

public class PcdnLive {
    /**
     * Monitor used only by initOnly. The load phase in loadAndInit and reporterRegister lock
     * PcdnLive.class instead, so the start phase does not share a monitor with them.
     */
    private static final String lock = "lock";
    private static Context sApplicationContext;
    private static ReporterCallback sReporterCallback;
    /**
     * Holds "module_point" keys already registered with AppMonitor. Being copy-on-write, it lets
     * reporterRegister test membership before taking the lock; additions happen only under
     * PcdnLive.class.
     */
    private static List<String> sReporterRegistration = new CopyOnWriteArrayList<>();
    /**
     * When null, tlog discards every message.
     */
    private static ExternalLogCallback sExternalLogCallback;
    /**
     * Set lazily by the first getRemoteConfig call and reused afterwards.
     */
    private static ConfigCenter sConfigFetcher;

    /** 网络状态 - 无网络 */
    private static int NETWORK_STATE_NONE = 0;
    /** 网络状态 - 无网络 */
    private static int NETWORK_STATE_NO_NETWORK = 1;
    /** 网络状态 - WIFI 网络 */
    private static int NETWORK_STATE_WIFI = 2;
    /** 网络状态 - 非 WIFI 网络（ 移动网络 ） */
    private static int NETWORK_STATE_CELLULAR = 3;

    /**
     * Returns an empty string for every key.
     */
    public static String getLocalConfig(String key) {
        return "";
    }

    /**
     * Joins every entry stored under the namespace key into a query-style string. For example,
     * {a=1, b=2} becomes "a=1&b=2", with pairs in the map's key iteration order; a null or empty
     * map gives "". Values are appended as they are, without escaping.
     */
    public static String getRemoteConfig(String key) {
        if (sConfigFetcher == null) {
            sConfigFetcher = ConfigCenter.getInstance();
        }
        ConfigCenter fetcher = sConfigFetcher;
        // Called on every lookup, before configStore is read.
        fetcher.ensureInit();
        Map<String, String> p = fetcher.configStore.getConfigs(key);
        StringBuilder sb = new StringBuilder();
        if (p != null && p.size() > 0) {
            // Puts '&' only between pairs, so there is no leading or trailing separator.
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
        return PayUtils.getNgSoVersion(NgManager.SoName.pcdn_live_ng);
    }

    /**
     * Plain holder handed to nativeInit. The load phase reads only utdid, deviceMode, appId,
     * appPackageName, pid, licence and uuid for NgManager.initialize; the other fields reach
     * native code only through nativeInit.
     */
    public static class InitConfig {
        public long abilityFlags; // 能力标识
        public String uuid;
        public String utdid;
        public String deviceID;
        public String ownerID;
        public String appId;  ///< 应用ID
        public String appPackageName; ///< 应用的包名
        public String appVersion;
        public String deviceMode;
        public String pid;
        public String thirdParty;
        public String usedPath;
        public String ext;
        public String fileRootPath;
        public String fileMetaPath;
        public String licence;
    }

    /**
     * Manager for downloading and loading the pcdn_live_ng library. Its InfoProvider forwards to
     * this class's native getCpuArch and getVersion, which resolve only once a library providing
     * them is loaded.
     */
    private static final NgManager liveManager = new NgManager(NgManager.SoName.pcdn_live_ng, new NgManager.InfoProvider() {
        @Override
        public String getCpuArch() {
            return PcdnLive.getCpuArch();
        }

        @Override
        public String getVersion() {
            return PcdnLive.getVersion();
        }
    });
    /**
     * Set to true before the load is attempted, so a failed load is not retried by later
     * loadAndInit calls.
     */
    private static boolean isLoaded = false;

    /**
     * Set before the config checks, so an init that config refused is not re-evaluated on later
     * calls.
     */
    private static boolean inited = false;

    /**
     * Classifies a network by its capabilities. A null network or missing context gives NONE,
     * unreadable capabilities give NO_NETWORK, a cellular transport gives CELLULAR, and any other
     * transport, such as Wi-Fi or Ethernet, gives WIFI.
     */
    private static int getNetworkState(Network network) {
        if (network == null) {
            return NETWORK_STATE_NONE;
        }
        int state = NETWORK_STATE_NONE;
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
        return state;
    }

    /**
     * Classifies the active network through the older NetworkInfo API. A missing, unavailable or
     * disconnected network gives NO_NETWORK; types other than Wi-Fi and mobile leave NONE.
     */
    private static int getNetworkState() {
        int state = NETWORK_STATE_NONE;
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
        return state;
    }

    /**
     * Each call registers a new callback; the inited flag in initOnly is what limits this to once.
     * onLost always reports NONE, because it passes null rather than classifying the lost network.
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
     * Obtains the application context through reflection on ActivityThread.currentApplication,
     * with a double-checked lock. If reflection fails, the field stays null and the next call
     * tries again.
     */
    private static Context getApplicationContext() {
        if (sApplicationContext == null) {
            synchronized (PcdnLive.class) {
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
     * Gates and performs the native start. The first check avoids the lock once started; the
     * second check, inside the lock, stops two racing callers from both calling nativeInit.
     */
    private static void initOnly(InitConfig config) {
        if (inited) {
            return;
        }
        synchronized (lock) {
            if (inited) {
                return;
            }
            inited = true;
            tlog("[live ng init] init only start");

            // canLoad ends true only if every applicable flag is "1", and missing flags default to
            // "1". On aarch64 only pcdn_live_init counts; on any other arch arch32_init must also
            // be "1". For example, arch "armv7" with arch32_init "0" skips init. getCpuArch is
            // native, so if no library is loaded it throws, and loadAndInit catches the error.
            boolean canLoad = true;
            ConfigCenter cc = ConfigCenter.getInstance();
            // 1 表示允许初始化
            if (!"aarch64".equals(getCpuArch())) {
                if (cc != null) {
                    canLoad = "1".equals(cc.getConfig("pcdn_live_container", "arch32_init", "1"));
                }
            }
            if (cc != null) {
                canLoad = canLoad & "1".equals(cc.getConfig("pcdn_live_container", "pcdn_live_init", "1"));
            }
            if (canLoad) {
                tlog("[live ng init] init only in");
                // nativeInit runs before the callback is registered. Android delivers onAvailable
                // for the current default network right after registration, so native code is
                // initialised before the first state arrives.
                nativeInit(config);
                registerNetworkStateListener();
            }
        }
    }

    /**
     * The load phase runs at most once per process, whatever the argument values. The start phase
     * runs only when startOnly is true, so callers may load early with false and start later with
     * true. The start phase is attempted even if loading failed, and its errors are caught and
     * logged.
     */
    public static void loadAndInit(InitConfig config, boolean startOnly) {
        if (!isLoaded) {
            synchronized (PcdnLive.class) {
                if (!isLoaded) {
                    isLoaded = true;
                    // The worker is shared with PcdnNG; compareAndSet starts it exactly once,
                    // whichever class initialises first.
                    if(NgManager.started.compareAndSet(false,true)){
                        NgManager.worker.start();
                    }
                    tlog("[live ng init] to init");
                    Log.e("[live ng init]","to init");
                    try {
                        Context context = DebugConfig.getContext();
                        // The preferences object is shared through PayUtils and created once. A
                        // null context throws here, and the outer catch ends the load phase.
                        if (PayUtils.preferences == null) {
                            PayUtils.preferences = context.getSharedPreferences("pcdnngconfig", Context.MODE_PRIVATE);
                        }
                        ConfigCenter cc = ConfigCenter.getInstance();
                        // 1 表示允许下载so
                        if (config != null && cc != null && "1".equals(cc.getConfig("pcdn_ng_container", "enable_download_so", "0"))) {
                            int sRet = liveManager.initialize(context, config.utdid, config.deviceMode, config.appId,
                                    config.appPackageName, config.pid, config.licence, config.uuid);
                            if (sRet >= 0) {
                                tlog("[live ng init] init success");
                                Log.e("[live ng init]","init success");
                            } else {
                                tlog("[live ng init] init fail");
                                Log.e("[live ng init]","init fail");
                                System.loadLibrary("pcdn_live_ng");
                            }
                        } else {
                            tlog("[live ng init] disable download so");
                            Log.e("[live ng init]","disable download so");
                            System.loadLibrary("pcdn_live_ng");
                        }
                        // getVersion is native, so this step succeeds only if one of the loads
                        // above worked. Otherwise it throws, the catch logs the error, and
                        // liveNativeInited stays false.
                        NgManager.SoName soName = NgManager.SoName.pcdn_live_ng;
                        String tmp = PcdnLive.getVersion();
                        SharedPreferences.Editor editor = PayUtils.preferences.edit();
                        editor.putString(PayUtils.getNgKey(soName, "ng_so_version"), tmp);
                        editor.apply();
                        PayUtils.addCrashHeaderInfo("pcdn_live_version", PcdnLive.getVersion());
                        // Reached only after every step above succeeded. This is what enables the
                        // native getters below.
                        PcdnLive.liveNativeInited = true;
                    } catch (Throwable start2Error) {
                        tlog("[live ng init] start error: " + ErrorFormatter.format(start2Error));
                    }
                }
            }
        }
        if (startOnly) {
            try {
                initOnly(config);
            } catch (Throwable startError) {
                tlog("[live ng init] start error2: " + ErrorFormatter.format(startError));
            }
        }
    }

    /**
     * Volatile, so threads other than the loading thread see the flag once it is set.
     */
    private static volatile boolean liveNativeInited = false;
    /**
     * Returns "" until the load phase has completed, instead of calling into an unloaded library.
     */
    public static String getPcdnLiveNativeArch() {
        String ret = "";
        try {
            if (liveNativeInited) ret = getCpuArch();
        } catch (Throwable t) { //NOSONAR
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns "0" until the load phase has completed.
     */
    public static String getPcdnLiveNativeVersion() {
        String ret = "0";
        try {
            if (liveNativeInited) ret = getVersion();
        } catch (Throwable t) { //NOSONAR
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Declares no methods; reporting is enabled only by a non-null instance being set.
     */
    public interface ReporterCallback {
    }

    public static void setReporterCallback(ReporterCallback reporterCallback) {

        sReporterCallback = reporterCallback;
    }

    /**
     * Returns false and does nothing unless a callback is set. Both maps must be non-null. For
     * example, module "live", point "play", dimension {cdn=x} and measure {speed=1.5} register
     * "live_play" on the first call, then commit one record.
     */
    public static boolean reporterCommit(String m, String p, Map<String, String> dimension, Map<String, Double> measure) {
        if (sReporterCallback != null) {
            reporterRegister(m, p, dimension.keySet(), measure.keySet());
            AdapterForTLog.logd("[PCDN_LIVE]", "report module:" + m + ", point:" + p);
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
     * Registers each module and point pair with AppMonitor once, keyed as m + "_" + p. The
     * dimension and measure names from the first call define the schema; later calls with other
     * names do not re-register. Returns true whenever a callback is set, even if the pair was
     * already registered.
     */
    private static boolean reporterRegister(String m, String p, Set<String> dimension, Set<String> measure) {
        if (sReporterCallback != null) {
            if (!sReporterRegistration.contains(m + "_" + p)) {
                synchronized (PcdnLive.class) {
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

    public static void tlog(String msg) {
        if (sExternalLogCallback != null) {
            sExternalLogCallback.externalLog(msg);
        }
    }

    public static void setExternalLogCallback(ExternalLogCallback callback) {
        sExternalLogCallback = callback;
    }

    /**
     * These four resolve only after pcdn_live_ng has loaded. Before that, calls throw
     * UnsatisfiedLinkError.
     */
    public static native String getCpuArch();
    public static native String getVersion();
    private static native void nativeInit(InitConfig config);
    private static native void notifyNetworkStateChanged(int state);

    public interface ExternalLogCallback {
        void externalLog(String msg);
    }
}
