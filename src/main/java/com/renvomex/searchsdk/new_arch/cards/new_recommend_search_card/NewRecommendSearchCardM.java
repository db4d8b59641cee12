/*
 * Keeps the card DTO read from the component's property in parseModel; getDTO returns null until
 * parseModel has run.
 */
package com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card.dto.NewRecommendSearchCardDTO;
import com.youku.arch.v2.view.AbsModel;

public class NewRecommendSearchCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<NewRecommendSearchCardDTO, ComponentItem> {
    private NewRecommendSearchCardDTO dto;

    @Override
    public void parseModel(ComponentItem data) {
        // The cast throws ClassCastException if the property holds a different type.
        dto = (NewRecommendSearchCardDTO)data.getComponent().getProperty();
    }

    @Override
    public NewRecommendSearchCardDTO getDTO() {
        return dto;
    }
}
