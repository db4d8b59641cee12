/*
 * Copies count, icon, text and desc as strings from a fastjson object, each only when its key is
 * present and each with an empty-string default. null input returns null.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class Popularity implements Serializable {
    public String count;
    public String icon;
    public String text;
    public String desc;

    public static Popularity formatPopularity(JSONObject jo) {
        Popularity popularity = null;
        if (jo != null) {
            popularity = new Popularity();
            if (jo.containsKey("count")) {
                popularity.count = DebugModule.optString(jo,"count","");
            }
            if (jo.containsKey("icon")) {
                popularity.icon = DebugModule.optString(jo,"icon","");
            }
            if (jo.containsKey("text")) {
                popularity.text = DebugModule.optString(jo,"text","");
            }
            if (jo.containsKey("desc")) {
                popularity.desc = DebugModule.optString(jo,"desc","");
            }
        }
        return popularity;
    }
}
