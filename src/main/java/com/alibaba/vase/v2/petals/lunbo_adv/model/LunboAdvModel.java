package com.alibaba.vase.v2.petals.lunbo_adv.model;

import app.base.arch.item.Item;

import com.youku.arch.v2.view.AbsModel;

/**
 * Nothing is parsed; the presenter reads the ad from the item's property data.
 */
public class LunboAdvModel extends AbsModel<Item> {
    @Override
    public void parseModel(Item data) {

    }
}
