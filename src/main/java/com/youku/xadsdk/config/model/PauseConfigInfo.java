package com.youku.xadsdk.config.model;

public class PauseConfigInfo {
    /** Creative types the pause ad may show; null allows every type. */
    private java.util.List<String> supportCreativeType;
    public java.util.List<String> getSupportCreativeType() {
        return supportCreativeType;
    }
    public void setSupportCreativeType(java.util.List<String> supportCreativeType) {
        this.supportCreativeType = supportCreativeType;
    }
    /** Whether pause-ad videos are decoded in hardware. */
    private boolean hardwareDecode;
    public boolean useHardwareDecode() {
        return hardwareDecode;
    }
    public void setHardwareDecode(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }
    private boolean enableFullScreenPauseAd;
    public boolean getEnableFullScreenPauseAd() {
        return enableFullScreenPauseAd;
    }
    private boolean enablePortrait;
    public boolean getEnablePortrait() {
        return enablePortrait;
    }
    private boolean enabled;
    public boolean getEnabled() {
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
    private float shakeThreshold;
    public float getShakeThreshold() {
        return shakeThreshold;
    }
}
