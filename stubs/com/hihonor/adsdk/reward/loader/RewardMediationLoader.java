// Stand-in for the Honor ad SDK (com.hihonor.adsdk.reward.loader): the mediation (other ad networks) loader of rewarded video
// ads. No ad service exists here, so it answers "no ad".
package com.hihonor.adsdk.reward.loader;

import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.core.loader.NoAdLoader;

public class RewardMediationLoader extends NoAdLoader<RewardAdLoadListener> {
}
