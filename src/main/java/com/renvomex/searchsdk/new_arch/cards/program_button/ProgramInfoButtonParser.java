package com.renvomex.searchsdk.new_arch.cards.program_button;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses the buttons row of a program card from its node data. */
public class ProgramInfoButtonParser extends BaseItemParser<SearchResultProgramButtonDTO> {
    @Override
    public SearchResultProgramButtonDTO parseNode(Node node) {
        return bindData(node, SearchResultProgramButtonDTO.class);
    }
}
