package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Interactive video block of a feed item: whether it is interactive and its story guide.
 */
public class InteractiveVideoInfo implements Serializable {
    public boolean isInteractive;
    public InteractiveGuideRelationDTO interactiveGuideRelation;

    /** Binds the JSON object; null for null. */
    public static InteractiveVideoInfo formatInteractiveVideoInfoDTO(JSONObject object) {
        return object == null ? null : object.toJavaObject(InteractiveVideoInfo.class);
    }
}
