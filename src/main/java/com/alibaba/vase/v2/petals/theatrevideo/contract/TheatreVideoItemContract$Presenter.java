/*
 * Per-item presenter contract, with doAction to act on the entry and getData to return its bound
 * ComponentItem.
 */
package com.alibaba.vase.v2.petals.theatrevideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TheatreVideoItemContract$Presenter<M extends TheatreVideoItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
    ComponentItem getData();
}
