/*
 * Parses a component item for the V2 open box card and keeps the item's property when it is a
 * BasicItemValue. Otherwise itemValue keeps its earlier value, which is null on a fresh model.
 */
package com.alibaba.vase.v2.petals.openbox.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.openbox.prerender.OpenBoxSmartPreRender;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class OpenBoxV2Model extends AbsModelOpt<ComponentItem, OpenBoxSmartPreRender> {
    public BasicItemValue itemValue;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem == null || componentItem.getProperty() == null || !(componentItem.getProperty() instanceof BasicItemValue)) {
            return;
        }
        this.itemValue = (BasicItemValue) componentItem.getProperty();
    }
}
