package com.youku.vic.bizmodules.face.po;

/** A face seen in the video: its meta id and the video times (ms) it is on screen. */
public class FacePO {
    private int metaId;
    private long startTime;
    private long endTime;

    public int getMetaId() {
        return metaId;
    }

    public void setMetaId(int metaId) {
        this.metaId = metaId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
