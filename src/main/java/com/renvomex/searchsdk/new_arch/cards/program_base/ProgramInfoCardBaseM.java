package com.renvomex.searchsdk.new_arch.cards.program_base;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.v2.view.AbsModel;

/**
 * Model of the program cards: it takes the item's property as the card's DTO.
 */
public class ProgramInfoCardBaseM<DTO extends SearchResultProgramDTO> extends AbsModel<ComponentItem> implements ProgramInfoCardBaseContract.Model<DTO, ComponentItem> {

    private DTO mDTO;

    /** A property of another type throws ClassCastException when the DTO is read. */
    @Override
    public void parseModel(ComponentItem data) {
        mDTO = data == null ? null : (DTO) data.getProperty();
    }

    public DTO getDTO() {
        return mDTO;
    }
}
