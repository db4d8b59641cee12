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

    public OfflinePreAdCallback(long startTime, Map map, OfflinePreAdStore offlinePreAdStore, String cacheKey, AdRequestParams adRequestParams, AdMarker adMarker, int adType) {
        this.startTime = startTime;
        this.statParams = map;
        this.store = offlinePreAdStore;
        this.cacheKey = cacheKey;
        this.requestParams = adRequestParams;
        this.marker = adMarker;
        this.adType = adType;
    }

    @Override
    public void onResult(Object obj, Object obj2, String str) {
        if (obj != null) {
            try {
                AdInfo adInfo = (AdInfo) obj;
                AdHelper.reportAdRequest(7, adInfo, SystemClock.elapsedRealtime() - this.startTime, this.statParams);
                if (!TextUtils.isEmpty(str) && this.store != null) {
                    ArrayList<AdFileModel> arrayList = new ArrayList<>();
                    String offlinePreAdPath = AdCachePaths.getOfflinePreAdPath();
                    if (!TextUtils.isEmpty(offlinePreAdPath)) {
                        File file = new File(offlinePreAdPath);
                        if (FileUtils2.exists(FileUtils2.buildPath(file.getAbsolutePath(), this.cacheKey))) {
                            AdHelper.cacheVideoFiles(adInfo, this.store, arrayList, this.cacheKey);
                        } else {
                            AdHelper.prepareCacheFiles(adInfo, this.store, arrayList, this.cacheKey);
                        }
                        String taskFilePath = FileUtils2.buildPath(file.getAbsolutePath(), this.cacheKey);
                        boolean enabled = AdConfig.enabled;
                        FileUtils2.writeFile(taskFilePath, str);
                        HashMap<String, String> hashMap = new HashMap<>(16);
                        hashMap.put("type", "off");
                        AdTracker.reportNodes(adInfo, this.requestParams, 7, hashMap);
                        if (this.marker != null) {
                            ConfigStore preConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                            Objects.requireNonNull(preConfig);
                            preConfig.load(PreConfigInfo.class);
                            if (!((PreConfigInfo) preConfig.config).getDownloadPreAdFor4gEnabled() && DownloadManager2.SingletonHolder.INSTANCE.getNetworkType() == 0) {
                                arrayList.clear();
                            }
                            File videoDir = new File(AdCachePaths.getOfflinePreAdVideoPath());
                            ((PreAdDownloadTask) this.marker).download(videoDir, arrayList);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onFailed(int code, String str) {
        AdHelper.reportRequest(this.adType, code, SystemClock.elapsedRealtime() - this.startTime, null);
    }
}
