/*
 * Declares the data a filter model hands its presenter: a hide-filter flag per item and an
 * integer-keyed item data map per item.
 */
package com.alibaba.vase.v2.petals.filter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;
import java.util.Map;

public interface FilterContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ArrayList<Boolean> getHideFilterList();

    ArrayList<Map<Integer, BasicItemValue>> getItemDataList();
}
