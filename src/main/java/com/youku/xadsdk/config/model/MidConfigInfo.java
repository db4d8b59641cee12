package com.youku.xadsdk.config.model;

public class MidConfigInfo {
    private Object enabled;
    public Object getEnabled() {
        return enabled;
    }
    private int needWatchTime;
    public int getNeedWatchTime() {
        return needWatchTime;
    }
    private Object shakeThreshold;
    public Object getShakeThreshold() {
        return shakeThreshold;
    }
}
