package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * Live room of a feed item: its id, status (0, 1 or 2), biz type, screen and covers.
 */
public class LiveInfo implements Serializable {
    public String liveId;
    public int liveStatus;
    public String bizType;
    public String screenId;
    public String verticalCover;
    public String horizontalCover;

    /** Null input gives null; absent keys leave their fields at their defaults. */
    public static LiveInfo formatLiveInfo(JSONObject json) {
        LiveInfo info = null;
        if (json != null) {
            info = new LiveInfo();
            if (json.containsKey("liveId")) {
                info.liveId = DebugModule.optString(json, "liveId", "");
            }
            if (json.containsKey("liveStatus")) {
                info.liveStatus = DebugModule.optInt(json, "liveStatus", 0);
            }
            if (json.containsKey("bizType")) {
                info.bizType = DebugModule.optString(json, "bizType", "");
            }
            if (json.containsKey("screenId")) {
                info.screenId = DebugModule.optString(json, "screenId", "");
            }
            if (json.containsKey("verticalCover")) {
                info.verticalCover = DebugModule.optString(json, "verticalCover", "");
            }
            if (json.containsKey("horizontalCover")) {
                info.horizontalCover = DebugModule.optString(json, "horizontalCover", "");
            }
        }
        return info;
    }
}
