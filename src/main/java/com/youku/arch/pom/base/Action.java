/*
 * Holds a click or navigation action parsed from fastjson objects: a type, a nested Extra of
 * parameters, report data and a value. formatAction builds the Action, delegating the nested
 * objects to Extra.formatExtra and ReportExtend.formatReportExtend, which itself hands its
 * extendValue object to ExtendValueDTO.formatExtendValueDTO. Reading the report through
 * getReportExtendDTO completes missing spm, scm and arg1 values in place from their parts before
 * returning it. All classes implement Serializable so the whole tree can be passed in a Bundle or
 * Intent.
 */
package com.youku.arch.pom.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.RankDTO;

import java.io.Serializable;
import java.util.Map;

public class Action implements Serializable {

    public String type;
    public Extra extra;
    public ReportExtend report;
    public ReportExtend reportExtend;
    public String value;
    /**
     * Fixed default; formatAction never changes it.
     */
    public String className = "com.youku.haibao.client.dto.ActionDTO";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setReportExtendDTO(ReportExtend reportExtendDTO) {
        this.reportExtend = reportExtendDTO;
    }

    /**
     * Prefers reportExtend, the only report field formatAction fills; report is returned only when
     * reportExtend is null. handleReport runs on every call and edits the chosen object in place,
     * so callers always see derived spm, scm and arg1.
     */
    public ReportExtend getReportExtendDTO() {
        //优先使用 reportExtend 字段
        if (reportExtend != null) {
            handleReport(reportExtend);
            return this.reportExtend;
        }
        handleReport(report);
        return this.report;
    }

