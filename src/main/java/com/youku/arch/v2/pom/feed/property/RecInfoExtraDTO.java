/*
 * Parses recommendation-reason data: a list of reason strings and a map from keys to
 * RecInfoStyleDTO styles. formatRecInfoExtraDTO returns null for null input and fills each field
 * only when its key is present.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 推荐理由属性类DTO
 */
public class RecInfoExtraDTO implements Serializable{
    public List<String> rec_reasons;
    public Map<String,RecInfoStyleDTO> rec_reasons_styles;

    public static RecInfoExtraDTO formatRecInfoExtraDTO(JSONObject json) {
        RecInfoExtraDTO dto = null;
        if (json != null) {
            dto = new RecInfoExtraDTO();
            if (json.containsKey("rec_reasons")){
                dto.rec_reasons = DebugModule.toStringList(json.getJSONArray("rec_reasons"));
            }
            if (json.containsKey("rec_reasons_styles")){
                // fastjson builds each RecInfoStyleDTO from the reparsed JSON text by binding its
                // public fields, so formatRecInfoStyleDTO is not called on this path.
                Map<String,RecInfoStyleDTO> recInfoStyleDTOMap=JSON.parseObject(json.getJSONObject("rec_reasons_styles").toJSONString(), new TypeReference<Map<String,RecInfoStyleDTO>>(){});
                dto.rec_reasons_styles=recInfoStyleDTOMap;
            }
        }
        return dto;
    }

}
