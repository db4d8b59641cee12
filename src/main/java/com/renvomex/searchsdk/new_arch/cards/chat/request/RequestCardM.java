/*
 * Keeps the SearchChatDTO taken from the bound item's property so the presenter and view can read
 * it through getDTO.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.request;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.view.AbsModel;

public class RequestCardM extends AbsModel<ComponentItem> implements RequestCardContract.Model<SearchChatDTO, ComponentItem> {
    private SearchChatDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // Overwritten on every parse, and a property of another type throws ClassCastException.
        mDTO = (SearchChatDTO) data.getProperty();
    }

    @Override
    public SearchChatDTO getDTO() {
        return mDTO;
    }
}
