// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api.reward): hears a rewarded video ad
// load: the loaded ad, or (BaseListener) the failure.
package com.hihonor.adsdk.base.api.reward;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.callback.BaseListener;

public interface RewardAdLoadListener extends BaseListener {
    void onAdLoaded(BaseExpressAd ad);
}
