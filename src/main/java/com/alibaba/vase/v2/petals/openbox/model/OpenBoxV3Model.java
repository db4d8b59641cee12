/*
 * Parses a component item for the V3 open box card through the base class, which is typed to the
 * V3 smart pre-render; no field of its own is set.
 */
package com.alibaba.vase.v2.petals.openbox.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.openbox.prerender.OpenBoxSmartV3PreRender;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class OpenBoxV3Model extends AbsModelOpt<ComponentItem, OpenBoxSmartV3PreRender> {
    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            BasicItemValue property = (BasicItemValue) componentItem.getProperty();
        }
    }
}
