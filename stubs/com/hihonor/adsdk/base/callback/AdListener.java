// Stand-in for the Honor ad SDK (com.hihonor.adsdk) API: hears what happens to a shown ad; each event is ignored unless overridden.
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int errorCode, String errorMessage) {
    }

    public void onAdSkip(int type) {
    }

    public void onMiniAppStarted() {
    }
}
