/*
 * Holds a ranking tag's text and color, parsed by formatTagDTO from a fastjson JSONObject.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 *  排行榜标签信息
 */
public class RankTagDTO implements Serializable {

    /**
     * 文字内容
     */
    public String text;

    /**
     * 颜色
     */
    public String color;

    /**
     * A null source returns null. Text and color stay null when their keys are absent.
     */
    public static RankTagDTO formatTagDTO(JSONObject source) {
        RankTagDTO rankTagDTO = null;
        if (source != null) {
            rankTagDTO = new RankTagDTO();
            if (source.containsKey("text"))
                rankTagDTO.text = DebugModule.optString(source, "text", "");
            if (source.containsKey("color"))
                rankTagDTO.color = DebugModule.optString(source, "color", "");
        }
        return rankTagDTO;
    }
}
