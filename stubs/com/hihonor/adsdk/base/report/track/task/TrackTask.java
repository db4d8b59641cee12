// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.track.task): tells an ad's tracking
// addresses about an event. Those are ad servers, not reached here: the event is logged.
package com.hihonor.adsdk.base.report.track.task;

import com.hihonor.adsdk.base.api.BaseAd;

import java.util.List;

public abstract class TrackTask {
    public abstract void track(BaseAd baseAd, List<String> trackUrls);
}
