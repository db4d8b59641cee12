/*
 * Generic envelope that pairs a payload of type T with media, request, scene and SDK version
 * identifiers. Every field is a plain setter-and-getter pair with no checks.
 */
package com.hihonor.adsdk.base.net.request;

public class TrackAdReqBase<T> {
    /**
     * Stored as given, so the type argument chosen by the caller decides what the payload holds.
     * It stays null until setData is called.
     */
    private T data;
    private String mediaId;
    private String requestId;
    private String scene;
    private String sdkVersion;

    public T getData() {
        return this.data;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getScene() {
        return this.scene;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
