/*
 * Turns JSON objects into attitude-like entries, one at a time or as a list. The list parser calls
 * the single-object parser once per element, and each field is filled only when its key is
 * present.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 态度点赞
 */
public class AttitudeLikeDTO implements Serializable {
    public String name;
    public String id;
    public String staticImg;
    public String dynamicImg;
    public int count;
    /**
     * Never set by formatAttitudeLikeDTO, so it stays false after parsing unless something else
     * assigns it.
     */
    public boolean userAttitude;

    /**
     * Returns null for null input; a missing key leaves its field at the Java default, so an
     * object with no count key gives 0.
     */
    public static AttitudeLikeDTO formatAttitudeLikeDTO (JSONObject json){
        if(json != null){
            AttitudeLikeDTO dto = new AttitudeLikeDTO();
            if(json.containsKey("name")){
                dto.name = DebugModule.optString(json,"name","");
            }
            if(json.containsKey("id")){
                dto.id = DebugModule.optString(json,"id","");
            }
            if(json.containsKey("staticImg")){
                dto.staticImg = DebugModule.optString(json,"staticImg","");
            }
            if(json.containsKey("dynamicImg")){
                dto.dynamicImg = DebugModule.optString(json,"dynamicImg","");
            }
            if(json.containsKey("count")){
                dto.count = DebugModule.optInt(json,"count",0);
            }
            return dto;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, for a null or empty array; an element for which
     * getJSONObject returns null becomes a null entry, since the single parser returns null for
     * it.
     */
    public static List<AttitudeLikeDTO> formatAttitudeLikeDTOs(JSONArray jsonArray){
        if(jsonArray != null && jsonArray.size() > 0){
            int size = jsonArray.size();
            List<AttitudeLikeDTO> list = new ArrayList<>();
            for (int i = 0; i < size; i++){
                list.add(formatAttitudeLikeDTO(jsonArray.getJSONObject(i)));
            }
            return list;
        }
        return null;
    }
}
