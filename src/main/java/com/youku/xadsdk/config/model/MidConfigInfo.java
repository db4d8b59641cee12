package com.youku.xadsdk.config.model;

public class MidConfigInfo {
    private boolean enabled;
    public boolean getEnabled() {
        return enabled;
    }
    private int needWatchTime;
    public int getNeedWatchTime() {
        return needWatchTime;
    }
    private float shakeThreshold;
    public float getShakeThreshold() {
        return shakeThreshold;
    }
}
