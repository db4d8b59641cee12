/*
 * Holds the card DTO taken from the item's property during parseModel. That property must already
 * be a GeneralFilterCardDTO, and items of type 1110 are marked not to render.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardDTO;
import com.youku.arch.v2.view.AbsModel;

public class GeneralFilterCardM extends AbsModel<ComponentItem> implements GeneralFilterCardContract.Model<GeneralFilterCardDTO, ComponentItem> {

    private GeneralFilterCardDTO mDTO;

    @Override
    public GeneralFilterCardDTO getDTO() {
        return mDTO;
    }

    @Override
    public void parseModel(ComponentItem data) {
        mDTO = (GeneralFilterCardDTO) data.getProperty();
        if(data.getType() == 1110){
            mDTO.needRender = false;
        }
    }
}
