/*
 * Model for the chat state card: parseModel casts the item's property to SearchChatDTO, and getDTO
 * returns that same reference, so the presenter mutates the object the model holds.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.state;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.view.AbsModel;

public class ChatStateCardM extends AbsModel<ComponentItem> implements ChatStateCardContract.Model<SearchChatDTO, ComponentItem> {
    private SearchChatDTO mDTO;
    @Override
    public void parseModel(ComponentItem data) {
        mDTO = (SearchChatDTO) data.getProperty();
    }

    @Override
    public SearchChatDTO getDTO() {
        return mDTO;
    }
}
