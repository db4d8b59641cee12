package com.youku.danmaku.interact.plugin.interact;

/** The body of a request to follow (join) a circle from a danmaku. */
public class DanmuJoinCircleRequestRO {
    public String circleId;

    public DanmuJoinCircleRequestRO(String circleId) {
        this.circleId = circleId;
    }
}
