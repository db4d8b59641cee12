/*
 * Receives the banner express ad when a banner load succeeds.
 */
package com.hihonor.ads.banner.api;

import com.hihonor.adsdk.base.callback.BaseListener;

public interface BannerAdLoadListener extends BaseListener {
    void onLoadSuccess(BannerExpressAd expressAd);
}
