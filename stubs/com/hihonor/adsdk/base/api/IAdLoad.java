// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api): loads the ads of a slot for a load
// listener.
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.callback.BaseListener;

public interface IAdLoad<L extends BaseListener> {
    void setAdSlot(AdSlot adSlot);

    void setAdLoadListener(L listener);

    void loadAd();
}
