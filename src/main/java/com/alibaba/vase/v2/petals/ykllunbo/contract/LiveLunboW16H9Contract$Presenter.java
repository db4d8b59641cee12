/*
 * Presenter contract that ties this banner's model contract to ComponentItem data; it declares no
 * methods beyond IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.ykllunbo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveLunboW16H9Contract$Presenter<M extends LiveLunboW16H9Contract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
