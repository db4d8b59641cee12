package com.renvomex.searchsdk.new_arch.cell.hot_range_list_word;

import com.renvomex.searchsdk.new_arch.cell.hot_range_list_word.dto.HotRangeListWordDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses a word of the hot range list from its node data. */
public class HotRangeListWordParser extends BaseItemParser<HotRangeListWordDTO> {
    @Override
    public HotRangeListWordDTO parseNode(Node node) {
        return bindData(node, HotRangeListWordDTO.class);
    }
}
