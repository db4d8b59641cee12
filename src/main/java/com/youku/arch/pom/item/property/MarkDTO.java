/*
 * Turns a fastjson object into a MarkDTO holding a corner mark's text, title, style type, icon,
 * colour and pixel offsets. fotmatMarkDTO is the single entry point, and it reads every key
 * without a presence check.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.eastenegg.DebugModule;

/**
 * 角标信息
 *
 */
public class MarkDTO extends MoreDTO {

    /**内容*/
    public String text;
    /**标题*/
    public String title;
    /**样式类型*/
    public String type;
    /**icon*/
    public String icon;
    /**背景色*/
    @JSONField(name = "bg_color")
    public String bgColor;
    /**X的偏移量*/
    public int padX;
    /**Y的偏移量*/
    public int padY;

    public int phoneX;
    public int phoneY;

    public String style;

    /**
     * Keeps its initial value; the parser never sets it.
     */
    public String className = "com.youku.haibao.client.dto.MarkDTO";

    /**
     * Returns null for null input. Missing keys still go through the opt calls, so the result
     * carries the fallbacks instead of null; {} yields text "" and padX 0.
     */
    public static MarkDTO fotmatMarkDTO(JSONObject jsonObject){
        MarkDTO markDTO = null;
        if(null == jsonObject){
            return markDTO;
        }else{
            markDTO = new MarkDTO();
            markDTO.text = DebugModule.optString(jsonObject, "text", "");
            markDTO.title = DebugModule.optString(jsonObject, "title", "");
            markDTO.type = DebugModule.optString(jsonObject, "type", "");
            markDTO.icon = DebugModule.optString(jsonObject, "icon", "");
            // Reads the snake-case key bg_color, the same name the @JSONField annotation gives
            // bgColor.
            markDTO.bgColor = DebugModule.optString(jsonObject, "bg_color", "");
            markDTO.padX = DebugModule.optInt(jsonObject, "padX", 0);
            markDTO.padY = DebugModule.optInt(jsonObject, "padY", 0);
            markDTO.phoneX = DebugModule.optInt(jsonObject, "phoneX", 0);
            markDTO.phoneY = DebugModule.optInt(jsonObject, "phoneY", 0);
            markDTO.style = DebugModule.optString(jsonObject, "style", "");

            return markDTO;
        }
    }
}
