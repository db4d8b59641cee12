/*
 * Wraps a native acceleration service for three kinds of traffic behind a process-wide singleton:
 * type 1 is vod, 2 is download, 3 is live and 0 is none. Most calls pass straight to the shared
 * AcceleraterServiceManager or to PcdnApi. The two larger paths are isPcdnEnable and the
 * three-argument getPcdnAddress. Both start the service for the type, check its prerequisites,
 * report native library versions to the config client and check availability; on a non-WiFi
 * network they also need both a per-type cellular config flag and a free-flow result.
 * getPcdnAddress then asks PcdnApi to rewrite a URL and strips a three-character status code from
 * the answer, while reportBmbDownloadStats fills the PcdnStats maps with per-call deltas of
 * cumulative counters and commits them to AppMonitor.
 */
package com.youku.service.acc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.core.context.holder.AppContextHolder;
import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.rennodor.PcdnApi;
import app.p2p.config.PcdnStats;
import app.p2p.config.AppMonitorReporter;
import app.p2p.monitoring.AcceleraterServiceManager;
import app.p2p.monitoring.ApasConfigClient;
import app.util3.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.edge.pcdn.PcdnAcc;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;
import com.youku.android.pcdn_ng.PcdnLive;
import com.youku.android.pcdn_ng.PcdnNG;
import com.youku.phone.freeflow.YoukuFreeFlowApi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Obtain this through getInstance(Context) first, because the no-argument getInstance returns null
 * until that has run.
 */
public class AcceleraterManager {

    public static final int P2P_TYPE_DOWNLOAD = 2;
    public static final int P2P_TYPE_NONE = 0;
    public static final int P2P_TYPE_LIVE = 3;
    public static final int P2P_TYPE_VOD = 1;
    public static final String ACTION_START_FAILURE = "com.youku.acc.ACTION_START_FAILURE";
    public static final String ACTION_START_SERVER = "com.youku.acc.ACTION_START_SERVER";
    public static final String ACTION_START_SUCCESS = "com.youku.acc.ACTION_START_SUCCESS";
    public static final String ACTION_STOP_SERVER = "com.youku.acc.ACTION_STOP_SERVER";
    public static final String FROM_ACC = "from_acc";
    public static final String KEY_P2P_TYPE = "key_p2p_type";
    public static final String P2PVERSION = "p2pVersion";
    public static final String RESTRICTBY = "restrictby";
    public static final String SUCCSTARTP2P = "succStartP2p";
    private static final String TAG = "Accelerater_Manager";
    /**
     * Created lazily by getInstance(Context) while holding the class lock.
     */
    private static AcceleraterManager mInstance;
    public static final String pcdnAccFilename = "libpcdn_acc.so";
    private Context mContext;
    /**
     * Listeners are added and removed by the two listener methods; because this is an ArrayList,
     * duplicates are kept and remove drops only the first match.
     */
    private List<OnAccServiceStartedListener> mServiceStartedListeners;
    private AcceleraterServiceManager mAccServiceManager;
    /**
     * Holds the dimension and measure maps plus the last cumulative counter values that
     * reportBmbDownloadStats subtracts from the new ones.
     */
    private PcdnStats mStatisticsManager;

    private AcceleraterManager(Context paramContext) {
        this.mServiceStartedListeners = new ArrayList();
        this.mContext = paramContext;
        // Replaces the passed context with its application context; PcdnStats below still receives
        // the context exactly as passed.
        this.mContext = this.mContext.getApplicationContext();
        this.mStatisticsManager = new PcdnStats(this, paramContext);
        this.mAccServiceManager = AcceleraterServiceManager.instance;
    }

    /**
     * Creates the singleton on the first call only, so later calls ignore their context argument.
     */
    public static synchronized AcceleraterManager getInstance(Context paramContext) {
        synchronized (AcceleraterManager.class) {
            if (mInstance == null) {
                mInstance = new AcceleraterManager(paramContext);
            }
            return mInstance;
        }
    }

    /**
     * Returns null if getInstance(Context) has not run yet.
     */
    public static synchronized AcceleraterManager getInstance() {
        synchronized (AcceleraterManager.class) {
            return mInstance;
        }
    }

    public void addOnAccServiceStartedListener(OnAccServiceStartedListener paramOnAccServiceStartedListener) {
        this.mServiceStartedListeners.add(paramOnAccServiceStartedListener);
    }

