/*
 * Model for a tab item. parseModel casts the item's property to SearchResultTabDTO and keeps it,
 * and getDTO returns it, null until parseModel has run.
 */
package com.renvomex.searchsdk.new_arch.cell.tab;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultTabDTO;
import com.youku.arch.v2.view.AbsModel;

public class TabItemM extends AbsModel<ComponentItem> implements TabItemContract.Model<SearchResultTabDTO, ComponentItem> {

    private SearchResultTabDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        mDTO = (SearchResultTabDTO)data.getProperty();
    }

    @Override
    public SearchResultTabDTO getDTO() {
        return mDTO;
    }
}
