/*
 * Parses a call configuration block from JSON: the target type and id, a number, an update flag,
 * and icon and text strings.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 打call配置信息结构
 */
public class Call implements Serializable {
    public String icon;
    public String text;
    public String desc;
    public int targetType;
    public int targetId;
    public int number;
    public boolean update;

    /**
     * Returns null for a null json. Integers stay 0 and update stays false when absent or
     * unreadable. Strings stay null when absent and fall back to "" when present.
     */
    public static Call formatCallInfo(JSONObject json) {
        Call call = null;
        if (json != null) {
            call = new Call();
            if (json.containsKey("targetType")) {
                call.targetType = DebugModule.optInt(json, "targetType", 0);
            }
            if (json.containsKey("targetId")) {
                call.targetId = DebugModule.optInt(json, "targetId", 0);
            }
            if (json.containsKey("update")) {
                call.update = DebugModule.optBoolean(json, "update", false);
            }
            if (json.containsKey("number")) {
                call.number = DebugModule.optInt(json, "number", 0);
            }
            if (json.containsKey("icon")) {
                call.icon = DebugModule.optString(json, "icon", "");
            }
            if (json.containsKey("text")) {
                call.text = DebugModule.optString(json, "text", "");
            }
            if (json.containsKey("desc")) {
                call.desc = DebugModule.optString(json, "desc", "");
            }
        }
        return call;
    }
}
