/*
 * Parses a scene block of background colour, icon and text from a fastjson object.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 场景相关信息
 *
 */
public class SceneInfoDTO implements Serializable{

    /**背景色*/
    public String bgColor;
    /**图标*/
    public String icon;
    /**文字*/
    public String text;

    /**
     * Returns null for null input. Otherwise it copies bgColor, text and icon only when present,
     * so {"text":"x"} yields text "x" with bgColor and icon null.
     */
    public static SceneInfoDTO formatTextDTO(JSONObject jsonObject){
        SceneInfoDTO sceneInfoDTO = null;
        if(null == jsonObject){
            return sceneInfoDTO;
        }else{

            sceneInfoDTO = new SceneInfoDTO();
            if(jsonObject.containsKey("bgColor")){
                sceneInfoDTO.bgColor = DebugModule.optString(jsonObject, "bgColor", "");
            }
            if(jsonObject.containsKey("text")){
                sceneInfoDTO.text = DebugModule.optString(jsonObject, "text", "");
            }
            if(jsonObject.containsKey("icon")){
                sceneInfoDTO.icon = DebugModule.optString(jsonObject, "icon", "");
            }
            return sceneInfoDTO;
        }
    }
}
