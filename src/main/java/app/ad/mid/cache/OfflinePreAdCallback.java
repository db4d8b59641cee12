/*
 * Persists an offline pre-ad response and starts downloading its files. On a non-null result it
 * reports latency and, when the raw response text and a store are present, gathers file models
 * into a list. It writes the response text to a file named by cacheKey under the offline pre-ad
 * directory, reports nodes tagged type=off, and if a marker was given, passes the gathered files
 * to it for download into the offline video directory. Any exception during this work is
 * swallowed. A failure is only reported.
 */
package app.ad.mid.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.request.ResultCallback;
import app.ad.manager.DownloadManager2;
import app.ad.log.FileUtils2;
import app.xad.download.offline.task.preload.PreAdDownloadTask;
import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import ad.track.AdTracker;
import app.ad.util2.AdCachePaths;
import app.ads.config.ConfigStore;
import app.ads.config.AdOrangeConfigHolder;
import app.ad.listener.AdMarker;
import app.ad.model2.AdRequestParams;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.xadsdk.config.model.PreConfigInfo;
import com.youku.xadsdk.playerad.model.AdFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OfflinePreAdCallback implements ResultCallback {
    public final long startTime;
    public final Map statParams;
    public final OfflinePreAdStore store;
    public final String cacheKey;
    public final AdRequestParams requestParams;
    public final AdMarker marker;
    public final int adType;

    public OfflinePreAdCallback(long startTime, Map statParams, OfflinePreAdStore offlinePreAdStore, String cacheKey, AdRequestParams adRequestParams, AdMarker adMarker, int adType) {
        this.startTime = startTime;
        this.statParams = statParams;
        this.store = offlinePreAdStore;
        this.cacheKey = cacheKey;
        this.requestParams = adRequestParams;
        this.marker = adMarker;
        this.adType = adType;
    }

    @Override
    public void onResult(Object arg1, Object arg2, String msg) {
        // A null result is dropped silently, without even the latency report.
        if (arg1 != null) {
            try {
                AdInfo adInfo = (AdInfo) arg1;
                AdHelper.reportAdRequest(7, adInfo, SystemClock.elapsedRealtime() - this.startTime, this.statParams);
                // The msg text is the response that gets written to disk below, so without it
                // nothing is cached or downloaded.
                if (!TextUtils.isEmpty(msg) && this.store != null) {
                    ArrayList<AdFileModel> adFiles = new ArrayList<>();
                    String offlinePreAdPath = AdCachePaths.getOfflinePreAdPath();
                    if (!TextUtils.isEmpty(offlinePreAdPath)) {
                        File file = new File(offlinePreAdPath);
                        // The existence check runs before writeFile below, so it sees the file
                        // left by an earlier response for the same key and picks cacheVideoFiles
                        // instead of prepareCacheFiles.
                        if (FileUtils2.exists(FileUtils2.buildPath(file.getAbsolutePath(), this.cacheKey))) {
                            AdHelper.cacheVideoFiles(adInfo, this.store, adFiles, this.cacheKey);
                        } else {
                            AdHelper.prepareCacheFiles(adInfo, this.store, adFiles, this.cacheKey);
                        }
                        String taskFilePath = FileUtils2.buildPath(file.getAbsolutePath(), this.cacheKey);
                        boolean enabled = AdConfig.enabled;
                        // Writes the raw response under the key, replacing the file the branch
                        // above tested for.
                        FileUtils2.writeFile(taskFilePath, msg);
                        HashMap<String, String> hashMap = new HashMap<>(16);
                        hashMap.put("type", "off");
                        AdTracker.reportNodes(adInfo, this.requestParams, 7, hashMap);
                        if (this.marker != null) {
                            ConfigStore preConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                            Objects.requireNonNull(preConfig);
                            preConfig.load(PreConfigInfo.class);
                            // When the config disallows downloads for 4G and the network type is
                            // 0, the list is emptied, but download is still called, with no files.
                            if (!((PreConfigInfo) preConfig.config).getDownloadPreAdFor4gEnabled() && DownloadManager2.SingletonHolder.INSTANCE.getNetworkType() == 0) {
                                adFiles.clear();
                            }
                            // The marker is cast to PreAdDownloadTask for the download call; any
                            // other AdMarker makes the cast throw, and the catch below swallows
                            // it.
                            File videoDir = new File(AdCachePaths.getOfflinePreAdVideoPath());
                            ((PreAdDownloadTask) this.marker).download(videoDir, adFiles);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Unlike the success path, the failure report is sent with no statistics map.
        AdHelper.reportRequest(this.adType, errorCode, SystemClock.elapsedRealtime() - this.startTime, null);
    }
}
