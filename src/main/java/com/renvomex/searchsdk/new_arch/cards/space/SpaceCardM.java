/*
 * Card model that keeps the space DTO carried by a component item, so the presenter can hand it to
 * the view.
 */
package com.renvomex.searchsdk.new_arch.cards.space;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchSpaceDTO;
import com.youku.arch.v2.view.AbsModel;

public class SpaceCardM extends AbsModel<ComponentItem> implements SpaceCardContract.Model<SearchSpaceDTO, ComponentItem> {

    private SearchSpaceDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // The cast fails if the item's property holds another DTO type.
        mDTO = (SearchSpaceDTO) data.getProperty();
    }

    @Override
    public SearchSpaceDTO getDTO() {
        return mDTO;
    }
}
