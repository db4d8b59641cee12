/*
 * Parses an avatar widget (icon image and title) from JSON, returning null for a null json.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 头像组件数据结构
 */
public class AvatarPendantDTO implements Serializable {
    public String iconImg;
    public String title; // 组件标题

    /**
     * Fields stay null when their key is absent, and fall back to "" when present but unreadable.
     */
    public static AvatarPendantDTO formatWidgetDTO(JSONObject json) {
        AvatarPendantDTO avatar = null;
        if (json != null) {
            avatar = new AvatarPendantDTO();
            if (json.containsKey("iconImg")) {
                avatar.iconImg = DebugModule.optString(json, "iconImg", "");
            }
            if (json.containsKey("title")) {
                avatar.title = DebugModule.optString(json, "title", "");
            }
        }
        return avatar;
    }
}
