// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api.interstitial): a loaded interstitial
// ad, shown over an activity.
package com.hihonor.adsdk.base.api.interstitial;

import android.app.Activity;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public interface InterstitialExpressAd extends BaseExpressAd {
    void show(Activity activity);
}
