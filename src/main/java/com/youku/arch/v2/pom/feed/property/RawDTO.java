package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The "raw" block of a feed item.
 */
public class RawDTO implements Serializable {

    /** Binds the JSON object; null for null. */
    public static RawDTO formatRawDTO(JSONObject json) {
        return json == null ? null : json.toJavaObject(RawDTO.class);
    }
}
