// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.track.task): tells an ad's click
// tracking addresses where it was clicked (down and up point, click type). Not reached here: logged.
package com.hihonor.adsdk.base.report.track.task;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

import java.util.List;

public class ClickTracker extends TrackTask {
    private final int downX;
    private final int downY;
    private final int upX;
    private final int upY;
    private final int clickType;

    public ClickTracker(int downX, int downY, int upX, int upY, int clickType) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.clickType = clickType;
    }

    @Override
    public void track(BaseAd baseAd, List<String> trackUrls) {
        HiAdsLog.i("ClickTracker", "adId=%s down=(%d,%d) up=(%d,%d) type=%d urls=%d",
                baseAd == null ? null : baseAd.getAdId(), downX, downY, upX, upY, clickType,
                trackUrls == null ? 0 : trackUrls.size());
    }
}
