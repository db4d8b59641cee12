/*
 * Parses a flat bag of optional parameters attached to actions and items from JSON: ids, URLs,
 * channel data, business keys and flags. Most keys become strings or integers through
 * DebugModule's opt helpers. A few keep a richer form: type as the raw JSON value, args as a
 * Bundle, sceneIds as an array, extraParams as a typed map, rawJson as the JSON object itself, and
 * rankDesc as a nested model. Fields are set only when their key is present.
 */
package com.youku.arch.v2.pom.property;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.Map;

public class Extra implements Serializable {

    public boolean isReal;
    /**
     * Holds the JSONObject taken from the input under "rawJson", not a parsed model.
     */
    public JSONObject rawJson;
    /**
     * Java serialization compares this value when reading a stored Extra back, so changing it
     * breaks reading objects written earlier.
     */
    private static final long serialVersionUID = -8714700771571936406L;
    public String cpsId;
    public String value;
    public String url; //跳转参数
    public String title;
    public String img;
    public String filter;
    public String videoId;
    public long topicId;
    /**
     * Read through fastjson's typed getObject into an Android Bundle.
     */
    public Bundle args;
    public String[] sceneIds;
    public String roomId;
    public int count;
    public int itemId;
    public String targetTemplate;
    public String weexUrl;
    public String channelKey;
    public int parentChannelId;
    public String parentChannelTitle;
    public String parentChannelKey;
    public String vmp;
    public String appId;
    public String cmsAppId;
    public String brandId;
    public String businessKey;
    public String category;
    /**
     * Boxed, so it stays null when the key is absent and is only true or false when the key is
     * present.
     */
    public Boolean politicsSensitive;
    public Map<String, Serializable> extraParams;
    public String mscode;
    public String apiName;
    public String nodeKey;
    public String bizKey;
    public String bizConfig;
    public String bizContext;
    public String session;
    public String circleId;
    public String text;
    public RankDesc rankDesc;
    /**
     * Stays 0 when the key is absent, but a present key falls back to -1 in optInt, so the two
     * cases differ.
     */
    public int nav_style;

    // 原样保存json中的type值
    public Object type;

