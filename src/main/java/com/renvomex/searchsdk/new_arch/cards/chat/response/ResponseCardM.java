/*
 * Model that keeps the item's property, cast to SearchChatDTO, when parseModel runs; getDTO
 * returns that same object, or null before parsing.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.response;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.view.AbsModel;

public class ResponseCardM extends AbsModel<ComponentItem> implements ResponseCardContract.Model<SearchChatDTO,ComponentItem>{
    private SearchChatDTO mDTO;
    @Override
    public void parseModel(ComponentItem data) {
        mDTO = (SearchChatDTO)data.getProperty();
    }

    @Override
    public SearchChatDTO getDTO() {
        return mDTO;
    }
}
