package com.youku.player2.plugin.flexibletip;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen flexible tips of a video: its tags (a "selection" tag opens the featured list)
 * and the next video the image tip offers.
 */
public class FlexibleTipData {
    public List<TagDataValue> tags;
    public NextVideo nextVideo;

    /** Reads {"tags":[{title,tagType,...}], "nextVideo":{...}}; null without data. */
    public static FlexibleTipData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        FlexibleTipData data = new FlexibleTipData();
        JSONArray tagArray = json.getJSONArray("tags");
        if (tagArray != null) {
            data.tags = new ArrayList<>();
            for (int i = 0; i < tagArray.size(); i++) {
                JSONObject tagJson = tagArray.getJSONObject(i);
                if (tagJson != null) {
                    data.tags.add(tagJson.toJavaObject(TagDataValue.class));
                }
            }
        }
        data.nextVideo = NextVideo.parse(json.getJSONObject("nextVideo"));
        return data;
    }
}
