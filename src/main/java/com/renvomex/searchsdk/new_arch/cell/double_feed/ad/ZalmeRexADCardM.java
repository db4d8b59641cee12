/*
 * A model for the double-feed ad cell that keeps the item's property as a SearchZalmeRexADDTO.
 * getDTO returns null until parseModel has run, and the cast fails if the property has any other
 * type.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ad;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchZalmeRexADDTO;
import com.youku.arch.v2.view.AbsModel;

public class ZalmeRexADCardM extends AbsModel<ComponentItem> implements ZalmeRexADCardContract.Model<SearchZalmeRexADDTO, ComponentItem> {

    private SearchZalmeRexADDTO mSearchUgcDTO;

    @Override
    public void parseModel(ComponentItem componentItem) {
        mSearchUgcDTO = (SearchZalmeRexADDTO) componentItem.getProperty();
    }

    @Override
    public SearchZalmeRexADDTO getDTO() {
        return mSearchUgcDTO;
    }
}
