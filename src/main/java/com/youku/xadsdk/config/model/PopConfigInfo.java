package com.youku.xadsdk.config.model;

public class PopConfigInfo {
    private boolean enabled;
    public boolean getEnabled() {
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
    private java.util.List<String> supportCreativeType;
    public java.util.List<String> getSupportCreativeType() {
        return supportCreativeType;
    }
}
