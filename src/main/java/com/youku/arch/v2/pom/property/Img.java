/*
 * Parses images (URL, width and height) from JSON, either singly or as a list built from an array.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Img implements Serializable {
    public String url;
    public int width;
    public int height;

    /**
     * Returns null for a null json. The url falls back to "" when present but unreadable, and
     * width and height default to 0.
     */
    public static Img formatImg(JSONObject json) {
        Img img = null;
        if (json != null) {
            img = new Img();
            if (json.containsKey("url")) {
                img.url = DebugModule.optString(json, "url", "");
            }
            if (json.containsKey("width")) {
                img.width = DebugModule.optInt(json, "width", 0);
            }
            if (json.containsKey("height")) {
                img.height = DebugModule.optInt(json, "height", 0);
            }
        }
        return img;
    }

    /**
     * Returns null, not an empty list, when the array is null or empty. This differs from
     * Comment.formatMultiComment and DanmuInfo.formatDanmusDTO, which always return a list.
     * Otherwise the list is presized to the array length and filled in order, with a null entry
     * for each null element.
     */
    public static List<Img> formatImgList(JSONArray jsonArray) {
        List<Img> imgList = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            final int jsonSize = jsonArray.size();
            imgList = new ArrayList<Img>(jsonSize);
            for (int i = 0; i < jsonSize; i++) {
                imgList.add(formatImg(jsonArray.getJSONObject(i)));
            }
        }
        return imgList;
    }

}
