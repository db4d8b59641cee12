/*
 * Holds a comment-ranking point's text, icon and color, parsed by formatTagDTO from a fastjson
 * JSONObject.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 *  精彩评论榜单信息
 */
public class RankPointDTO implements Serializable {

    /**
     * 文字内容
     */
    public String text;

    /**
     * icon
     */
    public String icon;

    /**
     * 颜色
     */
    public String color;

    /**
     * A null source returns null. Each field is set only when its key is present and otherwise
     * stays null.
     */
    public static RankPointDTO formatTagDTO(JSONObject source) {
        RankPointDTO rankPointDTO = null;
        if (source != null) {
            rankPointDTO = new RankPointDTO();
            if (source.containsKey("text"))
                rankPointDTO.text = DebugModule.optString(source, "text", "");
            if (source.containsKey("color"))
                rankPointDTO.color = DebugModule.optString(source, "color", "");
            if (source.containsKey("icon"))
                rankPointDTO.icon = DebugModule.optString(source, "icon", "");
        }
        return rankPointDTO;
    }
}
