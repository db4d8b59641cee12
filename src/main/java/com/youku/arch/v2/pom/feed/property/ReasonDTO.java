/*
 * Maps reason entries from fastjson input into ReasonDTO objects holding text, color, action and
 * icon strings. formatReasonDTO converts one object; it returns null for null input and leaves a
 * field null when its key is absent. formatReasonDTOs applies it to each element of an array.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReasonDTO implements Serializable {
    public String text;
    public String color;
    public String action;
    public String icon;

    public static ReasonDTO formatReasonDTO(JSONObject json) {
        ReasonDTO dto = null;
        if (json != null) {
            dto = new ReasonDTO();
            if (json.containsKey("text")){
                dto.text = DebugModule.optString(json, "text", "");
            }
            if (json.containsKey("color")){
                dto.color = DebugModule.optString(json, "color", "");
            }
            if (json.containsKey("action")){
                dto.action = DebugModule.optString(json, "action", "");
            }
            if (json.containsKey("icon")){
                dto.icon = DebugModule.optString(json, "icon", "");
            }

        }
        return dto;
    }

    public static List<ReasonDTO> formatReasonDTOs(JSONArray jsonArray) {
        List<ReasonDTO> reasonDTOS = null;
        // A null or empty array yields null rather than an empty list, so callers must null-check.
        // For an array of three objects the list is sized 3 and filled in index order.
        if (jsonArray != null && jsonArray.size() > 0) {
            final int size = jsonArray.size();
            reasonDTOS = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // If getJSONObject yields null for an element, formatReasonDTO returns null and
                // that null is added as a list entry rather than skipped.
                reasonDTOS.add(formatReasonDTO(jsonArray.getJSONObject(i)));
            }
        }
        return reasonDTOS;
    }
}
