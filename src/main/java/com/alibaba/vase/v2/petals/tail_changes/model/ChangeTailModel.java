/*
 * Keeps the bound item's own value and its component's index, both read in parseModel. The
 * first-variant presenter reads the enter and change texts from the value and uses the index to
 * target the change request.
 */
package com.alibaba.vase.v2.petals.tail_changes.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class ChangeTailModel extends AbsModel<ComponentItem> implements ChangeTailerContract$Model<ComponentItem> {
    public BasicItemValue dto;
    public int position;

    @Override // com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$Model
    public BasicItemValue getDTO() {
        return this.dto;
    }

    @Override // com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$Model
    public int getPosition() {
        return this.position;
    }

    @Override // com.youku.arch.v2.view.AbsModel, com.youku.arch.v2.view.IContract$Model
    public void parseModel(ComponentItem componentItem) {
        try {
            this.dto = (BasicItemValue) componentItem.getProperty();
            this.position = componentItem.getComponent().getIndex();
        } catch (Exception e) {
            // A failed cast or a missing component is only printed. Fields assigned before the
            // failure keep their new values, so dto can be updated while position keeps an earlier
            // one.
            e.printStackTrace();
        }
    }
}
