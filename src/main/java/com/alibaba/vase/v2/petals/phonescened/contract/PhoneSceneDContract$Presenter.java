/*
 * Presenter side of the PhoneSceneD contract, adding doAction to run the item's action.
 */
package com.alibaba.vase.v2.petals.phonescened.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneSceneDContract$Presenter<M extends PhoneSceneDContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
