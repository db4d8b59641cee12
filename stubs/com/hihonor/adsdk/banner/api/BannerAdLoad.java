// Stand-in for the Honor ad SDK's banner ad loader (com.hihonor.adsdk.banner.api): loads the banner
// of a slot for a listener. No ads are loaded here: every load ends, on the main thread, in the
// listener's onFailed with NO_AD.
package com.hihonor.adsdk.banner.api;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.ads.banner.api.BannerAdLoadListener;
import com.hihonor.adsdk.base.AdSlot;

public final class BannerAdLoad {
    public static final String NO_AD = "-2001";

    private final AdSlot adSlot;
    private final BannerAdLoadListener listener;

    private BannerAdLoad(Builder builder) {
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
        private BannerAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setBannerAdLoadListener(BannerAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoad build() {
            return new BannerAdLoad(this);
        }
    }
}
