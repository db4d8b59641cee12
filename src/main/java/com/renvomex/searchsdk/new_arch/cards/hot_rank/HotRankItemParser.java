/*
 * Turns a node into one hot-search entry. parseNode creates an empty HotListCardItemDTO, applies
 * the shared commonParse to the node's JSON, then copies the entry's own fields. A null node
 * yields an empty DTO rather than an error.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_rank;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/**
 * 热搜条目解析
 */
public class HotRankItemParser extends BaseItemParser<HotListCardItemDTO> {

    private void parseJson(HotListCardItemDTO dto, JSONObject data) {
        // Without data, every entry-specific field keeps its default.
        if(data == null){
            return;
        }
        // Each field is copied only when its key exists, so a missing key keeps the DTO's current
        // value. A key that is present with a null value does set null.
        if(data.containsKey("title")){
            dto.title = data.getString("title");
        }
        if(data.containsKey("iconWord")){
            dto.iconWord = data.getString("iconWord");
        }
        if(data.containsKey("id")){
            dto.id = data.getString("id");
        }
        if(data.containsKey("query")){
            dto.query = data.getString("query");
        }
        if(data.containsKey("rank")){
            // fastjson's getInteger turns a numeric string such as "3" into 3, and throws for a
            // value it cannot read as a number.
            dto.rank = data.getInteger("rank");
        }
        if(data.containsKey("trend")){
            dto.trend = data.getString("trend");
        }
        if(data.containsKey("type")){
            dto.type = data.getString("type");
        }
        if(data.containsKey("variation")){
            dto.variation = data.getString("variation");
        }
        if(data.containsKey("append")){
            dto.append = data.getString("append");
        }
    }

    @Override
    public HotListCardItemDTO parseNode(Node node) {
        HotListCardItemDTO dto = new HotListCardItemDTO();
        if (node != null) {
            commonParse(dto, node.getData());
            parseJson(dto, node.getData());
        }
        return dto;
    }
}
