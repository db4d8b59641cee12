/*
 * Describes a styled text element: colours, size, titles, an accessibility description and a
 * brand-local colour flag. formatTextDTO parses one fastjson object, and formatTextsDTO maps a
 * whole array through it. ShowRecommendReasonDTO calls formatTextDTO for its text field. Getters
 * and setters cover the string fields; useBrandLocalColor is reachable only as a public field.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;

public class TextDTO implements Serializable {

    public String borderColor;
    public String bgColor;
    /**文字颜色*/
    public String textColor;
    /**
     * Kept as the string from the textSize key rather than a number.
     */
    public String textSize;
    public String title;
    public String iconFontTitle;
    public String subTitle;

    /**内容描述，用于阅读无障碍*/
    public String contentDesc;

    public boolean useBrandLocalColor;

    /**
     * Returns null for null input. Each key is copied only when present, so {"title":"A"} gives
     * title "A", useBrandLocalColor false and every other string null.
     */
    public static TextDTO formatTextDTO(JSONObject jsonObject){
        TextDTO textDTO = null;
        if(null == jsonObject){
            return textDTO;
        }else{

            textDTO = new TextDTO();
            if(jsonObject.containsKey("borderColor")){
                textDTO.borderColor = DebugModule.optString(jsonObject, "borderColor", "");
            }
            if(jsonObject.containsKey("bgColor")){
                textDTO.bgColor = DebugModule.optString(jsonObject, "bgColor", "");
            }
            if(jsonObject.containsKey("textColor")){
                textDTO.textColor = DebugModule.optString(jsonObject, "textColor", "");
            }
            if(jsonObject.containsKey("textSize")){
                textDTO.textSize = DebugModule.optString(jsonObject, "textSize", "");
            }
            if(jsonObject.containsKey("title")){
                textDTO.title = DebugModule.optString(jsonObject, "title", "");
            }
            if(jsonObject.containsKey("iconFontTitle")){
                textDTO.iconFontTitle = DebugModule.optString(jsonObject, "iconFontTitle", "");
            }
            if(jsonObject.containsKey("subTitle")){
                textDTO.subTitle = DebugModule.optString(jsonObject, "subTitle", "");
            }
            if(jsonObject.containsKey("useBrandLocalColor")){
                textDTO.useBrandLocalColor = DebugModule.optBoolean(jsonObject, "useBrandLocalColor", false);
            }
            if(jsonObject.containsKey("contentDesc")){
                textDTO.contentDesc = DebugModule.optString(jsonObject, "contentDesc", "");
            }
            return textDTO;
        }
    }

    /**
     * Returns an empty list for a null array, unlike RankDTO.formatRankDTOs, which returns null. A
     * null element adds a null entry, so the list size equals the array size; for example, a
     * two-element array whose second element is null gives [TextDTO, null].
     */
    public static ArrayList<TextDTO> formatTextsDTO(JSONArray jsonArray){
        ArrayList<TextDTO> textDTOs = new ArrayList<TextDTO>();

        if(null != jsonArray){
            for(int i = 0; i < jsonArray.size(); i++){
                textDTOs.add(TextDTO.formatTextDTO(jsonArray.getJSONObject(i)));
            }
        }

        return textDTOs;
    }

    /**
     * Plain accessors over the public fields; assigning a field directly and calling its setter
     * have the same effect.
     */
    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getIconFontTitle() {
        return iconFontTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setIconFontTitle(String iconFontTitle) {
        this.iconFontTitle = iconFontTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
