/*
 * Parses a complaint option into ComplainDTO, a FeedBackDTO subtype. It copies the same keys that
 * FeedBackDTO's parser reads, then hands the object to MoreDTO.formatMoreDTO, and
 * formatComplainDTOs applies this to each element of an array. It does not call
 * FeedBackDTO.formatFeedBackDTO, so keys read there are not picked up here unless they are
 * repeated.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉
 */
public class ComplainDTO extends FeedBackDTO {
    /**
     * These hide the same-named FeedBackDTO fields; the parser below fills these copies, while the
     * inherited getToast and isNeedLogin read the parent's fields.
     */
    public boolean needLogin;
    public String toast;

    /**
     * Null input returns null; MoreDTO.formatMoreDTO runs last, with the same json, on the
     * already-filled dto.
     */
    public static ComplainDTO formatComplainDTO(JSONObject json){
        if(json != null){
            ComplainDTO dto = new ComplainDTO();
            if(json.containsKey("emoji")){
                dto.emoji = DebugModule.optString(json,"emoji","");
            }
            if(json.containsKey("templateType")){
                dto.templateType = DebugModule.optString(json,"templateType","");
            }
            if(json.containsKey("content")){
                dto.content = DebugModule.optString(json,"content","");
            }
            if(json.containsKey("reason")){
                dto.reason = DebugModule.optString(json,"reason","");
            }
            if(json.containsKey("id")){
                dto.id = DebugModule.optString(json,"id","");
            }
            if(json.containsKey("feedbackId")){
                dto.feedbackId = DebugModule.optString(json,"feedbackId","");
            }
            if(json.containsKey("title")){
                dto.title = DebugModule.optString(json,"title","");
            }
            if(json.containsKey("selected")){
                dto.selected = DebugModule.optBoolean(json,"selected",false);
            }
            if(json.containsKey("cmsAppId")){
                dto.cmsAppId = DebugModule.optString(json,"cmsAppId","");
            }
            if(json.containsKey("toast")){
                dto.toast = DebugModule.optString(json,"toast","");
            }
            if(json.containsKey("needLogin")){
                dto.needLogin = DebugModule.optBoolean(json,"needLogin",false);
            }
            MoreDTO.formatMoreDTO(json,dto);
            return dto;
        }
        return null;
    }

    /**
     * Returns null for a null or empty array; otherwise the list has one entry per element, in
     * array order.
     */
    public static List<ComplainDTO> formatComplainDTOs(JSONArray jsonArray){
        if(jsonArray != null && jsonArray.size() > 0){
            int length = jsonArray.size();
            List<ComplainDTO> array = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                array.add(ComplainDTO.formatComplainDTO(jsonArray.getJSONObject(i)));
            }
            return array;
        }
        return null;
    }
}
