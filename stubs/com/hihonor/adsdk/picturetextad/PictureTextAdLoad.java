// Stand-in for the Honor ad SDK's picture-and-text ad loader (com.hihonor.adsdk.picturetextad):
// loads the ads of a slot for a listener. No ads are loaded here: every load ends, on the main
// thread, in the listener's onFailed with NO_AD.
package com.hihonor.adsdk.picturetextad;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;

public final class PictureTextAdLoad {
    public static final String NO_AD = "-2001";

    private final AdSlot adSlot;
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(Builder builder) {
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
        private PictureTextAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(this);
        }
    }
}
