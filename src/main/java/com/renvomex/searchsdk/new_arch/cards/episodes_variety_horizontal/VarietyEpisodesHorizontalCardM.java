/*
 * Holds the episodes DTO for a horizontal variety card: parseModel reads it from the item's
 * component, and getDTO hands it on.
 */
package com.renvomex.searchsdk.new_arch.cards.episodes_variety_horizontal;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchResultEpisodesDTO;
import com.youku.arch.v2.view.AbsModel;

public class VarietyEpisodesHorizontalCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<SearchResultEpisodesDTO, ComponentItem> {

    private SearchResultEpisodesDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // The component property must be a SearchResultEpisodesDTO; any other type fails this
        // cast.
        mDTO = (SearchResultEpisodesDTO) data.getComponent().getProperty();
    }

    @Override
    public SearchResultEpisodesDTO getDTO() {
        return mDTO;
    }
}
