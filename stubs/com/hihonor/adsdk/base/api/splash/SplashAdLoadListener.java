// Stand-in for the Honor ad SDK (com.hihonor.adsdk) API: hears whether a splash ad loaded.
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {
    void onLoadSuccess(SplashExpressAd ad);

    void onFailed(String code, String message);
}
