package com.renvomex.searchsdk.new_arch.dto;

import com.alibaba.fastjson.JSONObject;

/** A tab of the quick look card: its title and the value sent when it is chosen. */
public class QuickLookTabItemDTO extends SearchBaseDTO {
    public String title;
    public String value;

    /** Reads title, value and the jump action from the tab's json; null leaves them empty. */
    public QuickLookTabItemDTO(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.getString("title");
        value = json.getString("value");
        if (json.containsKey("action")) {
            action = json.getObject("action", Action.class);
        }
        setData(json);
    }
}
