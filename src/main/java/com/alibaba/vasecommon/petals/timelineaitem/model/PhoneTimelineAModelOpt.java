/*
 * Keeps the BasicItemValue from the last parsed ComponentItem and exposes its reserve data, null
 * when no item is held.
 */
package com.alibaba.vasecommon.petals.timelineaitem.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.timelineaitem.prerender.PhoneTimelineAPreRender;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class PhoneTimelineAModelOpt extends AbsModelOpt<ComponentItem, PhoneTimelineAPreRender> {
    public BasicItemValue item;

    public ReserveDTO getReserve() {
        return this.item != null ? this.item.reserve : null;
    }

    @Override
    public void parseModel(ComponentItem node) {
        super.parseModel(node);
        // Runs after the base parse; item changes only for a non-null BasicItemValue property,
        // otherwise it keeps the value from an earlier parse.
        if (!(node == null || node.getProperty() == null || !(node.getProperty() instanceof BasicItemValue))) {
            this.item = (BasicItemValue) node.getProperty();
        }
    }
}
