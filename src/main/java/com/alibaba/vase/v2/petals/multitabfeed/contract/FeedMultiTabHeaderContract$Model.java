/*
 * Header model contract that supplies the tab channels as a JSON array and gets or sets the
 * selected tab position.
 */
package com.alibaba.vase.v2.petals.multitabfeed.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedMultiTabHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONArray getChannels();

    int getMultiTabPos();

    void setMultiTabPos(int pos);
}
