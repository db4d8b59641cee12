package com.youku.vic.network.vo;

public class VICStageExitVO {
    private String exitMode;
    public String getExitMode() {
        return exitMode;
    }
    private float exitTime;
    public float getExitTime() {
        return exitTime;
    }
    public void setExitMode(String p0) {
        this.exitMode = p0;
    }
}
