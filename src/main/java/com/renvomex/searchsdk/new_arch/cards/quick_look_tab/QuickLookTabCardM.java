/*
 * Holds the card's QuickLookTabDTO. parseModel sets it by casting the bound ComponentItem's
 * property, so getDTO returns null until parseModel has run.
 */
package com.renvomex.searchsdk.new_arch.cards.quick_look_tab;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.QuickLookTabDTO;
import com.youku.arch.v2.view.AbsModel;

public class QuickLookTabCardM extends AbsModel<ComponentItem> implements QuickLookTabCardContract.Model<QuickLookTabDTO, ComponentItem> {
    private QuickLookTabDTO mDTO;

    public QuickLookTabCardM() {
    }

    @Override
    public QuickLookTabDTO getDTO() {
        return mDTO;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // The cast throws ClassCastException when the item's property is some other type.
        mDTO = (QuickLookTabDTO) data.getProperty();
    }
}
