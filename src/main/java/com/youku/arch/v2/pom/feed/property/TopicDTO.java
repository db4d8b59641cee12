/*
 * Parses topic entries from fastjson JSON. formatTopicDTO copies id, title, index, the tracking
 * strings and both icons, and delegates action to Action.formatAction; formatTopicDTOs applies it
 * across an array. A null input yields null, and each key is copied only when present, so absent
 * keys stay null or 0. It shares TagDTO's action, id, title, index, spm, scm and trackInfo fields,
 * but carries icon and bizIcon in place of hasIcon and the style object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicDTO implements Serializable {

    public Action action; // 跳转
    public String icon;
    /**
     * bizIcon has no getter or setter, so it is read and written only through the public field.
     */
    public String bizIcon;
    public String id; // 专题id
    public String title; // 专题title
    public int index; // 标签位置
    public String spm;
    public String scm;
    public String trackInfo;


    /**
     * Most keys go through setters, while bizIcon is assigned directly. For example,
     * {"id":"7","icon":"a"} yields id "7", icon "a", title null, index 0 and action null.
     */
    public static TopicDTO formatTopicDTO(JSONObject jsonObject){
        TopicDTO topicDTO = null;
        if(null != jsonObject){
            topicDTO = new TopicDTO();
            if(jsonObject.containsKey("id")){
                topicDTO.setId(DebugModule.optString(jsonObject, "id", ""));
            }
            if(jsonObject.containsKey("title")){
                topicDTO.setTitle(DebugModule.optString(jsonObject, "title", ""));
            }
            if(jsonObject.containsKey("action")){
                topicDTO.setAction(Action.formatAction(jsonObject.getJSONObject("action")));
            }
            if(jsonObject.containsKey("index")){
                topicDTO.setIndex(DebugModule.optInt(jsonObject, "index", 0));
            }
            if(jsonObject.containsKey("spm")){
                topicDTO.setSpm(DebugModule.optString(jsonObject, "spm", ""));
            }
            if(jsonObject.containsKey("scm")){
                topicDTO.setScm(DebugModule.optString(jsonObject, "scm", ""));
            }
            if(jsonObject.containsKey("trackInfo")){
                topicDTO.setTrackInfo(DebugModule.optString(jsonObject, "trackInfo", ""));
            }
            if(jsonObject.containsKey("icon")){
                topicDTO.setIcon(DebugModule.optString(jsonObject, "icon", ""));
            }
            if(jsonObject.containsKey("bizIcon")){
                topicDTO.bizIcon = DebugModule.optString(jsonObject, "bizIcon", "");
            }
        }
        return topicDTO;
    }

    /**
     * Returns null for a null or empty array instead of an empty list, so callers must check for
     * null. Otherwise there is one entry per element in order, with a null entry wherever the
     * element is null.
     */
    public static List<TopicDTO> formatTopicDTOs(JSONArray jsonArray){
        List<TopicDTO> topicDTOList = null;
        if(null != jsonArray && jsonArray.size() > 0){
            int size = jsonArray.size();
            topicDTOList = new ArrayList<TopicDTO>(size);
            for(int i = 0; i < size; i++ ){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TopicDTO topicDTO = formatTopicDTO(jsonObject);
                topicDTOList.add(topicDTO);
            }
        }
        return topicDTOList;
    }

    public Action getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getScm() {
        return scm;
    }

    public String getSpm() {
        return spm;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }
}
