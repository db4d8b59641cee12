/*
 * Builds a leaderboard DTO from a node's JSON. parseNode first applies the shared commonParse
 * step, then the leaderboard-specific parse. That step copies the title, converts each entry of
 * the nodes array into a Node, and maps moreDTO to a SearchResultMoreDTO. A null node yields an
 * empty DTO.
 */
package com.renvomex.searchsdk.new_arch.cell.leaderboard;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchItemLeaderboardDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultMoreDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

public class LeaderboardItemParser extends BaseItemParser<SearchItemLeaderboardDTO> {
    /**
     * Public and static, so it can fill any existing DTO. A field whose key is absent keeps its
     * previous value.
     */
    public static void parse(SearchItemLeaderboardDTO dto, JSONObject data) {
        if (data == null) {
            return;
        }
        if (data.containsKey("title")) {
            dto.title = data.getString("title");
        }
        if (data.containsKey("nodes")) {
            JSONArray nodes = data.getJSONArray("nodes");
            // When the key is present the list is always replaced. A null or empty array therefore
            // still yields an empty, non-null list.
            dto.nodes = new ArrayList<>();
            if (nodes != null && nodes.size() > 0) {
                for (int i = 0, length = nodes.size(); i < length; i++) {
                    JSONObject node = nodes.getJSONObject(i);
                    // Each array element is turned into a Node by DebugModule.buildNode, with null
                    // as the first argument.
                    dto.nodes.add(DebugModule.buildNode(null, node));
                }
            }
        }
        if (data.containsKey("moreDTO")) {
            dto.moreDTO = data.getObject("moreDTO", SearchResultMoreDTO.class);
        }
    }

    @Override
    public SearchItemLeaderboardDTO parseNode(Node node) {
        SearchItemLeaderboardDTO dto = new SearchItemLeaderboardDTO();
        if (node != null) {
            commonParse(dto, node.getData());
            parse(dto, node.getData());
        }
        return dto;
    }
}
