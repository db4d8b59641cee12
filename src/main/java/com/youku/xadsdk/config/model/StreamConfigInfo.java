package com.youku.xadsdk.config.model;

public class StreamConfigInfo {
    private int adjustTime;
    public int getAdjustTime() {
        return adjustTime;
    }
}
