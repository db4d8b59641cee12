package com.renvomex.searchsdk.new_arch.cell.hot_range_list_video;

import com.renvomex.searchsdk.new_arch.cell.hot_range_list_video.dto.HotRangeListVideoDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses a video of the hot range list from its node data. */
public class HotRangeListVideoParser extends BaseItemParser<HotRangeListVideoDTO> {
    @Override
    public HotRangeListVideoDTO parseNode(Node node) {
        return bindData(node, HotRangeListVideoDTO.class);
    }
}
