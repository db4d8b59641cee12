/*
 * Bundles ad context, ad unit, device and media data into one request object and turns it into a
 * JSON string through AvatarEditView.toJson. The Gson annotations fix each field's JSON key, so
 * renaming a Java field keeps its wire name.
 */
package com.hihonor.adsdk.base.net.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.adsdk.base.util.AvatarEditView;

public class BaseRequest {
    @Expose
    @SerializedName("adContext")
    private String adContext;
    @Expose
    @SerializedName("adUnit")
    private AdUnit adUnit;
    /**
     * Serialized under the key device, not deviceData, and the media field below follows the same
     * rule.
     */
    @Expose
    @SerializedName("device")
    private DeviceData deviceData;
    @Expose
    @SerializedName("media")
    private MediaData mediaData;

    public String getAdContext() {
        return this.adContext;
    }

    public AdUnit getAdUnit() {
        return this.adUnit;
    }

    public DeviceData getDeviceData() {
        return this.deviceData;
    }

    public MediaData getMediaData() {
        return this.mediaData;
    }

    public void setAdContext(String adContext) {
        this.adContext = adContext;
    }

    public void setAdUnit(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    /**
     * Reads the fields at the moment of the call, so run every setter first.
     */
    public String toJson() {
        return AvatarEditView.toJson(this);
    }
}
