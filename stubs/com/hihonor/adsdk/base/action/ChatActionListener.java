// Stand-in for the Honor ad SDK's click bookkeeping (com.hihonor.adsdk.base.action): told when an
// app-download ad is clicked. No SDK server is reached here, so the last clicked ad is kept and logged.
package com.hihonor.adsdk.base.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

public class ChatActionListener {
    private static final ChatActionListener INSTANCE = new ChatActionListener();

    private BaseAd lastClickedAd;

    public static ChatActionListener getInstance() {
        return INSTANCE;
    }

    public void onAdClick(BaseAd baseAd) {
        lastClickedAd = baseAd;
        HiAdsLog.info("AdClick", "onAdClick adId=%s", baseAd == null ? null : baseAd.getAdId());
    }

    public BaseAd getLastClickedAd() {
        return lastClickedAd;
    }
}
