/*
 * Marker presenter contract for the post container; declares nothing beyond IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.upgcpostcontainer.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface UPGCPostContainerContract$Presenter<M extends UPGCPostContainerContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
