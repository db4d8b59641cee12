/*
 * Adapts a component item into the title and tap action of a horizontal-scroll footer. parseModel
 * keeps both the item's basic value and the item itself, so it must run before either getter. The
 * getters then read only those two fields.
 */
package com.alibaba.vasecommon.petals.horizontalscrollmore.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.horizontalscrollmore.contract.HorizontalScrollMoreContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

/**
 * 横向
 */
public class HorizontalScrollMoreModel extends AbsModel<ComponentItem> implements HorizontalScrollMoreContract$Model<ComponentItem> {
    public BasicItemValue itemValue;
    public ComponentItem node;

    @Override
    public void parseModel(ComponentItem data) {
        itemValue = DebugModule.getBasicItemValue(data);
        node = data;
    }

    public Action getAction() {
        if (itemValue != null && itemValue.action != null) {
            return itemValue.action;
        }

        Action action;
        ComponentItem node = this.node;
        action = null;
        // Falls back to the module's action, but only when the module property is a
        // BasicModuleValue; otherwise the result is null.
        if (node != null && node.getModule() != null && node.getModule().getProperty() != null && node.getModule().getProperty() instanceof BasicModuleValue) {
            action = ((BasicModuleValue) node.getModule().getProperty()).action;
        }
        return action;
    }

    public String getTitle() {
        // A null item value or an empty title yields the fixed label instead.
        return (itemValue != null && !TextUtils.isEmpty(itemValue.title)) ?
                itemValue.title : "更多";
    }

}
