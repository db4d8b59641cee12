/*
 * Dispatches ad monitor (exposure) URLs for an AdvItem and reports each result to the tracker.
 * dispatchStart and dispatchClick pick the item's start or click monitor list and go through
 * dispatchExposeEvent, which either sends now via sendMonitors or, when offline sending is
 * requested without a network, saves the batch to OfflineExposeCache on the SDK thread executor.
 * sendMonitors fills URL placeholders, picks an Exposer per entry by its sendSdk key and calls
 * sendExposeEvent from each callback. A network listener keeps networkAvailable current and starts
 * an offline send task when connectivity returns.
 */
package ad.expose;

import ad.offline.expose.OfflineExposeCache;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.core.onead.AdConfig;
import ad.hub.AdSdkHub;
import app.ad.download.DownloadManager2;
import ad.task.AdTaskRunner;
import app.ad.util3.OneAdLog;
import app.media.core.player.host.PlayerHost;
import ad.util.AdUtil;

import com.youku.oneadsdk.AdSdkConfig;
import com.youku.oneadsdk.expose.OfflineExposeInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.monitor.ExposureInfo;
import com.youku.oneadsdk.model.point.ClickInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** Clear interface of Exposer based on OneAd-System */
public class OneAdExposeManager {
    /**
     * Reset to 0 by dispatchStart; nothing else in this class changes it.
     */
    public int exposeCount = 0;
    /** Play position of the last position-monitor report, shared by all items; -1 before any. */
    public int lastPosition = -1;
    public boolean offlineEnabled;
    /**
     * Written by networkListener and read by dispatchExposeEvent to choose between sending now and
     * caching.
     */
    public boolean networkAvailable = true;
    public DefaultExposer defaultExposer;
    /**
     * Keyed by ExposureInfo.getSendSdk(); the constructor puts defaultExposer under key 0.
     */
    public Map<Integer, Exposer> exposers;
    /**
     * Static and shared by all managers; when set, sendExposeEvent asks it whether the container
     * is shown.
     */
    public static PlayerHost playerStatus;
    /**
     * Only created when offline exposure is enabled, so it is null otherwise and every use checks
     * for that.
     */
    public OfflineExposeCache offlineStore;

    public OneAdExposeManager(Context context, AdSdkConfig sdkConfig) {
        defaultExposer = new DefaultExposer(sdkConfig.getExposeConfig().target);
        exposers = new ConcurrentHashMap<>(16);
        exposers.put(0, defaultExposer);
        offlineEnabled = sdkConfig.getExposeConfig().enabled;
        // The switch is read once here; changing it later does not create or drop the cache.
        if (offlineEnabled) {
            offlineStore = new OfflineExposeCache(context, sdkConfig);
            // networkListener is a field initializer, so it is already assigned before this
            // constructor body runs and can be registered here on the SDK executor.
            sdkConfig.getThreadExecuter().execute(new Runnable() {
                @Override
                public void run() {
                    DownloadManager2.INSTANCE.addListener(networkListener);
                }
            });
        }
    }

    /**
     * 监听网络变化
     * wifi -> 4G
     * 4G -> wifi
     * 无网络 -> 4G
     * 无网络 -> wifi
     * 4G -> 无网络
     * wifi -> 无网络
     */
    public final DownloadManager2.NetworkListener networkListener = new DownloadManager2.NetworkListener() {
        @Override
        public void onNetworkChanged(int stateCode) {
            // Any state code other than -1 counts as having a network.
            boolean hasNetwork = (stateCode != -1);
            networkAvailable = hasNetwork;
            if (hasNetwork) {
                // Each reconnect schedules a new OfflineSendTask with a new callback; nothing here
                // stops two runs from overlapping.
                if (offlineEnabled && offlineStore != null) {
                    OfflineExposeCallback callback = new OfflineExposeCallback(OneAdExposeManager.this);
                    AdTaskRunner threadExecuter = offlineStore.sdkConfig.getThreadExecuter();
                    threadExecuter.execute(new OfflineSendTask(offlineStore, callback));
                }
            }
        }
    };

    /**
     * Resets exposeCount before sending the start monitors under type SUS with code -1.
     */
    public void dispatchStart(AdvItem adItem, boolean reset, boolean offline) {
        if (null == adItem) {
            return;
        }
        exposeCount = 0;
        List<ExposureInfo> monitorList = adItem.getStartMonitorList();
        dispatchWithoutCode(adItem, monitorList, "SUS", reset, offline);
    }

