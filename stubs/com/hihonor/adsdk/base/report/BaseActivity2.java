// Stand-in for the Honor ad SDK's page-open reporting (com.hihonor.adsdk.base.report): an ad view
// is about to open a page (landing, privacy, permissions ...) of the given type for the ad. No SDK
// server is reached here, so the event is logged.
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

public final class BaseActivity2 {
    private BaseActivity2() {
    }

    /** The same as trackAction. */
    public static void handleAction(int startPageType, BaseAd baseAd) {
        trackAction(startPageType, baseAd);
    }

    public static void trackAction(int startPageType, BaseAd baseAd) {
        HiAdsLog.info("StartPage", "open page type=%d adId=%s", startPageType,
                baseAd == null ? null : baseAd.getAdId());
    }
}
