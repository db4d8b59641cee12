/*
 * Holds a hot-watching badge's description, icon and dismissed flag, built from a fastjson
 * JSONObject by formatHotWatchingDTO.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 热点区间角标
 */
public class HotWatchingDTO implements Serializable {
    /**
     * 显示内容描述
     */
    public String desc;

    /**
     * icon
     */
    public String icon;

    /**
     * 是否屏蔽
     */
    public boolean dismissed;

    /**
     * A null source returns null. Each field is set only when its key is present, so absent keys
     * leave desc and icon null and dismissed false.
     */
    public static HotWatchingDTO formatHotWatchingDTO(JSONObject source) {
        HotWatchingDTO hotWatchingDTO = null;
        if (source != null) {
            hotWatchingDTO = new HotWatchingDTO();
            if (source.containsKey("desc"))
                hotWatchingDTO.desc = DebugModule.optString(source, "desc", "");
            if (source.containsKey("icon"))
                hotWatchingDTO.icon = DebugModule.optString(source, "icon", "");
            if (source.containsKey("dismissed"))
                hotWatchingDTO.dismissed = DebugModule.optBoolean(source, "dismissed", false);
        }
        return hotWatchingDTO;
    }
}
