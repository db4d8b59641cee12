/*
 * Presenter side of the single-image card contract, adding doAction for the card's action.
 */
package com.alibaba.vasecommon.petals.imga.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneImgAContract$Presenter<M extends PhoneImgAContract$Model,
        D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

}
