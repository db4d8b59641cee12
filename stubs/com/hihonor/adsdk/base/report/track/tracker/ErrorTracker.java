// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.track.tracker): tells an ad's
// tracking addresses that it failed with a code. Those are ad servers, not reached here, so the
// error is logged.
package com.hihonor.adsdk.base.report.track.tracker;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.track.task.TrackTask;

import java.util.List;

public class ErrorTracker extends TrackTask {
    private final int code;
    private final String msg;

    public ErrorTracker(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void track(BaseAd baseAd, List<String> trackUrls) {
        HiAdsLog.i("ErrorTracker", "code=%d msg=%s adId=%s urls=%d", code, msg,
                baseAd == null ? null : baseAd.getAdId(), trackUrls == null ? 0 : trackUrls.size());
    }
}
