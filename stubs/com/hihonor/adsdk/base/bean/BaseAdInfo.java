// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): one ad as the ad server's answer
// lists it, before it is handed to the app; the request it came in is its ad request id.
package com.hihonor.adsdk.base.bean;

import com.hihonor.adsdk.base.api.BaseAd;

public class BaseAdInfo extends BaseAd {
    public BaseAdInfo() {
    }

    public String getAdRequestId() {
        return getRequestId();
    }
}
