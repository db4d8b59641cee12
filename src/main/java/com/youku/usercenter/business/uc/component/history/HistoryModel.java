/*
 * Keeps the component's child items, replacing the list with the bound item's component items each
 * time parseModel runs.
 */
package com.youku.usercenter.business.uc.component.history;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class HistoryModel extends AbsModel<ComponentItem> implements HistoryContract$Model<ComponentItem> {
    public List<ComponentItem> components;

    @Override
    public void parseModel(ComponentItem data) {
        components = data.getComponent().getItems();
    }

}
