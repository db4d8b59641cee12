package com.youku.xadsdk.config.model;

public class LoopConfigInfo {
    private Object enabled;
    public Object getEnabled() {
        return enabled;
    }
}
