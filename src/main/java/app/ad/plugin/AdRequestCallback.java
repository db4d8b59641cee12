/*
 * Adapts ad load results to an AdCallback: a non-null ad goes to onSuccess, while a null ad and a
 * load failure both call onFailure with null, discarding the error code and message.
 */
package app.ad.plugin;

import app.ad.listener.AdLoadCallback;
import app.player.ad.callback.AdCallback;

import com.alimm.xadsdk.base.model.AdInfo;

public class AdRequestCallback implements AdLoadCallback {
    public final AdCallback resultCallback;

    public AdRequestCallback(AdPresenterPlugin playerView, AdCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        if (adInfo != null) {
            resultCallback.onSuccess(adInfo);
        } else {
            resultCallback.onFailure(null);
        }
    }

    @Override
    public void onFailed(int i, String s) {
        resultCallback.onFailure(null);
    }
}
