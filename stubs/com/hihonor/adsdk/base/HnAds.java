// Stand-in for the Honor ad SDK's entry point (com.hihonor.adsdk.base.HnAds): no ad service exists
// here, so initialising it does nothing and no ad ever loads.
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;

public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    public static HnAds get() {
        return INSTANCE;
    }

    public void init(Context context, HnAdConfig config) {
    }
}
