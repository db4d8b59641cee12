package com.youku.vic.network.vo;

/** When a stage enters: its mode ("time", ...) and, for time modes, the video time in ms. */
public class VICStageEnterVO {
    private String mode;
    private Long time;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
