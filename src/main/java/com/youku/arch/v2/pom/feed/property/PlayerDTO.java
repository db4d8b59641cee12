package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Player block of a feed item: the stream the card plays.
 */
public class PlayerDTO implements Serializable {
    public UpsStreamDTO upsStream;
    /** The HLS streams, by quality. */
    public HlsDTO hls;
    /** The second-version HLS answer with its matched video info. */
    public HlsV2DTO hlsV2;

    /** Binds the JSON object; null for null. */
    public static PlayerDTO formatPlayerDTO(JSONObject object) {
        return object == null ? null : object.toJavaObject(PlayerDTO.class);
    }
}
