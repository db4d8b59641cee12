// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.view.callback): what an ad view hands a
// click to: the ad is bound first, then the click is handled.
package com.hihonor.adsdk.base.view.callback;

import com.hihonor.adsdk.base.api.BaseAd;

public interface ReleaseCallback {
    void onBind(BaseAd baseAd);

    void onClick();
}
