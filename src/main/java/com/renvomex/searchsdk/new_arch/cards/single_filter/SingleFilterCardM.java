/*
 * Single-filter card model that uses the item's own property as its DTO, where the series model
 * reads the component's property instead.
 */
package com.renvomex.searchsdk.new_arch.cards.single_filter;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultSingleFilterDTO;
import com.youku.arch.v2.view.AbsModel;

public class SingleFilterCardM extends AbsModel<ComponentItem> implements SingleFilterCardContract.Model<SearchResultSingleFilterDTO, ComponentItem> {
    private SearchResultSingleFilterDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // A property of any other type makes this cast throw.
        mDTO = (SearchResultSingleFilterDTO) data.getProperty();
    }

    @Override
    public SearchResultSingleFilterDTO getDTO() {
        return mDTO;
    }
}
