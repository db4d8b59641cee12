/*
 * Declares the presenter calls for the live video card: checking whether the page is visible and
 * sending the item's action.
 */
package com.alibaba.vase.v2.petals.livecustom.livevideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveVideoContract$Presenter<M extends LiveVideoContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    boolean isPageVisible();

    void sendAction();
}
