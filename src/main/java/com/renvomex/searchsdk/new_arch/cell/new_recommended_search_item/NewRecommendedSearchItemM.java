package com.renvomex.searchsdk.new_arch.cell.new_recommended_search_item;

import app.arch.core.data.IItem;

import com.renvomex.searchsdk.new_arch.dto.NewRecommendedSearchItemDTO;
import com.youku.arch.v2.view.AbsModel;

public class NewRecommendedSearchItemM extends AbsModel<IItem> implements NewRecommendedSearchItemContract.Model<NewRecommendedSearchItemDTO, IItem> {

    private NewRecommendedSearchItemDTO dto;

    public NewRecommendedSearchItemM() {
    }

    @Override
    public NewRecommendedSearchItemDTO getDTO() {
        return dto;
    }

    /**
     * Throws ClassCastException unless the property is a NewRecommendedSearchItemDTO; getDTO
     * returns null before the first parse.
     */
    @Override
    public void parseModel(IItem data) {
        dto = (NewRecommendedSearchItemDTO) data.getProperty();
    }
}
