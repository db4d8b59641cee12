/*
 * Presenter side of the scene card contract; the view calls doAction when the card is clicked.
 */
package com.alibaba.vase.v2.petals.zalmerex.scene.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexSceneContract$Presenter<M extends ZalmeRexSceneContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
