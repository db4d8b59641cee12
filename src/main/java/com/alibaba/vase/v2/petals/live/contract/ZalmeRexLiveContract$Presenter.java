/*
 * Presenter contract for the live card, typed to the live model; it adds doAction and getIndex.
 */
package com.alibaba.vase.v2.petals.live.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexLiveContract$Presenter<M extends ZalmeRexLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void doAction();

    int getIndex();
}
