/*
 * Model side of the second tail-change contract, with separate values for the enter entry and the
 * change entry instead of one shared value.
 */
package com.alibaba.vase.v2.petals.tail_changes.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

public interface ChangeTailerContract$ModelV2<D extends ComponentItem> extends IContract$Model<D> {
    BasicItemValue getChangeText();

    BasicItemValue getEnterItem();
}
