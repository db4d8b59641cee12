/*
 * Wraps a single integer type read from a fastjson JSONObject. formatSubInfoDTO returns null for
 * null input, and a missing type key leaves the value 0.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class SubInfoDTO implements Serializable {

    public int type;

    public static SubInfoDTO formatSubInfoDTO(JSONObject jsonObject){
        SubInfoDTO subInfoDTO = null;
        if(null != jsonObject){
            subInfoDTO = new SubInfoDTO();
            if(jsonObject.containsKey("type")){
                subInfoDTO.type = DebugModule.optInt(jsonObject, "type", 0);
            }
        }
        return subInfoDTO;
    }
}
