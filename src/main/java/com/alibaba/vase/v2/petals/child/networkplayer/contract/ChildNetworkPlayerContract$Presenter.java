/*
 * Presenter contract binding a network player model type to a component item type, with no methods
 * of its own.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ChildNetworkPlayerContract$Presenter<M extends ChildNetworkPlayerContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
