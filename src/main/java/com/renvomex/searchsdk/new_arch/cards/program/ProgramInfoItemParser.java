package com.renvomex.searchsdk.new_arch.cards.program;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses the program info card item from its node data. */
public class ProgramInfoItemParser extends BaseItemParser<SearchResultProgramDTO> {
    @Override
    public SearchResultProgramDTO parseNode(Node node) {
        return bindData(node, SearchResultProgramDTO.class);
    }
}
