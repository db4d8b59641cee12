// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): the ad manager; it has no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The bidding token of a slot; there is none here, so it is empty. */
    public String getBiddingToken(AdSlot slot, boolean isSplash, int adType) {
        return "";
    }
}
