package com.renvomex.searchsdk.new_arch.cards.ugc;

import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses a UGC video item of the double feed from its node data. */
public class UGCCardItemParser extends BaseItemParser<SearchUgcDTO> {
    @Override
    public SearchUgcDTO parseNode(Node node) {
        return bindData(node, SearchUgcDTO.class);
    }
}
