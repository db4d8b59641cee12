package com.youku.xadsdk.config.model;

public class BannerConfigInfo {
    private Object enabled;
    public Object getEnabled() {
        return enabled;
    }
}
