/*
 * Holds the program DTO attached to a component item, for the presenter to hand to the view.
 */
package com.renvomex.searchsdk.new_arch.cell.program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.v2.view.AbsModel;

public class ProgramItemM extends AbsModel<ComponentItem> implements ProgramItemContract.Model<SearchResultProgramDTO, ComponentItem> {
    private SearchResultProgramDTO mDTO;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Casts the property, so any other DTO type throws ClassCastException; getDTO returns null
        // until this runs.
        this.mDTO = (SearchResultProgramDTO) componentItem.getProperty();
    }

    @Override
    public SearchResultProgramDTO getDTO() {
        return this.mDTO;
    }
}
