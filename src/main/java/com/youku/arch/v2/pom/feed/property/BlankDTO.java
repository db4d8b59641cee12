package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The "blank" block of a feed item.
 */
public class BlankDTO implements Serializable {

    /** Binds the JSON object; null for null. */
    public static BlankDTO formatBlankDTO(JSONObject json) {
        return json == null ? null : json.toJavaObject(BlankDTO.class);
    }
}
