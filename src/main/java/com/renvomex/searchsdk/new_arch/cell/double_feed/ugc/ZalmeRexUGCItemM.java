/*
 * Model for a UGC cell that keeps the DTO taken from the component item, for the presenter and
 * view to read.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.youku.arch.v2.view.AbsModel;

public class ZalmeRexUGCItemM extends AbsModel<ComponentItem> implements ZalmeRexUGCContract.Model<SearchUgcDTO, ComponentItem> {

    private SearchUgcDTO mSearchUgcDTO;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Unchecked cast: a property of another type throws, and a null property leaves the DTO
        // null.
        mSearchUgcDTO = (SearchUgcDTO) componentItem.getProperty();
    }

    @Override
    public SearchUgcDTO getDTO() {
        return mSearchUgcDTO;
    }
}
