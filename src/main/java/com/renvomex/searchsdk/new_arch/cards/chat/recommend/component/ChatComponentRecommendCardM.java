/*
 * Holds the data for the recommend card: parseModel casts the component's property to
 * SearchChatComponentDTO and keeps it, and getDTO returns that kept value, which is null until
 * parseModel has run.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend.component;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.youku.arch.v2.view.AbsModel;

public class ChatComponentRecommendCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<SearchChatComponentDTO, ComponentItem> {
    private SearchChatComponentDTO dto;

    @Override
    public void parseModel(ComponentItem data) {
        dto = (SearchChatComponentDTO) data.getComponent().getProperty();
    }

    @Override
    public SearchChatComponentDTO getDTO() {
        return dto;
    }
}
