/*
 * Declares the data side of the new-list card: the raw action JSON used for click navigation and
 * the parsed NewListItemData used for tab binding.
 */
package com.alibaba.vase.v2.petals.newdetail.contract;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface HotNewListContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONObject getAction();

    NewListItemData getExtraInfo();
}
