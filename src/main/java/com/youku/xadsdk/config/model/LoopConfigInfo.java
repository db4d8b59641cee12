package com.youku.xadsdk.config.model;

public class LoopConfigInfo {
    private boolean enabled;
    public boolean getEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
