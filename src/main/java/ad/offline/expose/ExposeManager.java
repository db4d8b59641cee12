/*
 * Routes ad exposure monitor URLs: callers pass a bid and an exposure type, and dispatchExposure
 * either saves the exposure to the offline cache or hands it to sendMonitors. It saves when the
 * network is down, saving is requested and saving is enabled. sendMonitors fills URL macros, picks
 * a reporter for each monitor's sdk type, sends each URL and reports every outcome through the
 * user tracker. Failed sends of configured types are also inserted into the retry table. The
 * network listener is registered 10 seconds after construction; it updates networkAvailable and
 * replays cached exposures when the network returns, so offline saving can only start once that
 * registration has run.
 */
package ad.offline.expose;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.ad.download.DownloadManager2;
import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;
import app.ads.AdSdkManager;
import app.stats.monitor.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.ad.thread.AdThreadPool;

import com.alimm.xadsdk.AdSdkConfig;
import com.alimm.xadsdk.base.expose.OfflineExposeInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionCreativeInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ExposeManager {
    /**
     * Reporters keyed by monitor sdk type; the constructor registers the default MonitorSender
     * under "0".
     */
    public Map<String, ExposeReporter> senderMap;
    public MonitorSender sender;
    public Context context;
    //离线相关
    public OfflineExposeCache offlineStore;
    //是否网络正常
    public boolean networkAvailable = true;
    /**
     * Copied from ExposeConfig in the constructor; offlineStore is created only when this is true.
     */
    public boolean offlineEnabled = false;
    public boolean retryEnabled = false;
    /**
     * Exposure types whose failed sends are saved for retry; when this is null, or a type is
     * absent, no retry record is written.
     */
    public List<String> retryTypes;
    /*
     * 网络变化监听
     */
    public final DownloadManager2.NetworkListener networkListener = new DownloadManager2.NetworkListener() {
        @Override
        public void onNetworkChanged(int netType) {
            // Only type -1 counts as offline; any other type marks the network available.
            networkAvailable = netType != -1;
            if (networkAvailable) {
                if (offlineEnabled) {
                    // The offlineEnabled check guarantees offlineStore was created, so the replay
                    // task gets a real store each time the network comes back.
                    OfflineCallback callback = new OfflineCallback(ExposeManager.this);
                    ExposeReplayTask loadTask = new ExposeReplayTask(offlineStore, callback);
                    try {
                        // A rejected submission is swallowed so the listener callback never
                        // throws; the cache is then replayed on the next reconnect instead.
                        AdThreadPool.executor.execute(loadTask);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    };

    public ExposeManager(Context context, AdSdkConfig config) {
        this.context = context;
        // The client from ExposeConfig carries every send made by the default reporter.
        sender = new MonitorSender(config.getExposeConfig().client);
        senderMap = new ConcurrentHashMap<>(16);
        senderMap.put("0", sender);
        ExposeConfig exposeConfig = config.getExposeConfig();
        offlineEnabled = exposeConfig.offlineEnabled;
        retryEnabled = exposeConfig.retryEnabled;
        retryTypes = exposeConfig.retryTypes;
        if (AdLog.enabled) {
            MiscUtils.newStringBuilder("ExposeManager: offlineEnabled = ").append(offlineEnabled)
                    .append(", retryEnabled = ").append(retryEnabled)
                    .append(", retryTypes = ").append(retryTypes).toString();
        }
        if (offlineEnabled) {
            // The cache is created before listener registration is scheduled, so a replay never
            // sees a null store. Registration waits 10000 ms, and until then networkAvailable
            // stays true and exposures are sent directly.
            offlineStore = new OfflineExposeCache(this.context);
            AdThreadPool.schedule(new NetworkListenerTask(this), 10000);
        }

        if (retryEnabled) {
            // Retry setup fills the RetryMonitorManager singleton with the application context,
            // this manager and the retry limits, then schedules RetryCleanTask after 15000 ms.
            RetryMonitorManager retryManager = RetryMonitorManager.Holder.instance;
            Context appContext = this.context;
            retryManager.context = appContext.getApplicationContext();
            retryManager.adManager = this;
            // Limits come from the AdSdkManager singleton's config, not the config argument;
            // getConfig throws if no config has been set there.
            ExposeConfig retryConfig = AdSdkManager.SingletonHolder.INSTANCE.getConfig().getExposeConfig();
            retryManager.maxRetryTimes = retryConfig.maxRetries;
            retryManager.intervalMinutes = retryConfig.periodMinutes;
            AdThreadPool.schedule(new RetryCleanTask(retryManager), 15000);
            if (AdLog.enabled) {
                String msg = "init: context = " + appContext + ", mPeriodMinutes = " + retryManager.intervalMinutes;
            }
        }
    }

    /**
     * 上报曝光结果
     */
    public static void reportExposure(final BidInfo bidInfo, final String exposureUrl,
                                      final String type, final int code, final String exposureSdk
    ) {
        // A null bid is ignored, so callers such as dispatchExposure may pass one unchecked.
        if (bidInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(16);

        // Order matters: creative attributes and then the bid's extend map, which holds
        // is_offline, are put last, so they overwrite same-named keys set earlier.
        AdTrackParams.fill(params, bidInfo);
        params.put("exposure_type", type);
        params.put("exposure_sdk", exposureSdk);
        params.put("exposure_url", exposureUrl);
        params.put("al", String.valueOf(bidInfo.getDuration()));
        params.put("spm", "xadsdk");
        if (bidInfo.getInteractionInfo() != null && bidInfo.getInteractionInfo().getCreativeInfo() != null) {
            InteractionCreativeInfo creativeInfo = bidInfo.getInteractionInfo().getCreativeInfo();
            params.put("interaction", String.valueOf(creativeInfo.getType()));
            params.putAll(creativeInfo.getAttributeMap());
        }
        if (bidInfo.getAllExtend() != null) {
            params.putAll(bidInfo.getAllExtend());
        }

        AdSdkManager sdkManager = AdSdkManager.SingletonHolder.INSTANCE;
        // Throws NullPointerException when the SDK config has no expose config.
        Objects.requireNonNull(sdkManager.getConfig().getExposeConfig());
        // Event 2201 carries the ad type and the result code, e.g. 200, -10001 or -10002.
        sdkManager.getUserTracker().traceXad(2201, "adv_val",
                String.valueOf(bidInfo.getType()), String.valueOf(code), params);

    }

    /**
     * 曝光
     *
     * @param bidInfo         广告对象
     * @param exposureType    曝光类型
     * @param position        当前时间进度
     * @param needRemove      曝光后是否移除
     * @param needSaveOffline 是否需要离线保存
     */
    public final void dispatchExposure(final BidInfo bidInfo,
                                       final List<MonitorInfo> monitors,
                                       final String exposureType, final int position,
                                       boolean needRemove, boolean needSaveOffline) {
        // No monitors means one report with code -10001 and sdk "0", and no URL is sent.
        if (monitors == null || monitors.isEmpty()) {
            reportExposure(bidInfo, "", exposureType, -10001, "0");
            return;
        }
        //如果网络不可用，且需要保存离线，则存起来
        if (!networkAvailable && needSaveOffline) {
            //未开启离线存储，不做离线存储
            if (!offlineEnabled) {
                // Offline with saving disabled: the exposure is dropped and nothing is reported.
                return;
            }

            // The flag lands in the bid's extend map, so later tracking params for this bid carry
            // it.
            bidInfo.putExtend("is_offline", "1");
            // A null model means nothing is queued, yet the monitors may still be cleared below.
            final OfflineExposeInfo model = OfflineExposeInfo.create(bidInfo, monitors, exposureType);
            if (model != null) {
                ExposeSendTask saveTask = new ExposeSendTask(offlineStore, model);
                try {
                    AdThreadPool.executor.execute(saveTask);
                } catch (Throwable ignored) {
                }
            }

            // Cleared after queuing so a later call does not resend or re-save the same URLs.
            if (needRemove) {
                monitors.clear();
            }
        } else {
            // Also reached when offline with needSaveOffline false, so the send is attempted
            // anyway.
            bidInfo.putExtend("is_offline", "0");
            sendMonitors(bidInfo, monitors, exposureType, position, needRemove);
        }
    }

    /**
     * 曝光上报
     *
     * @param bidInfo         广告对象
     * @param exposureType    曝光类型
     * @param position        当前时间进度
     * @param needRemove      曝光后是否移除
     * @param needSaveOffline 是否需要离线保存
     */
    public void exposeWithPosition(final BidInfo bidInfo,
                                   final String exposureType, final int position,
                                   boolean needRemove, boolean needSaveOffline) {
        if (bidInfo == null) {
            return;
        }
        // The monitors for this exposure type are taken from the bid via AdStatsReporter.
        List<MonitorInfo> monitors = AdStatsReporter.getMonitors(bidInfo, exposureType);
        dispatchExposure(bidInfo, monitors, exposureType, position, needRemove, needSaveOffline);
    }

    /**
     * 曝光上报
     *
     * @param bidInfo         广告对象
     * @param exposureType    曝光类型
     * @param needRemove      曝光后是否移除
     * @param needSaveOffline 是否需要离线保存
     */
    public void exposeWithDefaults(final BidInfo bidInfo, final String exposureType,
                                   boolean needRemove, boolean needSaveOffline) {
        if (bidInfo == null) {
            return;
        }
        List<MonitorInfo> monitors = AdStatsReporter.getMonitors(bidInfo, exposureType);
        // Position -1 means no playback progress, so any ##VE## macro becomes "-1".
        dispatchExposure(bidInfo, monitors, exposureType, -1, needRemove, needSaveOffline);
    }

    public final void sendMonitors(final BidInfo bidInfo, final List<MonitorInfo> monitors,
                                   final String exposureType, final int position, boolean needRemove) {
        // Unlike dispatchExposure, an empty list returns here without any report.
        if (monitors == null || monitors.isEmpty()) {
            return;
        }

        if (bidInfo != null) {
            Map<String, String> params = new HashMap<>(16);
            AdTrackParams.fill(params, bidInfo);
            params.put("exposure_type", exposureType);
            if (bidInfo.getAllExtend() != null) {
                params.putAll(bidInfo.getAllExtend());
            }

            AdSdkManager sdkManager = AdSdkManager.SingletonHolder.INSTANCE;
            // Event 19999 is traced once per call, before any URL is sent.
            sdkManager
                    .getUserTracker()
                    .traceXad(19999, "xad_val", String.valueOf(bidInfo.getType()), "", params);
        }

        List<MonitorInfo> needRemoveMonitors = null;
        final int size = monitors.size();
        final boolean isDebug = AdLog.enabled;
        // Iterates over the starting size; entries are removed only after the loop, which keeps
        // indexes stable.
        for (int i = 0; i < size; i++) {
            final MonitorInfo entry = monitors.get(i);
            // Null entries and entries without a URL are skipped and never removed.
            if (entry == null || TextUtils.isEmpty(entry.getUrl())) {
                continue;
            }
            if (needRemove) {
                if (needRemoveMonitors == null) {
                    needRemoveMonitors = new ArrayList<>();
                }
                needRemoveMonitors.add(entry);
            }
            final String sdkType = entry.getSdk();
            String expose = entry.getUrl();
            if (!TextUtils.isEmpty(expose)) {
                // The timestamp is in seconds: 1234567 ms becomes "1234".
                if (expose.contains("__TIMESTAMP__")) {
                    expose = expose.replace("__TIMESTAMP__",
                            String.valueOf(System.currentTimeMillis() / 1000));
                }
                // __htch__ is filled with "2" only for imp exposures.
                if ("imp".equals(exposureType)) {
                    if (expose.contains("__htch__")) {
                        expose = expose.replace("__htch__", "2");
                    }
                }

                // ##VE## takes the caller's position, e.g. 15 becomes "15".
                if (expose.contains("##VE##")) {
                    expose = expose.replace("##VE##", String.valueOf(position));
                }
            }
            final String definalExposureUrl = expose;
            // A null reporter happens only for sdk "1" with no entry in senderMap; it is reported
            // as -10002 and nothing is sent.
            ExposeReporter reporter = getSender(sdkType);
            if (reporter == null) {
                reportExposure(bidInfo, definalExposureUrl, exposureType,
                        -10002, sdkType);
            } else {
                // Outcomes arrive through the callback, so reports may come after this method
                // returns and after the list has been cleaned.
                reporter.send(exposureType, definalExposureUrl, new MonitorCallback() {
                    @Override
                    public void onSuccess(int code) {

                        reportExposure(bidInfo, definalExposureUrl, exposureType, code, sdkType);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        boolean needSaveRetry = false;
                        // Saved for retry only when retry is enabled and this exposure type is in
                        // retryTypes.
                        if (retryEnabled && retryTypes != null && retryTypes.contains(exposureType)) {
                            needSaveRetry = true;
                        }
                        if (needSaveRetry) {
                            RetryMonitorManager retryManager = RetryMonitorManager.Holder.instance;
                            long currentTimeMillis = System.currentTimeMillis();
                            // ensureDbHelper runs before dbHelper is read so that the field is
                            // set.
                            retryManager.ensureDbHelper();
                            SQLiteOpenHelper dbHelper = retryManager.dbHelper;
                            // retry records expire after one day
                            long expireTime = 86400000L + currentTimeMillis;
                            // Locking the helper serializes this insert with any other code that
                            // synchronizes on the same helper.
                            synchronized (dbHelper) {
                                // A null bid skips the insert but still reaches the report below,
                                // which ignores null.
                                if (bidInfo != null) {
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("ad_type", Integer.valueOf(bidInfo.getType()));
                                    values.put("creative_id", bidInfo.getCreativeId());
                                    values.put("group_id", bidInfo.getGroupId());
                                    values.put("impression_id", bidInfo.getImpressionId());
                                    values.put("monitor_type", exposureType);
                                    values.put("monitor_sdk", sdkType);
                                    values.put("monitor_url", definalExposureUrl);
                                    // A new record starts at zero retries; date is the day of
                                    // failure as yyyy-MM-dd, and expire_time is one day later,
                                    // e.g. a failure at 1000 ms expires at 86401000 ms.
                                    values.put("retry_times", Integer.valueOf(0));
                                    values.put("date", AdTrackParams.formatDate(currentTimeMillis, "yyyy-MM-dd"));
                                    values.put("expire_time", Long.valueOf(expireTime));
                                    db.insert("retry_monitor_info", null, values);
                                }
                            }
                        }
                        // The failure is reported whether or not a retry record was saved.
                        reportExposure(bidInfo, definalExposureUrl, exposureType, code, sdkType);
                    }
                });
            }
        }

        if (needRemove && needRemoveMonitors != null) {
            removeSentMonitors(monitors, needRemoveMonitors);
        }
    }

    /**
     * 根据监播类型来上报曝光url
     */
    public void exposeByMonitorKey(final BidInfo bidInfo, final String monitorKey,
                                   boolean needRemove, boolean needSaveOffline) {
        if (bidInfo == null) {
            return;
        }

        List<MonitorInfo> monitors = null;
        if (bidInfo.getInteractionInfo() != null && bidInfo.getInteractionInfo().getMonitorInfo() != null) {
            // The monitor list is looked up by monitorKey, which also serves as the exposure type;
            // a missing map or key leads to the -10001 report.
            monitors = bidInfo.getInteractionInfo().getMonitorInfo().get(monitorKey);
        }
        dispatchExposure(bidInfo, monitors, monitorKey, -1, needRemove, needSaveOffline);
    }

    /**
     * Looks up the reporter for the sdk type and falls back to the default sender for any type
     * except "1". For example, null or an unregistered "5" gives the default, while an
     * unregistered "1" gives null.
     */
    public final ExposeReporter getSender(String sdkType) {
        ExposeReporter sender = null;
        if (senderMap != null && sdkType != null) {
            sender = senderMap.get(sdkType);
        }
        if (sender == null) {
            if (!TextUtils.equals(sdkType, "1")) {
                sender = this.sender;
            }
        }
        return sender;
    }

    /**
     * removeAll relies on MonitorInfo equality, and the helper list is cleared afterwards.
     */
    public final void removeSentMonitors(List<MonitorInfo> monitors,
                                         List<MonitorInfo> needRemoveMonitors) {
        if (!needRemoveMonitors.isEmpty() && !monitors.isEmpty()) {
            monitors.removeAll(needRemoveMonitors);
            needRemoveMonitors.clear();
        }
    }
}
