/*
 * Parses an image description from JSON, with url, width, height and color all kept as strings.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 图片
 */
public class ImgDTO implements Serializable {
    public String url;
    /**
     * Width and height are strings, so callers must parse them before using them as numbers.
     */
    public String width;
    public String height;
    public String color;

    /**
     * Null input gives null; a missing key leaves its field null.
     */
    public static ImgDTO formatImgDTO (JSONObject json){
        if(json != null){
            ImgDTO dto = new ImgDTO();
            if(json.containsKey("url")){
                dto.url = DebugModule.optString(json,"url","");
            }
            if(json.containsKey("width")){
                dto.width = DebugModule.optString(json,"width","");
            }
            if(json.containsKey("height")){
                dto.height = DebugModule.optString(json,"height","");
            }
            if(json.containsKey("color")){
                dto.color = DebugModule.optString(json,"color","");
            }
            return dto;
        }
        return null;
    }
}
