package com.youku.xadsdk.config.model;

public class AdClickConfigInfo {
    private java.util.List<Integer> adType;
    public java.util.List<Integer> getAdType() {
        return adType;
    }
    public void setAdType(java.util.List<Integer> adType) {
        this.adType = adType;
    }
    private DeepLinkInfo deepLinkInfo;
    public DeepLinkInfo getDeepLinkInfo() {
        return deepLinkInfo;
    }
    public void setDeepLinkInfo(DeepLinkInfo deepLinkInfo) {
        this.deepLinkInfo = deepLinkInfo;
    }
    private java.util.List<Integer> supportCuf;
    public java.util.List<Integer> getSupportCuf() {
        return supportCuf;
    }
    public void setSupportCuf(java.util.List<Integer> supportCuf) {
        this.supportCuf = supportCuf;
    }
}
