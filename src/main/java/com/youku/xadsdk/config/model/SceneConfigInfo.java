package com.youku.xadsdk.config.model;

public class SceneConfigInfo {
    /** Creative types the scene may show; null allows every type. */
    private java.util.List<String> supportCreativeType;
    public java.util.List<String> getSupportCreativeType() {
        return supportCreativeType;
    }
    public void setSupportCreativeType(java.util.List<String> supportCreativeType) {
        this.supportCreativeType = supportCreativeType;
    }
    private int advanceRequestTime;
    public int getAdvanceRequestTime() {
        return advanceRequestTime;
    }
    private int displayDuration;
    public int getDisplayDuration() {
        return displayDuration;
    }
    /** Whether scene ads show at all. */
    private boolean enabled;
    public boolean getEnabled() {
        return enabled;
    }
}
