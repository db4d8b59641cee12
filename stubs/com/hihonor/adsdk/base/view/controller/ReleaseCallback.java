// Stand-in for the Honor ad SDK's ad view controller (com.hihonor.adsdk.base.view.controller): bound
// to one ad, it reports the ad's clicks and carries out the click (opens the ad's landing page).
// No SDK server is reached here, so a click report is logged.
package com.hihonor.adsdk.base.view.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;

public class ReleaseCallback {
    private static final String TAG = "AdViewController";

    private BaseAd baseAd;

    public void bindAd(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    public BaseAd getBaseAd() {
        return baseAd;
    }

    /** Reports a click of the given type with its touch-down and touch-up points. */
    public void reportClick(Point down, Point up, int clickType) {
        if (baseAd == null) {
            return;
        }
        HiAdsLog.info(TAG, "click adId=%s type=%d down=%s up=%s", baseAd.getAdId(), clickType, down, up);
    }

    /** Opens the bound ad's landing page. */
    public void click() {
        if (baseAd == null) {
            return;
        }
        String url = baseAd.getLandingPageUrl();
        Context context = HnAds.get().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            HiAdsLog.info(TAG, "click adId=%s: no landing page", baseAd.getAdId());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            HiAdsLog.warn(TAG, "click adId=%s: %s", baseAd.getAdId(), e.getMessage());
        }
    }
}
