/*
 * Data side of the multi-tab placeholder: the warning text, a position index and a display mode
 * that can be written.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedMultiTabPlaceHolderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getWarningMsg();

    int getPos();

    void setMode(String mode);

    String getMode();
}
