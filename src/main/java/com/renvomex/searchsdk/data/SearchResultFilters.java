package com.renvomex.searchsdk.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result page's tabs and the search terms the page shows in its box (which may differ from
 * the query typed, e.g. after a correction).
 */
public class SearchResultFilters implements Serializable {
    public ArrayList<SearchGenreResultsTab> tabs;
    public String displaySearchTerms;
    /** The tab these results were loaded for. */
    public SearchGenreResultsTab tabInfo;

    /** Reads "tabs", "tabInfo" and "displaySearchTerms" from the page data; tabs stays null without any. */
    public static SearchResultFilters parseJson(JSONObject data) {
        SearchResultFilters filters = new SearchResultFilters();
        if (data == null) {
            return filters;
        }
        filters.displaySearchTerms = data.getString("displaySearchTerms");
        JSONObject tabInfo = data.getJSONObject("tabInfo");
        if (tabInfo != null) {
            filters.tabInfo = tabInfo.toJavaObject(SearchGenreResultsTab.class);
        }
        JSONArray array = data.getJSONArray("tabs");
        if (array != null && !array.isEmpty()) {
            filters.tabs = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                JSONObject tab = array.getJSONObject(i);
                if (tab != null) {
                    filters.tabs.add(tab.toJavaObject(SearchGenreResultsTab.class));
                }
            }
        }
        return filters;
    }
}
