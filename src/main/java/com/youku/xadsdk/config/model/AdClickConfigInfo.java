package com.youku.xadsdk.config.model;

public class AdClickConfigInfo {
    private Object adType;
    public Object getAdType() {
        return adType;
    }
    private java.util.List<Integer> supportCuf;
    public java.util.List<Integer> getSupportCuf() {
        return supportCuf;
    }
}
