/*
 * Root view that shows a banner express ad by binding the ad's implementation object and then
 * requesting a new layout pass.
 */
package com.hihonor.ads.banner.api;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.adsdk.base.view.express.ExpressAdRootView;

public final class BannerAdRootView extends ExpressAdRootView<BannerExpressAdImpl> {
    public BannerAdRootView(Context context) {
        super(context);
    }

    public BannerAdRootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // com.hihonor.adsdk.base.view.express.ExpressAdRootView
    public void initViews() {
    }

    public void setAd(BannerExpressAd bannerExpressAd) {
        // Other BannerExpressAd implementations, and null, fail this instanceof check, so the ad
        // is ignored without binding or relayout.
        if (bannerExpressAd instanceof BannerExpressAdImpl) {
            bindAd((BannerExpressAdImpl) bannerExpressAd);
            requestLayout();
        }
    }
}
