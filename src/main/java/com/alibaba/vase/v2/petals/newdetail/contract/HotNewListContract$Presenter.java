/*
 * Declares what the card's presenter offers: access to its bound item and routing of an action
 * given as a JSON string.
 */
package com.alibaba.vase.v2.petals.newdetail.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HotNewListContract$Presenter<M extends HotNewListContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
    D getData();

    void executeAction(String str);
}
