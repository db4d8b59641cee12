/*
 * Holds text and background color strings parsed from a JSONObject. formatRecInfoStyleDTO returns
 * null for null input and leaves a color null when its key is absent.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 推荐理由样式属性类DTO
 */
public class RecInfoStyleDTO implements Serializable {
    public String textColor;
    public String backgroundColor;

    /**
     * Serves direct parsing only; the style map in RecInfoExtraDTO fills these fields through
     * fastjson binding instead.
     */
    public static RecInfoStyleDTO formatRecInfoStyleDTO(JSONObject json) {
        RecInfoStyleDTO dto = null;
        if (json != null) {
            dto = new RecInfoStyleDTO();
            if (json.containsKey("textColor")){
                dto.textColor = DebugModule.optString(json, "textColor", "");
            }
            if (json.containsKey("backgroundColor")){
                dto.backgroundColor = DebugModule.optString(json, "backgroundColor", "");
            }
        }
        return dto;
    }

}
