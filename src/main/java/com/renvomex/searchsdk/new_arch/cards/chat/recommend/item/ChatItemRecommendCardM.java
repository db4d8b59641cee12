/*
 * Holds the chat DTO for a recommendation item: parseModel stores the item's property and getDTO
 * returns it unchanged.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend.item;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.view.AbsModel;

public class ChatItemRecommendCardM extends AbsModel<ComponentItem> implements ChatItemRecommendCardContract.Model<SearchChatDTO, ComponentItem> {
    private SearchChatDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // Throws ClassCastException if the property is not a SearchChatDTO, and the field stays
        // null until parseModel runs.
        mDTO = (SearchChatDTO) data.getProperty();
    }

    @Override
    public SearchChatDTO getDTO() {
        return mDTO;
    }
}
