/*
 * Presenter contract for the Taobao live card, adding openAction, which the card's view calls on a
 * click.
 */
package com.alibaba.vase.v2.petals.livecustom.taobaolive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TaobaoLiveContract$Presenter<M extends TaobaoLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void openAction();
}
