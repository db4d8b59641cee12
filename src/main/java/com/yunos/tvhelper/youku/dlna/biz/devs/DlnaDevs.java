/*
 * Keeps the list of cast target devices by merging the DLNA clients reported by MultiScreen with
 * the cloud-cast devices pushed through CloudMultiScreenCmdMgr, and tells registered listeners
 * about additions, removals and search start and stop. A search starts discovery, either
 * synchronously or as an Engine task on the static pool, and may queue downloads of recently seen
 * device description URLs. It then posts a device update after 1.5 s and a search-stop message
 * after 5 s; while that stop message is pending, the object counts as searching. Handling the stop
 * refreshes the list, reports device statistics and may start LAN probing for renderers through
 * BaseActivity2. Connectivity and foreground/background listeners clear the state or start new
 * searches, and the remaining methods handle cloud binding and NFC-bind dialogs.
 */
package com.yunos.tvhelper.youku.dlna.biz.devs;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util2.Preconditions;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.cast.state.CastStatsReporter;
import com.youku.multiscreen.callback.CloudBindHandler;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.context.AppContext;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import lib.cast.biz.dlna.tv.api.DlnaDeviceSource;
import lib.cast.biz.dlna.tv.api.DevsChangeListener;
import lib.cast.biz.dlna.tv.api.DevsChangeAdapter;
import lib.cast.biz.dlna.tv.biz.devs.Engine;
import lib.cast.biz.dlna.tv.biz.devs.BaseActivity2;
import lib.cast.biz.dlna.tv.biz.devs.LastDevDownloadTask;
import dlna.source.CastSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.youku.multiscreen.ModelDescriptionDetail;
import com.youku.multiscreen.MultiScreen;
import com.youku.multiscreen.callback.CloudCastDevUpdateCallback;
import com.youku.multiscreen.mtopV2.DeviceExt;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.dialog.AppDlgView;
import com.yunos.tvhelper.ui.app.dialog.DlgBtnsView;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.ui.trunk.daldalio.util.CloudCastScanHelper;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.entry.DlnaEntry;

import app.common.helpers.MiscUtils;
import app.properties.PropertiesUtils;
import app.debug.DebugCfg;
import app.main.service.api.task.TaskScheduler;
import app.tlog.TLogLogger;
import app.analytics2.UtAnalyticsTracker;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import daldalio.cloudcast.NfcBindManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Client设备信息管理中心
 * 负责创建和维护Client设备信息，并提供相应调用接口
 */
public class DlnaDevs implements DlnaDeviceSource {
    private static final String TAG = "DlnaDevs";
    /**
     * Recorded by search() and sent as "search_type" in reportDevInfo, so it describes the most
     * recent search call.
     */
    public String searchType = "unknown";//默认为unknown，不过实际发生搜索的时候都会赋值

    /**
     * The constructor does not assign instance, so whoever creates the object must set it before
     * this is called, or the precondition fails.
     */
    public static DlnaDevs getInstance() {
        Preconditions.check(instance != null);
        return instance;
    }

    public static DlnaDevs instance;

    /**
     * Every notification loop iterates over a toArray() snapshot, so a listener may add or remove
     * listeners from inside a callback without disturbing the loop.
     */
    public LinkedList<DevsChangeListener> listeners = new LinkedList<DevsChangeListener>();

    /**
     * When this is null and asynchronous search is configured, search() submits no Engine task,
     * but it still posts the update and stop messages.
     */
    public static ThreadPoolExecutor threadPool;

    /**
     * handleNfcBind and showOfflineDialog cast this to NfcBindManager.
     */
    public CastSource castSource = null;

    /**
     * updateDevs replaces this list wholesale rather than editing it, and it prepends cloud
     * devices after the DLNA ones are filled in.
     */
    public List<Client> devs = new LinkedList<Client>();
    /**
     * The view wraps the list object current at call time; once updateDevs assigns a new list, a
     * view obtained earlier keeps showing the old contents.
     */
    public List<Client> getDevs() {
        return Collections.unmodifiableList(devs);
    }

    // 是否正在模拟搜索
    public boolean isSimulatedSearching() {
        // There is no separate flag: searching means a SIMULATED_DEV_SEARCH_STOP message is still
        // queued, so removing that message also ends the search state.
        return handler.hasMessages(MyHandler.MethodType.SIMULATED_DEV_SEARCH_STOP.ordinal());
    }

    /**
     * Each uuid gets one "tp_new_dev" event for the life of this object; clearing devs on
     * connectivity loss does not clear this set.
     */
    public HashSet<String> reportedUuids = new HashSet<String>();

    /**
     * Built in a field initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that constructs DlnaDevs, and all messages run on that thread.
     */
    public static class MyHandler extends Handler {
        public DlnaDevs dlnaDevs;

        public MyHandler(DlnaDevs dlnaDevs) {
            Preconditions.check(true);
            this.dlnaDevs = dlnaDevs;
        }

