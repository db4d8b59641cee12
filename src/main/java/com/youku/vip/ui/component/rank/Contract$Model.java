/*
 * Model contract for the rank component: indexed access to each item's data object, to the data of
 * one child node inside an item, and the item count.
 */
package com.youku.vip.ui.component.rank;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface Contract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONObject getItemData(int position);

    JSONObject getChildData(int position, int index);

    int getItemCount();

}
