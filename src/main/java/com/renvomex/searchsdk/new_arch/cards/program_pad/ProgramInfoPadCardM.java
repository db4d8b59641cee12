/*
 * Model for the pad card that keeps no state: parseModel is empty, so the presenter reads the
 * program DTO straight from the component item's property.
 */
package com.renvomex.searchsdk.new_arch.cards.program_pad;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.v2.view.AbsModel;

public class ProgramInfoPadCardM extends AbsModel<ComponentItem> implements
        ProgramInfoPadCardContract.Model<SearchResultProgramDTO, ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {

    }
}
