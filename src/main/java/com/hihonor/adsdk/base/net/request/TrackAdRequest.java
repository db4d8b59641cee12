/*
 * Flat record of ad tracking values made of fifteen string fields, each set and read through a
 * plain setter-and-getter pair. Nothing is derived, validated or serialized here, so every field
 * stays null until its setter runs.
 */
package com.hihonor.adsdk.base.net.request;

public class TrackAdRequest {
    private String adType;
    private String adUnitId;
    /**
     * Kept as a String, so the caller must convert a numeric code before setting it.
     */
    private String code;
    private String dataType;
    private String keyTerms;
    private String loadAction;
    private String loadType;
    private String mediaId;
    /**
     * Separate from requestId, so the two identifiers can differ, and setting one never touches
     * the other.
     */
    private String mediaRequestId;
    /**
     * Free text with no length or format limit applied here.
     */
    private String msg;
    private String oaid;
    private String packageName;
    private String requestId;
    /**
     * Named sdkVersionName, unlike sdkVersion in TrackAdReqBase, so code copying between the two
     * must map this field by hand.
     */
    private String sdkVersionName;
    private String thirdPlatformId;

    public String getAdType() {
        return this.adType;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public String getCode() {
        return this.code;
    }

    public String getDataType() {
        return this.dataType;
    }

    public String getKeyTerms() {
        return this.keyTerms;
    }

    public String getLoadAction() {
        return this.loadAction;
    }

    public String getLoadType() {
        return this.loadType;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getMediaRequestId() {
        return this.mediaRequestId;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getSdkVersionName() {
        return this.sdkVersionName;
    }

    public String getThirdPlatformId() {
        return this.thirdPlatformId;
    }

    /**
     * Takes the ad type as text, the same form AdUnit uses, so it can be copied straight from an
     * AdUnit.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setKeyTerms(String keyTerms) {
        this.keyTerms = keyTerms;
    }

    public void setLoadAction(String loadAction) {
        this.loadAction = loadAction;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaRequestId(String mediaRequestId) {
        this.mediaRequestId = mediaRequestId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    /**
     * Replaces the previous value outright, and passing null clears the field.
     */
    public void setThirdPlatformId(String thirdPlatformId) {
        this.thirdPlatformId = thirdPlatformId;
    }
}
