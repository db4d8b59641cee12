/*
 * Presenter contract for the star card, adding doAction to dispatch the model's action.
 */
package com.alibaba.vase.v2.petals.stard.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneStarDContract$Presenter<M extends PhoneStarDContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
