package com.youku.ykletuslook.room.bean;

import java.util.List;

/**
 * The voice channel's join info that the server sends in "data" of the interact-info request
 * (parsed with fastjson): the RTC app, the channel, the auth nonce/timestamp/token and the gslb
 * addresses.
 */
public class InteractInfoBean {
    private String appKey;
    private String appId;
    private String channelId;
    private String nonce;
    private long timestamp;
    private List<String> gslbUrls;
    private String token;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<String> getGslbUrls() {
        return gslbUrls;
    }

    public void setGslbUrls(List<String> gslbUrls) {
        this.gslbUrls = gslbUrls;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "InteractInfoBean{appKey='" + appKey + "', appId='" + appId + "', channelId='" + channelId
                + "', nonce='" + nonce + "', timestamp=" + timestamp + ", gslbUrls=" + gslbUrls + '}';
    }
}
