/*
 * Model for the recommendation card that keeps the item's own property as a SearchChatDTO for
 * getDTO.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.view.AbsModel;

public class ChatRecommendCardM extends AbsModel<ComponentItem> implements ChatRecommendCardContract.Model<SearchChatDTO, ComponentItem> {

    private SearchChatDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // Reads the item's property, not its component's; a property of another type throws
        // ClassCastException.
        mDTO = (SearchChatDTO)data.getProperty();
    }

    @Override
    public SearchChatDTO getDTO() {
        return mDTO;
    }
}
