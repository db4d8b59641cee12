package com.renvomex.searchsdk.new_arch.cards;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/**
 * Parses the items of card types with no parser of their own: the node's data, its action and
 * tracking, into a SearchBaseDTO.
 */
public class SearchDefaultItemParser extends BaseItemParser<SearchBaseDTO> {
    @Override
    public SearchBaseDTO parseNode(Node node) {
        return bindData(node, SearchBaseDTO.class);
    }
}
