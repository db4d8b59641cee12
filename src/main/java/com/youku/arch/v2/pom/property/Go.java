/*
 * Parses a follow-show button (title, icon, and the two background gradient colours) from JSON,
 * returning null for a null json.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 抽象追剧按钮结构
 */
public class Go implements Serializable {
    public String title;
    public String icon;
    public String bgFromColor;
    public String bgEndColor;

    /**
     * Every field stays null when its key is absent, and null is also the fallback passed to
     * optString.
     */
    public static Go formatGoInfo(JSONObject json) {
        Go go = null;
        if (json != null) {
            go = new Go();
            if(json.containsKey("title")){
                go.title = DebugModule.optString(json, "title", null);
            }
            if(json.containsKey("icon")){
                go.icon = DebugModule.optString(json, "icon", null);
            }
            if(json.containsKey("bgFromColor")){
                go.bgFromColor = DebugModule.optString(json, "bgFromColor", null);
            }
            if(json.containsKey("bgEndColor")){
                go.bgEndColor = DebugModule.optString(json, "bgEndColor", null);
            }
        }
        return go;
    }
}
