/*
 * Stores the component item handed to parseModel and reads its action from the item's property,
 * cast to BasicItemValue.
 */
package com.alibaba.vase.v2.petals.talkback_auth.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.talkback_auth.contract.TalkbackAuthContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class TalkbackAuthModel extends AbsModel<ComponentItem> implements TalkbackAuthContract$Model<ComponentItem> {
    public ComponentItem item;

    @Override // com.alibaba.vase.v2.petals.talkback_auth.contract.TalkbackAuthContract$Model
    public Action getAction() {
        // parseModel must run first, because item is null until then and this call would throw.
        return ((BasicItemValue) this.item.getProperty()).action;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
    }
}
