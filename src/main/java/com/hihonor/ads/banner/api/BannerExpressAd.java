/*
 * Banner-specific marker type over the base express ad API; adds no methods.
 */
package com.hihonor.ads.banner.api;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public interface BannerExpressAd extends BaseExpressAd {
}
