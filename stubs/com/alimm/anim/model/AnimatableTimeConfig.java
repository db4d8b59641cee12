// Stand-in for the ad animation SDK's timed element config (com.alimm.anim.model): the span of
// the animation, in ms from its start, during which one element plays.
package com.alimm.anim.model;

public class AnimatableTimeConfig {
    private long startTime;
    private long endTime;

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
