/*
 * Parses an activity block from JSON: icon, texts and images as strings, the count, coinTimes and
 * state integers, and a nested action parsed by Action.formatAction. It returns null for a null
 * json.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 抽象活动数据结构
 */
public class Activity implements Serializable {
    public String icon;
    public String text;
    public String title;
    public String img;
    public String activityCenterImg;
    public String activityRightImg;
    public int count;
    public int coinTimes;
    public int state;
    public Action action;

    /**
     * Each key is read only when present. String fields stay null when absent and fall back to ""
     * when present. Integer fields stay 0 either way, so a missing count cannot be told from an
     * explicit 0.
     */
    public static Activity formatActivityInfo(JSONObject json) {
        Activity activity = null;
        if (json != null) {
            activity = new Activity();
            if(json.containsKey("icon")){
                activity.icon = DebugModule.optString(json, "icon", "");
            }
            if(json.containsKey("count")){
                activity.count = DebugModule.optInt(json, "count", 0);
            }
            if(json.containsKey("coinTimes")){
                activity.coinTimes = DebugModule.optInt(json, "coinTimes", 0);
            }
            if(json.containsKey("state")){
                activity.state = DebugModule.optInt(json, "state", 0);
            }
            if(json.containsKey("action")){
                activity.action = Action.formatAction(json.getJSONObject("action"));
            }
            if(json.containsKey("text")){
                activity.text = DebugModule.optString(json, "text", "");
            }
            if(json.containsKey("title")){
                activity.title = DebugModule.optString(json, "title", "");
            }
            if(json.containsKey("img")){
                activity.img = DebugModule.optString(json, "img", "");
            }
            if(json.containsKey("activityCenterImg")){
                activity.activityCenterImg = DebugModule.optString(json, "activityCenterImg", "");
            }
            if(json.containsKey("activityRightImg")){
                activity.activityRightImg = DebugModule.optString(json, "activityRightImg", "");
            }
        }
        return activity;
    }
}
