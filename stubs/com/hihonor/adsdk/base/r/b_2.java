// Stand-in for the Honor ad SDK's action reporter (com.hihonor.adsdk.base.r, obfuscated there):
// records that the user opened one of an ad's info pages (1 privacy, 2 permissions, 3 developer
// home page, 4 app introduction). The SDK sends it to its ad server; none is reached here, so the
// action is logged.
package com.hihonor.adsdk.base.r;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

public final class b_2 {
    private b_2() {
    }

    public static void hnadsa(int pageType, BaseAd baseAd) {
        HiAdsLog.i("ActionReport", "open page type=%d adId=%s", pageType, baseAd == null ? null : baseAd.getAdId());
    }
}
