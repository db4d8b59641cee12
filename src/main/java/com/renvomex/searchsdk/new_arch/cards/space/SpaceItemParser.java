package com.renvomex.searchsdk.new_arch.cards.space;

import com.renvomex.searchsdk.new_arch.dto.SearchSpaceDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses a spacer item: its type, height and background. */
public class SpaceItemParser extends BaseItemParser<SearchSpaceDTO> {
    @Override
    public SearchSpaceDTO parseNode(Node node) {
        return bindData(node, SearchSpaceDTO.class);
    }
}
