/*
 * Data side of the multi-tab feed header: a selected tab index that can be read and written, plus
 * the channel list as JSON.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedMultiTabHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    void setMultiTabPos(int pos);

    int getMultiTabPos();

    JSONArray getChannels();
}
