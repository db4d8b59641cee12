/*
 * Model for the cast card. parseModel stores the property of the item's component, not the item's
 * own property, as a SearchBaseComponent. getDTO returns it and is null until parseModel has run.
 */
package com.renvomex.searchsdk.new_arch.cards.cast;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.view.AbsModel;

public class CastCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<SearchBaseComponent, ComponentItem> {

    private SearchBaseComponent searchBaseComponent;

    @Override
    public SearchBaseComponent getDTO() {
        return searchBaseComponent;
    }

    @Override
    public void parseModel(ComponentItem iItem) {
        searchBaseComponent = (SearchBaseComponent) iItem.getComponent().getProperty();
    }
}
