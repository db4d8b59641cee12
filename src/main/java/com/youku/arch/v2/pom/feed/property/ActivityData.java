/*
 * Turns a JSON object into an activity entry holding a display text and a nested Action, returning
 * null for a null input.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class ActivityData implements Serializable{

    public String text;
    public Action action;

    /**
     * Each key is read only when present, so an absent key leaves text or action null; the nested
     * action object goes through DebugModule.optJSONObject before Action.formatAction.
     */
    public static ActivityData formatActivityData(JSONObject object) {
        if (object == null) {
            return null;
        }
        ActivityData activityData = new ActivityData();
        if (object.containsKey("text")) {
            activityData.text = object.getString("text");
        }
        if (object.containsKey("action")) {
            activityData.action = Action.formatAction(DebugModule.optJSONObject(object, "action"));
        }
        return activityData;
    }
}
