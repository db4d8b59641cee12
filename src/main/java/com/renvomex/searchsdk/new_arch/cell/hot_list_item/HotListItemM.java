/*
 * Holds the hot list card DTO attached to a component item as its property, which the presenter
 * reads back through getDTO.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item;

import app.core.arch.item.ComponentItem;
import app.dimen.SearchLog;

import com.renvomex.searchsdk.new_arch.dto.HotListCardDTO;
import com.youku.arch.v2.view.AbsModel;

public class HotListItemM extends AbsModel<ComponentItem> implements HotListItemContract.Model<HotListCardDTO, ComponentItem> {
   private HotListCardDTO hotListItemDTO;


    @Override
    public void parseModel(ComponentItem data) {
        // A null item or a property of another type is logged, and the previous DTO is kept.
        // getDTO can therefore return null or an earlier card.
        try {
            hotListItemDTO = (HotListCardDTO) data.getProperty();
        } catch (Throwable e) {
            SearchLog.logException("", e);
        }
    }

    @Override
    public HotListCardDTO getDTO() {
        return hotListItemDTO;
    }
}
