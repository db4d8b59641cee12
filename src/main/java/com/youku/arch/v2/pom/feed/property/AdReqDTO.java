/*
 * Reads ad request flags and two long id strings out of a JSON object into a serializable holder,
 * returning null when the object is null.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 广告数据
 */
public class AdReqDTO implements Serializable {

    public boolean isReq;
    public String showLongId;
    public String videoLongId;
    public JSONObject adInfo;

    /**
     * Fields stay at their defaults (false or null) when their key is missing; when a key exists,
     * the value is read through DebugModule with false or "" passed as the fallback.
     */
    public static AdReqDTO formatTagDTO(JSONObject object) {
        AdReqDTO dto = null;
        if (object != null) {
            dto = new AdReqDTO();
            if (object.containsKey("isReq")) {
                dto.isReq = DebugModule.optBoolean(object, "isReq", false);
            }
            if (object.containsKey("showLongId")) {
                dto.showLongId = DebugModule.optString(object, "showLongId", "");
            }
            if (object.containsKey("videoLongId")) {
                dto.videoLongId = DebugModule.optString(object, "videoLongId", "");
            }
        }
        return dto;
    }
}