        // 不要直接改动下面定义的枚举值(因为有个序号)
        // 添加新的枚举值时，要加到末尾
        public enum MethodType {
            ON_DEV_ADDED,
            ON_DEV_REMOVED,
            SIMULATED_DEV_SEARCH_STOP,
            DELAY_SEARCH,
            ON_DEV_UPDATE //云投屏状态变更
        }

        /**
         * The varargs arrive as an Object[] stored in msg.obj, which handleMessage casts back; a
         * delay of 0 still goes through the queue, behind messages already due.
         */
        public void postMethod(MethodType method, int delayMillis, Object ...args) {
            sendMessageDelayed(obtainMessage(method.ordinal(), args), delayMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what is mapped back to the enum by ordinal, which is why the enum order must not
            // change; a what outside the range would throw here.
            MethodType method = MethodType.values()[msg.what];
            Object[] args = (Object[])msg.obj;

            if (MethodType.ON_DEV_ADDED == method) {
                String devUuid = (String)args[0];
                Logger2.logInfo(TAG, "hit: " + devUuid + ", engine start: " + DlnaEntry.getInstance().isEngineStarted());
                // Engine add and remove events only trigger a full rebuild, and only while the
                // engine runs; the uuid itself is logged and otherwise unused.
                if (DlnaEntry.getInstance().isEngineStarted()) {
                    dlnaDevs.updateDevs();
                }
            } else if (MethodType.ON_DEV_REMOVED == method) {
                String devUuid = (String)args[0];
                Logger2.logInfo(TAG, "hit: " + devUuid + ", engine start: " + DlnaEntry.getInstance().isEngineStarted());
                if (DlnaEntry.getInstance().isEngineStarted()) {
                    dlnaDevs.updateDevs();
                }
            } else if (MethodType.SIMULATED_DEV_SEARCH_STOP == method) {
                Logger2.logInfo(TAG, "hit");

                // The message being handled has already been dequeued, so hasMessages is false
                // here unless another stop message was queued in the meantime.
                Preconditions.check(!dlnaDevs.isSimulatedSearching());

                // Search stop is announced first, then the list is rebuilt, so the report below
                // counts the refreshed devices; -1 leaves "search_click_times" out of the report.
                dlnaDevs.notifySearchState(false);
                dlnaDevs.updateDevs(); // 更新搜索到的设备
                dlnaDevs.reportDevInfo("search_stop", -1);

                // detect render devices in the current wifi
                BaseActivity2 detectDevs = BaseActivity2.instance;
                // Probing needs the config switch, a WiFi connection and at least detectDuration
                // ms since the last start; for example, with a detectDuration of 60000 and a start
                // 20000 ms ago, this round is skipped.
                if (!AppOCfg_multiscreen.enableDetectDev()) {
                    Logger2.logInfo("DlnaDetectDevs", " multiscreen not support dev detect");
                } else {
                    ConnectivityMgr.ConnectivityType curType = ConnectivityMgr.getInst().getConnectivityType();
                    ConnectivityMgr.ConnectivityType wifiType = ConnectivityMgr.ConnectivityType.WIFI;
                    if (curType == wifiType) {
                        // The window is read again from config on every stop, so a config change
                        // applies to the next round.
                        detectDevs.detectDuration = AppOCfg_multiscreen.getDetectDuration();
                        long duration = System.currentTimeMillis() - detectDevs.lastDetectTime;
                        if (duration < detectDevs.detectDuration) {
                            Logger2.logInfo("DlnaDetectDevs",
                                    " startDetectRender is running not need start, duration:" + duration
                                    + ",detectDuration:" + detectDevs.detectDuration);
                        } else {
                            TLog.logi("Multiscreen", "DlnaDetectDevs",
                                    "startDetectRender,detectDuration" + detectDevs.detectDuration);
                            // The timestamp and counters are reset before any task is submitted,
                            // so the progress counts cover only this round; clearing devDesUrls
                            // also resets the source-8 marking done in updateDevs.
                            detectDevs.lastDetectTime = System.currentTimeMillis();
                            detectDevs.ipCount = 0;
                            detectDevs.detectedCount.set(0);
                            detectDevs.finishedCount.set(0);
                            detectDevs.lastIpDesc = "";
                            detectDevs.devDesUrls.clear();
                            try {
                                String ipAddr = ConnectivityMgr.getInst().getIpAddr(wifiType);
                                if (StringUtils.isValidStr(ipAddr)) {
                                    ArrayList<String> ips = new ArrayList<>();
                                    // Below Android Q the addresses come from the legacy
                                    // collector; from Q on they are derived from the device's own
                                    // WiFi address.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        detectDevs.collectLegacyIps(ips);
                                    } else {
                                        detectDevs.collectIps(ips, ipAddr);
                                    }
                                    detectDevs.ipCount = ips.size();
                                    // lastIpDesc holds the last address queued, or is empty when
                                    // none were collected.
                                    detectDevs.lastIpDesc = detectDevs.ipCount > 0 ? ips.get(detectDevs.ipCount - 1) : "";
                                    Logger2.logWarn("DlnaDetectDevs", "DlnaDetectDevs start:" + detectDevs.ipCount
                                            + ":lastIPDesc:" + detectDevs.lastIpDesc);
                                    if (detectDevs.ipCount > 0) {
                                        for (String ipDesc : ips) {
                                            // One DetectTask, an inner-class instance of
                                            // BaseActivity2, is submitted per collected address.
                                            detectDevs.executor.submit(detectDevs.new DetectTask(ipDesc));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // lastDetectTime was already set, so after an exception probing
                                // does not start again until the window has passed.
                                Logger2.logWarn("DlnaDetectDevs", "startDetectRender,e:" + e.toString());
                            }
                        }
                    }
                }
            } else if (MethodType.DELAY_SEARCH == method) {
                // Foreground and background changes end up as a full search tagged
                // "app_stat_change".
                dlnaDevs.search("app_stat_change");
            } else if (MethodType.ON_DEV_UPDATE == method) {//云投屏状态更新
                dlnaDevs.updateDevs();
            }
        } // handleMessage()
    } // class MyHandler

    public MyHandler handler = new MyHandler(this);

    /**
     * On an unsupported connection type, all devices are dropped, every pending message type is
     * removed (this ends any search window), and listeners are told; on mobile with the 4G
     * cloud-cast switch on, a search window starts instead.
     */
    public ConnectivityMgr.ConnectivityListener connListener = new ConnectivityMgr.ConnectivityListener() {
        @Override
        public void onConnectivityChanged(ConnectivityMgr.ConnectivityType ct) {
            Logger2.logInfo(TAG, "conn type: " + ct + ", caller: " + Logger2.getCaller());
            if (!DatabaseHelperLogger.isSupportedType(ct)) {
                // Read before the messages are removed, because afterwards isSimulatedSearching
                // would always report false.
                boolean isSimulatedSearching = isSimulatedSearching();
                devs.clear(); // never null

                for (MyHandler.MethodType type : MyHandler.MethodType.values()) {
                    handler.removeMessages(type.ordinal());
                }

                if (isSimulatedSearching) {
                    // The stop message was just removed and will never fire, so search stop is
                    // announced here instead.
                    notifySearchState(false);
                }

                // notify dev change
                for (Object x : listeners.toArray()) {
                    DevsChangeListener l = (DevsChangeListener)x;
                    l.onDevsChanged();
                }
            } else if (ct == ConnectivityMgr.ConnectivityType.MOBILE
                    && ((Orange) SupportApiBu.api().orange()).config().isSupport_ott_cloudcast_4g()) {
                startSimulatedSearch();
                updateDevs(); // 更新搜索到的设备
            }
        }
    };

    /**
     * Both transitions need enableAppStatSearch; going to background searches at once, while
     * coming to foreground waits 3000 ms.
     */
    public AppStatObserver.AppStatListener appStatListener = new AppStatObserver.AppStatListener() {
        @Override
        public void onAppBackground() {
            Logger2.logInfo(TAG, "hit");
            if (((Orange) SupportApiBu.api().orange()).config().enableAppStatSearch())
                handler.postMethod(MyHandler.MethodType.DELAY_SEARCH, 0);
        }

        @Override
        public void onAppForeground() {
            Logger2.logInfo(TAG, "hit");
            if (((Orange) SupportApiBu.api().orange()).config().enableAppStatSearch())
                handler.postMethod(MyHandler.MethodType.DELAY_SEARCH, 3000);
        }
    };

    /**
     * The check on CloudMultiScreenCmdMgr.instance allows only one construction per process, since
     * the manager is created right after it; the two listeners are registered here and never
     * unregistered in this class.
     */
    public DlnaDevs() {
        Logger2.logInfo(TAG, "hit");

        Preconditions.check(CloudMultiScreenCmdMgr.instance == null);
        CloudMultiScreenCmdMgr.instance = new CloudMultiScreenCmdMgr();

        ConnectivityMgr.getInst().registerConnectivityListener(connListener);
        AppStatObserver.getInst().registerStatListener(appStatListener);

        // The cloud update callback is installed only when both the SDK switch and the cloud-cast
        // switch are on; otherwise pushed cloud devices reach the list only through other
        // updateDevs triggers.
        if (CloudMultiScreenCmdMgr.isEnabled()) {//CMSSDK总开关是否打开
            if (CloudMultiScreenCmdMgr.getInstance().isCloudCastEnabled()) {//父开关
                //云投屏指令订阅，用于UI更新
                CloudMultiScreenCmdMgr.getInstance().devUpdateCallback = new CloudCastDevUpdateCallback() {
                    @Override
                    public void onUpdateCloudCastDev() {
                        // Pushes that arrive before both singletons are assigned are ignored
                        // rather than triggering a rebuild on a half-set-up object.
                        boolean valid = DlnaDevs.instance != null && (DlnaEntry.instance != null);
                        if (valid) {
                            updateDevs();
                        }
                    }
                };
            }
        }
    }

    /**
     * Only DevsChangeAdapter listeners receive start and stop; plain DevsChangeListener instances
     * are skipped.
     */
    public final void notifySearchState(boolean isStart) {
        MiscUtils.logFlag("hit, is start: ", isStart, TAG);

        for (Object x : listeners.toArray()) {
            if (x instanceof DevsChangeAdapter) {
                if (isStart) {
                    ((DevsChangeAdapter)x).onDevSearchStart();
                } else {
                    ((DevsChangeAdapter)x).onDevSearchStop();
                }
            }
        }
    }

    /**
     * 更新所有的Client设备信息
     */
    public void updateDevs() {
        Logger2.logInfo(TAG, "hit");
        // This local shadows the field; the field is always written as this.devs below.
        ArrayList<Client> devs = new ArrayList<Client>();
        ArrayList<Client> arrayList = MultiScreen.getClients();
        // A null client list is handled as empty, so every previously listed device becomes lost
        // on this pass.
        if (null == arrayList) {
            arrayList = new ArrayList<Client>();
        }


        for (Client dev : arrayList) {
            if (!dev.checkValid()) {
                Logger2.logError(TAG, "invalid dev: " + dev.toString());
                continue;
            }

            // Type 0 is what reportDevInfo counts as a DLNA device. The first source is 1 by
            // default and 8 when the description URL matches one found by LAN probing, so
            // BaseActivity2.instance must exist here.
            dev.setType(0);
            dev.setFirstSource(1);
            CopyOnWriteArrayList<String> devDesUrls = BaseActivity2.instance.devDesUrls;
            if (devDesUrls != null && devDesUrls.size() > 0){
                for (String url : BaseActivity2.instance.devDesUrls){
                    if (!TextUtils.isEmpty(url) && url.equals(dev.getDevDesUrl())){
                        dev.setFirstSource(8);
                    }
                }
            }

            // A copy is stored, and the removeAll calls below compare copies, so Client.equals
            // decides which devices count as the same.
            devs.add(new Client(dev));
        } // for

        // newDevs is the fresh list minus the previous one, and lostDevs is the previous list
        // minus the fresh one; for example, previous {A, B} and fresh {B, C} give new {C} and lost
        // {A}.
        ArrayList<Client> newDevs = new ArrayList<Client>(devs);
        newDevs.removeAll(this.devs);

        // report each new device once
        for (Client dev : newDevs) {
            String uuid = dev.getDeviceUuid();

            if (!reportedUuids.contains(uuid)) {
                reportedUuids.add(uuid);
                Properties props = dev.toUtProp(new Properties(), "dev_info");
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_new_dev", props);
            }
        }

        ArrayList<Client> lostDevs = new ArrayList<Client>(this.devs);
        lostDevs.removeAll(devs);

        // The field is replaced before the cloud merge, so the merge edits the list that listeners
        // and getDevs will see.
        this.devs = devs;

        // Each cloud device is matched against the DLNA devices by parsing both model
        // descriptions: a match needs the DLNA description's uuid to equal the cloud device uuid
        // and the packages to be equal. A matched DLNA device becomes type 3; an unmatched, alive
        // cloud device of version 2 (or any version when supportAllVersion is set) is prepended.
        if (((Orange)SupportApiBu.api().orange()).config().isSupport_ott_cloudcast() && CloudMultiScreenCmdMgr.isEnabled()) {
            //追加push的云投屏设备到队列
            ArrayList<Client> camds = CloudMultiScreenCmdMgr.getInstance().getCloudDevs();
            boolean notFound ;
            if (camds.size() > 0) {
                for (Client cmd : camds) {
                    notFound = true;
                    if (cmd == null) {
                        continue;
                    }

                    if (this.devs != null && this.devs.size() > 0) {
                        for (Client dev : this.devs) {
                            if (dev == null) {
                                continue;
                            }

                            String ds = dev.getModelDescription();
                            String dm = cmd.getModelDescription();
                            // The JSON is parsed for every pair; a null parse or an empty uuid or
                            // package means no match.
                            DeviceExt dextVO = PropertiesUtils.fromJson(ds, DeviceExt.class);
                            DeviceExt cextVO = PropertiesUtils.fromJson(dm, DeviceExt.class);
                            if (null != dextVO && null != cextVO && !TextUtils.isEmpty(dextVO.getUuid()) && dextVO.getUuid().equals(cmd.getDeviceUuid())
                                    && !TextUtils.isEmpty(dextVO.getPkg()) && dextVO.getPkg().equals(cextVO.getPkg())) {
                                notFound = false;
                                dev.setType(3);
                                break;
                            }
                        }
                    }

                    if (notFound && (2 == cmd.getVersion() || CloudMultiScreenCmdMgr.getInstance().supportAllVersion) && cmd.isAlived()) {
                        // Insertion at index 0 reverses the push order: unmatched cloud devices
                        // [X, Y] end up as [Y, X, ...].
                        this.devs.add(0, cmd);
                    }
                }
            }
        }

        // Adapters get onDevAdded for each new device, then onDevRemoved for each lost one, then
        // onDevsChanged; plain listeners only get onDevsChanged. Prepended cloud devices are not
        // in newDevs, so they produce no onDevAdded.
        for (Object x : listeners.toArray()) {
            if (x instanceof DevsChangeAdapter) {
                for (Client dev : newDevs) {
                    ((DevsChangeAdapter)x).onDevAdded(dev);
                }

                for (Client dev : lostDevs) {
                    ((DevsChangeAdapter)x).onDevRemoved(dev);
                }
            }

            // should happen lastest
            DevsChangeListener l = (DevsChangeListener)x;
            l.onDevsChanged();
        }
    }

    // ---BEGIN: dev stat report ---

    public final void reportDevInfo(String commitReason, int searchClickTimes) {
        Properties props = new Properties();

        int tiatanCount = 0, cibnCount = 0, cloudCount = 0, dlnaCount = 0, cloudDlnaCount = 0;
        final int devsSize = devs.size();
        long clickTime = DatabaseHelperLogger.getLongPref(AppContext.getAppContext().getApplicationContext(),
                "dlna_click_time",
                -1L);
        long successTime = DatabaseHelperLogger.getLongPref(AppContext.getAppContext().getApplicationContext(),
                "dlna_suc_time",
                -1L);
        long clickSearch = DatabaseHelperLogger.getLongPref(AppContext.getAppContext().getApplicationContext(),
                "click_search",
                -1L);
        StringBuilder manufacturers = new StringBuilder();
        StringBuilder models = new StringBuilder();
        PropertiesUtils.putValues(props,
                "dev_size", String.valueOf(devsSize),
                "dlna_click_time", String.valueOf(clickTime),
                "dlna_suc_time", String.valueOf(successTime));
        if (devsSize > 0) {
            for (int i = 0; i < devsSize; i++) {
                Client dev = devs.get(i);

                final String manufacturer = dev.getManufacturer();
                final String model = dev.getModel();
                manufacturers.append(manufacturer);
                manufacturers.append("#");
                models.append(model);
                models.append("#");
                // Manufacturer buckets use case-sensitive substring matches, and one device may
                // count in several buckets; types 0 and 3 are counted separately.
                if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("taitan")) {
                    tiatanCount++;
                }

                if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("cibn")) {
                    cibnCount++;
                }

                if (dev.isCloudDev()) {
                    cloudCount++;
                }

                if (dev.getType() == 0) {
                    dlnaCount++;
                }

                if (dev.getType() == 3) {
                    cloudDlnaCount++;
                }
            }
        }

        // The shared reporter counters are zeroed and then recounted; a device with an empty
        // manufacturer counts toward the total but toward neither vendor nor other. For example, 3
        // devices with one vendor match, one other and one empty give 3, 1, 1.
        CastStatsReporter castStatsReporter = CastStatsReporter.getInstance();
        List<Client> devList = this.devs;
        castStatsReporter.totalDevCount = 0;
        castStatsReporter.vendorDevCount = 0;
        castStatsReporter.otherDevCount = 0;
        if (devList != null && devList.size() > 0) {
            castStatsReporter.totalDevCount = devList.size();
            for (Client dev : devList) {
                if (dev != null && !TextUtils.isEmpty(dev.getManufacturer())) {
                    if (dev.getManufacturer().contains("www.tvvendor.example")) {
                        castStatsReporter.vendorDevCount++;
                        continue;
                    }
                    castStatsReporter.otherDevCount++;
                }
            }
        }

        PropertiesUtils.putValues(props,
                "dev_taitan_size", String.valueOf(tiatanCount),
                "dev_cibn_size", String.valueOf(cibnCount),
                "dev_cloud_size", String.valueOf(cloudCount),
                "dev_dlna_size", String.valueOf(dlnaCount),
                "dev_dlna_cloud_size",String.valueOf(cloudDlnaCount),
                "dlna_user_search_time", String.valueOf(clickSearch),
                "search_type", searchType,
                "manufacturer", manufacturers.toString(),
                "commit_reason", commitReason,
                "model", models.toString());

        // Negative values, as the -1 passed from search stop, leave this key out.
        if (searchClickTimes >= 0) {
            PropertiesUtils.putValues(props, "search_click_times", String.valueOf(searchClickTimes));
        }

        ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_dev_info", props);
    }

