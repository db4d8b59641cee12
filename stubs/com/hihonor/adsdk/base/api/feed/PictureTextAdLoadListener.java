// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api.feed): hears a picture-and-text ad
// load: the loaded ads, or (BaseListener) the failure.
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.callback.BaseListener;

import java.util.List;

public interface PictureTextAdLoadListener extends BaseListener {
    void onAdLoaded(List<PictureTextExpressAd> ads);
}
