/*
 * Creates a HotRangeListCardDTO from a node and fills it from the node's JSON, first through
 * commonParse and then with the card's title.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_range_list_card;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.cards.hot_range_list_card.dto.HotRangeListCardDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

public class HotRangeListCardParser extends BaseComponentParser<HotRangeListCardDTO> {


    private void parse(JSONObject mData, HotRangeListCardDTO dto) {
        // If the key is absent, fastjson's getString returns null, so title becomes null.
        dto.title = mData.getString("title");
    }

    @Override
    public HotRangeListCardDTO parseElement(Node node) {
        JSONObject mData = node.getData();
        HotRangeListCardDTO dto = new HotRangeListCardDTO(node);
        // When the node has no data, commonParse and the title read are skipped, and the DTO holds
        // only what its constructor sets.
        if (mData != null) {
            commonParse(dto, mData);
            parse(mData, dto);
        }
        return dto;
    }
}
