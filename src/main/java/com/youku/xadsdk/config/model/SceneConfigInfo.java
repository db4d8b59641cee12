package com.youku.xadsdk.config.model;

public class SceneConfigInfo {
    private int advanceRequestTime;
    public int getAdvanceRequestTime() {
        return advanceRequestTime;
    }
    private int displayDuration;
    public int getDisplayDuration() {
        return displayDuration;
    }
    private Object enabled;
    public Object getEnabled() {
        return enabled;
    }
}
