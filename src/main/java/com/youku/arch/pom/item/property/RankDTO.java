/*
 * Parses sort-condition entries. formatRankDTO reads businessKey, itemId and value from one
 * object, and formatRankDTOs maps a JSON array to a RankDTO array by calling it once per element.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 排序条件
 *
 */
public class RankDTO implements Serializable{

    /**业务Key*/
    public String businessKey;
    /**主键*/
    public String value;
    public int itemId;

    /**
     * Returns null for null input. Absent keys leave value and businessKey null and itemId 0.
     */
    public static RankDTO formatRankDTO(JSONObject jsonObject){
        RankDTO rankDTO = null;
        if(null == jsonObject){
            return rankDTO;
        }else{

            rankDTO = new RankDTO();
            if(jsonObject.containsKey("businessKey")){
                rankDTO.businessKey = DebugModule.optString(jsonObject, "businessKey", "");
            }

            if(jsonObject.containsKey("itemId")){
                rankDTO.itemId = DebugModule.optInt(jsonObject, "itemId", 0);
            }

            if(jsonObject.containsKey("value")){
                rankDTO.value = DebugModule.optString(jsonObject, "value", "");
            }
            return rankDTO;
        }
    }

    /**
     * Null and empty arrays both yield null, not an empty array. For a three-element array the
     * result has length 3, slot i holds the parse of element i, and a null element becomes a null
     * slot.
     */
    public static RankDTO[] formatRankDTOs(JSONArray jsonArray){
        RankDTO[] rankDTOs = null;

        if(null == jsonArray || jsonArray.size() <= 0){
            return rankDTOs;
        }else{
            rankDTOs = new RankDTO[jsonArray.size()];

            for(int i = 0; i < jsonArray.size(); i++){
                rankDTOs[i] = RankDTO.formatRankDTO(jsonArray.getJSONObject(i));
            }

            return rankDTOs;
        }
    }
}
