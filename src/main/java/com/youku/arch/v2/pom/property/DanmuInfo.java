/*
 * Parses danmu entries (content and avatar) from a JSON array, one object per element.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 弹幕数据结构
 */
public class DanmuInfo implements Serializable {
    public String content;
    public String avatar;

    /**
     * Always returns a non-null list, empty for a null array, keeping array order. Each element is
     * parsed by formatRankInfo, so a null element yields a null entry.
     */
    public static ArrayList<DanmuInfo> formatDanmusDTO(JSONArray jsonArray) {
        ArrayList<DanmuInfo> danmus = new ArrayList<>();
        if (jsonArray != null) {
            final int jsonSize = jsonArray.size();
            for (int i = 0; i < jsonSize; i++) {
                DanmuInfo danmu = formatRankInfo(jsonArray.getJSONObject(i));
                danmus.add(danmu);
            }
        }
        return danmus;
    }

    /**
     * Returns null for a null json; content and avatar stay null when absent, and null is also the
     * optString fallback.
     */
    public static DanmuInfo formatRankInfo(JSONObject json){
        DanmuInfo danmu = null;
        if (json != null) {
            danmu = new DanmuInfo();
            if(json.containsKey("content")){
                danmu.content = DebugModule.optString(json, "content", null);
            }

            if(json.containsKey("avatar")){
                danmu.avatar = DebugModule.optString(json, "avatar", null);
            }
        }
        return danmu;
    }
}
