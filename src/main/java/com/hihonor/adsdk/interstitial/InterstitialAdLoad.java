package com.hihonor.adsdk.interstitial;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.core.loader.AdLoaderRegistry;
import com.hihonor.adsdk.base.core.loader.LoaderFactory;
import com.hihonor.adsdk.base.mediation.core.imp.AdManager;
import com.hihonor.adsdk.interstitial.loader.InterstitialAdLoadImpl;
import com.hihonor.adsdk.interstitial.loader.InterstitialMediationLoader;

/**
 * The type Interstitial ad load.
 */
public final class InterstitialAdLoad {
    static {
        // registers the loader factory for ad type 5 (interstitial)
        AdLoaderRegistry.register(
            String.valueOf(5),
            new LoaderFactory());
    }

    private final IAdLoad<InterstitialAdLoadListener> adLoad;

    private InterstitialAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    /**
     * Load ad.
     */
    public void loadAd() {
        // Delegates straight to the AdManager with whatever slot and listener were set on the
        // builder.
        adLoad.loadAd();
    }


    /**
     * The type Builder.
     */
    public static class Builder {
        private final IAdLoad<InterstitialAdLoadListener> adLoad;

        /**
         * Instantiates a new Builder.
         */
        public Builder() {
            // Each builder owns one AdManager that pairs the direct loader with the mediation
            // loader. build() hands over this same instance, so setter calls made after build()
            // still affect the built ad load.
            adLoad = new AdManager<>(new InterstitialAdLoadImpl(), new InterstitialMediationLoader());
        }

        /**
         * Build interstitial ad load.
         *
         * @return the interstitial ad load
         */
        public InterstitialAdLoad build() {
            return new InterstitialAdLoad(this);
        }

        /**
         * Sets ad slot.
         *
         * @param adSlot the ad slot
         * @return this builder
         */
        public Builder setAdSlot(AdSlot adSlot) {
            // The caller's AdSlot is changed in place: load action 0 is written into it before it
            // is handed to the loader.
            adSlot.setLoadAction(0);
            adLoad.setAdSlot(adSlot);
            return this;
        }

        /**
         * Sets ad load listener.
         *
         * @param adLoadListener the ad load listener
         * @return this builder
         */
        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener adLoadListener) {
            adLoad.setAdLoadListener(adLoadListener);
            return this;
        }
    }
}