    // ---END: dev stat report ---

    public void addListener(DevsChangeListener listener) {
        // A null or already registered listener fails the precondition.
        Preconditions.check(listener != null);
        Preconditions.checkWithMsg("duplicated register", !listeners.contains(listener));

        listeners.add(listener);

        // A new listener is brought up to date at once: onDevAdded for each current device, then
        // onDevsChanged, then onDevSearchStart if a search window is open.
        if (listener instanceof DevsChangeAdapter) {
            for (Client dev : devs) {
                ((DevsChangeAdapter)listener).onDevAdded(dev);
            }
        }

        listener.onDevsChanged();

        if (isSimulatedSearching()) {
            if (listener instanceof DevsChangeAdapter) {
                ((DevsChangeAdapter)listener).onDevSearchStart();
            }
        }
    }

    public void removeListener(DevsChangeListener listener) {
        Preconditions.check(listener != null);
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }

    public void search(String type) {
        searchType = type;
        Logger2.logDebug(TAG, "search...");

        // When the engine is down but the network is ready, only the search window is opened, and
        // the next check then returns without engine discovery.
        if (!DlnaEntry.getInstance().isEngineStarted()
                && DatabaseHelperLogger.isNetworkReady()
                ) {
            // make sure simulated search start
            startSimulatedSearch();
        }

        if (!DlnaEntry.getInstance().isEngineStarted()) {
            Logger2.logWarn(TAG, "skip search, not start");
            return;
        }

        // A second call within an open window does nothing, so the update and stop messages are
        // never queued twice.
        if (isSimulatedSearching()) {
            Logger2.logWarn(TAG, "skip search, already in simulated searching");
            return;
        }

        String key = "DLNA_DISCOVER_SOURCES";
        String defVal = "";
        String val = DebugCfg.getInstance().getString(key, defVal);
        // The debug setting "none", in any case, disables searching entirely.
        if (val.equalsIgnoreCase("none")) {
            Logger2.logWarn(TAG, "will not search by Appcfgs");
            return;
        }

        ((TLogLogger) SupportApiBu.api().tlog()).logError("DlnaDevs","search all devices ...");

        CloudMultiScreenCmdMgr.getInstance().startSearch();
        // Asynchronous mode runs the Engine task on the pool; otherwise MultiScreen.search runs on
        // this thread through searchSync.
        if (AppOCfg_multiscreen.enableAsynSearch()) {
            ThreadPoolExecutor pool = threadPool;
            if (pool != null) {
                pool.submit(new Engine(this));
            }
        } else {
            searchSync();
            Logger2.logDebug(TAG, "synSearch");
        }
        // The recent-device download must run on the main thread and is throttled by
        // getDetectLastDevDuration, measured from lastSearchTime.
        if (AppOCfg_multiscreen.enableRecentSearch()) {
            ((TLogLogger) SupportApiBu.api().tlog()).logError("DlnaDevs","DlnaRecentDevs search");
            Preconditions.check(DlnaRecentDevs.instance != null);
            DlnaRecentDevs recentDevs = DlnaRecentDevs.instance;
            Preconditions.check(PropertiesUtils.isMainThread());
            Logger2.logInfo(Logger2.tag(recentDevs), "hit");
            long detectLastDevDuration = AppOCfg_multiscreen.getDetectLastDevDuration();
            long duration = System.currentTimeMillis() - recentDevs.lastSearchTime;
            if (duration >= detectLastDevDuration) {
                recentDevs.lastSearchTime = System.currentTimeMillis();
                CopyOnWriteArrayList<String> urls = new CopyOnWriteArrayList<String>();
                Logger2.logInfo(Logger2.tag(recentDevs), "wifi key: " + recentDevs.wifiKey);
                // Scanning stops at the first entry that is null or whose device is already in the
                // current list; entries after it are not queued.
                for (DlnaRecentDev recentDev : recentDevs.devList) {
                    if (recentDev == null || recentDev.dev == null
                            || ((DlnaDevs) DlnaApiBu.api().devs()).getDevs().contains(recentDev.dev)) {
                        break;
                    }
                    String devDesUrl = recentDev.dev.getDevDesUrl();
                    ((TLogLogger) SupportApiBu.api().tlog()).logError(Logger2.tag(recentDevs),
                            "wifi key: " + recentDevs.wifiKey + ",search url " + devDesUrl);
                    // With a known WiFi key, only devices recorded on that WiFi (case-insensitive)
                    // are queued; with no key, every scanned device is queued.
                    if (!TextUtils.isEmpty(recentDevs.wifiKey)) {
                        // only devices seen in the current wifi
                        if (recentDevs.wifiKey.equalsIgnoreCase(recentDev.wifi)) {
                            urls.add(devDesUrl);
                        }
                        continue;
                    }
                    urls.add(devDesUrl);
                }
                try {
                    // Registration and submission failures are printed and swallowed, and the
                    // throttle timestamp stays updated.
                    TaskScheduler.registerGroup("LastDev", 2);
                    TaskScheduler.submit("LastDev", "download_last_dev", TaskType.NORMAL, Priority.NORMAL,
                            new LastDevDownloadTask(recentDevs, urls));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((TLogLogger) SupportApiBu.api().tlog()).logError("Multiscreen",
                        " startSearch is running not need start, duration:" + duration
                        + ",detectDuration:" + detectLastDevDuration);
            }
        }
        // Same timing as startSimulatedSearch: a device refresh after 1.5 s and the end of the
        // window after 5 s.
        handler.postMethod(MyHandler.MethodType.ON_DEV_UPDATE, 1500); // try update devs
        handler.postMethod(MyHandler.MethodType.SIMULATED_DEV_SEARCH_STOP, 5 * 1000);

        // Searches of type "invoke" open the window without announcing a search start.
        if (!"invoke".equals(type))
            notifySearchState(true);
    }

    /**
     * Returns true early when the info is not version 2 and a cloud device with the same package
     * and uuid is already listed; otherwise it records the version and returns the bind handler's
     * result. It returns false when the SDK is off, the info is empty or unparsable, or no handler
     * is set.
     */
    public boolean applyBind(String tpDevInfo) {
        boolean enabled = CloudMultiScreenCmdMgr.isEnabled();
        boolean ret = false;
        if (enabled) {
            CloudMultiScreenCmdMgr mgr = CloudMultiScreenCmdMgr.getInstance();
            // Cleared first, so even the early true return leaves bindDev marked as not alive.
            mgr.bindDev.alived = false;
            if (StringUtils.isNotEmpty(tpDevInfo)) {
                DeviceExt ext = null;
                try {
                    ext = JSON.parseObject(tpDevInfo, DeviceExt.class);
                } catch (Exception e) {
                    // malformed info is handled as a null parse below
                }
                if (ext != null) {
                    if (2 != ext.getVersion()) {
                        // already bound to a cloud device with the same package and uuid
                        for (Client client : mgr.getCloudDevs()) {
                            if (client != null) {
                                ModelDescriptionDetail detail = null;
                                try {
                                    detail = PropertiesUtils.fromJson(client.getModelDescription(),
                                            ModelDescriptionDetail.class);
                                } catch (Exception e) {
                                    // malformed description is treated as no package
                                }
                                String pkg;
                                if (detail != null) {
                                    pkg = detail.getPkg();
                                } else {
                                    pkg = "";
                                }
                                boolean samePkg = !TextUtils.isEmpty(pkg) && pkg.equals(ext.getPkg());
                                boolean sameUuid = !TextUtils.isEmpty(ext.getUuid())
                                        && ext.getUuid().equals(client.getDeviceUuid());
                                if (samePkg && sameUuid) {
                                    return true;
                                }
                            }
                        }
                    }
                    // The version is recorded before the bind handler runs, even when no handler
                    // is set.
                    mgr.updateVersion(ext.getVersion());
                    CloudBindHandler bindHandler = mgr.bindHandler;
                    if (bindHandler != null) {
                        ret = bindHandler.applyBind(tpDevInfo);
                    }
                } else {
                    ((TLogLogger) SupportApiBu.api().tlog()).logError(TAG, "error -121000: apply bind,tpDevInfo is valid:" + tpDevInfo);
                }
            }
        }
        return ret;
    }

    /**
     * Opens the same 5 s window as search without starting engine discovery, and it always
     * announces the start.
     */
    public final void startSimulatedSearch() {
        if (isSimulatedSearching()) {
            Logger2.logInfo(TAG, "skip search, already in simulated searching");
            return;
        }

        String key = "DLNA_DISCOVER_SOURCES";
        String defVal = "";
        String val = DebugCfg.getInstance().getString(key, defVal);
        if (val.equalsIgnoreCase("none")) {
            Logger2.logInfo(TAG, "will not search by Appcfgs");
            return;
        }

        CloudMultiScreenCmdMgr.getInstance().startSearch();
        handler.postMethod(MyHandler.MethodType.ON_DEV_UPDATE, 1500); // try update devs
        handler.postMethod(MyHandler.MethodType.SIMULATED_DEV_SEARCH_STOP, 5 * 1000);
        notifySearchState(true);
    }

    public void searchByUrls(DlnaPublic.DlnaDiscoverSource source, List<String> urls) {
        Preconditions.check(source != null);
        Preconditions.check(urls != null);
        ((TLogLogger) SupportApiBu.api().tlog()).logError(TAG,
                "source: " + source + ", enabled: " + source.isEnabled() + ", urls: " + JSON.toJSONString(urls));
        LinkedList<String> results = new LinkedList<String>();
        // One JSONObject is reused, but its string form is taken on each pass, so every entry
        // keeps its own URL; for example, [u1, u2] becomes
        // {"result":["{\"desUrl\":\"u1\"}","{\"desUrl\":\"u2\"}"]}.
        JSONObject item = new JSONObject();
        for (String url : urls) {
            item.put("desUrl", url);
            results.add(item.toString());
        }
        JSONObject result = new JSONObject();
        result.put("result", results);
        // For a disabled source, the URLs are only logged; when the source is enabled, its ordinal
        // tells MultiScreen which source the download belongs to.
        if (source.isEnabled()) {
            MultiScreen.downloadDeviceDesUrls(source.ordinal(), result.toJSONString());
        }
    }

    public final void searchSync() {
        int ret = MultiScreen.search();
        // On -201, the engine is restarted only when the config flag is set and this runs on the
        // main thread; the "tp_search_error" event is sent either way.
        if (-201 == ret) {
            // 需要初始化
            if (((Orange)SupportApiBu.api().orange()).config().search_error_init_stack) {
                DlnaEntry entry = DlnaEntry.getInstance();
                if (PropertiesUtils.isMainThread()) {
                    entry.stopEngine();
                    entry.startEngine();
                }
            }

            Properties props = new Properties();
            PropertiesUtils.putValues(props, "ret_code", String.valueOf(-201));
            try {
                UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("tp_search_error"
                        .toLowerCase());
                builder.setEventPage(UTPageHitHelper.getInstance().getCurrentPageName());
                for (String propKey : props.stringPropertyNames()) {
                    builder.setProperty(propKey, props.getProperty(propKey));
                }
                // Only IllegalArgumentException from building or sending the hit is caught and
                // logged; the result code is logged afterwards in every case.
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (IllegalArgumentException e) {
                Logger2.logWarn("DlnaUtils",
                        "evt: " + "tp_search_error" + ", IllegalArgumentException: " + e.toString());
            }
        }
        ((TLogLogger) SupportApiBu.api().tlog()).logError(TAG, "search ret: " + ret);
    }

    /**
     * castSource must be an NfcBindManager; another CastSource throws on the cast. Nothing
     * happens when it is null or has no activity.
     */
    public void handleNfcBind(boolean isGuideScan, String mCode) {
        Logger2.logInfo(TAG, "hit");
        if (null != castSource) {
            CastSource chatActionListener = castSource;
            if (null != ((NfcBindManager) chatActionListener).activity) {
                CloudCastScanHelper.getInstance().activity = ((NfcBindManager) chatActionListener).activity;
                // A guided scan validates the scanned code directly with "2.0" and shows no
                // dialog.
                if (isGuideScan) {
                    CloudCastScanHelper.getInstance().validateCastDevice(mCode, "2.0");
                } else {
                    CloudCastScanHelper helper = CloudCastScanHelper.getInstance();
                    if (helper.showDaldalio) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context rather than from an activity.
                        Intent intent = new Intent(AppContext.getAppContext(), DaldalioActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getAppContext().startActivity(intent);
                    }
                    if (helper.activity != null) {
                        // ask the user to bind the device
                        DialogBuilder builder = new DialogBuilder();
                        builder.setActivity(helper.activity);
                        DialogOptions options = new DialogOptions();
                        // The dialog cannot be dismissed without a button. Positive is the
                        // default, and clicks go to helper.nfcScanListener.
                        options.cancelable = false;
                        builder.setOptions(options);
                        AppDlgView view = builder.getView();
                        view.titleView.setText(AppContext.getAppContext().getString(R.string.cloud_cast_nfc_not_bind_title));

                        builder.getView().setMsg(AppContext.getAppContext().getString(R.string.cloud_cast_nfc_not_bind_message)).showBtns(true);
                        // Both buttons get a null per-button listener; clicks are routed through
                        // the single builder listener set below.
                        builder.getView().btnsView.setBtn(DlgDef.DlgBtnId.NEGATIVE,
                                AppContext.getAppContext().getString(R.string.cloud_cast_nfc_not_bind_cancel), null);
                        DlgBtnsView btnsView = builder.getView().btnsView;
                        DlgDef.DlgBtnId positiveId = DlgDef.DlgBtnId.POSITIVE;
                        btnsView.setBtn(positiveId, AppContext.getAppContext().getString(R.string.cloud_cast_nfc_not_bind_bind), null);
                        builder.getView().btnsView.setDefaultBtn(positiveId);
                        builder.setListener(helper.nfcScanListener);
                        builder.show();
                    }
                }
            }
        }
    }

    public void showOfflineDialog(String mCode) {
        Logger2.logInfo(TAG, "hit");
        // Uses the same NfcBindManager cast as handleNfcBind, and does nothing when there is no
        // source or no activity.
        if (null != castSource) {
            CastSource chatActionListener = castSource;
            if (null != ((NfcBindManager) chatActionListener).activity) {
                DialogBuilder builder = new DialogBuilder();
                builder.setActivity(((NfcBindManager) chatActionListener).activity);
                DialogOptions options = new DialogOptions();
                // The offline dialog cannot be dismissed by cancel; its only button is the
                // negative one, and no click listener is set.
                options.cancelable = false;
                builder.setOptions(options);
                AppDlgView view = builder.getView();
                view.titleView.setText(AppContext.getAppContext().getString(R.string.tp_fail));

                builder.getView().setMsg(AppContext.getAppContext().getString(R.string.cloud_cast_nfc_not_online_message2)).showBtns(true);
                builder.getView().btnsView.setBtn(DlgDef.DlgBtnId.NEGATIVE, AppContext.getAppContext().getString(R.string.cloud_cast_nfc_not_online_know), null);
                builder.show();
            }
        }
    }
}
