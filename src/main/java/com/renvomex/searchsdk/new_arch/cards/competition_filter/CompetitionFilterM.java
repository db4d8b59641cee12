/*
 * Holds the data for one competition-filter card. parseModel casts the item's property to the DTO
 * and keeps it, and getDTO returns that same object.
 */
package com.renvomex.searchsdk.new_arch.cards.competition_filter;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.competition_filter.dto.CompetitionFilterDTO;
import com.youku.arch.v2.view.AbsModel;

public class CompetitionFilterM extends AbsModel<ComponentItem> {
    private CompetitionFilterDTO mDTO;

    public CompetitionFilterDTO getDTO() {
        return mDTO;
    }

    @Override
    public void parseModel(ComponentItem itemValue) {
        mDTO = (CompetitionFilterDTO) itemValue.getProperty();
    }
}
