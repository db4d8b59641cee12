/*
 * Declares the presenter calls of the fold cell contract, typed by its model and the ComponentItem
 * it binds.
 */
package com.alibaba.vase.v2.petals.cellfold.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ObbeViaContract$Presenter<M extends ObbeViaContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

    int getPosition();

    void reset();
}
