package com.renvomex.searchsdk.new_arch.cards.rank_change;

import com.renvomex.searchsdk.new_arch.dto.SearchRankChangeDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses the rank change card item: its title, the rank params to switch to and the next entry. */
public class RankChangeCardParser extends BaseItemParser<SearchRankChangeDTO> {
    @Override
    public SearchRankChangeDTO parseNode(Node node) {
        return bindData(node, SearchRankChangeDTO.class);
    }
}
