/*
 * Parses an action-point hint from JSON: title, type and icon are copied as strings, and the
 * nested action object is parsed by Action.formatAction.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.Action;

import java.io.Serializable;

/**
 * 行动点
 */
public class HintDTO implements Serializable {
    public Action action;
    public String title;
    public String type;
    public String icon;

    /**
     * Returns null for null input; each field stays null when its key is absent, since every read
     * is behind containsKey.
     */
    public static HintDTO formatHintDTO(JSONObject json){
        if(json != null){
            HintDTO dto = new HintDTO();
            if(json.containsKey("action")){
                dto.action = Action.formatAction(json.getJSONObject("action"));
            }
            if(json.containsKey("title")){
                dto.title = DebugModule.optString(json,"title","");
            }
            if(json.containsKey("type")){
                dto.type = DebugModule.optString(json,"type","");
            }
            if(json.containsKey("icon")){
                dto.icon = DebugModule.optString(json,"icon","");
            }
            return dto;
        }
        return null;
    }
}
