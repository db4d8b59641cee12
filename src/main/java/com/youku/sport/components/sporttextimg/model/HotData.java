package com.youku.sport.components.sporttextimg.model;

import java.io.Serializable;

/**
 * Hot data of a video (mtop.youku.sports.match.media.video.get, data.result[]): its id, when it
 * was broadcast and its heat, both as display texts.
 */
public class HotData implements Serializable {
    public String id;
    public String createTime;
    public String heat;

    @Override
    public String toString() {
        return "HotData{id=" + id + ", createTime=" + createTime + ", heat=" + heat + "}";
    }
}
