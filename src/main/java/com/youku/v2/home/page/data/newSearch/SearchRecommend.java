/*
 * Builds a serializable search recommendation from a fastjson object: an optional tracking string
 * plus a list of results, each parsed by SearchResult.formatSearchResult. A null input yields
 * null. A missing or non-array "result" leaves the list null rather than empty, so callers must
 * check getResult before iterating.
 */
package com.youku.v2.home.page.data.newSearch;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchRecommend implements Serializable {

    private String track_info;
    private List<SearchResult> result;

    public static SearchRecommend formatSearchRecommend(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SearchRecommend searchRecommend = new SearchRecommend();
        // When the key is absent, track_info stays null.
        if (jsonObject.containsKey("track_info")) {
            searchRecommend.track_info = DebugModule.optString(jsonObject, "track_info", null);
        }
        searchRecommend.result = formatSearchResults(jsonObject);
        return searchRecommend;
    }

    private static List<SearchResult> formatSearchResults(JSONObject jsonObject) {
        Object resultsObj = jsonObject.get("result");
        // The instanceof check also rejects a null value, so an absent "result" key returns null
        // here.
        if (!(resultsObj instanceof JSONArray)) {
            return null;
        }
        JSONArray resultsArr = (JSONArray) resultsObj;
        final int size = resultsArr.size();
        // Capacity follows the raw array size, but entries that parse to null are skipped. For
        // example, three elements with one null object give a two-item list.
        List<SearchResult> results = new ArrayList<>(size);
        JSONObject json;
        SearchResult searchResult;
        for (int i = 0; i < size; i++) {
            json = resultsArr.getJSONObject(i);
            searchResult = SearchResult.formatSearchResult(json);
            if (searchResult != null) {
                results.add(searchResult);
            }
        }
        return results;
    }

    public List<SearchResult> getResult() {
        return result;
    }

    public String getTrack_info() {
        return track_info;
    }

    public void setResult(List<SearchResult> result) {
        this.result = result;
    }

    public void setTrack_info(String track_info) {
        this.track_info = track_info;
    }
}
