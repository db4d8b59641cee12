/*
 * Declares the data a double-flipper model hands to its presenter: a primary and a secondary item
 * list, a scroll interval and a separate interval.
 */
package com.alibaba.vase.v2.petals.doubleFlipper.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface DoubleFlipperContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    List<BasicItemValue> getSecondaryItems();

    List<BasicItemValue> getPrimaryItems();

    int getScrollInterval();

    int getInterval();
}
