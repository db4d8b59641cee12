package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Heat of a live item: icon and count.
 */
public class LiveHeat implements Serializable {
    public String icon;
    public long count;

    /** Binds the JSON object; null for null. */
    public static LiveHeat format(JSONObject object) {
        return object == null ? null : object.toJavaObject(LiveHeat.class);
    }
}
