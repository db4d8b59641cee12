/*
 * The model for the hot-events video cell. parseModel casts the item's property to
 * HotRangeListHotEventsVideoDTO and keeps it; a property of another type throws
 * ClassCastException. getDTO returns null until parseModel has run.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video.dto.HotRangeListHotEventsVideoDTO;
import com.youku.arch.v2.view.AbsModel;

public class HotRangeListHotEventsVideoM extends AbsModel<ComponentItem> {

    public HotRangeListHotEventsVideoDTO getDTO() {
        return mHotRangeListHotEventsVideoDTO;
    }

    private HotRangeListHotEventsVideoDTO mHotRangeListHotEventsVideoDTO;

    @Override
    public void parseModel(ComponentItem data) {
        this.mHotRangeListHotEventsVideoDTO = (HotRangeListHotEventsVideoDTO) data.getProperty();
    }

}
