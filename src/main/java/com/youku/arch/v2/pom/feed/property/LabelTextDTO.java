/*
 * Holds a label's title and text color, parsed from a fastjson JSONObject by formatLabelTextDTO.
 * The public fields can also be reached directly or through the plain getters and setters.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 标签文字信息类
 */
public class LabelTextDTO implements Serializable {
    /**
     * text文本
     */
    public String title;
    /**
     * 文本颜色
     */
    public String textColor;

    /**
     * A null source returns null. An absent key leaves its field null rather than empty.
     */
    public static LabelTextDTO formatLabelTextDTO(JSONObject source) {
        LabelTextDTO labelTextDTO = null;
        if (source != null) {
            labelTextDTO = new LabelTextDTO();
            if (source.containsKey("title"))
                labelTextDTO.title = DebugModule.optString(source, "title", "");
            if (source.containsKey("textColor"))
                labelTextDTO.textColor = DebugModule.optString(source, "textColor", "");
        }
        return labelTextDTO;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
