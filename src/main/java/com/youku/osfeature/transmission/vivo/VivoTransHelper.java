package com.youku.osfeature.transmission.vivo;

import android.util.Log;

/**
 * The app's link to the vivo handover (relay) service: a page starts a handover with the bean of
 * what it plays and a callback the service asks for the current bean, and ends it when playback
 * stops.
 *
 * Stand-in: vivo's handover client is not part of this build, so no system service is reached and
 * {@link #isSupport()} answers false (the detail page then starts no handover). The started
 * handover (bean and callback) is still kept until it ends.
 */
public class VivoTransHelper {
    private static final String TAG = "VivoTransHelper";
    private static final VivoTransHelper INSTANCE = new VivoTransHelper();

    private HandOverBeanBuilder handOverBean;
    private VivoTransRequestCallback requestCallback;
    private boolean handingOver;

    public static VivoTransHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the device offers the vivo handover service; false without vivo's client. */
    public boolean isSupport() {
        return false;
    }

    /** Offers the bean to the service; the callback is asked later for a fresh one. */
    public synchronized void startHandOver(HandOverBeanBuilder bean, VivoTransRequestCallback callback) {
        handOverBean = bean;
        requestCallback = callback;
        handingOver = bean != null;
        Log.d(TAG, "startHandOver " + bean);
    }

    /** Withdraws the offered playback. */
    public synchronized void endHandOver() {
        handingOver = false;
        handOverBean = null;
        requestCallback = null;
        Log.d(TAG, "endHandOver");
    }
}
