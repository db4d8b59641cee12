/*
 * Turns a layout node into a SearchResultTabSeriesDTO. The DTO is always built from the node. When
 * the node is non-null, commonParse fills the shared fields first, and then parseJson reads the
 * node's JSON data.
 */
package com.renvomex.searchsdk.new_arch.cards.tab;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabSeriesDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

public class TabSeriesComponentParser extends BaseComponentParser<SearchResultTabSeriesDTO> {

    @Override
    public SearchResultTabSeriesDTO parseElement(Node node) {
        SearchResultTabSeriesDTO dto = new SearchResultTabSeriesDTO(node);

        // A null node still yields a DTO built from null, never a null result.
        if (null != node) {
            commonParse(dto, node.getData());
            parseJson(dto, node.getData());
        }

        return dto;
    }

    private void parseJson(SearchResultTabSeriesDTO dto, JSONObject jsonObject) {

    }
}
