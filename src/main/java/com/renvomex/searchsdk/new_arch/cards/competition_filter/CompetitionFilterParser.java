package com.renvomex.searchsdk.new_arch.cards.competition_filter;

import com.renvomex.searchsdk.new_arch.cards.competition_filter.dto.CompetitionFilterDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses the competition filter bar: its tabs and the chosen index. */
public class CompetitionFilterParser extends BaseItemParser<CompetitionFilterDTO> {
    @Override
    public CompetitionFilterDTO parseNode(Node node) {
        return bindData(node, CompetitionFilterDTO.class);
    }
}
