/*
 * Presenter contract for the live lunbo card. It declares no methods beyond IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.livelunbo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveLunboContract$Presenter<M extends LiveLunboContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