    /**
     * Returns null for a null json. The isReal and bizConfig fields are not read here and keep
     * their defaults. Strings fall back to "", numbers to 0 (nav_style to -1) and
     * politicsSensitive to false when a key is present but unreadable.
     */
    public static Extra formatExtra(JSONObject json) {
        Extra extra = null;
        if (json != null) {
            extra = new Extra();
            if (json.containsKey("value")) {
                extra.value = DebugModule.optString(json, "value", "");
            }

            if (json.containsKey("parentChannelId")) {
                extra.parentChannelId = DebugModule.optInt(json, "parentChannelId", 0);
            }

            if (json.containsKey("parentChannelTitle")) {
                extra.parentChannelTitle = DebugModule.optString(json, "parentChannelTitle", "");
            }

            if (json.containsKey("filter")) {
                extra.filter = DebugModule.optString(json, "filter", "");
            }

            if (json.containsKey("topicId")) {
                extra.topicId = DebugModule.optLong(json, "topicId", 0L);
            }

            if (json.containsKey("roomId")) {
                extra.roomId = DebugModule.optString(json, "roomId", "");
            }

            if (json.containsKey("cpsId")) {
                extra.cpsId = DebugModule.optString(json, "cpsId", "");
            }
            if (json.containsKey("url")) {
                extra.url = DebugModule.optString(json, "url", "");
            }
            if (json.containsKey("type")) {
                // Stored as the raw JSON value without conversion, so callers must check whether
                // it is a string, a number or something else.
                extra.type = json.get("type");
            }

            if (json.containsKey("img")) {
                extra.img = DebugModule.optString(json, "img", "");
            }

            if (json.containsKey("videoId")) {
                extra.videoId = DebugModule.optString(json, "videoId", "");
            }

            if (json.containsKey("title")) {
                extra.title = DebugModule.optString(json, "title", "");
            }

            if (json.containsKey("args")) {
                extra.args = json.getObject("args", Bundle.class);
            }

            if (json.containsKey("sceneIds")) {
                // Converted with DebugModule.toStringArray, so the field is an array and not a
                // list.
                extra.sceneIds = DebugModule.toStringArray(json.getJSONArray("sceneIds"));
            }
            if (json.containsKey("count")) {
                extra.count = DebugModule.optInt(json, "count", 0);
            }
            if (json.containsKey("itemId")) {
                extra.itemId = DebugModule.optInt(json, "itemId", 0);
            }
            if (json.containsKey("targetTemplate")) {
                extra.targetTemplate = DebugModule.optString(json, "targetTemplate", "");
            }
            if (json.containsKey("weexUrl")) {
                extra.weexUrl = DebugModule.optString(json, "weexUrl", "");
            }
            if (json.containsKey("channelKey")) {
                extra.channelKey = DebugModule.optString(json, "channelKey", "");
            }
            if (json.containsKey("parentChannelKey")) {
                extra.parentChannelKey = DebugModule.optString(json, "parentChannelKey", "");
            }
            if (json.containsKey("vmp")) {
                extra.vmp = DebugModule.optString(json, "vmp", "");
            }
            if (json.containsKey("appId")) {
                extra.appId = DebugModule.optString(json, "appId", "");
            }
            if (json.containsKey("cmsAppId")) {
                extra.cmsAppId = DebugModule.optString(json, "cmsAppId", "");
            }
            if (json.containsKey("brandId")) {
                extra.brandId = DebugModule.optString(json, "brandId", "");
            }
            if (json.containsKey("businessKey")) {
                extra.businessKey = DebugModule.optString(json, "businessKey", "");
            }
            if (json.containsKey("category")) {
                extra.category = DebugModule.optString(json, "category", "");
            }
            if (json.containsKey("politicsSensitive")) {
                extra.politicsSensitive = DebugModule.optBoolean(json, "politicsSensitive", false);
            }
            if (json.containsKey("apiName")) {
                extra.apiName = DebugModule.optString(json, "apiName", "");
            }
            if (json.containsKey("mscode")) {
                extra.mscode = DebugModule.optString(json, "mscode", "");
            }
            if (json.containsKey("nodeKey")) {
                extra.nodeKey = DebugModule.optString(json, "nodeKey", "");
            }
            if (json.containsKey("bizKey")) {
                extra.bizKey = DebugModule.optString(json, "bizKey", "");
            }
            if (json.containsKey("bizContext")) {
                extra.bizContext = DebugModule.optString(json, "bizContext", "");
            }
            if (json.containsKey("session")) {
                extra.session = DebugModule.optString(json, "session", "");
            }
            if (json.containsKey("extraParams")) {
                JSONObject extraParams = json.getJSONObject("extraParams");
                if (extraParams != null) {
                    // Round-trips the object through a JSON string so fastjson can rebuild it as a
                    // Map of String to Serializable. A present but null object leaves extraParams
                    // null.
                    extra.extraParams = JSON.parseObject(extraParams.toJSONString(), new TypeReference<Map<String, Serializable>>() {
                    });
                }
            }
            if (json.containsKey("rawJson")) {
                extra.rawJson = json.getJSONObject("rawJson");
            }
            if (json.containsKey("text")) {
                extra.text = DebugModule.optString(json, "text", "");
            }
            if (json.containsKey("rankDesc")) {
                // Delegated to RankDesc.formatRankDescInfo.
                extra.rankDesc = RankDesc.formatRankDescInfo(json.getJSONObject("rankDesc"));
            }
            if (json.containsKey("circleId")) {
                extra.circleId = DebugModule.optString(json, "circleId", "");
            }
            if (json.containsKey("nav_style")) {
                extra.nav_style = DebugModule.optInt(json, "nav_style", -1);
            }
        }
        return extra;
    }
}
