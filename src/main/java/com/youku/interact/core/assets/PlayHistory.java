package com.youku.interact.core.assets;

/** Where the user left a chapter: the node and the point (seconds) in its video. */
public class PlayHistory {
    public String chapterId;
    public String nodeId;
    public int nodePoint;

    @Override
    public String toString() {
        return "PlayHistory{chapterId=" + chapterId + ", nodeId=" + nodeId + ", nodePoint=" + nodePoint + "}";
    }
}
