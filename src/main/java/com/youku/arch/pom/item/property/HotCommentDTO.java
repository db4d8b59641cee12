/*
 * Parses a hot-comment entry: the text fields when present, an optional extend map, and finally
 * the MoreDTO fields through MoreDTO.formatMoreDTO.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.Map;

/**
 * 热评
 */
public class HotCommentDTO extends MoreDTO {
    public String title;
    public String reason;
    public String desc;
    public Map<String ,Serializable> extend;

    public static HotCommentDTO formatHotCommentDTO (JSONObject json){
        if(json != null){
            HotCommentDTO dto = new HotCommentDTO();
            if(json.containsKey("title")){
                dto.title = DebugModule.optString(json,"title","");
            }
            if(json.containsKey("reason")){
                dto.reason = DebugModule.optString(json,"reason","");
            }
            if(json.containsKey("desc")){
                dto.desc = DebugModule.optString(json,"desc","");
            }
            // Checks the value, not just the key, so an explicit null extend is skipped. The
            // object is re-serialized and parsed with a TypeReference to get a typed Map of String
            // to Serializable.
            if(json.get("extend") != null){
                dto.extend = JSON.parseObject(json.getJSONObject("extend").toJSONString(), new TypeReference<Map<String ,Serializable>>() {});
            }
            MoreDTO.formatMoreDTO(json,dto);
            return dto;
        }
        return null;
    }
}
