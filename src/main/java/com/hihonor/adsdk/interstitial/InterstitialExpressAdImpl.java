/*
 * An interstitial express ad whose show call hands its listener and itself to
 * InterstitialActivity.
 */
package com.hihonor.adsdk.interstitial;

import android.app.Activity;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.view.express.ExpressAdController;

/**
 * 插屏广告类
 */
public class InterstitialExpressAdImpl extends BaseExpressAdImpl implements InterstitialExpressAd {

    public InterstitialExpressAdImpl(ExpressAdController adListener, BaseAdInfo adInfo) {
        super(adListener, adInfo);
    }

    @Override
    public void show(Activity activity) {
        // The listener is stored on InterstitialActivity through a static setter before the
        // activity is started for this ad.
        InterstitialActivity.setAdListener(getAdListener());
        InterstitialActivity.startInterstitialActivity(activity, this);
    }
}
