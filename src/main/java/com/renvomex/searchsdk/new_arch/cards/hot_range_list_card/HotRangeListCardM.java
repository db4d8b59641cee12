/*
 * Stores the hot-search card's DTO, cast from the card item's component property in parseModel and
 * returned unchanged by getDTO.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_range_list_card;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.hot_range_list_card.dto.HotRangeListCardDTO;
import com.youku.arch.v2.view.AbsModel;

/**
 * 热搜Card的model
 */

public class HotRangeListCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<HotRangeListCardDTO, ComponentItem> {

    private static final String TAG = "HotRangeListCardM";
    private HotRangeListCardDTO dto;

    @Override
    public void parseModel(ComponentItem data) {//data 是当前 card 的数据信息
        // There is no guard here: a property of another type throws ClassCastException, and a null
        // data or component throws. A null property just leaves dto null.
        dto = (HotRangeListCardDTO) data.getComponent().getProperty();
    }

    @Override
    public HotRangeListCardDTO getDTO() {
        return dto;
    }
}
