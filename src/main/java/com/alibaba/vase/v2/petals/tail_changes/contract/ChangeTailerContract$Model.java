/*
 * Model side of the first tail-change contract: it supplies the item's data value and the index of
 * its component, which the presenter uses to target a content change.
 */
package com.alibaba.vase.v2.petals.tail_changes.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

public interface ChangeTailerContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    BasicItemValue getDTO();

    int getPosition();
}
