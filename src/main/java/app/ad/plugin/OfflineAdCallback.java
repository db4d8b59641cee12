package app.ad.plugin;

import com.alimm.xadsdk.base.model.AdInfo;

import app.ad.listener.AdLoadCallback;
import app.player.ad.callback.AdCallback;
import app.player.ad.callback.AdError;

/**
 * Passes the result of an offline (cached) pre-roll ad request to the player's ad callback: the
 * loaded ad to onSuccess, a failure with its code and message to onError.
 */
public class OfflineAdCallback implements AdLoadCallback {
    public final AdPresenterPlugin presenter;
    public final AdCallback<AdInfo> callback;

    public OfflineAdCallback(AdPresenterPlugin presenter, AdCallback<AdInfo> callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        callback.onSuccess(adInfo);
    }

    @Override
    public void onFailed(int code, String msg) {
        callback.onError(new AdError(code, msg));
    }
}
