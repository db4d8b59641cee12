// Stand-in for the Honor ad SDK's splash ad loader (com.hihonor.adsdk.splash): loads the splash ad
// of a slot for a listener. No ads are loaded here: every load ends, on the main thread, in the
// listener's onFailed with NO_AD.
package com.hihonor.adsdk.splash;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;

public final class SplashAdLoad {
    public static final String NO_AD = "-2001";

    private final AdSlot adSlot;
    private final SplashAdLoadListener listener;

    private SplashAdLoad(Builder builder) {
        this.adSlot = builder.adSlot;
        this.listener = builder.listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        final String slotId = adSlot == null ? null : adSlot.slotId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(NO_AD, "no ad for slot " + slotId);
            }
        });
    }

    public static class Builder {
        private AdSlot adSlot;
        private SplashAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(this);
        }
    }
}
