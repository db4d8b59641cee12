/*
 * Builds a hot list card DTO from a node. The node's JSON is bound to the card class and passed
 * through the shared parsing, and each child node becomes an item DTO that derives its tracking
 * info from the card.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item;

import app.dimen.SearchLog;

import com.alibaba.fastjson.JSON;
import com.renvomex.searchsdk.new_arch.dto.HotListCardDTO;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

public class HotListItemParser extends BaseItemParser<HotListCardDTO> {


    @Override
    public HotListCardDTO parseNode(Node node) {
        // Returns null for a null node or a missing child list. Any error during binding is logged
        // and also gives null.
        if (node == null) return null;
        try {
            HotListCardDTO dto = JSON.parseObject(node.getData().toJSONString(), HotListCardDTO.class);
            commonParse(dto, node.getData());
            if (node.getChildren() == null) {
                return null;
            }
            int childCount = node.getChildren().size();
            final ArrayList<HotListCardItemDTO> itemList = new ArrayList<>(childCount);
            for (int i = 0; i < childCount; i++) {
                // Each child's data is tagged with type 15500 before binding, which changes the
                // child node's JSON in place.
                node.getChildren().get(i).getData().put("type", Integer.valueOf(15500));
                HotListCardItemDTO itemDTO = JSON.parseObject(node.getChildren().get(i).getData().toJSONString(), HotListCardItemDTO.class);
                // Runs after commonParse on the card, so each item sees the card's shared fields
                // when it builds its tracking info.
                itemDTO.generateTrackInfo(dto);
                itemList.add(itemDTO);
            }
            // An empty child list yields an empty itemList rather than null.
            dto.itemList = itemList;
            return dto;
        } catch (Throwable e) {
            SearchLog.logException("", e);
        }
        return null;
    }
}
