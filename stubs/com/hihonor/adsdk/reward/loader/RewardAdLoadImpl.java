// Stand-in for the Honor ad SDK (com.hihonor.adsdk.reward.loader): the own loader of rewarded video
// ads. No ad service exists here, so it answers "no ad".
package com.hihonor.adsdk.reward.loader;

import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.core.loader.NoAdLoader;

public class RewardAdLoadImpl extends NoAdLoader<RewardAdLoadListener> {
}
