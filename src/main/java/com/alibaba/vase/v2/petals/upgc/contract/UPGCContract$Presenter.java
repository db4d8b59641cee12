/*
 * Adds the card's main action and its more-menu click to the base presenter contract.
 */
package com.alibaba.vase.v2.petals.upgc.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface UPGCContract$Presenter<M extends UPGCContract$Model ,D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
    void onMoreClick();
}
