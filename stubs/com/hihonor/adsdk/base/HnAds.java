// Stand-in for the Honor ad SDK's entry point (com.hihonor.adsdk.base.HnAds): it keeps the
// settings it is initialised with; no ad service exists here, so no ad ever loads.
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;

public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    private Context context;
    private HnAdConfig config;

    public static HnAds get() {
        return INSTANCE;
    }

    public void init(Context context, HnAdConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }
}
