/*
 * Reads the header fields of a ranked horizontal component from the component's property. The base
 * horizontal model parses the item first, and then this class keeps the property when it is a
 * `BasicComponentValue`. Each getter reads from that stored value and returns null while none has
 * been kept, so the presenter can call them in any order after parsing.
 */
package com.alibaba.vase.v2.petals.rankv.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.rankv.contract.RankVContract$Model;
import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;

public class RankVModel extends HorizontalBaseModel implements RankVContract$Model<ComponentItem> {
    /**
     * Stays null until `parseModel` finds a `BasicComponentValue`, and a later item whose property
     * is of another type leaves the earlier value in place.
     */
    public BasicComponentValue componentValue;

    @Override
    public Action getAction() {
        BasicComponentValue basicComponentValue = this.componentValue;
        if (basicComponentValue == null) {
            return null;
        }
        return basicComponentValue.action;
    }

    @Override
    public String getDesc() {
        BasicComponentValue basicComponentValue = this.componentValue;
        if (basicComponentValue == null) {
            return null;
        }
        return basicComponentValue.desc;
    }

    @Override
    public String getSubtitle() {
        BasicComponentValue basicComponentValue = this.componentValue;
        if (basicComponentValue == null) {
            return null;
        }
        return basicComponentValue.subtitle;
    }

    @Override
    public String getTitleImg() {
        BasicComponentValue basicComponentValue = this.componentValue;
        if (basicComponentValue == null) {
            return null;
        }
        return basicComponentValue.titleImg;
    }

    @Override
    public String getTitleText() {
        BasicComponentValue basicComponentValue = this.componentValue;
        if (basicComponentValue == null) {
            return null;
        }
        return basicComponentValue.title;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // The base parse runs first so the shared horizontal list data is ready. `componentItem`
        // itself must be non-null, because only its component is null-checked.
        super.parseModel(componentItem);
        if (componentItem.getComponent() != null && (componentItem.getComponent().getProperty() instanceof BasicComponentValue)) {
            this.componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
        }
    }
}
