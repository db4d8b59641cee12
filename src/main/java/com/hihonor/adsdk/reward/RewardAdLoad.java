/*
 * Builds a rewarded-ad loader. The Builder creates one IAdLoad, an AdManager that combines
 * RewardAdLoadImpl and RewardMediationLoader, and its setters pass the slot and listener to it.
 * build() hands that same instance to RewardAdLoad, and loadAd() delegates to it.
 */
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.mediation.core.imp.AdManager;
import com.hihonor.adsdk.reward.loader.RewardAdLoadImpl;
import com.hihonor.adsdk.reward.loader.RewardMediationLoader;

public final class RewardAdLoad {

    private final IAdLoad<RewardAdLoadListener> adLoad;

    private RewardAdLoad(Builder builder) {
        this.adLoad = builder.adLoad;
    }

    public void loadAd() {
        adLoad.loadAd();
    }

    public static class Builder {
        /**
         * Created once per Builder, so every RewardAdLoad built from the same Builder shares this
         * loader, along with the slot and listener set on it.
         */
        private final IAdLoad<RewardAdLoadListener> adLoad =
                new AdManager<>(new RewardAdLoadImpl(), new RewardMediationLoader());

        public RewardAdLoad build() {
            return new RewardAdLoad(this);
        }

        /**
         * 设置广告所需要的信息
         *
         * @param adSlot 广告参数
         * @return Builder
         */
        public Builder setAdSlot(AdSlot adSlot) {
            // Changes the caller's own AdSlot before passing it on; a null slot throws
            // NullPointerException here.
            adSlot.setLoadAction(0);
            adLoad.setAdSlot(adSlot);
            return this;
        }

        /**
         * 广告加载回调
         *
         * @param listener RewardAdLoadListener 广告加载回调的接口
         * @see RewardAdLoadListener
         * @return Builder
         */
        public Builder setRewardAdLoadListener(RewardAdLoadListener listener) {
            adLoad.setAdLoadListener(listener);
            return this;
        }
    }
}
