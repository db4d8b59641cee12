package com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video;

import com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video.dto.HotRangeListHotEventsVideoDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses a video of the hot events list: rank, poster, title, uploader, heat and duration. */
public class HotRangeListHotEventsVideoParser extends BaseItemParser<HotRangeListHotEventsVideoDTO> {
    @Override
    public HotRangeListHotEventsVideoDTO parseNode(Node node) {
        return bindData(node, HotRangeListHotEventsVideoDTO.class);
    }
}
