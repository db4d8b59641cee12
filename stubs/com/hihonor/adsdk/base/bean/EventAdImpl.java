// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): an ad as its event reports and
// trackers take it, made from the ad's info.
package com.hihonor.adsdk.base.bean;

import com.hihonor.adsdk.base.api.BaseAd;

public class EventAdImpl extends BaseAd {
    public EventAdImpl(BaseAdInfo adInfo) {
        super(adInfo);
    }
}
