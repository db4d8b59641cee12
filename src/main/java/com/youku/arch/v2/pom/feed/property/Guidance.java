/*
 * Holds guidance data parsed by formatGuidance from a fastjson JSONObject: display text, a
 * strategy number, two FavorDTO feedback objects and an Action. Nested objects go to
 * FavorDTO.formatFavorDTO and Action.formatAction, and scalar keys are read through DebugModule
 * helpers.
 */
package com.youku.arch.v2.pom.feed.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * 行动指南类
 */
public class Guidance implements Serializable {

    public String type;
    public int strategy;//策略
    public String desc;//显示内容描述
    public FavorDTO favor;//点赞
    public FavorDTO trackShow;//加入订阅行为反馈
    public Action action;
    public String title;
    public String[] icons;


    /**
     * A null source returns null. Absent keys leave fields at Java defaults, so strategy stays 0
     * and strings and nested objects stay null.
     */
    public static Guidance formatGuidance(JSONObject source) {
        Guidance guidance = null;
        if (source != null) {
            guidance = new Guidance();
            if (source.containsKey("strategy"))
                guidance.strategy = DebugModule.optInt(source, "strategy", 0);
            if (source.containsKey("desc"))
                guidance.desc = DebugModule.optString(source, "desc", "");
            if (source.containsKey("favor"))
                guidance.favor = FavorDTO.formatFavorDTO(source.getJSONObject("favor"));
            if (source.containsKey("trackShow"))
                guidance.trackShow = FavorDTO.formatFavorDTO(source.getJSONObject("trackShow"));
            // type is assigned only when its string is non-empty, so an absent key or an empty
            // string leaves it null and the fallback passed to optString is not used.
            if (source.containsKey("type") && !TextUtils.isEmpty(source.getString("type")))
                guidance.type = DebugModule.optString(source, "type", "original");
            if (source.containsKey("action"))
                guidance.action = Action.formatAction(source.getJSONObject("action"));
            if (source.containsKey("title"))
                guidance.title = DebugModule.optString(source, "title", "");
        }
        return guidance;
    }
}
