package com.renvomex.searchsdk.new_arch.cards.single_filter;

import com.renvomex.searchsdk.new_arch.dto.SearchResultSingleFilterDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses the single filter card item from its node data. */
public class SingleFilterItemParser extends BaseItemParser<SearchResultSingleFilterDTO> {
    @Override
    public SearchResultSingleFilterDTO parseNode(Node node) {
        return bindData(node, SearchResultSingleFilterDTO.class);
    }
}
