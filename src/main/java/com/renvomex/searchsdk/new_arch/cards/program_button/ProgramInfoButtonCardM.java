/*
 * Model for the program-button card; parseModel does nothing, because the presenter reads the card
 * DTO straight from the item's property.
 */
package com.renvomex.searchsdk.new_arch.cards.program_button;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;
import com.youku.arch.v2.view.AbsModel;

public class ProgramInfoButtonCardM extends AbsModel<ComponentItem> implements ProgramInfoButtonCardContract.Model<SearchResultProgramButtonDTO, ComponentItem>{

    @Override
    public void parseModel(ComponentItem dataItem) {

    }
}
