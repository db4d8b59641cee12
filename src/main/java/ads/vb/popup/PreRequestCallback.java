/*
 * Receives the result of an ad pre-request, reports its outcome and latency under code 2002, and
 * on success refreshes the local video-banner caches. On success it reports the bid count, cleans
 * both cache directories, caches the bids' assets and then reports the bids themselves. On failure
 * it reports only the error code, with zero bids. Both paths tag their stats with pre_request=1.
 */
package ads.vb.popup;

import app.lib.stats.report.ad.util.AdStatsReporter;
import app.context.AppContext;
import app.ad.vbcache.VbAssetManager;
import app.ad.request.ResultCallback;
import app.ad.log.FileUtils2;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.List;

public class PreRequestCallback implements ResultCallback {
    /**
     * Supplied by the creator when the request began; each report sends the milliseconds elapsed
     * since then.
     */
    public final long startTime;

    public PreRequestCallback(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onResult(Object response, Object request, String adRequestInfo) {
        // A null response reports nothing at all.
        if (response != null) {
            try {
                AdInfo adInfo = (AdInfo) response;
                int num = 0;
                if (adInfo.getBidInfoList() != null) {
                    num = adInfo.getBidInfoList().size();
                }
                HashMap<String, String> extras = new HashMap<String, String>(16);
                extras.put("pre_request", "1");
                AdStatsReporter.reportRequest(2002, 200, System.currentTimeMillis() - startTime, num, extras);
                List<BidInfo> bidInfoList = adInfo.getBidInfoList();
                AppContext.initApplication();
                String vbDir = VbAssetManager.getVbCacheDir(AppContext.application);
                AppContext.initApplication();
                String downloadDir = VbAssetManager.getZipCacheDir(AppContext.application);
                // Both directories are cleaned before the new bids' assets are written into them.
                FileUtils2.cleanDir(vbDir,4,null);
                FileUtils2.cleanDir(downloadDir,4,null);
                AppContext.initApplication();
                VbAssetManager.cacheVbAssets(AppContext.application,bidInfoList,3);
                AdStatsReporter.reportBidInfos(adInfo, 2002, extras);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // A failed request is reported with zero bids and the server's error code in place of 200.
        HashMap extras = MiscUtils.newMap(16,"pre_request","1");
        AdStatsReporter.reportRequest(2002, errorCode, System.currentTimeMillis() - startTime, 0, extras);
    }

}
