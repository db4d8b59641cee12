/*
 * Holds one hot-search entry for the item card, taken from the card item's property and returned
 * to callers by getDTO.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_rank;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.youku.arch.v2.view.AbsModel;

public class HotRankModel extends AbsModel<ComponentItem> implements HotRankContract.Model<ComponentItem> {

    private HotListCardItemDTO mItemValue;

    @Override
    public HotListCardItemDTO getDTO() {
        return mItemValue;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Only a property that is a HotListCardItemDTO is kept. A null item or any other type
        // leaves the earlier entry in place, so getDTO may return a stale value or null.
        if (data != null && data.getProperty() instanceof HotListCardItemDTO) {
            mItemValue = (HotListCardItemDTO) data.getProperty();
        }
    }
}
