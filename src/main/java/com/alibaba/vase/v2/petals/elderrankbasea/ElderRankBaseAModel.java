package com.alibaba.vase.v2.petals.elderrankbasea;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.basic.BasicModel;

/**
 * The ranked card's model: BasicModel's fields, and the item itself for its rank.
 */
public class ElderRankBaseAModel extends BasicModel {
    public ComponentItem mData;

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        this.mData = data;
    }
}
