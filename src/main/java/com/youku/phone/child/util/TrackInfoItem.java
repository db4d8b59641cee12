package com.youku.phone.child.util;

import com.alibaba.fastjson.JSONObject;

public class TrackInfoItem {
    /** Reads component_id and pageid from a report's trackInfo JSON; null gives an empty item. */
    public static TrackInfoItem parserTrackInfoItem(JSONObject trackInfo) {
        TrackInfoItem item = new TrackInfoItem();
        if (trackInfo != null) {
            item.component_id = trackInfo.getString("component_id");
            item.pageid = trackInfo.getString("pageid");
        }
        return item;
    }

    private String component_id;
    public String getComponent_id() {
        return component_id;
    }
    private String moduleId;
    public String getModuleId() {
        return moduleId;
    }
    private Object pageid;
    public Object getPageid() {
        return pageid;
    }
    public void setModuleId(String p0) {
        this.moduleId = p0;
    }
}
