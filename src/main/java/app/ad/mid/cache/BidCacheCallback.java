/*
 * Handles the result of an ad request flagged as cached (cache=1, is_live=0). On success it
 * reports the request latency, tags every non-null bid with the ad's type, its list position and
 * fixed extend values, and reports the nodes. On low-performance devices it then removes the focus
 * ad, and finally it hands the ad to the load callback. On failure it reports the error code, and
 * only for ad type 7 does it fall back to loading a cached ad through the same callback.
 */
package app.ad.mid.cache;

import android.os.SystemClock;

import app.common.helpers.MiscUtils;
import app.ad.request.ResultCallback;
import ad.weex.util.AdHelper;
import ad.track.AdTracker;
import app.ad.listener.AdLoadCallback;
import app.ad.model2.AdRequestParams;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;

public class BidCacheCallback implements ResultCallback {
    /**
     * Taken from SystemClock.elapsedRealtime, because both handlers subtract it from that clock to
     * get the latency they report.
     */
    public final long startTime;
    public final AdRequestParams requestParams;
    public final int adType;
    public final AdLoadCallback callback;

    public BidCacheCallback(long startTime, AdRequestParams adRequestParams, int adType, AdLoadCallback adLoadCallback) {
        this.startTime = startTime;
        this.requestParams = adRequestParams;
        this.adType = adType;
        this.callback = adLoadCallback;
    }

    @Override
    public void onResult(Object arg1, Object arg2, String msg) {
        AdInfo adInfo = (AdInfo) arg1;
        HashMap hashMap = MiscUtils.buildMap(16, "cache", "1", "is_live", "0");
        AdHelper.reportAdRequest(7, adInfo, SystemClock.elapsedRealtime() - this.startTime, hashMap);
        // A null ad or a null bid list skips the tagging, but the report, node tracking and
        // callback below still run with that value.
        if (!(adInfo == null || adInfo.getBidInfoList() == null)) {
            for (int index = 0; index < adInfo.getBidInfoList().size(); index++) {
                BidInfo bidInfo = adInfo.getBidInfoList().get(index);
                if (bidInfo != null) {
                    bidInfo.setType(adInfo.getType());
                    // The index is the bid's slot in the list, so the first bid gets 0 and the
                    // third gets 2.
                    bidInfo.setIndex(index);
                    bidInfo.putExtend("type", "wifi");
                    bidInfo.putExtend("cache", "1");
                    bidInfo.putExtend("is_live", "0");
                }
            }
        }
        AdTracker.reportNodes(adInfo, this.requestParams, this.adType, null);
        if (AdHelper.isLowPerformanceDevice()) {
            AdHelper.removeFocusAd(adInfo, "13");
        }
        // Reached on every result, including a null ad, so the listener must handle null.
        this.callback.onAdLoaded(adInfo);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        HashMap hashMap = MiscUtils.buildMap(16, "cache", "1", "is_live", "0");
        AdHelper.reportRequest(this.adType, errorCode, SystemClock.elapsedRealtime() - this.startTime, hashMap);
        // Other ad types only get the failure report and never receive a callback.
        if (this.adType == 7) {
            AdHelper.loadCachedAd(this.requestParams, this.callback);
        }
    }
}
