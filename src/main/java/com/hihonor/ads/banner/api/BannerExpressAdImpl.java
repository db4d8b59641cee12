/*
 * Concrete banner ad that pairs a controller with ad info; all of its behaviour comes from the
 * base express ad implementation.
 */
package com.hihonor.ads.banner.api;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.view.express.ExpressAdController;

public class BannerExpressAdImpl extends BaseExpressAdImpl implements BannerExpressAd {
    public BannerExpressAdImpl(ExpressAdController controller, BaseAdInfo baseAdInfo) {
        super(controller, baseAdInfo);
    }
}
