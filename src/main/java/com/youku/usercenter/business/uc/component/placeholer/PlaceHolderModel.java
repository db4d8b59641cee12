/*
 * Placeholder model whose parseModel reads nothing, so none of the item's data is kept here.
 */
package com.youku.usercenter.business.uc.component.placeholer;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class PlaceHolderModel extends AbsModel<ComponentItem> implements PlaceHolderContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem item) {

    }

}
