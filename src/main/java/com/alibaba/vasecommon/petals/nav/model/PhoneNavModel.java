/*
 * Holds the child items of the component that owns the given item. parseModel stores the
 * component's item list reference and getItemList returns that same reference for the presenters
 * to size and fill their views.
 */
package com.alibaba.vasecommon.petals.nav.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$Model;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

/*
 * 手机端导航组件--Model
 */
public class PhoneNavModel extends AbsModel<ComponentItem> implements PhoneNavContract$Model<ComponentItem> {
    public List<ComponentItem> itemList;

    @Override
    public void parseModel(ComponentItem data) {
        itemList = data.getComponent().getItems();
    }

    @Override
    public List<ComponentItem> getItemList() {
        return itemList;
    }
}
