package app.xad.net;

import app.ad.request.ResultCallback;
import app.ads.AdSdkManager;

/** Sends ad requests through the ad SDK. */
public class AdRequestDispatcher {
    public static final AdRequestDispatcher INSTANCE = new AdRequestDispatcher();

    public void request(int adType, Object requestInfo, ResultCallback callback) {
        AdSdkManager.SingletonHolder.INSTANCE.request(adType, requestInfo, callback);
    }
}
