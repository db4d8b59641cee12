package com.youku.xadsdk.config.model;

public class PopConfigInfo {
    private Object enabled;
    public Object getEnabled() {
        return enabled;
    }
    private int popShowFrequency;
    public int getPopShowFrequency() {
        return popShowFrequency;
    }
    private int popShowInterval;
    public int getPopShowInterval() {
        return popShowInterval;
    }
    private int popShowN;
    public int getPopShowN() {
        return popShowN;
    }
    private Object supportCreativeType;
    public Object getSupportCreativeType() {
        return supportCreativeType;
    }
}
