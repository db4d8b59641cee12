/*
 * Declares a filter model whose item list can be replaced through updateItemList, exposing that
 * list and one integer-keyed item data map per item.
 */
package com.alibaba.vase.v2.petals.filter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;
import java.util.Map;

public interface FilterContractV2$Model<D extends ComponentItem> extends IContract$Model<D> {
    ArrayList<Map<Integer, BasicItemValue>> getItemDataList();

    ArrayList<BasicItemValue> getUpdateItemList();

    void updateItemList(ArrayList<BasicItemValue> arrayList);
}
