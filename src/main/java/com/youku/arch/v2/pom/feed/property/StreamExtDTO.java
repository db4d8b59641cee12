/*
 * Holds HLS-related stream extras parsed from a fastjson JSONObject by the static factory
 * formatStreamExtDTO, which StreamDTO calls for its streamExt key. Each of the nine keys is copied
 * only when present: strings through optString, and firstSliceDur and frameAlign through optInt.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class StreamExtDTO implements Serializable {

    public String fakeM3u8; // fake M3U8
    public String realM3u8; // real M3U8
    public int firstSliceDur; // 首片长度
    public String hlsTags; // HLS标签
    public String firstSliceUrl;
    public int frameAlign;
    public String firstSlice;
    /**
     * contentM3U8 uses an upper-case M3U8 in both the field and the JSON key, unlike fakeM3u8 and
     * realM3u8, and the key must match this spelling exactly.
     */
    public String contentM3U8;
    public String subtitleLang;


    /**
     * Returns null for a null input. An empty object gives an instance with every string null and
     * both ints 0. Keys are read in a different order from the field declarations, but each
     * assignment touches a separate field, so the order has no effect.
     */
    public static StreamExtDTO formatStreamExtDTO(JSONObject jsonObject){
        StreamExtDTO streamExtDTO = null;
        if(null != jsonObject){
            streamExtDTO = new StreamExtDTO();
            if(jsonObject.containsKey("fakeM3u8")){
                streamExtDTO.fakeM3u8 = DebugModule.optString(jsonObject, "fakeM3u8", "");
            }
            if(jsonObject.containsKey("realM3u8")){
                streamExtDTO.realM3u8 = DebugModule.optString(jsonObject, "realM3u8", "");
            }
            if(jsonObject.containsKey("firstSliceDur")){
                streamExtDTO.firstSliceDur = DebugModule.optInt(jsonObject, "firstSliceDur", 0);
            }
            if(jsonObject.containsKey("hlsTags")){
                streamExtDTO.hlsTags = DebugModule.optString(jsonObject, "hlsTags", "");
            }
            if(jsonObject.containsKey("firstSliceUrl")){
                streamExtDTO.firstSliceUrl = DebugModule.optString(jsonObject, "firstSliceUrl", "");
            }
            if(jsonObject.containsKey("subtitleLang")){
                streamExtDTO.subtitleLang = DebugModule.optString(jsonObject, "subtitleLang", "");
            }
            if(jsonObject.containsKey("frameAlign")){
                streamExtDTO.frameAlign = DebugModule.optInt(jsonObject, "frameAlign", 0);
            }
            if(jsonObject.containsKey("firstSlice")){
                streamExtDTO.firstSlice = DebugModule.optString(jsonObject, "firstSlice", "");
            }
            if(jsonObject.containsKey("contentM3U8")){
                streamExtDTO.contentM3U8 = DebugModule.optString(jsonObject, "contentM3U8", "");
            }
        }
        return streamExtDTO;
    }
}
