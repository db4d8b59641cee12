// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.model.param): the common
// fields of one ad event report (which ad, which request, which app), built with a Builder.
package com.hihonor.adsdk.base.report.event.model.param;

public class AdEventParams {
    private final String adUnitId;
    private final String requestId;
    private final String adType;
    private final String adId;
    private final int dataType;
    private final int pkgType;
    private final int promotionPurpose;
    private final String slotId;
    private final String extraOne;
    private final String extraTwo;
    private final String appPackage;
    private final String appVersion;

    private AdEventParams(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.requestId = builder.requestId;
        this.adType = builder.adType;
        this.adId = builder.adId;
        this.dataType = builder.dataType;
        this.pkgType = builder.pkgType;
        this.promotionPurpose = builder.promotionPurpose;
        this.slotId = builder.slotId;
        this.extraOne = builder.extraOne;
        this.extraTwo = builder.extraTwo;
        this.appPackage = builder.appPackage;
        this.appVersion = builder.appVersion;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public int getDataType() {
        return dataType;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public static class Builder {
        private String adUnitId;
        private String requestId;
        private String adType;
        private String adId;
        private int dataType;
        private int pkgType;
        private int promotionPurpose;
        private String slotId;
        private String extraOne;
        private String extraTwo;
        private String appPackage;
        private String appVersion;

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setPkgType(int pkgType) {
            this.pkgType = pkgType;
            return this;
        }

        public Builder setPromotionPurpose(int promotionPurpose) {
            this.promotionPurpose = promotionPurpose;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setExtraOne(String extraOne) {
            this.extraOne = extraOne;
            return this;
        }

        public Builder setExtraTwo(String extraTwo) {
            this.extraTwo = extraTwo;
            return this;
        }

        public Builder setAppPackage(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AdEventParams build() {
            return new AdEventParams(this);
        }
    }
}
