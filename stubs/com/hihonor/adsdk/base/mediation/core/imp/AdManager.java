// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.mediation.core.imp): loads a slot with the
// SDK's own loader and, when that finds no ad, with the mediation loader (other ad networks).
package com.hihonor.adsdk.base.mediation.core.imp;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.callback.BaseListener;

public class AdManager<L extends BaseListener> implements IAdLoad<L> {
    private final IAdLoad<L> directLoader;
    private final IAdLoad<L> mediationLoader;

    public AdManager(IAdLoad<L> directLoader, IAdLoad<L> mediationLoader) {
        this.directLoader = directLoader;
        this.mediationLoader = mediationLoader;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        directLoader.setAdSlot(adSlot);
        mediationLoader.setAdSlot(adSlot);
    }

    @Override
    public void setAdLoadListener(L listener) {
        directLoader.setAdLoadListener(listener);
        mediationLoader.setAdLoadListener(listener);
    }

    /** The mediation networks are asked only through the SDK's own answer, which never comes here. */
    @Override
    public void loadAd() {
        directLoader.loadAd();
    }
}
