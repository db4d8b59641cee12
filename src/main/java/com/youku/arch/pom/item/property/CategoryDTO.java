/*
 * Reads a category label's color, text and image from JSON into CategoryDTO, filling each field
 * only when its key exists.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 分类
 */
public class CategoryDTO implements Serializable {
    public String color;
    public String text;
    public String img;

    /**
     * Null input gives null; an object without img yields a DTO whose img stays null, because the
     * empty-string default is only passed when the key is present.
     */
    public static CategoryDTO formatCategoryDTO(JSONObject json){
        if(json != null){
            CategoryDTO dto = new CategoryDTO();
            if(json.containsKey("color")){
                dto.color = DebugModule.optString(json,"color","");
            }
            if(json.containsKey("text")){
                dto.text = DebugModule.optString(json,"text","");
            }
            if(json.containsKey("img")){
                dto.img = DebugModule.optString(json,"img","");
            }
            return dto;
        }
        return null;
    }
}
