/*
 * Copies count, icon, text and desc as strings from a fastjson object, each only when its key is
 * present and each with an empty-string default. null input returns null.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class Trend implements Serializable {
    public String count;
    public String icon;
    public String text;
    public String desc;

    public static Trend formatTrend(JSONObject jo) {
        Trend trend = null;
        if (jo != null) {
            trend = new Trend();
            if (jo.containsKey("count")) {
                trend.count = DebugModule.optString(jo,"count","");
            }
            if (jo.containsKey("icon")) {
                trend.icon = DebugModule.optString(jo,"icon","");
            }
            if (jo.containsKey("text")) {
                trend.text = DebugModule.optString(jo,"text","");
            }
            if (jo.containsKey("desc")) {
                trend.desc = DebugModule.optString(jo,"desc","");
            }
        }
        return trend;
    }
}
