// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): the ad behind an install
// notification, as its reports name it.
package com.hihonor.adsdk.base.bean;

public class InstallNotifyBean {
    private String adType;
    private String requestId;
    private String adId;
    private int pkgType;
    private int promotionPurpose;
    private int dataType;
    private String appPackage;
    private String appVersion;
    private int sequence;
    private int itemPosition;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getPkgType() {
        return pkgType;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public void setPromotionPurpose(int promotionPurpose) {
        this.promotionPurpose = promotionPurpose;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