    /**
     * Starts the service for the given type through startAcc2 and discards its result.
     */
    public void bindService(int paramInt) {
        AdapterForTLog.loge("Accelerater_Manager", "bindService(" + paramInt + ")");
        this.mAccServiceManager.startAcc2(this.mContext, paramInt);
    }

    @Deprecated
    public void bindService() {
        bindService(1);
    }

    /**
     * Needs a strictly positive availability code for type 2, so a code of 0 returns false here.
     */
    public boolean canDownloadWithP2P() {
        if (AcceleraterServiceManager.instance.isAccAvailable2(2) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the raw availability code for live; isPcdnEnable and getPcdnAddress treat negative
     * codes as unavailable.
     */
    public int canPlayLiveWithPcdn() {
        return AcceleraterServiceManager.instance.isAccAvailable2(3);
    }

    /**
     * Unlike canDownloadWithP2P, this counts a code of 0 as available for type 1.
     */
    @Deprecated
    public boolean canPlayWithP2P() {
        if (AcceleraterServiceManager.instance.isAccAvailable2(1) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public int canPlayWithPcdn() {
        return AcceleraterServiceManager.instance.isAccAvailable2(1);
    }

    /**
     * Sends the clean-cache setting to the vod type and returns PcdnApi's status code.
     */
    public int cleanCache() {
        return PcdnApi.setPcdnValue("vod", "clean-cache=0");
    }

    @Deprecated
    public String getAccPort() {
        return "";
    }

    public String getAccVersionName() {
        return getAccVersionName(1);
    }

    public String getAccVersionName(int paramInt) {
        return AcceleraterServiceManager.getVersionByType(paramInt);
    }

    /**
     * Reads the flag from the p2p_init preferences and defaults to true when it was never written.
     */
    public boolean getDownloadSwitch() {
        return Boolean.valueOf(AppContextHolder.context.getSharedPreferences("p2p_init", 4).getBoolean("download_switch", true));
    }

    public String getPcdnAddress(int paramInt, String paramString) {
        return getPcdnAddress(paramInt, paramString, null);
    }

    public String getPcdnProperties(String paramString1, String paramString2, String paramString3) {
        return PcdnApi.getPcdnValue(paramString1, paramString2, paramString3);
    }

    /**
     * Returns the fourth argument as a default unless a non-empty value is read. The key
     * address-live is answered by getPcdnAddress for type 3, with the third argument as the URL
     * and the default ignored. Other keys are read only for the types vod, down and live, so any
     * other type, a thrown error or an empty result gives back the default.
     */
    public String getPcdnProperties(String paramString1, String paramString2, String paramString3, String paramString4) {
        if ("address-live".equals(paramString2)) {
            return getPcdnAddress(3, paramString3);
        }
        if ((paramString1 != null) && (paramString2 != null)) {
            String value = null;
            if ("vod".equals(paramString1) || "down".equals(paramString1) || "live".equals(paramString1)) {
                value = "";
                try {
                    // Any Throwable, including a native link error, is swallowed, so value stays
                    // empty and the default is returned.
                    value = PcdnAcc.PCDNGetByKV(paramString2, paramString3);
                } catch (Throwable e) {
                    // 读取失败时使用默认值
                }
            }
            if ((value != null) && !"".equals(value)) {
                paramString4 = value;
            }
        } else {
            Log.e("PCDN_TAG", "[SDK] PCDNGet invoked failed,type or key null");
        }
        return paramString4;
    }

    public boolean getPlaySwitch() {
        Boolean localBoolean = Boolean.valueOf(AppContextHolder.context.getSharedPreferences("p2p_init", 4).getBoolean("play_switch", true));
        String message = "getPlaySwitch : flag = " + localBoolean;
        return localBoolean;
    }

    public int getAccVersionCode() {
        return 0;
    }

    @Deprecated
    public int getHttpProxyPort() {
        return 0;
    }

    public void initPcdnLive() {
        this.mAccServiceManager.initPcdnLive(this.mContext);
    }

    public int isAvailable(int paramInt) {
        return this.mAccServiceManager.isAccAvailable2(paramInt);
    }

    /**
     * Returns true only when all of these hold: the prerequisites pass, the type is below
     * accTypes.length, and the availability code is non-negative. The network must also allow it:
     * WiFi always does, and any other network needs both the cellular flag and the free-flow
     * result to be true.
     */
    public boolean isPcdnEnable(int paramInt) {
        boolean ret = false;
        // Starts the service before checking anything, so even a query that returns false has
        // already launched it.
        mAccServiceManager.startAcc2(mContext, paramInt);
        boolean code = mAccServiceManager.checkAccPrerequisites() >= 0;
        if (!code) {
            ret = false;
        } else {
            String version = null;
            // Versions are reported before any availability decision, so they are sent even when
            // the type is later rejected.
            if (AcceleraterServiceManager.isValidVersion(version = AcceleraterServiceManager.getVersionByType(paramInt))) {
                ApasConfigClient.InstanceHolder.instance.setRequestInfo("pcdn_version", AcceleraterServiceManager.getVersionByType(paramInt));
            }
            version = PcdnNG.getSoVersion();
            if (AcceleraterServiceManager.isValidVersion(version)) {
                ApasConfigClient.InstanceHolder.instance.setExtraDyfilcInfo2("new_pcdn_version", version);
            }
            version = PcdnLive.getSoVersion();
            if (AcceleraterServiceManager.isValidVersion(version)) {
                ApasConfigClient.InstanceHolder.instance.setExtraDyfilcInfo2("pcdn_live_version", version);
            }
            if (paramInt >= AcceleraterServiceManager.accTypes.length) {
                AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager isPcdnEnable DISABLE with wrong type (" + paramInt + ")");
                return ret;
            } else {
                int res = mAccServiceManager.isAccAvailable2(paramInt);
                if (res < 0) {
                    MiscUtils.logWithCode("AcceleraterServiceManager isPcdnEnable DISABLE code=", -res, "[PCDN_TAG]");
                    ret = false;
                } else {
                    if (!NetworkUtils.isWifiConnected()) { //2G/3G/4G网络
                        boolean enable4G = false;
                        // Download always allows cellular use. Vod and live need their config flag
                        // to equal the string 1, and it defaults to 0; any other type stays false.
                        // Example: type 1 with the flag unset gives enable4G false, so the method
                        // returns false whatever freeFlow is.
                        if ((paramInt != P2P_TYPE_DOWNLOAD) && (paramInt != P2P_TYPE_VOD || !"1".equals(ApasConfigClient.InstanceHolder.instance.getConfigValue("app_initialize", "p2p_vod_enable_4G", "0"))) && (paramInt != P2P_TYPE_LIVE || !"1".equals(ApasConfigClient.InstanceHolder.instance.getConfigValue("app_initialize", "p2p_live_enable_4G", "0")))) {
                            enable4G = false;
                        } else {
                            enable4G = true;
                        }
                        // Live maps to live, download to download and every other type to
                        // onDemand; this free-flow query runs even when enable4G is already false.
                        boolean freeFlow = YoukuFreeFlowApi.getFreeFlowResult(paramInt == P2P_TYPE_LIVE ? "live" : (paramInt == P2P_TYPE_DOWNLOAD ? "download" : "onDemand")).isCellularUsePcdn();
                        AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager isPcdnEnable Mobile network state " + " enable_4g:" + enable4G + ",freeFlow:" + freeFlow);
                        if (enable4G && freeFlow) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                    } else {
                        AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager isPcdnEnable ENABLE WiFi network state");
                        ret = true;
                    }
                }
                return ret;
            }
        }
        return ret;
    }

    public int pause() {
        return pause(1);
    }

    /**
     * Any result from PcdnApi.stop other than -1 is reported as 0.
     */
    public int pause(int paramInt) {
        MiscUtils.logWithCode("AcceleraterServiceManager pauseAcc ", paramInt, "[PCDN_TAG]");
        int result = PcdnApi.stop(AcceleraterServiceManager.accTypes[paramInt]);
        if (result == -1) {
            Logger2.logMessage("Accelerater_Service_Manager", "pause() == -1");
            result = -1;
            AdapterForTLog.loge("[PCDN_TAG]", "pauseAcc failed at PcdnManager.stop: " + result);
        } else {
            result = 0;
            AdapterForTLog.loge("[PCDN_TAG]", "pauseAcc succeeded");
        }
        return result;
    }

    public void removeOnAccServiceStartedListener(OnAccServiceStartedListener paramOnAccServiceStartedListener) {
        this.mServiceStartedListeners.remove(paramOnAccServiceStartedListener);
    }

    /**
     * Does nothing when the bundle or the statistics helper is null. The first call registers only
     * the measure and dimension names present at that moment; later calls commit without
     * registering again.
     */
    public void reportBmbDownloadStats(Bundle paramBundle) { // 上报P2P下载数据
        PcdnStats stats = this.mStatisticsManager;
        if ((stats != null) && (paramBundle != null)) {
            stats.dimensions.put("vid", paramBundle.getString("vid", "null"));
            stats.dimensions.put("showid", paramBundle.getString("showid", "null"));
            stats.dimensions.put("memberType", paramBundle.getString("memberType", "-1"));
            stats.dimensions.put("mediaType", "2");
            stats.dimensions.put("videoFormat", paramBundle.getString("videoFormat", "null"));
            stats.dimensions.put("streamType", paramBundle.getString("streamType", "null"));
            stats.measures.put("CDNDownloadSize", paramBundle.getDouble("CDNDownloadSize", 0.0));
            stats.measures.put("PCDNDownloadSize", paramBundle.getDouble("PCDNDownloadSize", 0.0));
            P2pVodDataBean bean = null;
            AcceleraterManager manager = stats.acceleraterManager;
            if (manager != null) {
                // Reads a JSON string of cumulative counters for the down type; an empty string or
                // a parse error leaves bean null, and then every counter delta is skipped.
                String pcdnProperties = manager.getPcdnProperties("down", "total-download-details-bytes-download", "");
                if (!TextUtils.isEmpty(pcdnProperties)) {
                    try {
                        bean = JSON.parseObject(pcdnProperties, P2pVodDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bean = null;
                    }
                }
            }
            if (bean != null) {
                // 与上次的累计值做差，得到本次增量；解析失败的项跳过
                try {
                    // A null or non-numeric T1 throws here, so neither this measure nor the stored
                    // total is updated on that call.
                    double value = Double.parseDouble(bean.T1);
                    double last = stats.pcdnFirstLevelDownloadSize;
                    // Example: a stored total of 500 and a new total of 800 reports 300. A new
                    // total of 200 is below the stored one, so it is treated as a restart and
                    // reported as 200. Either way the new total then replaces the stored one.
                    stats.measures.put("PCDNFirstLevelDownloadSize", value >= last ? value - last : value);
                    stats.pcdnFirstLevelDownloadSize = value;
                } catch (Exception e) {
                }
                try {
                    double value = Double.parseDouble(bean.T2);
                    double last = stats.pcdnSecondLevelDownloadSize;
                    stats.measures.put("PCDNSecondLevelDownloadSize", value >= last ? value - last : value);
                    stats.pcdnSecondLevelDownloadSize = value;
                } catch (Exception e) {
                }
                try {
                    double value = Double.parseDouble(bean.T3);
                    double last = stats.pcdnThirdLevelDownloadSize;
                    stats.measures.put("PCDNThirdLevelDownloadSize", value >= last ? value - last : value);
                    stats.pcdnThirdLevelDownloadSize = value;
                } catch (Exception e) {
                }
                // Each remaining block applies the same delta rule to its own bean field and its
                // own stored total.
                try {
                    double value = Double.parseDouble(bean.T4);
                    double last = stats.p2pDownloadSizeTotal;
                    stats.measures.put("P2PDownloadSizeTotal", value >= last ? value - last : value);
                    stats.p2pDownloadSizeTotal = value;
                } catch (Exception e) {
                }
                try {
                    double value = Double.parseDouble(bean.T6);
                    double last = stats.pcdnThirdLevelUploadSize;
                    stats.measures.put("PCDNThirdLevelUploadSize", value >= last ? value - last : value);
                    stats.pcdnThirdLevelUploadSize = value;
                } catch (Exception e) {
                }
                try {
                    double value = Double.parseDouble(bean.T8);
                    double last = stats.p2pOutputSize;
                    stats.measures.put("P2POutputSize", value >= last ? value - last : value);
                    stats.p2pOutputSize = value;
                } catch (Exception e) {
                }
                try {
                    double value = Double.parseDouble(bean.T3_1);
                    double last = stats.p2pCacheOutputSize;
                    stats.measures.put("P2PCacheOutputSize", value >= last ? value - last : value);
                    stats.p2pCacheOutputSize = value;
                } catch (Exception e) {
                }
            } else {
                Log.e("StatisticsManager", "getVodDownloadData error!");
            }
            AcceleraterManager statusManager = stats.acceleraterManager;
            // The status dimension is the raw p2p-status value, or empty when no manager is
            // attached.
            stats.dimensions.put("status", statusManager != null ? statusManager.getPcdnProperties("down", "p2p-status", "") : "");
            String network = "";
            Context context = stats.context;
            if (context != null) {
                // Only WiFi (type 1) and mobile (type 0) are named, the latter as WWAN. Any other
                // connected type, or no usable connection, is reported as noNet, and with no
                // context the dimension stays an empty string.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                int netType = 0;
                if ((activeNetworkInfo != null) && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                    int type = activeNetworkInfo.getType();
                    if (type == 1) {
                        netType = 1;
                    } else if (type == 0) {
                        netType = 2;
                    }
                }
                if (netType == 0) {
                    network = "noNet";
                } else if (netType == 1) {
                    network = "WiFi";
                } else if (netType == 2) {
                    network = "WWAN";
                }
            }
            stats.dimensions.put("network", network);
            AppMonitorReporter reporter = AppMonitorReporter.InstanceHolder.instance;
            Map<String, String> dimensions = stats.dimensions;
            Map<String, Double> measures = stats.measures;
            if ((dimensions != null) && (measures != null)) {
                // The static flag is set even when AppMonitor is unavailable, so registration is
                // attempted at most once.
                if (!AppMonitorReporter.registered) {
                    Set<String> dimensionKeys = new LinkedHashSet<>();
                    if (dimensions.size() > 0) {
                        dimensionKeys.addAll(dimensions.keySet());
                    }
                    Set<String> measureKeys = new LinkedHashSet<>();
                    if (measures.size() > 0) {
                        measureKeys.addAll(measures.keySet());
                    }
                    if (AppMonitorReporter.appMonitorAvailable) {
                        AppMonitor.register("vpm", "bmb_play_vod", MeasureSet.create(measureKeys), DimensionSet.create(dimensionKeys));
                    }
                    AppMonitorReporter.registered = true;
                }
                // Commits on every call, whether or not registration ran in this call.
                reporter.commit("vpm", "bmb_play_vod", dimensions, measures);
            }
        }
    }

    public int resume() {
        return resume(1);
    }

    /**
     * Returns -1 when the manager has no context or startAcc2 returns -1, and 0 otherwise.
     */
    public int resume(int paramInt) {
        AcceleraterServiceManager localAcceleraterServiceManager = this.mAccServiceManager;
        AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager resumeAcc");
        UTDevice.getUtdid(localAcceleraterServiceManager.context);
        if (localAcceleraterServiceManager.context == null) {
            Logger2.logMessage("Accelerater_Service_Manager", "resume() == -1 context = null");
            return -1;

        } else {

            int result = localAcceleraterServiceManager.startAcc2(localAcceleraterServiceManager.context, paramInt);
            if (result == -1) {
                Logger2.logMessage("Accelerater_Service_Manager", "resume() == -1");
                return -1;

            } else {
                return 0;
            }
        }
    }

    public int setPcdnProperties(String paramString1, String paramString2) {
        return PcdnApi.setPcdnValue(paramString1, paramString2);
    }

    /**
     * The three-argument form goes through setPcdnConfig instead of calling PcdnApi directly.
     */
    public int setPcdnProperties(String paramString1, String paramString2, String paramString3) {
        return AcceleraterServiceManager.setPcdnConfig(paramString1, paramString2, paramString3);

    }

    @Deprecated
    public void startService() {
        startService(1);
    }

    public void startService(int paramInt) {
        AdapterForTLog.loge("Accelerater_Manager", "startService(" + paramInt + ")");
        this.mAccServiceManager.startAcc2(this.mContext, paramInt);
    }

    public void stop(int paramInt) {
        this.mAccServiceManager.stopAcc(paramInt);
    }

    /**
     * Stops vod, download and live, in that order.
     */
    public void stop() {
        this.mAccServiceManager.stopAcc(1);
        this.mAccServiceManager.stopAcc(2);
        this.mAccServiceManager.stopAcc(3);
    }

    public void stopService() {
        AdapterForTLog.loge("Accelerater_Manager", "stopService()");
        stop();
    }

    public void unbindService() {
    }

    public static abstract interface OnAccServiceStartedListener {
    }

    /**
     * Returns the rewritten URL on success and otherwise the input URL unchanged. If codeOut has a
     * slot, it gets 920 when the prerequisites fail, or the first three characters of the answer
     * when a rewritten URL is returned.
     */
    public String getPcdnAddress(int type, String url, String[] codeOut) {
        String res = url;
        mAccServiceManager.startAcc2(mContext, type);
        if (mAccServiceManager.checkAccPrerequisites() < 0) {
            if ((codeOut != null) && (codeOut.length >= 1)) {
                codeOut[0] = "920";
            }
            return res;
        } else {
            int state = 0;
            if (AcceleraterServiceManager.isValidVersion(AcceleraterServiceManager.getVersionByType(type))) {
                ApasConfigClient.InstanceHolder.instance.setRequestInfo("pcdn_version", AcceleraterServiceManager.getVersionByType(type));
            }
            String str = PcdnNG.getSoVersion();
            if (AcceleraterServiceManager.isValidVersion(str)) {
                ApasConfigClient.InstanceHolder.instance.setExtraDyfilcInfo2("new_pcdn_version", str);
            }
            str = PcdnLive.getSoVersion();
            if (AcceleraterServiceManager.isValidVersion(str)) {
                ApasConfigClient.InstanceHolder.instance.setExtraDyfilcInfo2("pcdn_live_version", str);
            }
            // An out-of-range type leaves res equal to url, so the final check returns url.
            if (type >= AcceleraterServiceManager.accTypes.length) {
                MiscUtils.logWithValue("AcceleraterServiceManager getPcdnAddress:src&res=", res, "[PCDN_TAG]");
            } else {
                state = mAccServiceManager.isAccAvailable2(type);
                if (state < 0) {
                    state = 0 - mAccServiceManager.isAccAvailable2(type);
                    AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager getPcdnAddress not available:" + state);
                    res = state + res;
                } else {
                    boolean networkAllowed = true;
                    if (!NetworkUtils.isWifiConnected()) { //2G/3G/4G网络
                        boolean enable4G = false;
                        if ((type != P2P_TYPE_DOWNLOAD) && (type != P2P_TYPE_VOD || !"1".equals(ApasConfigClient.InstanceHolder.instance.getConfigValue("app_initialize", "p2p_vod_enable_4G", "0"))) && (type != P2P_TYPE_LIVE || !"1".equals(ApasConfigClient.InstanceHolder.instance.getConfigValue("app_initialize", "p2p_live_enable_4G", "0")))) {
                            enable4G = false;
                        } else {
                            enable4G = true;
                        }
                        boolean freeFlow = YoukuFreeFlowApi.getFreeFlowResult(type == P2P_TYPE_LIVE ? "live" : (type == P2P_TYPE_DOWNLOAD ? "download" : "onDemand")).isCellularUsePcdn();
                        if (!enable4G || !freeFlow) {
                            AdapterForTLog.loge("[PCDN_TAG]", "network state invalid, enable_4g:" + enable4G + ",freeFlow:" + freeFlow);
                            // Prefixing 602 makes the final step copy it into codeOut and return
                            // the original url.
                            res = "602" + res;
                            networkAllowed = false;
                        }
                    }
                    if (networkAllowed) {
                        // For type 3 the native lookup runs only when ykstream_version_live is not
                        // the string 2. Because the default is 2, live URLs come back unchanged
                        // unless the config says otherwise.
                        if (type != 3 || !"2".equals(ApasConfigClient.InstanceHolder.instance.getConfigValue("player_new_core", "ykstream_version_live", "2"))) { // ykstream 特殊处理
                            String accType = AcceleraterServiceManager.accTypes[type];
                            // Holding PcdnApi's class lock means concurrent callers never enter
                            // the native address lookup at the same time.
                            synchronized (PcdnApi.class) {
                                if ((accType != null) && (url != null)) {
                                    res = PcdnApi.getPcdnAddress(accType, url, 0, "");
                                } else {
                                    Log.e("PCDN_TAG", "[SDK] PCDNAddress invoked failed,type or url null");
                                    res = "";
                                }
                            }
                            AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager getPcdnAddress:src=" + url + ",res=" + res);
                        } else {
                            AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager downloader encountered");
                        }
                    }
                }
            }
            // An answer that is null, three characters or shorter, or equal to the input gives
            // back the input url and leaves codeOut untouched. Example: an answer of 602 followed
            // by the url sets codeOut[0] to 602 and returns the url.
            if ((res == null) || (res.length() <= 3) || (res.equals(url))) {
                return url;
            } else {
                if ((codeOut != null) && (codeOut.length >= 1)) {
                    codeOut[0] = res.substring(0, 3);
                }
                return res.substring(3);// 去掉前三位状态码后的真正的 url
            }
        }
    }

}
