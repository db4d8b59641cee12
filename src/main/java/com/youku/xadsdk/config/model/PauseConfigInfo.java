package com.youku.xadsdk.config.model;

public class PauseConfigInfo {
    private boolean enableFullScreenPauseAd;
    public boolean getEnableFullScreenPauseAd() {
        return enableFullScreenPauseAd;
    }
    private boolean enablePortrait;
    public boolean getEnablePortrait() {
        return enablePortrait;
    }
    private Object enabled;
    public Object getEnabled() {
        return enabled;
    }
    private int fullScreenTimeout;
    public int getFullScreenTimeout() {
        return fullScreenTimeout;
    }
    private int loopRequestInterval;
    public int getLoopRequestInterval() {
        return loopRequestInterval;
    }
    private Object shakeThreshold;
    public Object getShakeThreshold() {
        return shakeThreshold;
    }
}
