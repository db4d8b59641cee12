/*
 * Models one feedback choice and parses it from JSON. formatFeedBackDTO copies eleven keys into
 * the fields when present and then calls MoreDTO.formatMoreDTO on the same object, while
 * formatFeedBackDTOs maps an array through it. Every field has a getter, but setters exist only
 * for cmsAppId, feedbackId, id, selected and title. ComplainDTO repeats this parser for its
 * subclass.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈
 */
public class FeedBackDTO extends MoreDTO {
    public String id;
    public String feedbackId;
    public String title;
    public String cmsAppId;
    public String content;
    public String emoji;
    public String reason;
    public String templateType;
    public String toast;
    /**
     * selected and needLogin stay false when their keys are absent, because the parser assigns
     * them only behind containsKey.
     */
    public boolean selected;
    public boolean needLogin;

    /**
     * Null input gives null. Its own fields are filled first and MoreDTO.formatMoreDTO is called
     * last with the same json and dto, so anything that step writes is applied after these
     * assignments.
     */
    public static FeedBackDTO formatFeedBackDTO(JSONObject json){
        if(json != null){
            FeedBackDTO dto = new FeedBackDTO();
            if(json.containsKey("emoji")){
                dto.emoji = DebugModule.optString(json,"emoji","");
            }
            if(json.containsKey("templateType")){
                dto.templateType = DebugModule.optString(json,"templateType","");
            }
            if(json.containsKey("content")){
                dto.content = DebugModule.optString(json,"content","");
            }
            if(json.containsKey("reason")){
                dto.reason = DebugModule.optString(json,"reason","");
            }
            if(json.containsKey("id")){
                dto.id = DebugModule.optString(json,"id","");
            }
            if(json.containsKey("feedbackId")){
                dto.feedbackId = DebugModule.optString(json,"feedbackId","");
            }
            if(json.containsKey("title")){
                dto.title = DebugModule.optString(json,"title","");
            }
            if(json.containsKey("selected")){
                dto.selected = DebugModule.optBoolean(json,"selected",false);
            }
            if(json.containsKey("cmsAppId")){
                dto.cmsAppId = DebugModule.optString(json,"cmsAppId","");
            }
            if(json.containsKey("toast")){
                dto.toast = DebugModule.optString(json,"toast","");
            }
            if(json.containsKey("needLogin")){
                dto.needLogin = DebugModule.optBoolean(json,"needLogin",false);
            }
            MoreDTO.formatMoreDTO(json,dto);
            return dto;
        }
        return null;
    }


    /**
     * Null or empty arrays return null; otherwise a list of length n is presized and filled by
     * calling formatFeedBackDTO on elements 0 to n-1, so a three-element array yields three
     * entries in the same order.
     */
    public static List<FeedBackDTO> formatFeedBackDTOs(JSONArray jsonArray){
        if(jsonArray != null && jsonArray.size() > 0){
            int length = jsonArray.size();
            List<FeedBackDTO> array = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                array.add(FeedBackDTO.formatFeedBackDTO(jsonArray.getJSONObject(i)));
            }
            return array;
        }
        return null;
    }

    /**
     * The getters and the few setters below are plain field accessors with no checks or
     * conversion.
     */
    public String getCmsAppId() {
        return cmsAppId;
    }

    public String getContent() {
        return content;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getToast() {
        return toast;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCmsAppId(String cmsAppId) {
        this.cmsAppId = cmsAppId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
