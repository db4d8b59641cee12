package com.youku.xadsdk.config.model;

public class TimePointConfigInfo {
    private int pointRequestTimeOut;
    public int getPointRequestTimeOut() {
        return pointRequestTimeOut;
    }
    private int pointRequestTimes;
    public int getPointRequestTimes() {
        return pointRequestTimes;
    }
}
