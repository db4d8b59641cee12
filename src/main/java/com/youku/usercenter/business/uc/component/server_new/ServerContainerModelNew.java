/*
 * Container model that keeps nothing from its item; the presenter takes the inner adapter straight
 * from the item.
 */
package com.youku.usercenter.business.uc.component.server_new;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class ServerContainerModelNew extends AbsModel<ComponentItem> implements ServerContainerContractNew$Model<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {
    }
}
