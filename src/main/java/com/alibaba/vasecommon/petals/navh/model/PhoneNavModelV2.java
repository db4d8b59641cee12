/*
 * Keeps the item list of the component that owns the given item for the second nav row variant,
 * and derives nothing else from it.
 */
package com.alibaba.vasecommon.petals.navh.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContractV2$Model;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class PhoneNavModelV2 extends AbsModel<ComponentItem> implements PhoneNavContractV2$Model<ComponentItem> {
    public List<ComponentItem> items;

    @Override
    public void parseModel(ComponentItem data) {
        this.items = data.getComponent().getItems();
    }
}
