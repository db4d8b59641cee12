/*
 * Presenter contract for the platform container; it binds its model type to the platform model
 * contract.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.platform;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface UPGCVideoContainerPlatformContract$Presenter<M extends UPGCVideoContainerPlatformContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
