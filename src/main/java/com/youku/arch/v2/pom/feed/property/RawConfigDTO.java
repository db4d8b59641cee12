/*
 * Builds a serializable config record from a fastjson JSONObject and exposes it through getters
 * and chaining setters. formatRawConfigDTO is the only member that reads JSON. It returns null for
 * a null object. Otherwise it returns a new instance where each string field is filled only when
 * its key is present, read through DebugModule.optString, and the nested "ext" object becomes a
 * string map. Fields whose keys are missing stay null.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.Map;

public class RawConfigDTO implements Serializable {
    private String aid;
    private String beginDate;
    private String closeDoorDate;
    private String endDate;
    private String name;
    private String pgcId;
    private String tabId;
    private String type;
    /**
     * Public and without a getter or setter, unlike the other fields; it stays null unless the
     * input carries an "ext" key.
     */
    public Map<String, String> ext;

    /**
     * Each key is checked with containsKey before it is read, so the "" fallback passed to
     * optString is reached only when the key exists. For input {"aid":"7"} the result has aid "7"
     * and every other field null.
     */
    public static RawConfigDTO formatRawConfigDTO(JSONObject json) {
        RawConfigDTO rawConfig = null;
        if (json != null) {
            rawConfig = new RawConfigDTO();
            if (json.containsKey("aid")){
                rawConfig.aid = DebugModule.optString(json, "aid", "");
            }

            if (json.containsKey("beginDate")){
                rawConfig.beginDate = DebugModule.optString(json, "beginDate", "");
            }

            if (json.containsKey("closeDoorDate")){
                rawConfig.closeDoorDate = DebugModule.optString(json, "closeDoorDate", "");
            }

            if (json.containsKey("endDate")){
                rawConfig.endDate = DebugModule.optString(json, "endDate", "");
            }

            if (json.containsKey("ext")){
                // The nested object is turned back into JSON text and reparsed with an anonymous
                // TypeReference, so fastjson keeps the generic Map<String,String> type and the
                // field holds a typed map rather than the JSONObject itself.
                Map<String,String> extMap=JSON.parseObject(json.getJSONObject("ext").toJSONString(), new TypeReference<Map<String,String>>(){});
                rawConfig.ext=extMap;
            }

            if (json.containsKey("name")){
                rawConfig.name = DebugModule.optString(json, "name", "");
            }

            if (json.containsKey("pgcId")){
                rawConfig.pgcId = DebugModule.optString(json, "pgcId", "");
            }

            if (json.containsKey("tabId")){
                rawConfig.tabId = DebugModule.optString(json, "tabId", "");
            }

            if (json.containsKey("type")){
                rawConfig.type = DebugModule.optString(json, "type", "");
            }

        }
        return rawConfig;
    }

    public String getAid() {
        return aid;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCloseDoorDate() {
        return closeDoorDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getPgcId() {
        return pgcId;
    }

    public String getTabId() {
        return tabId;
    }

    public String getType() {
        return type;
    }


    /**
     * Each setter returns this, so calls chain. For example, new
     * RawConfigDTO().setAid("a").setType("t") yields one instance with both fields set.
     */
    public RawConfigDTO setAid(String aid) {
        this.aid = aid;
        return this;
    }

    public RawConfigDTO setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public RawConfigDTO setCloseDoorDate(String closeDoorDate) {
        this.closeDoorDate = closeDoorDate;
        return this;
    }

    public RawConfigDTO setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public RawConfigDTO setName(String name) {
        this.name = name;
        return this;
    }

    public RawConfigDTO setPgcId(String pgcId) {
        this.pgcId = pgcId;
        return this;
    }

    public RawConfigDTO setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public RawConfigDTO setType(String type) {
        this.type = type;
        return this;
    }
}
