/*
 * Model side of a power item: gives the item's click action as JSON and its image address.
 */
package com.youku.vip.ui.component.userpower.item;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface PowerItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONObject getAction();

    String getImage();
}
