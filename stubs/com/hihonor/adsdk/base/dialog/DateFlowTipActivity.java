// Stand-in for the Honor ad SDK's mobile-data tip (com.hihonor.adsdk.base.dialog): asks before an
// app download over mobile data. This build has no tip page, so the tip counts as declined: it is
// logged and neither the download nor the callback goes on.
package com.hihonor.adsdk.base.dialog;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

public class DateFlowTipActivity {
    private static final String TAG = "DateFlowTip";

    public static void launch(BaseAd baseAd, int adScene) {
        launch(baseAd, adScene, null);
    }

    /** The callback would run once the user agrees to download over mobile data. */
    public static void launch(BaseAd baseAd, int adScene, Runnable onConfirmed) {
        HiAdsLog.info(TAG, "mobile data tip for adId=%s scene=%d: no tip page, not confirmed",
                baseAd == null ? null : baseAd.getAdId(), adScene);
    }
}
