/*
 * Parses segment address entries, each a CDN URL string and a duration in milliseconds held as a
 * long. formatSegUrlDTOs returns null for a null or empty array. Otherwise it converts each
 * element through formatSegUrlsDTO in order and keeps a null entry for any element read as null.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频分段地址信息属性类DTO
 */
public class SegUrlDTO implements Serializable {
    public String segCdnUrl;
    public long segMilliseconds;

    public static List<SegUrlDTO> formatSegUrlDTOs(JSONArray jsonArray) {
        List<SegUrlDTO> segUrlDTOS = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            final int size = jsonArray.size();
            segUrlDTOS = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                segUrlDTOS.add(formatSegUrlsDTO(jsonArray.getJSONObject(i)));
            }
        }
        return segUrlDTOS;
    }

    public static SegUrlDTO formatSegUrlsDTO(JSONObject json) {
        SegUrlDTO dto = null;
        if (json != null) {
            dto = new SegUrlDTO();
            if (json.containsKey("segCdnUrl")){
                // The fallback here is null rather than the "" used by the other DTOs, so a caller
                // sees null both for an absent key and whenever optString falls back.
                dto.segCdnUrl = DebugModule.optString(json, "segCdnUrl", null);
            }
            if (json.containsKey("segMilliseconds")){
                // Read as a long through optLong, so durations beyond the int range are kept
                // intact.
                dto.segMilliseconds = DebugModule.optLong(json, "segMilliseconds", 0L);
            }
        }
        return dto;
    }

}
