/*
 * Parses a decoration or medal entry from a JSON object: image key and URL, title and its type, a
 * comma URL, a decoration flag kept as a string, and tracking info turned into a Java map. The
 * parser returns null for a null object, and each field is set only when its key is present.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.Map;

public class DecorateDTO implements Serializable {


    /**
     * imgKey : feed_medal_broke_n
     * titleType : lego
     * title : 连续打卡3个月
     * hasDecorate : true
     * trackInfo : {"spm":"a2h0z.8186883.21bfb306","scm":"1007.17880.106390.0"}
     */
    public String imgKey;
    public String imgUrl;
    public String titleType;
    public String title;
    public String commaUrl;
    /**
     * Stored as a String, not a boolean, so an input of true is kept as "true" and callers must
     * compare text.
     */
    public String hasDecorate;
    public Map<String, Serializable> trackInfo;

    public static DecorateDTO formatDecorateDTO(JSONObject object) {
        DecorateDTO decorateDTO = null;
        if (object != null) {
            decorateDTO = new DecorateDTO();
            if (object.containsKey("imgKey")) {
                decorateDTO.imgKey = DebugModule.optString(object, "imgKey", "");
            }
            if (object.containsKey("imgUrl")) {
                decorateDTO.imgUrl = DebugModule.optString(object, "imgUrl", "");
            }
            if (object.containsKey("titleType")) {
                decorateDTO.titleType = DebugModule.optString(object, "titleType", "");
            }
            if (object.containsKey("title")) {
                decorateDTO.title = DebugModule.optString(object, "title", "");
            }
            if (object.containsKey("commaUrl")) {
                decorateDTO.commaUrl = DebugModule.optString(object, "commaUrl", "");
            }
            if (object.containsKey("hasDecorate")) {
                decorateDTO.hasDecorate = DebugModule.optString(object, "hasDecorate", "");
            }
            if (object.containsKey("trackInfo")) {
                JSONObject trackInfoJSON = object.getJSONObject("trackInfo");
                // a key present with a null value leaves trackInfo unset
                if (trackInfoJSON != null) {
                    // The tracking object is written back to a JSON string and parsed again as
                    // Map<String, Serializable>. The trailing {} makes an anonymous TypeReference
                    // subclass, which keeps the generic map type at runtime so fastjson knows the
                    // target type.
                    decorateDTO.trackInfo = JSON.parseObject(trackInfoJSON.toJSONString(), new TypeReference<Map<String, Serializable>>() {
                    });
                }
            }
        }
        return decorateDTO;
    }
}
