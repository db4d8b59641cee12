// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api.interstitial): hears an interstitial
// ad load: the loaded ad, or (BaseListener) the failure.
package com.hihonor.adsdk.base.api.interstitial;

import com.hihonor.adsdk.base.callback.BaseListener;

public interface InterstitialAdLoadListener extends BaseListener {
    void onAdLoaded(InterstitialExpressAd ad);
}
