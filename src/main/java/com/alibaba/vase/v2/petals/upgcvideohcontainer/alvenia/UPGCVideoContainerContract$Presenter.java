package com.alibaba.vase.v2.petals.upgcvideohcontainer.alvenia;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Presenter contract in the alvenia package, declaring nothing beyond IContract$Presenter.
 */
public interface UPGCVideoContainerContract$Presenter<M extends UPGCVideoContainerContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
