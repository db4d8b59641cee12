/*
 * Declares the two user actions a multi-tab header handles: clicking the keyword and selecting a
 * tab by its index.
 */
package com.alibaba.vase.v2.petals.home_multi_tab.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface MultiTabHeaderContract$Presenter<M extends MultiTabHeaderContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onKeywordClick();

    void onTabSelected(int index);
}
