package com.renvomex.searchsdk.new_arch.cards.program_reserve;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramReserveDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses the reservation row of a program card from its node data. */
public class ProgramInfoReserveParser extends BaseItemParser<SearchResultProgramReserveDTO> {
    @Override
    public SearchResultProgramReserveDTO parseNode(Node node) {
        return bindData(node, SearchResultProgramReserveDTO.class);
    }
}
