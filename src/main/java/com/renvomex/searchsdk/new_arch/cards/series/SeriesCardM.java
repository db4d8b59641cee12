/*
 * Builds the series card model by taking the component's property as the series DTO. It then
 * refills the DTO's shows list from the component's child items, keeping only children whose
 * property is a program DTO.
 */
package com.renvomex.searchsdk.new_arch.cards.series;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSeriesDTO;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class SeriesCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<SearchResultSeriesDTO, ComponentItem> {

    private SearchResultSeriesDTO mDTO;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // The cast assumes the component property is a series DTO; any other type throws
        // ClassCastException.
        mDTO = (SearchResultSeriesDTO) componentItem.getComponent().getProperty();

        List<ComponentItem> items = componentItem.getComponent().getItems();
        // With a null or empty item list, shows keeps whatever value the DTO already held instead
        // of being replaced.
        if (items != null && items.size() > 0) {
            mDTO.shows = new ArrayList<>();
            for (ComponentItem item : items) {
                if (item.getProperty() instanceof SearchResultProgramDTO) {
                    mDTO.shows.add((SearchResultProgramDTO) item.getProperty());
                }
            }
        }
    }

    @Override
    public SearchResultSeriesDTO getDTO() {
        return mDTO;
    }
}
