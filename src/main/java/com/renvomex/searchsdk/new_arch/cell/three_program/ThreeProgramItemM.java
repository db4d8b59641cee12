/*
 * Holds a program cell's data: parseModel casts the item's property to SearchResultProgramDTO and
 * stores it, and getDTO returns that stored value, which stays null until parseModel has run.
 */
package com.renvomex.searchsdk.new_arch.cell.three_program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.v2.view.AbsModel;

public class ThreeProgramItemM extends AbsModel<ComponentItem> implements
        ThreeProgramItemContract.Model<SearchResultProgramDTO, ComponentItem> {

    private SearchResultProgramDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // The cast throws ClassCastException if the property holds any other type.
        mDTO = (SearchResultProgramDTO) data.getProperty();
    }


    @Override
    public SearchResultProgramDTO getDTO() {
        return mDTO;
    }
}
