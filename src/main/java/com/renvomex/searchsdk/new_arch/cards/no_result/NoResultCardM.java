/*
 * Holds the no-result card's data: parseModel stores the item's property as a
 * SearchResultNoResultDTO, and getDTO returns it to the presenter.
 */
package com.renvomex.searchsdk.new_arch.cards.no_result;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultNoResultDTO;
import com.youku.arch.v2.view.AbsModel;

public class NoResultCardM extends AbsModel<ComponentItem> implements
        NoResultContract.Model<SearchResultNoResultDTO, ComponentItem> {
    private SearchResultNoResultDTO mDTO;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // A null property passes the cast and leaves mDTO null, which makes the presenter hide the
        // card; a property of another type throws ClassCastException.
        mDTO = (SearchResultNoResultDTO) componentItem.getProperty();
    }

    @Override
    public SearchResultNoResultDTO getDTO() {
        return mDTO;
    }
}
