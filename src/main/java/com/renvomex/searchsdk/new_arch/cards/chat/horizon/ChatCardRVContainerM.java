/*
 * Model for the horizontal chat container that keeps the item's component property as a
 * SearchChatComponentDTO.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.horizon;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.youku.arch.v2.view.AbsModel;

public class ChatCardRVContainerM extends AbsModel<ComponentItem> implements ChatCardRVContainerContract.Model<SearchChatComponentDTO, ComponentItem> {

    private SearchChatComponentDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // Needs a non-null component, and a property of any other type throws ClassCastException;
        // getDTO returns null until this runs.
        mDTO = (SearchChatComponentDTO)data.getComponent().getProperty();
    }

    @Override
    public SearchChatComponentDTO getDTO() {
        return mDTO;
    }

}
