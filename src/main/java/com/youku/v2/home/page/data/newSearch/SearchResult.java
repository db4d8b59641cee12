/*
 * Parses one search result from a fastjson object into id, search_id, alginfo and an optional
 * ExtData that holds an action object and a list of recommendation reasons. Each string field is
 * read only when its key is present, so absent keys leave it null. ExtData is created only when
 * "extData" resolves to an object. In that case its reason list is always non-null, possibly
 * empty. Null input yields null, and SearchRecommend relies on that to drop entries.
 */
package com.youku.v2.home.page.data.newSearch;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResult implements Serializable {

    private String id;
    private String search_id;
    private String alginfo;
    public ExtData extData;

    /**
     * A mutable flag that formatSearchResult never sets; every parsed result starts with it false.
     */
    public boolean isExpose = false;

    public static SearchResult formatSearchResult(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SearchResult searchResult = new SearchResult();
        if (jsonObject.containsKey("id")) {
            searchResult.id = DebugModule.optString(jsonObject, "id", null);
        }
        if (jsonObject.containsKey("search_id")) {
            searchResult.search_id = DebugModule.optString(jsonObject, "search_id", null);
        }
        if (jsonObject.containsKey("alginfo")) {
            searchResult.alginfo = DebugModule.optString(jsonObject, "alginfo", null);
        }

        JSONArray recReasonArray = null;
        if (jsonObject.containsKey("extData")) {
            JSONObject extDataJson = DebugModule.optJSONObject(jsonObject, "extData");
            if (extDataJson != null) {

                if (extDataJson.containsKey("rec_reason_array")) {
                    // A value that cannot be read as an array throws here. The error is swallowed,
                    // with the stack trace printed only in debug builds, and parsing continues
                    // with an empty reason list.
                    try {
                        recReasonArray = extDataJson.getJSONArray("rec_reason_array");
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
                ExtData extData = new ExtData();
                extData.action = DebugModule.optJSONObject(extDataJson, "action");
                // The list is created before the array is checked, so whenever extData exists its
                // reason list can be iterated without a null check.
                extData.rec_reason_array = new ArrayList<RecReason>();
                if (recReasonArray != null) {
                    for (int i = 0; i < recReasonArray.size(); i++) {
                        JSONObject recReasonJson = recReasonArray.getJSONObject(i);
                        // Null elements are skipped, so the list can be shorter than the array.
                        // For example, [obj, null, obj] gives two reasons.
                        if (recReasonJson != null) {
                            RecReason recReason = new RecReason();
                            // Each of the five attributes is read with null as the fallback, so a
                            // reason can have any of them null.
                            recReason.name = DebugModule.optString(recReasonJson, "name", null);
                            recReason.type = DebugModule.optString(recReasonJson, "type", null);
                            recReason.color = DebugModule.optString(recReasonJson, "color", null);
                            recReason.sep = DebugModule.optString(recReasonJson, "sep", null);
                            recReason.pos = DebugModule.optString(recReasonJson, "pos", null);
                            extData.rec_reason_array.add(recReason);
                        }
                    }
                }
                searchResult.extData = extData;
            }
        }
        return searchResult;
    }

    public String getAlginfo() {
        return alginfo;
    }

    public String getId() {
        return id;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setAlginfo(String alginfo) {
        this.alginfo = alginfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    /**
     * Filled only by formatSearchResult. action may be null when "action" is absent or not an
     * object.
     */
    public static class ExtData implements Serializable {
        public JSONObject action;
        public ArrayList<RecReason> rec_reason_array;
    }

    /**
     * One recommendation reason entry, copied as five strings from the matching keys of a
     * "rec_reason_array" element.
     */
    public static class RecReason implements Serializable {
        public String name;
        public String type;
        public String color;
        public String sep;
        public String pos;
    }
}
