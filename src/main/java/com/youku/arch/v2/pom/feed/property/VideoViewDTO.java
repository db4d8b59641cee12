/*
 * Holds a view count with its display texts, parsed by formatVvDTO, which returns null for null
 * input and leaves absent keys at null or 0.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class VideoViewDTO implements Serializable {
    /**
     * The numeric count is parsed separately from text, so nothing here keeps the two consistent.
     */
    public int count;
    public String text;
    public String textHalfScreen;
    /**
     * Kept as a string and has no getter or setter; it is read and written only through the public
     * field.
     */
    public String watchingCount;

    public static VideoViewDTO formatVvDTO(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        VideoViewDTO vvDTO = new VideoViewDTO();
        if (jsonObject.containsKey("count")) {
            vvDTO.count = DebugModule.optInt(jsonObject, "count", 0);
        }
        if (jsonObject.containsKey("text")) {
            vvDTO.text = DebugModule.optString(jsonObject, "text", "");
        }
        if (jsonObject.containsKey("textHalfScreen")) {
            vvDTO.textHalfScreen = DebugModule.optString(jsonObject, "textHalfScreen", "");
        }
        if (jsonObject.containsKey("watchingCount")) {
            vvDTO.watchingCount = DebugModule.optString(jsonObject, "watchingCount", "");
        }
        return vvDTO;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public String getTextHalfScreen() {
        return textHalfScreen;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextHalfScreen(String textHalfScreen) {
        this.textHalfScreen = textHalfScreen;
    }
}
