/*
 * Presenter contract for the rank component that mirrors the model's accessors, so code holding
 * only the presenter can read item data, child data and the item count.
 */
package com.youku.vip.ui.component.rank;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Presenter;

public interface Contract$Presenter<M extends Contract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    JSONObject getItemData(int position);

    JSONObject getChildData(int position, int index);

    int getItemCount();

}