    /**
     * Fills only fields that are empty, meaning null or zero length for TextUtils.isEmpty, so
     * repeated calls leave a completed object unchanged. Example: spm empty, spmAB "a.b", spmC
     * "c", spmD "d" gives spm "a.b.c.d", and an empty arg1 becomes "d".
     */
    private void handleReport(ReportExtend reportExtend) {
        if (reportExtend == null) {
            return;
        }
        if (TextUtils.isEmpty(reportExtend.spm) && !TextUtils.isEmpty(reportExtend.spmAB)) {
            // String concatenation writes a null spmC or spmD as the text null; an empty spmAB
            // skips the join and leaves spm as it was.
            reportExtend.spm = reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD;
        }

        if (TextUtils.isEmpty(reportExtend.scm) && !TextUtils.isEmpty(reportExtend.scmAB)) {
            reportExtend.scm = reportExtend.scmAB + "." + reportExtend.scmC + "." + reportExtend.scmD;
        }

        // This runs independently of the spm step, and when spmD is null arg1 stays null.
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            reportExtend.arg1 = reportExtend.spmD;
        }
    }

    /**
     * Returns null for null input. Each field is read only when its key is present, so absent keys
     * keep the Java default null.
     */
    public static Action formatAction(JSONObject actionJson) {
        Action action = null;
        if (actionJson != null) {
            action = new Action();
            if (actionJson.containsKey("type")) {
                action.setType(DebugModule.optString(actionJson, "type", ""));
            }
            if (actionJson.containsKey("extra")) {
                // A key that maps to null gives a null JSONObject here, and formatExtra then
                // returns a null Extra.
                JSONObject extraJson = actionJson.getJSONObject("extra");
                action.setExtra(Extra.formatExtra(extraJson));
            }
            if (actionJson.containsKey("reportExtend")) {
                JSONObject reportExtendJson = actionJson.getJSONObject("reportExtend");
                action.setReportExtendDTO(ReportExtend.formatReportExtend(reportExtendJson));
            }
            if (actionJson.containsKey("value")) {
                // Unlike type, value uses a null fallback rather than an empty string.
                action.value = DebugModule.optString(actionJson, "value", null);
            }
        }
        return action;
    }

    /**
     * Parameters carried by an action; most fields mirror the JSON key of the same name, and
     * formatExtra leaves rawJson unset.
     */
    public static class Extra implements Serializable {
        public String value;
        public int parentChannelId;
        public String parentChannelTitle;
        public String filter;
        public long topicId;
        public String roomId;
        public String cpsId;
        public String url;
        /**
         * Declared as Object, but formatExtra always stores a string in it.
         */
        public Object type;
        public String img;
        public String videoId;
        public String title;
        public String[] sceneIds;
        public int count;
        public int itemId;
        public String targetTemplate;
        public String weexUrl;
        public String channelKey;
        public String parentChannelKey;
        public String vmp;
        public RankDTO[] rankExtraList;
        public String cmsAppId;
        public String appId;
        public String brandId;
        public String businessKey;
        public String category;
        public ExtendValueDTO extendValue;
        public String language;
        public String showId;
        public String chid;
        public String bid;
        public String pageSeq;
        public String extraKeyParam;
        public String extraKeyEvent;
        /**
         * Boxed so an absent key leaves null, distinct from an explicit false.
         */
        public Boolean politicsSensitive;//是否涉政 （true/false）

        /**
         * Filled by fastjson converting the whole args value, not key by key.
         */
        public Bundle args;
        public Map<String,Serializable> extraParams;

        public JSONObject rawJson;
        public int nav_style;
        public String mscode;
        public String apiName;

        /**
         * Null input gives null. Fields whose key is absent keep Java defaults, 0 for numbers and
         * null for objects; the fallbacks given to the opt helpers are passed only when the key
         * exists.
         */
        public static Extra formatExtra(JSONObject extraJson) {
            Extra extra = null;
            if (extraJson != null) {
                extra = new Extra();
                if (extraJson.containsKey("value")) {
                    extra.value = DebugModule.optString(extraJson, "value", "");
                }
                if (extraJson.containsKey("parentChannelId")) {
                    extra.parentChannelId = DebugModule.optInt(extraJson, "parentChannelId", 0);
                }
                if (extraJson.containsKey("parentChannelTitle")) {
                    extra.parentChannelTitle = DebugModule.optString(extraJson, "parentChannelTitle", "");
                }
                if (extraJson.containsKey("filter")) {
                    extra.filter = DebugModule.optString(extraJson, "filter", "");
                }
                if (extraJson.containsKey("topicId")) {
                    extra.topicId = DebugModule.optLong(extraJson, "topicId", 0);
                }
                if (extraJson.containsKey("roomId")) {
                    extra.roomId = DebugModule.optString(extraJson, "roomId", "");
                }
                if (extraJson.containsKey("cpsId")) {
                    extra.cpsId = DebugModule.optString(extraJson, "cpsId", "");
                }
                if (extraJson.containsKey("url")) {
                    extra.url = DebugModule.optString(extraJson, "url", "");
                }
                if (extraJson.containsKey("type")) {
                    extra.type = DebugModule.optString(extraJson, "type", "");
                }
                if (extraJson.containsKey("img")) {
                    extra.img = DebugModule.optString(extraJson, "img", "");
                }
                if (extraJson.containsKey("videoId")) {
                    extra.videoId = DebugModule.optString(extraJson, "videoId", "");
                }
                if (extraJson.containsKey("title")) {
                    extra.title = DebugModule.optString(extraJson, "title", "");
                }
                if (extraJson.containsKey("args")) {
                    // fastjson maps the nested value onto a Bundle instance.
                    extra.args = extraJson.getObject("args", Bundle.class);
                }
                if (extraJson.containsKey("sceneIds")) {
                    // The array conversion is left to DebugModule.toStringArray.
                    extra.sceneIds = DebugModule.toStringArray(extraJson.getJSONArray("sceneIds"));
                }
                if (extraJson.containsKey("count")) {
                    extra.count = DebugModule.optInt(extraJson, "count", 0);
                }
                if (extraJson.containsKey("itemId")) {
                    extra.itemId = DebugModule.optInt(extraJson, "itemId", 0);
                }
                if (extraJson.containsKey("targetTemplate")) {
                    extra.targetTemplate = DebugModule.optString(extraJson, "targetTemplate", "");
                }
                if (extraJson.containsKey("weexUrl")) {
                    extra.weexUrl = DebugModule.optString(extraJson, "weexUrl", "");
                }

                if (extraJson.containsKey("channelKey")) {
                    extra.channelKey = DebugModule.optString(extraJson, "channelKey", "");
                }
                if (extraJson.containsKey("parentChannelKey")) {
                    extra.parentChannelKey = DebugModule.optString(extraJson, "parentChannelKey", "");
                }

                if (extraJson.containsKey("vmp")) {
                    extra.vmp = DebugModule.optString(extraJson, "vmp", "");
                }
                if (extraJson.containsKey("rankExtraList")) {
                    // Parsing of each ranking entry is left to RankDTO.formatRankDTOs.
                    extra.rankExtraList = RankDTO.formatRankDTOs(extraJson.getJSONArray("rankExtraList"));
                }
                if (extraJson.containsKey("appId")) {
                    extra.appId = DebugModule.optString(extraJson, "appId", "");
                }
                if (extraJson.containsKey("cmsAppId")) {
                    extra.cmsAppId = DebugModule.optString(extraJson, "cmsAppId", "");
                }
                if (extraJson.containsKey("brandId")) {
                    extra.brandId = DebugModule.optString(extraJson, "brandId", "");
                }
                if (extraJson.containsKey("businessKey")) {
                    extra.businessKey = DebugModule.optString(extraJson, "businessKey", "");
                }
                if (extraJson.containsKey("category")) {
                    extra.category = DebugModule.optString(extraJson, "category", "");
                }
                if (extraJson.containsKey("extendValue")) {
                    // A key mapped to null leaves extendValue null because formatExtendValueDTO
                    // returns null for null input.
                    extra.extendValue = ExtendValueDTO.formatExtendValueDTO(extraJson.getJSONObject("extendValue"));
                }

                if (extraJson.containsKey("language")) {
                    extra.language = DebugModule.optString(extraJson, "language", "");
                }
                if (extraJson.containsKey("showId")) {
                    extra.showId = DebugModule.optString(extraJson, "showId", "");
                }
                if (extraJson.containsKey("chid")) {
                    extra.chid = DebugModule.optString(extraJson, "chid", "");
                }
                if (extraJson.containsKey("bid")) {
                    extra.bid = DebugModule.optString(extraJson, "bid", "");
                }
                if (extraJson.containsKey("pageSeq")) {
                    extra.pageSeq = DebugModule.optString(extraJson, "pageSeq", "");

                }
                if (extraJson.containsKey("extraKeyParam")) {
                    extra.extraKeyParam = DebugModule.optString(extraJson, "extraKeyParam", "");
                }
                if (extraJson.containsKey("extraKeyEvent")) {
                    extra.extraKeyEvent = DebugModule.optString(extraJson, "extraKeyEvent", "");
                }
                if (extraJson.containsKey("politicsSensitive")) {
                    extra.politicsSensitive = DebugModule.optBoolean(extraJson, "politicsSensitive", false);
                }
                // Read without a containsKey check; getJSONObject returns null for a missing key,
                // leaving extraParams null. Otherwise the object is turned back into text and
                // reparsed, the anonymous TypeReference subclass carrying the generic type so
                // fastjson builds a Map<String, Serializable>.
                JSONObject extraParams = extraJson.getJSONObject("extraParams");
                if (extraParams != null) {
                    Map<String, Serializable> map =  JSON.parseObject(extraParams.toJSONString(),new TypeReference<Map<String, Serializable>>(){});
                    extra.extraParams = map;
                }
                if(extraJson.containsKey("nav_style")){
                    // Example: a missing nav_style leaves 0, the int default; the -1 fallback is
                    // passed only when the key is present.
                    extra.nav_style = DebugModule.optInt(extraJson, "nav_style", -1);
                }

                if(extraJson.containsKey("mscode")){
                    // mscode and apiName pass null fallbacks, unlike the empty strings used for
                    // most fields above.
                    extra.mscode = DebugModule.optString(extraJson,"mscode",null);
                }
                if(extraJson.containsKey("apiName")){
                    extra.apiName = DebugModule.optString(extraJson,"apiName",null);
                }

            }
            return extra;
        }
    }

    public static class ExtendValueDTO implements Serializable {

        public String tagId;

        /**
         * Null input gives null; a missing tagId key leaves tagId null.
         */
        public static ExtendValueDTO formatExtendValueDTO(JSONObject extendValueDTOJson) {
            ExtendValueDTO extendValueDTO = null;
            if (extendValueDTOJson != null) {
                extendValueDTO = new ExtendValueDTO();
                if (extendValueDTOJson.containsKey("tagId")) {
                    extendValueDTO.tagId = DebugModule.optString(extendValueDTOJson, "tagId", "");
                }
            }
            return extendValueDTO;
        }
    }

}
