/*
 * Builds a SearchLeaderboardComponentDTO from a component node. commonParse fills the shared
 * fields, then parse maps each object in the data's tabs array to a SearchTabDTO through fastjson.
 * Any exception during parsing is swallowed and printed only in debug builds, so a malformed node
 * still yields a DTO holding whatever was filled before the failure.
 */
package com.renvomex.searchsdk.new_arch.cards.leaderboard;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchLeaderboardComponentDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchTabDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

/**
 * 排行榜组件解析器
 */

public class LeaderboardComponentParser extends BaseComponentParser<SearchLeaderboardComponentDTO> {


    public static void parse(SearchLeaderboardComponentDTO dto, JSONObject data) {
        if (data == null) {
            return;
        }
        // tabs stays unset when the key is missing or the array is empty. Null array entries are
        // skipped, so there can be fewer tabs than array elements: [ {..}, null, {..} ] gives two
        // tabs.
        if (data.containsKey("tabs")) {
            JSONArray jsonArray = data.getJSONArray("tabs");
            if (jsonArray != null && jsonArray.size() > 0) {
                dto.tabs = new ArrayList<>();
                for (int i = 0, size = jsonArray.size(); i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        SearchTabDTO tabDTO = jsonObject.toJavaObject(SearchTabDTO.class);
                        dto.tabs.add(tabDTO);
                    }
                }
            }
        }
    }

    private static void parseTabDto(SearchTabDTO searchTabDTO, JSONObject jsonObject) {
        if (jsonObject.containsKey("")) {
            searchTabDTO.title = jsonObject.getString("title");
        }
    }

    @Override
    public SearchLeaderboardComponentDTO parseElement(Node node) {
        // The DTO is created before the null check, so even a null node returns a non-null DTO.
        SearchLeaderboardComponentDTO dto = new SearchLeaderboardComponentDTO(node);
        if (node != null) {
            try {
                commonParse(dto, node.getData());
                parse(dto, node.getData());
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        return dto;
    }
}
