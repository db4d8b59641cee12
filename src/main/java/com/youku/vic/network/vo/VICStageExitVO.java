package com.youku.vic.network.vo;

public class VICStageExitVO {
    private String exitMode;
    public String getExitMode() {
        return exitMode;
    }
    private long exitTime;
    public long getExitTime() {
        return exitTime;
    }
    /** The video time the stage starts to disappear at, before its (extended) exit; null when it leaves at its exit. */
    private Long willDisAppearTime;
    public Long getWillDisAppearTime() {
        return willDisAppearTime;
    }
    public void setExitMode(String p0) {
        this.exitMode = p0;
    }
    public void setExitTime(Long p0) {
        this.exitTime = p0 == null ? 0 : p0;
    }
    public void setWillDisAppearTime(Long p0) {
        this.willDisAppearTime = p0;
    }
}
