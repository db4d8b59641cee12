/*
 * Carousel ad card model whose parseModel ignores the item; the presenter reads the item directly.
 */
package com.alibaba.vase.v2.petals.lunbo_adv.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class LunboAdvModel extends AbsModel<ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {

    }
}
