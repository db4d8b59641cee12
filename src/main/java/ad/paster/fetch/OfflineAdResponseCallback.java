package ad.paster.fetch;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.xadsdk.playerad.model.AdFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ad.track.AdTracker;
import ad.weex.util.AdHelper;
import app.ad.log.FileUtils2;
import app.ad.model2.AdRequestParams;
import app.ad.request.ResultCallback;
import app.ad.util2.AdCachePaths;

/**
 * The answer to an offline video's pre-roll ad request: the ad is reported, its files are listed
 * into the store (new or already cached), the answer is saved under the video's key, and the ad
 * files are handed to the callback to be downloaded into the offline ad video folder.
 */
public class OfflineAdResponseCallback implements ResultCallback {
    public final long startTime;
    public final HashMap<String, String> statParams;
    public final OfflineAdFetcher store;
    public final String cacheKey;
    public final AdRequestParams requestParams;
    public final OfflinePreAdCallback callback;
    public final int adType;

    public OfflineAdResponseCallback(long startTime, HashMap<String, String> statParams, OfflineAdFetcher store, String cacheKey,
                                     AdRequestParams requestParams, OfflinePreAdCallback callback, int adType) {
        this.startTime = startTime;
        this.statParams = statParams;
        this.store = store;
        this.cacheKey = cacheKey;
        this.requestParams = requestParams;
        this.callback = callback;
        this.adType = adType;
    }

    @Override
    public void onResult(Object arg1, Object arg2, String msg) {
        if (!(arg1 instanceof AdInfo)) {
            return;
        }
        try {
            AdInfo adInfo = (AdInfo) arg1;
            AdHelper.reportAdRequest(adType, adInfo, SystemClock.elapsedRealtime() - startTime, statParams);
            if (TextUtils.isEmpty(msg) || store == null) {
                return;
            }
            String offlinePreAdPath = AdCachePaths.getOfflinePreAdPath();
            if (TextUtils.isEmpty(offlinePreAdPath)) {
                return;
            }
            ArrayList<AdFileModel> adFiles = new ArrayList<>();
            File dir = new File(offlinePreAdPath);
            String taskFilePath = FileUtils2.buildPath(dir.getAbsolutePath(), cacheKey);
            if (FileUtils2.exists(taskFilePath)) {
                AdHelper.cacheVideoFiles(adInfo, store, adFiles, cacheKey);
            } else {
                AdHelper.prepareCacheFiles(adInfo, store, adFiles, cacheKey);
            }
            FileUtils2.writeFile(taskFilePath, msg);
            HashMap<String, String> nodeParams = new HashMap<>(16);
            nodeParams.put("type", "off");
            AdTracker.reportNodes(adInfo, requestParams, adType, nodeParams);
            if (callback != null) {
                callback.onAdsLoaded(new File(AdCachePaths.getOfflinePreAdVideoPath()), adFiles);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        AdHelper.reportRequest(adType, code, SystemClock.elapsedRealtime() - startTime, null);
    }
}
