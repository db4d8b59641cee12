/*
 * Component model that converts the item's property data JSON into a HeaderVO each time parseModel
 * runs, replacing the previous headerVO.
 */
package com.youku.personchannel.card.header.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.personchannel.card.header.view.HeaderVO;

public class PersonHeaderModel extends AbsModel<ComponentItem> implements IContract$Model<ComponentItem> {
    public HeaderVO headerVO;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Neither getProperty nor getData is null-checked, so an item without data fails here
        // instead of leaving headerVO null.
        headerVO = componentItem.getProperty().getData().toJavaObject(HeaderVO.class);
    }
}
