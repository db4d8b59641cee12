/*
 * Holds a corner badge (image, title, place id, type and jump URL) parsed from a JSON object, with
 * plain getters for reading each field. The parser returns null for a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class CornerSignDTO implements Serializable {

    public String img;
    public int placeId;
    public String title;
    public int type;
    public String jumpUrl;

    /**
     * The getters return the public fields as they are; they add no defaults or checks.
     */
    public String getImg() {
        return img;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public static CornerSignDTO formatCornerSign(JSONObject object) {
        CornerSignDTO cornerSign = null;
        if (object != null) {

            cornerSign = new CornerSignDTO();
            if (object.containsKey("img")) {
                cornerSign.img = DebugModule.optString(object, "img", "");
            }
            if (object.containsKey("title")) {
                cornerSign.title = DebugModule.optString(object, "title", "");
            }
            // placeId and type are ints that stay 0 when their key is missing, and are also read
            // with 0 as the fallback, so a present key and an absent one can both yield 0.
            if (object.containsKey("placeId")) {
                cornerSign.placeId = DebugModule.optInt(object, "placeId", 0);
            }
            if (object.containsKey("type")) {
                cornerSign.type = DebugModule.optInt(object, "type", 0);
            }
            if (object.containsKey("jumpUrl")) {
                cornerSign.jumpUrl = DebugModule.optString(object, "jumpUrl", "");
            }
        }
        return cornerSign;
    }
}
