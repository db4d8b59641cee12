/*
 * Parses a medal (name, icon, action, level) from a fastjson object, copying each key only when it
 * is present. null input yields null. The action is built by Action.formatAction. The icon and
 * name getters hide empty values and the literal text "null", returning an empty string instead.
 */
package com.youku.arch.v2.pom.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class MedalVO implements Serializable {
    public String name;
    public String icon;
    public Action action;
    public int level;

    public static MedalVO formatMedalAttr (JSONObject jo) {
        MedalVO medal = null;
        if (jo != null) {
            medal = new MedalVO();
            if (jo.containsKey("name")) {
                medal.name = DebugModule.optString(jo,"name","");
            }
            if (jo.containsKey("icon")) {
                medal.icon = DebugModule.optString(jo,"icon","");
            }
            if (jo.containsKey("action")) {
                medal.action = Action.formatAction(jo.getJSONObject("action"));
            }
            if (jo.containsKey("level")) {
                // level stays 0 both when the key is absent and when optInt falls back to its
                // default.
                medal.level = DebugModule.optInt(jo,"level", 0);
            }
        }
        return medal;
    }

    /**
     * Returns true only for a non-empty value that is not "null" in any letter case, so "NULL" and
     * "Null" are rejected too.
     */
    private boolean isValidate(String value){
        return !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value);
    }

    public String getIcon() {
        return isValidate(icon) ? icon : "";
    }

    public String getName() {
        return isValidate(name) ? name : "";
    }
}
