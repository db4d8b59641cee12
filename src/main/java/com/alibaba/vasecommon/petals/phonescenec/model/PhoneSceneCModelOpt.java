/*
 * Parses a component item for the pre-render model and keeps the item's BasicItemValue after the
 * base class has parsed it.
 */
package com.alibaba.vasecommon.petals.phonescenec.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.phonescenec.prerender.PhoneSceneCPreRender;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class PhoneSceneCModelOpt extends AbsModelOpt<ComponentItem, PhoneSceneCPreRender> {

    public BasicItemValue itemValue;

    @Override
    public void parseModel(ComponentItem data) {
        // The base parse runs even for null data; itemValue changes only for a BasicItemValue
        // property.
        super.parseModel(data);
        if (data == null || data.getProperty() == null || !(data.getProperty() instanceof BasicItemValue))
            return;
        itemValue = ((BasicItemValue) data.getProperty());
    }
}
