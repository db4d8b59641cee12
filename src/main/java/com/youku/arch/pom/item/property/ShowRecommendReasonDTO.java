/*
 * Parses a recommendation reason from a fastjson object: plain title, icon and colour strings, an
 * Action built by Action.formatAction, and a nested TextDTO built by TextDTO.formatTextDTO. The
 * nested parsers each return their own object, so this class only connects them and holds the
 * results.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.Action;

import java.io.Serializable;
import java.util.Map;

/**
 * 推荐理由
 *
 */
public class ShowRecommendReasonDTO implements Serializable {

    /**内容*/
    public TextDTO text;
    /**标题*/
    public String title;
    /**图标*/
    public String icon;
    /**标题颜色*/
    public String titleColor;
    /**背景颜色*/
    public String backgroundColor;
    /**跳转参数*/
    public Action action;

    public Map<String, Serializable> extend;

    /**
     * Returns null for null input. An absent text key leaves text null. A text key whose value is
     * null passes a null object to TextDTO.formatTextDTO, which also gives null.
     */
    public static ShowRecommendReasonDTO formatShowRecommendReasonDTO(JSONObject jsonObject){
        ShowRecommendReasonDTO showRecommendReasonDTO = null;

        if(null == jsonObject){
            return showRecommendReasonDTO;
        }else{
            showRecommendReasonDTO = new ShowRecommendReasonDTO();
            if(jsonObject.containsKey("title")){
                showRecommendReasonDTO.title = DebugModule.optString(jsonObject, "title", "");
            }
            if(jsonObject.containsKey("icon")){
                showRecommendReasonDTO.icon = DebugModule.optString(jsonObject, "icon", "");
            }
            if(jsonObject.containsKey("titleColor")){
                showRecommendReasonDTO.titleColor = DebugModule.optString(jsonObject, "titleColor", "");
            }
            if(jsonObject.containsKey("backgroundColor")){
                showRecommendReasonDTO.backgroundColor = DebugModule.optString(jsonObject, "backgroundColor", "");
            }

            if(jsonObject.containsKey("action")){
                showRecommendReasonDTO.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }

            // Each key writes a different field, so the order of these blocks has no effect on the
            // result.
            if(jsonObject.containsKey("text")){
                showRecommendReasonDTO.text = TextDTO.formatTextDTO(jsonObject.getJSONObject("text"));
            }

            return showRecommendReasonDTO;
        }
    }
}