    public void dispatchClick(AdvItem adItem, boolean reset, boolean offline) {
        if (null == adItem) {
            return;
        }
        List<ExposureInfo> monitorList = adItem.getClickMonitorList();
        dispatchWithoutCode(adItem, monitorList, "CUM", reset, offline);
    }

    /**
     * Passes -1 as the code, which sendMonitors uses as playTime, so a ##VE## placeholder in a SUS
     * or CUM URL becomes "-1".
     */
    public final void dispatchWithoutCode(AdvItem ad, List<ExposureInfo> list, String type, boolean reset, boolean offline) {
        dispatchExposeEvent(ad, list, type, -1, reset, offline);
    }

    /**
     * Routes a monitor list: with a network, or when offline is false, it sends now and marks the
     * item is_offline=0; without a network and offline true it caches the batch and marks
     * is_offline=1; with offline caching disabled in that case nothing is sent or saved. An empty
     * or null list is reported once as a failure with code -10001.
     */
    public final void dispatchExposeEvent(AdvItem adItem, List<ExposureInfo> list, String type, int code, boolean reset, boolean offline) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.d("OneAdExposeManager", "dispatchExposeEvent: type = " + type + ", hasInternet = " + networkAvailable);
        }
        if (null == adItem) {
            return;
        }
        if (list != null && list.size() > 0) {
            // 有网络
            if (networkAvailable || !offline) {
                adItem.putExtend("is_offline", "0");
                sendMonitors(adItem, list, type, code, reset);
            }
            else {
                if (offlineEnabled) {
                    adItem.putExtend("is_offline", "1");
                    OfflineExposeInfo info = OfflineExposeInfo.create(adItem, list, type);
                    // 存入缓存
                    if (offlineStore != null) {
                        if (info != null) {
                            AdTaskRunner threadExecuter = offlineStore.sdkConfig.getThreadExecuter();
                            // Saving runs on the SDK executor so the calling thread does not wait
                            // on storage.
                            threadExecuter.execute(new OfflineSaveTask(offlineStore, info));
                        }
                    }

                    // 重置待发送List
                    if (reset) {
                        // Clearing happens right after scheduling the save, so the saved info must
                        // not depend on the list still holding the entries.
                        list.clear();
                    }
                }
            }
        } else {
            if (OneAdLog.debugEnabled) {
                OneAdLog.d("OneAdExposeManager", "dispatchExposeEvent fail with no data.");
            }
            // The empty URL is accepted by sendExposeEvent only because of this -10001 code; e.g.
            // an item with no start monitors still yields one SUS event.
            sendExposeEvent(adItem, "", type, -10001, 0);
        }
    }

    /**
     * Sends every entry that has a monitor URL, one async expose per entry, and with clearList
     * removes those entries from the list after the loop; callbacks arrive later, so removal does
     * not wait for results.
     */
    public final void sendMonitors(final AdvItem item, List<ExposureInfo> list, final String type, final int playTime, boolean clearList) {
        if (null == list || list.isEmpty()) {
            return;
        }

        // Size is captured once; the callbacks compare against it to detect the last index.
        int size = list.size();
        if (OneAdLog.debugEnabled) {
            OneAdLog.d("OneAdExposeManager", "expose: exposeItemCount = " + size);
        }

        // Collected during the loop and removed afterwards so the index-based loop is not
        // disturbed by removals.
        List<ExposureInfo> removeList = null;
        for (int i = 0; i < size; i++) {

            ExposureInfo info = list.get(i);
            // Entries without a URL are skipped and stay in the list even when clearList is true.
            if (info == null || TextUtils.isEmpty(info.getMonitorUrl())) {
                continue;
            }

            /*
             * 是否需要移除已发送的监测链接
             */
            if (clearList) {
                // Entries are queued for removal before an exposer is looked up, so an entry
                // skipped for having no exposer is still removed.
                if (null == removeList) {
                    removeList = new ArrayList<>();
                }
                removeList.add(info);
            }

            final int sendSdk = info.getSendSdk();

            // 替换时间戳
            final String url = replaceTimemillis(info.getMonitorUrl(), type, playTime);

            Exposer exposer = null;
            if (null != exposers) {
                exposer = exposers.get(info.getSendSdk());
            }

            // A sendSdk without a registered exposer falls back to the default one, except sendSdk
            // 1, which is then skipped.
            if (exposer == null && info.getSendSdk() != 1) {
                exposer = defaultExposer;
            }
            if (OneAdLog.debugEnabled) {
                OneAdLog.d("OneAdExposeManager", "[expose] url : " + url);
            }

            if (exposer == null) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.d("OneAdExposeManager", "[expose] exposer is null ");
                }
                continue;
            }

            // Copied to a final local so the callback can tell whether it belongs to the entry at
            // index size - 1.
            final int position = i;
            exposer.expose(type, url, new ExposeListener() {
                @Override
                public void onSucceed(int code) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.d("OneAdExposeManager", "[onSucceed] code : " + code);
                    }
                    sendExposeEvent(item, url, type, code, sendSdk);

                    // Expired extends are cleared only by the callback of the entry at the last
                    // index; if that entry was skipped, no callback clears them.
                    if (item != null && position == size - 1) {
                        item.clearExpiredExtend();
                    }

                }

                @Override
                public void onFail(int code, String reason) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.d("OneAdExposeManager", "[onFail] code : " + code + ", reason : " + reason);
                    }
                    sendExposeEvent(item, url, type, code, sendSdk);
                    if (item != null && position == size - 1) {
                        item.clearExpiredExtend();
                    }
                }
            });

        }

        if (clearList && null != removeList && !removeList.isEmpty()) {
            list.removeAll(removeList);
            removeList.clear();
        }
    }

    /**
     * Returns the first two dot-separated parts of the item's spm-cnt extend, e.g. "a.b.c.d" gives
     * "a.b"; a missing value or one without a dot gives "null.null".
     */
    public static String getSpmPrefix(AdvItem adItem) {
        String spmPrefix = "null.null";
        String spm = adItem.getExtend("spm-cnt");
        if (null != spm && !TextUtils.isEmpty(spm)) {
            String[] spmArray = spm.split("\\.");
            if (null != spmArray && spmArray.length > 1) {
                spmPrefix = spmArray[0] + "." + spmArray[1];
            }
        }

        return spmPrefix;
    }

    /** Reports the result of an exposure to the monitor. */
    public static void sendExposeEvent(AdvItem adItem, String url, String exposeType, int code, int sendSdk) {
        if (adItem == null) {
            return;
        }
        // Collects item, request and player fields for the tracker; extends that are absent are
        // put as null values, while rotationIndex, isPreload and ccode are put only when
        // non-empty.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("exposure_type", exposeType);
        params.put("ie", adItem.getResId());
        params.put("rs", adItem.getResUrl());
        params.put("rst", adItem.getResType());
        params.put("exposure_sdk", String.valueOf(sendSdk));
        params.put("exposure_url", url);
        String vid = adItem.getVideoId();
        // A non-empty vid extend overrides the item's own video id.
        if (!TextUtils.isEmpty(adItem.getExtend("vid"))) {
            vid = adItem.getExtend("vid");
        }
        params.put("vid", vid);
        params.put("ca", adItem.getCastId());
        params.put("reqid", AdUtil.getRequestId(adItem));
        String position = String.valueOf(adItem.getPosition());
        params.put("pst", position);
        String adTypeId = String.valueOf(adItem.getAdTypeId());
        params.put("adType", adTypeId);
        // SPM统一格式： {S}.{M}.novel_ad_sdk.{L}
        String spmPrefix = getSpmPrefix(adItem);
        // For example spm-cnt "a.b.c" and ad type 7 give "a.b.novel_ad_sdk.7".
        String spmCode = spmPrefix + ".novel_ad_sdk." + adTypeId;
        params.put("spm", spmCode);
        params.put("responseCode", String.valueOf(code));
        params.put("interaction", adItem.getExtend("interaction"));
        params.put("CUF", String.valueOf(adItem.getNavType()));
        params.put("click_type", adItem.getExtend("click_type"));
        if (!TextUtils.isEmpty(adItem.getExtend("rotationIndex"))) {
            params.put("rotationIndex", adItem.getExtend("rotationIndex"));
        }
        if (adItem.getStreamingAdPositionInfo() != null) {
            params.put("sceid", adItem.getStreamingAdPositionInfo().getSceneId());
        }
        params.put("styleType", adItem.getExtend("styleType"));
        ClickInfo clickInfo = adItem.getClickInfo();
        if (clickInfo != null) {
            params.put("clickType", String.valueOf(clickInfo.getType()));
        }

        if (playerStatus != null) {
            // Any exception from the player host is swallowed and leaves the flag unset.
            Boolean isShow = false;
            try {
                isShow = playerStatus.isContainerShown();
            } catch (Exception e) {

            }
            if (isShow instanceof Boolean && isShow) {
                params.put("isMultiScreen", "1");
            }
        }

        //预加载请求标记
        if (!TextUtils.isEmpty(adItem.getExtend("isPreload"))) {
            params.put("isPreload", adItem.getExtend("isPreload"));
        }

        //透传id
        if (!TextUtils.isEmpty(adItem.getExtend("ccode"))) {
            params.put("ccode", adItem.getExtend("ccode"));
        }
        // Only these exposure types are reported, all under code 19999, with a non-empty url
        // unless the code is -10001.
        if (!TextUtils.isEmpty(exposeType)
                && (!TextUtils.isEmpty(url) || code == -10001)
                && ("CUM".equals(exposeType)
                || "CLOSE".equals(exposeType)
                || "SUS".equals(exposeType)
                || "SU".equals(exposeType)
                || "SUE".equals(exposeType)
                || "PUM".equals(exposeType))) {
            AdConfig.getInstance().getTracker().track("oneadsdk", 19999, "oad_exp", String.valueOf(code), "", params);
        }
    }

    /** Fills the timestamp and play time placeholders of a monitor url. */
    private String replaceTimemillis(String url, String exposeType, int playTime) {
        final String TIMESTAMP_MARK = "__TIMESTAMP__";
        String finalUrl = url;
        if (null != url && !TextUtils.isEmpty(url)) {
            if (url.contains(TIMESTAMP_MARK)) {
                // Timestamp is in whole seconds since the epoch, not milliseconds.
                long time = System.currentTimeMillis() / 1000;
                finalUrl = url.replace(TIMESTAMP_MARK, String.valueOf(time));
            }
            //SUS上报时替换 __htch__
            if ("SUS".equals(exposeType) && finalUrl.contains("__htch__")) {
                finalUrl = finalUrl.replace("__htch__", "0");
            }
            //PUM 替换播放时长
            if ("PUM".equals(exposeType) && finalUrl.contains("__PLAYDURATION__")) {
                // Only PUM fills play duration, e.g. playTime 15 turns __PLAYDURATION__ into "15".
                finalUrl = finalUrl.replace("__PLAYDURATION__", String.valueOf(playTime));
            }
            // ##VE## is replaced for every type, using whatever playTime the caller passed.
            if (finalUrl.contains("##VE##")) {
                finalUrl = finalUrl.replace("##VE##", String.valueOf(playTime));
            }
        }
        return finalUrl;
    }

    /**
     * 上传设备信息
     */
    public void reportRealTime(String type, HashMap<String, String> dataMap) {
        // Sends device info plus the caller's data to a fixed endpoint through defaultExposer as
        // type RealTime, which sendExposeEvent is never called for, so no tracker event follows.
        // Any exception, such as a null dataMap, is caught and printed.
        try {
            HashMap<String, String> deviceInfo = getDeviceInfo();
            // Caller entries overwrite device entries with the same key.
            deviceInfo.putAll(dataMap);
            final long time = System.currentTimeMillis() / 1000;
            // The merged map is serialized as JSON and URL-encoded into biz_data, so keys and
            // values need no escaping by the caller.
            String url_ = "https://ad-data.example/device/data.json?timestamp=" + time + "&biz_type="
                    + type + "&biz_data=" + URLEncoder.encode(new JSONObject(deviceInfo).toString(), "utf-8");

            // 请求地址
            final String url = url_;
            if (defaultExposer == null) {
                return;
            }
            defaultExposer.expose("RealTime", url, new ExposeListener() {
                @Override
                public void onSucceed(int code) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.d("OneAdExposeManager", "[onSucceed] code : " + code + " url = " + url);
                    }
                }

                @Override
                public void onFail(int code, String reason) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.d("OneAdExposeManager", "[onFail] code : " + code + ", reason : " + reason + " url = " + url);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备信息
     */
    public final HashMap<String, String> getDeviceInfo() {
        // Builds the device map from AdSdkHub and Build; mac is added only when non-empty, while
        // the other hub values are put even if empty or null.
        final int DEFAULT_CAPACITY = 64;
        HashMap<String, String> deviceInfo = new HashMap<String, String>(DEFAULT_CAPACITY);
        if (!TextUtils.isEmpty(AdSdkHub.getInstance().getMac())) {
            deviceInfo.put("mac", AdSdkHub.getInstance().getMac());
        }
        deviceInfo.put("pid", AdSdkHub.getInstance().getPid());
        deviceInfo.put("ytid", AdSdkHub.getInstance().getYtid());
        deviceInfo.put("device_type", AdSdkHub.getInstance().getDeviceType());
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("mode", Build.MODEL);
        deviceInfo.put("os_type", AdSdkHub.getInstance().getOsType());
        deviceInfo.put("utdid", AdSdkHub.getInstance().getUtdid());
        deviceInfo.put("device_id", AdSdkHub.getInstance().getDeviceId());
        return deviceInfo;
    }
}
