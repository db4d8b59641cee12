/*
 * Holds the pager card's data: parseModel casts the component item's property to ViewPagerCardDTO,
 * and getDTO hands it to the presenter for rendering.
 */
package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.view_pager_card.dto.ViewPagerCardDTO;
import com.youku.arch.v2.view.AbsModel;

public class ViewPagerCardM extends AbsModel<ComponentItem> {

    private ViewPagerCardDTO dto;

    @Override
    public void parseModel(ComponentItem data) {
        // A property of another type throws ClassCastException here. A null property gives a null
        // DTO, which ViewPagerCardV.render ignores.
        dto = (ViewPagerCardDTO) data.getProperty();
    }

    public ViewPagerCardDTO getDTO() {
        return dto;
    }
}
