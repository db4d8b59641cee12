// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.view.activity): carries out a click on the
// reward page's ad while the page is in front: an app ad goes to the download handler (opens the
// installed app or its market page), any other ad opens its landing page.
package com.hihonor.adsdk.base.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.download.AdDiHandler;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.view.callback.ReleaseCallback;

public class RewardClickController implements ReleaseCallback {
    private static final String TAG = "RewardClickController";

    private BaseAd baseAd;
    private boolean resumed = true;

    public void bindAd(BaseAd ad) {
        this.baseAd = ad;
    }

    @Override
    public void onBind(BaseAd ad) {
        bindAd(ad);
    }

    @Override
    public void onClick() {
        if (baseAd == null || !resumed) {
            HiAdsLog.info(TAG, "onClick ignored: ad=%s resumed=%s", baseAd, resumed);
            return;
        }
        if (baseAd.getPromotionPurpose() == 0) {
            AdDiHandler.of(baseAd).handleDownloadState(null, 0);
            return;
        }
        Context context = HnAds.get().getContext();
        String url = baseAd.getLandingPageUrl();
        if (context == null || TextUtils.isEmpty(url)) {
            HiAdsLog.info(TAG, "onClick: no landing page");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            HiAdsLog.warn(TAG, "onClick: %s", e.getMessage());
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }
}
