/*
 * Parses a recommendation's content id, content type and source from a fastjson object through
 * formatRecInfoDTO.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class RecInfoDTO implements Serializable{

    /**内容ID*/
    public String itemId;
    /**内容类型*/
    public String itemType;
    /**来源*/
    public String cmsAppId;


    /**
     * Returns null for null input. Otherwise each of the three fields stays null unless its key is
     * present, in which case it is read with an empty-string fallback.
     */
    public static RecInfoDTO formatRecInfoDTO(JSONObject jsonObject){
        RecInfoDTO recInfoDTO = null;
        if(null == jsonObject){
            return recInfoDTO;
        }else{

            recInfoDTO = new RecInfoDTO();
            if(jsonObject.containsKey("itemId")){
                recInfoDTO.itemId = DebugModule.optString(jsonObject, "itemId", "");
            }
            if(jsonObject.containsKey("itemType")){
                recInfoDTO.itemType = DebugModule.optString(jsonObject, "itemType", "");
            }
            if(jsonObject.containsKey("cmsAppId")){
                recInfoDTO.cmsAppId = DebugModule.optString(jsonObject, "cmsAppId", "");
            }
            return recInfoDTO;
        }
    }
}
