/*
 * Base for DTOs that carry an optional Action. Two helpers parse the "action" key, either into a
 * new MoreDTO or into an existing subclass instance such as LikeDTO.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.Action;

import java.io.Serializable;

public class MoreDTO implements Serializable{

    public Action action;

    /**
     * Returns null for null input, and a MoreDTO with a null action when the key is missing.
     */
    public static MoreDTO formatMoreDTO(JSONObject jsonObject){
        MoreDTO moreDTO = null;
        if(null == jsonObject){
            return moreDTO;
        }else{
            moreDTO = new MoreDTO();
            if(jsonObject.containsKey("action")){
                moreDTO.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }
            return moreDTO;
        }
    }

    /**
     * Fills action on the caller's object and does nothing if either argument is null.
     */
    public static void formatMoreDTO(JSONObject jsonObject, MoreDTO moreDTO){

        if(null != moreDTO && null != jsonObject){
            if(jsonObject.containsKey("action")){
                moreDTO.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }
        }
    }
}
