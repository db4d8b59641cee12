/*
 * Parses a TalvoTiaDTO from a fastjson object: favourite state, type and id, an image, title and
 * vid, an Action and an extend map. formatTalvoTiaDTO copies each key only when present and
 * otherwise keeps Java defaults.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.Action;

import java.io.Serializable;
import java.util.Map;

public class TalvoTiaDTO implements Serializable{

    public int favorType;
    public String img;
    public Action action;
    public String title;
    public String vid;
    public String favorId;
    public boolean isFavor;
    /**
     * Declared with Serializable values, unlike the String-only extend map in PreviewDTO.
     */
    public Map<String, Serializable> extend;

    /**
     * Returns null for null input. For {"isFavor":true,"favorType":2} it returns isFavor true and
     * favorType 2, with null strings, a null action and a null extend.
     */
    public static TalvoTiaDTO formatTalvoTiaDTO(JSONObject jsonObject){

        TalvoTiaDTO talvoTiaDTO = null;
        if(null == jsonObject){
            return talvoTiaDTO;
        }else{

            talvoTiaDTO = new TalvoTiaDTO();
            if(jsonObject.containsKey("action")){
                talvoTiaDTO.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }
            // A null extend value leaves the field null. An object value is written out and parsed
            // into a new Map<String, Serializable>.
            if(jsonObject.containsKey("extend")){
                JSON temp = null;
                temp = jsonObject.getJSONObject("extend");
                if(null != temp){
                    talvoTiaDTO.extend = JSON.parseObject(temp.toJSONString(), new TypeReference<Map<String, Serializable>>(){});
                }
            }
            if(jsonObject.containsKey("favorId")){
                talvoTiaDTO.favorId = DebugModule.optString(jsonObject, "favorId", "");
            }
            // Int read with a 0 fallback, so an absent key and a stored 0 give the same field
            // value.
            if(jsonObject.containsKey("favorType")){
                talvoTiaDTO.favorType = DebugModule.optInt(jsonObject, "favorType", 0);
            }
            if(jsonObject.containsKey("img")){
                talvoTiaDTO.img = DebugModule.optString(jsonObject, "img", "");
            }
            if(jsonObject.containsKey("isFavor")){
                talvoTiaDTO.isFavor = DebugModule.optBoolean(jsonObject, "isFavor", false);
            }
            if(jsonObject.containsKey("vid")){
                talvoTiaDTO.vid = DebugModule.optString(jsonObject, "vid", "");
            }
            if(jsonObject.containsKey("title")){
                talvoTiaDTO.title = DebugModule.optString(jsonObject, "title", "");
            }

            return talvoTiaDTO;
        }
    }
}
