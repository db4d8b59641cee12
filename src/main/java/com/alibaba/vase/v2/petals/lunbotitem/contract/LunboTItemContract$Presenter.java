/*
 * Presenter contract for a single banner page, adding doAction to the base contract.
 */
package com.alibaba.vase.v2.petals.lunbotitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LunboTItemContract$Presenter<M extends LunboTItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
