// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.callback.filter): an ad the filters
// dropped, with the reason code.
package com.hihonor.adsdk.base.callback.filter;

public class FilterAd {
    private final int code;
    private final String adId;
    private final String appPackage;
    private final int promotionPurpose;

    public FilterAd(int code, String adId, String appPackage, int promotionPurpose) {
        this.code = code;
        this.adId = adId;
        this.appPackage = appPackage;
        this.promotionPurpose = promotionPurpose;
    }

    public int getCode() {
        return code;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }
}
