/*
 * Presenter contract for the video container; it only ties in the container's model type.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface UPGCVideoContainerContract$Presenter<M extends UPGCVideoContainerContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
