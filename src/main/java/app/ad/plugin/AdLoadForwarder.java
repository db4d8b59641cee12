/*
 * Relays ad load results to the interceptor's adCallback: a loaded ad goes to onSuccess unchanged,
 * and any failure calls onFailure with null, dropping the code and message.
 */
package app.ad.plugin;

import app.ad.listener.AdLoadCallback;

import com.alimm.xadsdk.base.model.AdInfo;

public class AdLoadForwarder implements AdLoadCallback {
    public final PreAdInterceptor controller;

    public AdLoadForwarder(PreAdInterceptor adPass) {
        this.controller = adPass;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        controller.adCallback.onSuccess(adInfo);
    }

    @Override
    public void onFailed(int i, String s) {
        controller.adCallback.onFailure(null);
    }
}
