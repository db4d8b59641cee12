// Stand-in for the Honor ad SDK (com.hihonor.adsdk.interstitial.loader): the own loader of interstitial
// ads. No ad service exists here, so it answers "no ad".
package com.hihonor.adsdk.interstitial.loader;

import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.core.loader.NoAdLoader;

public class InterstitialAdLoadImpl extends NoAdLoader<InterstitialAdLoadListener> {
}
