package com.renvomex.searchsdk.new_arch.cards.cast;

import lib.platform.arch.item.IItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.view.AbsModel;

public class CastCardM extends AbsModel<IItem> implements BaseCardRVContainerContract.Model<SearchBaseComponent, IItem> {

    private SearchBaseComponent searchBaseComponent;

    @Override
    public SearchBaseComponent getDTO() {
        return searchBaseComponent;
    }

    @Override
    public void parseModel(IItem iItem) {
        // The DTO is read from the item's component, not the item itself. The cast throws if the
        // component property is another type.
        searchBaseComponent = (SearchBaseComponent) iItem.getComponent().getProperty();
    }
}
