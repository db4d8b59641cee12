/*
 * Builds a QuickLookTabDTO from a Node. Common fields are filled first, then the DTO reads its own
 * fields from the node's JSON data.
 */
package com.renvomex.searchsdk.new_arch.cards.quick_look_tab;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.QuickLookTabDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

public class QuickLookTabParser extends BaseItemParser<QuickLookTabDTO> {
    @Override
    public QuickLookTabDTO parseNode(Node node) {
        QuickLookTabDTO dto = new QuickLookTabDTO(node);
        // A null node or null data still yields a DTO, built from the node alone, with no fields
        // parsed.
        if (node != null && node.getData() != null) {
            commonParse(dto, node.getData());
            parseJson(dto, node.getData());
            dto.parserNode(node.getData());
        }
        return dto;
    }

    private void parseJson(QuickLookTabDTO dto, JSONObject data) {
    }
}
