package com.youku.detail.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The chat house entry the detail page's tab bar shows: its title, icon, the schema it opens and
 * whether it shows at all (1).
 */
public class DetailTabChatHouseData implements Serializable {
    public String title;
    public String icon;
    public String schema;
    public boolean enable;

    /** Null for a null block; missing keys leave the fields empty and the entry off. */
    public static DetailTabChatHouseData parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        DetailTabChatHouseData data = new DetailTabChatHouseData();
        data.title = object.getString("title");
        data.icon = object.getString("icon");
        data.schema = object.getString("schema");
        data.enable = "1".equals(object.getString("enable"));
        return data;
    }
}
