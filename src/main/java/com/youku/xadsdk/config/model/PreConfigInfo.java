package com.youku.xadsdk.config.model;

public class PreConfigInfo {
    private boolean offlineAdEnabled;
    public boolean getOfflineAdEnabled() {
        return offlineAdEnabled;
    }
    public void setOfflineAdEnabled(boolean offlineAdEnabled) {
        this.offlineAdEnabled = offlineAdEnabled;
    }
    private boolean normalEnabled;
    public boolean getNormalEnabled() {
        return normalEnabled;
    }
    public void setNormalEnabled(boolean normalEnabled) {
        this.normalEnabled = normalEnabled;
    }
    private boolean countDownOpt;
    public boolean getCountDownOpt() {
        return countDownOpt;
    }
    private boolean downloadPreAdFor4gEnabled;
    public boolean getDownloadPreAdFor4gEnabled() {
        return downloadPreAdFor4gEnabled;
    }
    private boolean liveEnabled;
    public boolean getLiveEnabled() {
        return liveEnabled;
    }
    private boolean multiScreenEnabled;
    public boolean getMultiScreenEnabled() {
        return multiScreenEnabled;
    }
    private Object offlineAdReqTimeout;
    public Object getOfflineAdReqTimeout() {
        return offlineAdReqTimeout;
    }
    private Object preloadPreAdEnabled;
    public Object getPreloadPreAdEnabled() {
        return preloadPreAdEnabled;
    }
    private java.util.List<String> refreshKeyList;
    public java.util.List<String> getRefreshKeyList() {
        return refreshKeyList;
    }
    private float shakeThreshold;
    public float getShakeThreshold() {
        return shakeThreshold;
    }
}
