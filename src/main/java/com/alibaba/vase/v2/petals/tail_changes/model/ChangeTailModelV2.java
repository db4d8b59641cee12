/*
 * Splits a component's items into an enter value and a change value for the second tail-change
 * presenter. parseModel resets both values and then walks the component's item list, stopping as
 * soon as both are non-null. The bound item itself is also kept in data.
 */
package com.alibaba.vase.v2.petals.tail_changes.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$ModelV2;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class ChangeTailModelV2 extends AbsModel<ComponentItem> implements ChangeTailerContract$ModelV2<ComponentItem> {
    public BasicItemValue changeItem;
    public ComponentItem data;
    public BasicItemValue enterItem;

    @Override // com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$ModelV2
    public BasicItemValue getChangeText() {
        return this.changeItem;
    }

    @Override // com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$ModelV2
    public BasicItemValue getEnterItem() {
        return this.enterItem;
    }

    @Override // com.youku.arch.v2.view.AbsModel, com.youku.arch.v2.view.IContract$Model
    public void parseModel(ComponentItem componentItem) {
        try {
            this.data = componentItem;
            // Both values are cleared first, so a rebind with fewer items keeps nothing from an
            // earlier bind.
            this.enterItem = null;
            this.changeItem = null;
            // first item is the enter entry, any later one the change entry
            for (int i = 0; i < componentItem.getComponent().getItems().size(); i++) {
                ComponentItem item = (ComponentItem) componentItem.getComponent().getItems().get(i);
                if (i == 0) {
                    this.enterItem = (BasicItemValue) item.getProperty();
                } else {
                    this.changeItem = (BasicItemValue) item.getProperty();
                }
                // With items A, B and C, the loop stops at B, and the change value is B's. If B's
                // property is null, C's is tried next. If A's property is null, the loop runs to
                // the end, and the change value is the last item's.
                if (this.enterItem != null && this.changeItem != null) {
                    return;
                }
            }
        } catch (Exception e) {
            // A failed cast or a null component is printed, and values assigned before the failure
            // stay set.
            e.printStackTrace();
        }
    }
}
