/*
 * Model for a recommended-search item: parseModel casts the item's property to the DTO, and getDTO
 * returns it to the presenter and view.
 */
package com.renvomex.searchsdk.new_arch.cell.new_recommended_search_item;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.NewRecommendedSearchItemDTO;
import com.youku.arch.v2.view.AbsModel;

public class NewRecommendedSearchItemM extends AbsModel<ComponentItem> implements NewRecommendedSearchItemContract.Model<NewRecommendedSearchItemDTO, ComponentItem> {

    /**
     * Stays null until parseModel runs.
     */
    private NewRecommendedSearchItemDTO dto;

    public NewRecommendedSearchItemM() {
    }

    @Override
    public NewRecommendedSearchItemDTO getDTO() {
        return dto;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // A property of any other type throws ClassCastException.
        dto = (NewRecommendedSearchItemDTO) data.getProperty();
    }
}
