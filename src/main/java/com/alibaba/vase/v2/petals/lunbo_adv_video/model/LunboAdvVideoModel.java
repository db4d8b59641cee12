/*
 * Model whose parseModel is empty, so binding an item stores no data here.
 */
package com.alibaba.vase.v2.petals.lunbo_adv_video.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class LunboAdvVideoModel extends AbsModel<ComponentItem> {
    @Override
    public void parseModel(ComponentItem basicItemValue) {
    }
}
